/*
 * Publishes a GranitePluginCondition endpoint with CXF on a free local port once for the class,
 * and calls it through proxies from WsGraniteServiceFactory, each built with a GraniteSession. The
 * endpoint answers from the session that ServerSoapHandler placed in the RequestContext, and
 * stores the ConditionContext it received in a static field so tests can check what crossed the
 * wire. Further tests cover an interface without @WebService, a call with no session header, and a
 * server fault coming back as a GraniteException. Standalone checks follow for copying HTTP
 * headers, encoding fetch specs as query parameters, and the session-info XML adapter.
 */
package com.galdarex.granite.sdk.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galdarex.granite.platform.composition.FetchSpec.Mode;
import com.galdarex.granite.platform.plugin.manager.ConditionContext;
import com.galdarex.granite.platform.util.time.TimePoint;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteFault;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.service.core.AuthenticationService;
import com.galdarex.granite.sdk.service.core.plugin.condition.GranitePluginCondition;
import com.galdarex.granite.sdk.service.ws.CxfLoggingInInterceptor;
import com.galdarex.granite.sdk.service.ws.CxfLoggingOutInterceptor;
import com.galdarex.granite.sdk.service.ws.PublishedEndpointUrlFactoryBean;
import com.galdarex.granite.sdk.service.ws.ServerSoapHandler;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.GraniteSessionFactory;
import com.galdarex.granite.sdk.session.GraniteSessionInfo;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.util.ws.HttpHeaderUtil;
import com.galdarex.granite.sdk.util.ws.UrlQueryParameterFetchSpecUtil;

import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.jws.WebService;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.MultivaluedHashMap;
import javax.ws.rs.core.MultivaluedMap;

import org.apache.cxf.binding.soap.SoapFault;
import org.apache.cxf.endpoint.Server;
import org.apache.cxf.jaxws.JaxWsServerFactoryBean;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web-service round trip: a GranitePluginCondition endpoint published with CXF on 127.0.0.1 behind the
 * ServerSoapHandler, called through a WsGraniteServiceFactory proxy with its ClientSoapHandler.
 */
public class WsGraniteServiceFactoryTest {

    /** The application's side: answers from the GraniteSession the ServerSoapHandler put in the RequestContext. */
    @WebService(endpointInterface = "com.galdarex.granite.sdk.service.core.plugin.condition.GranitePluginCondition",
        serviceName = "GranitePluginCondition")
    public static class HeaderCondition implements GranitePluginCondition {
        /**
         * Set on each call and read by the tests after the proxy returns.
         */
        static ConditionContext received;

        @Override
        public Boolean evaluate(ConditionContext conditionContext) throws GraniteException {
            received = conditionContext;
            // The session comes from the request context rather than from the method's argument.
            GraniteSession session = RequestContext.getRequestContext().getGraniteSession();
            // The user "nobody" drives the fault path checked by
            // serverFaultComesBackAsGraniteException.
            if ("nobody".equals(session.getUserName())) {
                throw new GraniteException(new GraniteFault(null, "WS.TEST.DENIED", "denied for " + session.getUserName()));
            }
            // The result is true only when every field that session(...) sets arrived intact: user
            // tester, host dbhost, database granitedb and 7 maximum rows.
            return "tester".equals(session.getUserName()) && "dbhost".equals(session.getDatabaseHostName())
                && "granitedb".equals(session.getDatabaseName()) && Integer.valueOf(7).equals(session.getMaxRowsReturned());
        }
    }

    /**
     * Both the server and its base URL are set once in publish and shared by all tests.
     */
    private static Server server;
    private static String url;

    @BeforeClass
    public static void publish() throws Exception {
        int port;
        // Binding port 0 lets the OS choose a free port; the socket is closed at once and only the
        // number is kept, leaving the port for CXF.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Proxies are built from this base URL, while the endpoint's address comes from
        // PublishedEndpointUrlFactoryBean with the prefix url + "/oci".
        url = "http://127.0.0.1:" + port + "/ws";
        Properties properties = new Properties();
        properties.setProperty(PublishedEndpointUrlFactoryBean.PUBLISHED_ENDPOINT_URL_PREFFIX_PROP, url + "/oci");
        PublishedEndpointUrlFactoryBean address = new PublishedEndpointUrlFactoryBean();
        address.setServiceName("GranitePluginCondition");
        address.setProperties(properties);
        // afterPropertiesSet is called by hand, as Spring would call it, before getObject supplies
        // the address below.
        address.afterPropertiesSet();

        JaxWsServerFactoryBean factory = new JaxWsServerFactoryBean();
        factory.setServiceBean(new HeaderCondition());
        // The service QName takes its namespace from the interface's @WebService annotation.
        factory.setServiceName(new javax.xml.namespace.QName(
                GranitePluginCondition.class.getAnnotation(WebService.class).targetNamespace(), "GranitePluginCondition"));
        factory.setAddress(address.getObject());
        // ServerSoapHandler reads the session header and rejects calls that lack it.
        factory.setHandlers(Collections.singletonList(new ServerSoapHandler()));
        factory.getInInterceptors().add(new CxfLoggingInInterceptor());
        factory.getOutInterceptors().add(new CxfLoggingOutInterceptor());
        server = factory.create();
    }

    @AfterClass
    public static void stop() {
        // If publish failed before create, there is no server to destroy.
        if (server != null) {
            server.destroy();
        }
    }

    private static GranitePluginCondition proxy(GraniteSession session) throws Exception {
        // Each call builds a new factory, so every proxy carries only the session given here; null
        // means no session header is sent.
        return new WsGraniteServiceFactory(url, session).getService(GranitePluginCondition.class);
    }

