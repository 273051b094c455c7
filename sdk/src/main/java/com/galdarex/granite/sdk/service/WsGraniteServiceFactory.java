/*
 * Builds Apache CXF JAX-WS client proxies for service interfaces that carry both a GraniteService
 * and a WebService annotation. getService reads the annotations, configures a
 * JaxWsProxyFactoryBean with a WSDL URL, service name, properties and the shared
 * ClientSoapHandler, creates the proxy, and then sets HTTP timeouts on it. The handler is created
 * with the first proxy and reused for every later proxy from this factory, so changing its session
 * affects them all. logout needs that handler and a session to exist, so getService must have been
 * called first.
 */
package com.galdarex.granite.sdk.service;

import com.galdarex.granite.platform.util.JaxbClassesLoader;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.service.core.AuthenticationService;
import com.galdarex.granite.sdk.service.ws.ClientSoapHandler;
import com.galdarex.granite.sdk.session.GraniteSession;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.jws.WebService;
import javax.xml.namespace.QName;
import javax.xml.ws.soap.MTOM;

import org.apache.commons.lang.StringUtils;
import org.apache.cxf.endpoint.Client;
import org.apache.cxf.frontend.ClientProxy;
import org.apache.cxf.jaxws.JaxWsProxyFactoryBean;
import org.apache.cxf.transport.http.HTTPConduit;
import org.apache.cxf.transports.http.configuration.HTTPClientPolicy;

/**
 * Granite services factory that creates web service client proxies for
 * Granite service interfaces, using the WSDL published by the web services
 * application.
 */
public class WsGraniteServiceFactory extends AbstractImplementingGraniteServiceFactory {

  /**
   * Holds the extra JAXB classes for all factory instances; volatile so that an array assigned by
   * one thread is seen by other threads.
   */
  private static volatile Class<?>[] extraJaxbClasses = null;

  /**
   * Loads the classes on the first call and returns the cached array afterwards;
   * createClientFactoryBean passes the array to each proxy as additional JAXB context classes.
   */
  private static Class<?>[] getExtraJaxbClasses() throws Exception {
    if (extraJaxbClasses == null) {
      JaxbClassesLoader jaxbClassesLoader = new JaxbClassesLoader();
      extraJaxbClasses = jaxbClassesLoader.loadJaxbClasses();
    }
    return extraJaxbClasses;
  }

  /**
   * Stays null until the first getService call, which is why logout treats a null handler as
   * meaning no login has happened.
   */
  private ClientSoapHandler handler;

  private final String webservicesAppUrl;

  /**
   * A null value leaves the connection timeout at the HTTPClientPolicy default.
   */
  private Long connectionTimeout = null;

  /**
   * Defaults to 15 minutes, which is 900000 ms; setting it to null leaves the policy default in
   * place.
   */
  private Long receiveTimeout = TimeUnit.MINUTES.toMillis(15);

  public WsGraniteServiceFactory(String webservicesAppUrl) {
    this.webservicesAppUrl = webservicesAppUrl;
  }

  /**
   * Stores the session in the inherited field, so the handler created with the first proxy starts
   * with this session.
   */
  public WsGraniteServiceFactory(String webservicesAppUrl, GraniteSession graniteSession) {
    this.webservicesAppUrl = webservicesAppUrl;
    this.graniteSession = graniteSession;
  }

  public GraniteSession getGraniteSession() {
    return graniteSession;
  }

  @Override
  public <T> T getService(Class<T> serviceInterfaceClass) throws Exception {
    // Any exception from reading the annotations or from building or configuring the proxy is
    // wrapped in a GraniteException that names the interface.
    try {
      GraniteService graniteServiceAnnotation = GraniteServiceUtil.getGraniteServiceAnnotation(serviceInterfaceClass);
      WebService webServiceAnnotation = this.getWebServiceAnnotation(serviceInterfaceClass);

      JaxWsProxyFactoryBean clientFactoryBean = createClientFactoryBean(
          serviceInterfaceClass, graniteServiceAnnotation, webServiceAnnotation);

      T service = serviceInterfaceClass.cast(clientFactoryBean.create());
      // This runs after create(), because the HTTP conduit belongs to the CXF client behind the
      // proxy that create() returns.
      configureTimeouts(service);
      return service;
    } catch (Exception e){
      throw new GraniteException(GraniteSDKServiceMsg.COULD_NOT_CREATE_WEBSERVICES_PROXY(serviceInterfaceClass.getName()),e);
    }
  }

  @Override
  public void logout() throws Exception {
    // The session is pushed to the shared handler before the logout call. Afterwards it is cleared
    // both here and on the handler, so the handler no longer holds a session for any proxy created
    // earlier.
    if (handler == null || graniteSession == null) {
      throw new GraniteException(GraniteSDKServiceMsg.LOGOUT_CALLED_BEFORE_LOGIN());
    }
    
    // The logout call is sent without a trace session.
    graniteSession.setTraceSession(null);
    handler.setGraniteSession(graniteSession);

    AuthenticationService authenticationService = this.getAuthenticationService();
    authenticationService.logout();

    graniteSession = null;
    handler.setGraniteSession(graniteSession);
  }

  /**
   * Sets connection timeout (in ms) for the services created via this factory
   * @param connectionTimeout timeout in ms.
   */
  public void setConnectionTimeout(Long connectionTimeout) {
    this.connectionTimeout = connectionTimeout;
  }

  /**
   * Sets receive timeout (in ms) for the services created via this factory.
   * @param receiveTimeout timeout in ms.
   */
  public void setReceiveTimeout(Long receiveTimeout) {
    this.receiveTimeout = receiveTimeout;
  }

  /**
   * Builds a new policy for each proxy from the current timeout values, so setter calls only
   * affect proxies created after them.
   */
  private <T> void configureTimeouts(T service) {
    HTTPClientPolicy httpClientPolicy = new HTTPClientPolicy();
    if (connectionTimeout != null){
      httpClientPolicy.setConnectionTimeout(connectionTimeout);
    }
    if (receiveTimeout != null){
      httpClientPolicy.setReceiveTimeout(receiveTimeout);
    }

    Client cxfClient = ClientProxy.getClient(service);
    HTTPConduit httpConduit = (HTTPConduit) cxfClient.getConduit();
    httpConduit.setClient(httpClientPolicy);
  }

  /**
   * The URL is base/model/Interface?wsdl. For example, shortServiceModelName "core" and
   * AuthenticationService give <base>/core/AuthenticationService?wsdl, and a blank model name
   * gives <base>/AuthenticationService?wsdl.
   */
  private <T> JaxWsProxyFactoryBean createClientFactoryBean(Class<T> serviceInterfaceClass, GraniteService graniteServiceAnnotation, WebService webServiceAnnotation) throws Exception {
    JaxWsProxyFactoryBean proxyFactoryBean = new JaxWsProxyFactoryBean();
    StringBuilder wsdlUrl = new StringBuilder();
    wsdlUrl.append(webservicesAppUrl).append('/');
    if (!StringUtils.isBlank(graniteServiceAnnotation.shortServiceModelName()))
      wsdlUrl.append(graniteServiceAnnotation.shortServiceModelName()).append('/');
    wsdlUrl.append(serviceInterfaceClass.getSimpleName()).append("?wsdl");

    proxyFactoryBean.setWsdlURL(wsdlUrl.toString());
    proxyFactoryBean.setServiceClass(serviceInterfaceClass);

    // Reusing the one handler and updating its session changes the session seen by every proxy
    // this factory has built.
    if (handler == null){
      handler = new ClientSoapHandler(graniteSession);    
    } else {
      handler.setGraniteSession(graniteSession);
    }

    proxyFactoryBean.setHandlers(Collections.singletonList(handler));
    // Combines the target namespace, already checked as non-blank, with the interface's simple
    // name, which is also the last segment of the WSDL path.
    QName serviceQName = new QName(webServiceAnnotation.targetNamespace(), serviceInterfaceClass.getSimpleName());
    proxyFactoryBean.setServiceName(serviceQName);

    Map properties = proxyFactoryBean.getProperties();
    // A new bean may have no properties map, so one is created and installed before the MTOM and
    // JAXB entries are put into it.
    if (properties == null){
      properties = new HashMap();
      proxyFactoryBean.setProperties(properties);
    }

    MTOM mtomAnnotation = serviceInterfaceClass.getAnnotation(MTOM.class);
    // MTOM is switched on only when the interface carries @MTOM with enabled set to true.
    if (mtomAnnotation != null && mtomAnnotation.enabled()){
      properties.put(org.apache.cxf.message.Message.MTOM_ENABLED, Boolean.TRUE);
    }
    properties.put("jaxb.additionalContextClasses", getExtraJaxbClasses());
    return proxyFactoryBean;
  }

  private WebService getWebServiceAnnotation(Class<?> serviceInterfaceClass)
      throws Exception {
    WebService annotation = serviceInterfaceClass.getAnnotation(WebService.class);
    if (annotation == null || StringUtils.isBlank(annotation.targetNamespace()))
      throw new GraniteException(GraniteSDKServiceMsg.NOT_A_GRANITE_WEBSERVICE_INTERFACE(serviceInterfaceClass.getName()));

    return annotation;
  }
}