    private static GraniteSession session(String userName) {
        // The host "dbhost" and database "granitedb" are the values HeaderCondition expects.
        GraniteSession session = GraniteSessionFactory.newSession(userName, "dbhost", "granitedb");
        session.setMaxRowsReturned(7);
        return session;
    }

    @Test
    public void sessionHeaderAndArgumentReachTheEndpoint() throws Exception {
        // The method name and the argument array travel inside the ConditionContext and are
        // compared on the server side below.
        assertTrue(proxy(session("tester")).evaluate(new ConditionContext(null, "onCreate", new Object[] { "widget", 7 })));
        assertEquals("onCreate", HeaderCondition.received.getPluginMethodBeingCalled());
        assertArrayEquals(new Object[] { "widget", 7 }, HeaderCondition.received.getPluginMethodArgs());
    }

    @Test
    public void interfaceWithoutWebServiceIsRefused() {
        try {
            new WsGraniteServiceFactory(url, session("tester")).getService(AuthenticationService.class);
            fail("AuthenticationService carries no @WebService");
        } catch (Exception e) {
            // The outer exception reports COULD_NOT_CREATE_WEBSERVICES_PROXY_KEY and its cause
            // reports NOT_A_GRANITE_WEBSERVICE_INTERFACE_KEY.
            assertEquals(GraniteSDKServiceMsg.COULD_NOT_CREATE_WEBSERVICES_PROXY_KEY(), ((GraniteException) e).getMessageCode());
            assertEquals(GraniteSDKServiceMsg.NOT_A_GRANITE_WEBSERVICE_INTERFACE_KEY(),
                ((GraniteException) e.getCause()).getMessageCode());
        }
    }

    @Test
    public void callWithoutSessionHeaderIsRejected() throws Exception {
        try {
            // A null session sends no GraniteSessionInfo header, so the server handler rejects the
            // call before the endpoint runs.
            proxy(null).evaluate(new ConditionContext());
            fail("no GraniteSessionInfo header");
        } catch (SoapFault e) { // evaluate declares Exception, so CXF throws its SoapFault as it is
            assertTrue(e.getMessage(), e.getMessage().contains("graniteSessionInfo SOAP header is not specified"));
        }
    }

    @Test
    public void serverFaultComesBackAsGraniteException() throws Exception {
        try {
            proxy(session("nobody")).evaluate(new ConditionContext());
            fail("the condition throws for nobody");
        } catch (GraniteException e) {
            // The code and text of the GraniteFault thrown by the endpoint arrive unchanged in the
            // client's GraniteException.
            assertEquals("WS.TEST.DENIED", e.getMessageCode());
            assertEquals("denied for nobody", e.getMessageText());
        }
    }

    @Test
    public void httpHeadersKeepOnBehalfOfAndOriginatingSystemApart() {
        Map<String, String> headers = new HashMap<>();
        headers.put(HttpHeaderUtil.ON_BEHALF_OF, "alice");
        headers.put(HttpHeaderUtil.ORIGINATING_SYSTEM, "crm");
        // A dynamic proxy stands in for the servlet request and answers any call with the map
        // value for its first argument, so getHeader(name) yields the two headers above.
        HttpServletRequest request = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[] { HttpServletRequest.class }, (proxy, method, args) -> headers.get(args[0]));
        GraniteCredentials credentials = new GraniteCredentials();
        // Each setup method must copy ON_BEHALF_OF and ORIGINATING_SYSTEM into their own fields,
        // without swapping or merging them.
        HttpHeaderUtil.setupGraniteCredentials(request, credentials);
        GraniteSession session = session("tester");
        HttpHeaderUtil.setupGraniteSession(request, session);
        assertEquals("alice", credentials.getOnBehalfOf());
        assertEquals("crm", credentials.getOriginatingSystem());
        assertEquals("alice", session.getOnBehalfOf());
        assertEquals("crm", session.getOriginatingSystem());
    }

    @Test
    public void fetchSpecQueryParametersKeepTheTimeSliceDate() throws Exception {
        // KEY mode combined with time-slice revisions and a time-slice date checks that every
        // field survives the encoding.
        ManagedObjectFetchSpec spec = new ManagedObjectFetchSpec(Mode.KEY);
        spec.setFetchTimeSliceRevisions(true);
        spec.setTimeSliceDate(new TimePoint("2020-03-04T05:06:07Z"));
        MultivaluedMap<String, String> parameters = new MultivaluedHashMap<String, String>();
        // Only the "fs" parameter is carried over, so the whole spec must be encoded in it.
        parameters.putSingle("fs", UrlQueryParameterFetchSpecUtil.getQueryParametersFromFetchSpec(spec).get("fs"));
        // The two null arguments leave everything but the "fs" parameter unset.
        ManagedObjectFetchSpec read = UrlQueryParameterFetchSpecUtil.getFetchSpecFromQueryParameters(parameters, null, null);
        assertEquals(Mode.KEY, read.getMode());
        assertEquals(Boolean.TRUE, read.getFetchTimeSliceRevisions());
        // The time-slice date read back must equal the one set, for example 2020-03-04T05:06:07Z.
        assertEquals(spec.getTimeSliceDate(), read.getTimeSliceDate());
    }

    @Test
    public void sessionInfoXmlRoundTripKeepsProviderUrl() throws Exception {
        GraniteSessionInfo info = new GraniteSessionInfo();
        info.setUserName("tester");
        info.setProviderUrl("ejbd://127.0.0.1:4201");
        GraniteSession.SessionInfoXmlAdapter adapter = new GraniteSession.SessionInfoXmlAdapter();
        // unmarshal turns the info into the adapter's bound type and marshal turns it back; the
        // provider URL must survive both steps.
        assertEquals("ejbd://127.0.0.1:4201", adapter.marshal(adapter.unmarshal(info)).getProviderUrl());
    }
}
