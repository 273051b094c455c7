/*
 * Builds a GraniteSession from each inbound SOAP message and installs it in the thread's
 * RequestContext, then cleans up when the exchange ends. For inbound messages, handleMessage opens
 * a platform data source and calls buildGraniteSession. That method uses the session-info SOAP
 * header when present: a web authentication token selects a cached session, and no token means a
 * new session is created. With no header it falls back to an HTTP Basic login, except for the
 * authentication service's login operation, which gets a null session. Outbound login responses
 * shut down the session's ASI service factory, and close logs out Basic-authenticated requests
 * through the injected service factory before tearing down the RequestContext.
 */
package com.galdarex.granite.sdk.service.ws;

import com.granite.asi.exception.ShutdownException;
import com.granite.asi.factory.ServiceFactory;
import com.galdarex.granite.platform.authentication.PlatformAuthenticationHelper;
import com.galdarex.granite.platform.cacheing.SynchronizedDurableCache;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.tracing.TraceSession;
import com.galdarex.granite.platform.tracing.TraceSessionInfo;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.ValidationMsg;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.session.CredentialContainer;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.GraniteSessionFactory;
import com.galdarex.granite.sdk.session.GraniteSessionInfo;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.util.ws.HttpHeaderUtil;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.xml.bind.DatatypeConverter;
import javax.xml.bind.JAXBContext;
import javax.xml.namespace.QName;
import javax.xml.ws.ProtocolException;
import javax.xml.ws.handler.MessageContext;
import javax.xml.ws.handler.soap.SOAPHandler;
import javax.xml.ws.handler.soap.SOAPMessageContext;

import org.apache.commons.lang.Validate;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import tgp.tools.common.ExceptionUtil;

/**
 * Extracts the GraniteSessionInfo from the incoming SOAP headers and uses it to set up the
 * GraniteSession in the RequestContext.
 */
public class ServerSoapHandler implements SOAPHandler<SOAPMessageContext> {
    private static final Logger log = LoggerFactory.getLogger(ServerSoapHandler.class);
    /**
     * Reporting the session-info header here tells the JAX-WS runtime this handler processes it,
     * so a mustUnderstand flag on it does not fault the message.
     */
    private static final Set<QName> HEADERS = Collections.singleton(GraniteSessionInfo.QNAME);
    /**
     * Both JAXB contexts are built once in the constructor and reused for every message to
     * unmarshal their header types.
     */
    private final JAXBContext graniteSessionInfoJaxbContext;
    private final JAXBContext credentialContainerJaxbContext;
    /**
     * Stays null until setServiceFactory is called, and both the Basic login path and the logout
     * in close call through it.
     */
    private GraniteServiceFactory serviceFactory = null;

    /**
     * Fails construction with the JAXB exception if either header class cannot be bound.
     */
    public ServerSoapHandler() throws Exception
    {
        this.graniteSessionInfoJaxbContext =JAXBContext.newInstance(GraniteSessionInfo.class);
        this.credentialContainerJaxbContext = JAXBContext.newInstance(CredentialContainer.class);
    }


    @Override
    public Set<QName> getHeaders()
    {
        return HEADERS;
    }

    @Override
    public boolean handleMessage(SOAPMessageContext context)
    {
        // Outbound messages never build a session; only responses to the login operation get extra
        // work.
        if(isOutbound(context))
        {
        	// Each missing piece below returns true, so a login response without a context,
        	// session or ASI factory still goes out unchanged.
        	if(isAuthLogin(context))	//AuthenticationService.login()                   //close session when outbound response of login
        	{
        		final RequestContext requestContext = RequestContext.getRequestContext();
                if (requestContext == null) {
                    return true;
                }
                final GraniteSession graniteSession = requestContext.tryGetGraniteSession();
                if (graniteSession == null) {
                    return true;
                }
                ServiceFactory asiServiceFactory = graniteSession.getAsiServiceFactory();
                if(asiServiceFactory == null){
                	return true;
                }
                try {
					// A shutdown failure becomes a ProtocolException, which aborts the outbound
					// response.
					asiServiceFactory.shutdown();  //close the session opened while handling the login request.
				} catch (ShutdownException e) {
					throw new ProtocolException(ExceptionUtil.getMessages(e));
				}
        	}
            return true;
        }

        // Try-with-resources closes the data source reference once the session is built, on
        // success or failure.
        try (DsReference dsReference = Configuration.getPlatformDataSource()) {
            final GraniteSession graniteSession = buildGraniteSession(context, dsReference);
            // For a login request the session is null, so the context is set up empty and the
            // later outbound pass finds no session to shut down unless one was stored meanwhile.
            final RequestContext rc = new RequestContext(graniteSession);

            RequestContext.setUp(rc);
            return true;
        }
        catch (Exception ex)
        {
            // Any failure, including an invalid cached session or failed Basic login, is logged
            // and rethrown as a ProtocolException so the request is rejected.
            log.warn("Could not process SOAP headers to set up a GraniteSession", ex);
            throw new ProtocolException(ExceptionUtil.getMessages(ex));
        }
    }
    /**
     * Sources are tried in order: session-info header with a token, header without a token, HTTP
     * Basic credentials; a login request with no header yields null.
     */
    private GraniteSession buildGraniteSession(final SOAPMessageContext context,
        DsReference dsReference) throws Exception {
        GraniteSessionInfo graniteSessionInfo = tryGetGraniteSessionInfoHeader(context);
        GraniteSession graniteSession=null;

        if (graniteSessionInfo == null)
        {	//maybe it is a login request
            // Login requests may arrive without the session header because they are what obtain a
            // session in the first place.
            if(isAuthLogin(context))	//AuthenticationService.login()
            {
                return null;
            }
            //use http header
            graniteSession = tryGetGraniteSessionFromHttpHeaders(context);
            if(graniteSession != null)
                return graniteSession;
            else
                throw new Exception("graniteSessionInfo SOAP header is not specified in the SOAP message.");
        }


        // An empty token in the session header can be supplied by a credentialContainer header
        // instead; it is written back so the check below sees it.
        String webToken = graniteSessionInfo.getWebAuthenticationToken();
        if (StringUtils.isEmpty(webToken)) {
            CredentialContainer credentialContainer = tryGetCredentialContainer(context);
            if (credentialContainer != null) {
                webToken = credentialContainer.getWebAuthenticationToken();
                graniteSessionInfo.setWebAuthenticationToken(webToken);
            }
        }
        if(StringUtils.isNotEmpty(graniteSessionInfo.getWebAuthenticationToken()))
        {
            // Looks up the cached GraniteSession that belongs to the web authentication token.
            String token = graniteSessionInfo.getWebAuthenticationToken();
            SynchronizedDurableCache.SynchronizedCacheKey keyForSyncLock = PlatformAuthenticationHelper.createSynchronizedKeyFromToken(token);
            // The token is turned into a synchronized cache key and the cached session is read
            // through the platform data source; a missing entry means an expired or unknown token.
            graniteSession = (GraniteSession)SynchronizedDurableCache.getInstance().get(dsReference, keyForSyncLock);
            if (graniteSession == null)
                throw new GraniteException(ValidationMsg.INVALID_SESSION_PROVIDED()); // Session expired or invalid.

            // The cached session is reused across requests, so its trace settings are replaced
            // each time.
            TraceSessionInfo traceSessionInfo = graniteSessionInfo.getTraceSessionInfo();
			if (traceSessionInfo != null) {
				TraceSession traceSession = new TraceSession();
				traceSession.setTraceId(traceSessionInfo.getTraceId());
				traceSession.setTracePrefix(traceSessionInfo.getTracePrefix());
				traceSession.setTraceLevel(traceSessionInfo.getTraceLevel());
				traceSession.setTraceIndex(traceSessionInfo.getTraceIndex());
				traceSession.setRequestName(traceSessionInfo.getRequestName());
				traceSession.setFlowVizFormats(traceSessionInfo.getFlowVizFormats());
                graniteSession.setTraceSession(traceSession);
			}
			else
			{
				// Clearing the trace stops a previous request's tracing from carrying over to this
				// one.
				graniteSession.setTraceSession(null);
			}

            // Per-request settings from the header overwrite whatever the cached session held from
            // earlier calls.
            graniteSession.setInteractiveClient(graniteSessionInfo.getInteractiveClient());
            graniteSession.setConfirmAllWarnings(graniteSessionInfo.getConfirmAllWarnings());
            graniteSession.setMaxRowsReturned(graniteSessionInfo.getMaxRowsReturned());
            graniteSession.setProviderUrl(graniteSessionInfo.getProviderUrl());
            graniteSession.setOnBehalfOf(graniteSessionInfo.getOnBehalfOf());
            graniteSession.setOriginatingSystem(graniteSessionInfo.getOriginatingSystem());

        }
        else
        {
            // No web authentication token: creates a new GraniteSession from the header values.
            graniteSession = GraniteSessionFactory.newSession(graniteSessionInfo.getUserName(), graniteSessionInfo.getDatabaseHostName(), graniteSessionInfo.getDatabaseName());
            // Unlike the cached path, a new session is created from the user, database host and
            // database name carried in the header.
            graniteSession.setProviderUrl(graniteSessionInfo.getProviderUrl());

            TraceSessionInfo traceSessionInfo = graniteSessionInfo.getTraceSessionInfo();
			if (traceSessionInfo != null) {
				TraceSession traceSession = new TraceSession();
				traceSession.setTraceId(traceSessionInfo.getTraceId());
				traceSession.setTracePrefix(traceSessionInfo.getTracePrefix());
				traceSession.setTraceLevel(traceSessionInfo.getTraceLevel());
				traceSession.setTraceIndex(traceSessionInfo.getTraceIndex());
				traceSession.setRequestName(traceSessionInfo.getRequestName());
				traceSession.setFlowVizFormats(traceSessionInfo.getFlowVizFormats());
                graniteSession.setTraceSession(traceSession);
			}

            graniteSession.setInteractiveClient(graniteSessionInfo.getInteractiveClient());
            graniteSession.setConfirmAllWarnings(graniteSessionInfo.getConfirmAllWarnings());
            graniteSession.setMaxRowsReturned(graniteSessionInfo.getMaxRowsReturned());
            graniteSession.setOnBehalfOf(graniteSessionInfo.getOnBehalfOf());
            graniteSession.setOriginatingSystem(graniteSessionInfo.getOriginatingSystem());
            // Here webToken is null or empty, since any non-empty token, including one from a
            // credentialContainer, takes the cached branch instead.
            graniteSession.setWebAuthenticationToken(webToken);

        }
        log.debug("Extracted from inbound SOAP Message headers: {}", graniteSession);
        return graniteSession;
    }

    /**
     * Matches the service local name exactly but the operation name by substring, so an operation
     * named "loginUser" on that service also counts as login.
     */
    private  boolean isAuthLogin(SOAPMessageContext context) {
		QName s = (QName)context.get(MessageContext.WSDL_SERVICE);
		QName q = (QName)context.get(MessageContext.WSDL_OPERATION);
    	if(s.getLocalPart().equals("OssCoreAuthenticationService") && q.getLocalPart().contains("login")){
    		return true;
    	}
		return false;
	}


	/**
	 * Returns the boxed property, which is unboxed where it is used as a condition.
	 */
	private Boolean isOutbound(final SOAPMessageContext context) {
        return (Boolean)context.get(MessageContext.MESSAGE_OUTBOUND_PROPERTY);
    }


    private GraniteSessionInfo tryGetGraniteSessionInfoHeader(SOAPMessageContext context) {

        // Passing true returns matching headers addressed to any SOAP role, not just the roles
        // this endpoint plays.
        final boolean allRoles = true;
        Object[] headers = context.getHeaders(GraniteSessionInfo.QNAME, graniteSessionInfoJaxbContext, allRoles);

        // If the header is repeated, only the first occurrence is used.
        if (headers != null && headers.length > 0) {
            return (GraniteSessionInfo) headers[0];
        }

        return null;
    }

    private CredentialContainer tryGetCredentialContainer(SOAPMessageContext context) throws Exception {
        try {
            final boolean allRoles = true;
            Object[] headers = context.getHeaders(CredentialContainer.QNAME, credentialContainerJaxbContext, allRoles);

            if (headers != null && headers.length > 0) {
                final CredentialContainer credentialContainer = (CredentialContainer) headers[0];

                // Validate throws IllegalArgumentException on an empty token, which the catch
                // below wraps as "Invalid credentialContainer".
                Validate.notEmpty(credentialContainer.getWebAuthenticationToken(), "webAuthenticationToken element must be specified in credentialContainer SOAP header.");

                return credentialContainer;
            }

            return null;
        }
        catch (Exception ex) {
            throw new Exception("Invalid credentialContainer", ex);
        }
    }

    @Override
    public boolean handleFault(SOAPMessageContext context)
    {
        // Faults pass through the chain untouched.
        return true;
    }

    @Override
    public void close(MessageContext context)
    {
    	 if (context != null) {
             HttpServletRequest req = (HttpServletRequest) context.get(MessageContext.SERVLET_REQUEST);
             String auth = req.getHeader("Authorization");
             if (auth != null && auth.startsWith("Basic")) {
                 try{
                        getServiceFactory().logout();
                 }catch(Exception e){
                        // A logout failure is only logged so that tearDown below still runs.
                        log.warn("Exception trying to close GraniteSession", e);
                 }
             }
         }
        // Clears the RequestContext installed by handleMessage so it does not leak to the next
        // request on this thread.
        RequestContext.tearDown();
    }

	private GraniteSession tryGetGraniteSessionFromHttpHeaders(
			SOAPMessageContext context) throws Exception {

		 // Fallback when the SOAP message carries no session-info header: logs in with HTTP Basic
		 // credentials from the servlet request.
		 HttpServletRequest request = (HttpServletRequest) context.get(MessageContext.SERVLET_REQUEST);
		 String authorization = request.getHeader("Authorization");
		 if (authorization != null && authorization.startsWith("Basic")) {
		    // Authorization: Basic base64credentials
		    String base64Credentials = authorization.substring("Basic ".length());
		    String credentials = new String(DatatypeConverter.parseBase64Binary(base64Credentials),
		            Charset.forName("ASCII"));
		    // credentials = username:password
		    final String[] values = credentials.split(":", 2);
		    if(values.length < 1 )
		    	return null;
		    String username = values[0];
		    String password = null;
		    if(username == null)
		    	return null;
			if (values.length == 2)
				password = values[1];

			//Credentials
			final GraniteCredentials credentials1 = new GraniteCredentials();
			credentials1.setUserName(username);
			credentials1.setPassword(password);

			//HttpHeaders
			HttpHeaderUtil.setupGraniteCredentials(request, credentials1);

			//Do Login
	        GraniteSession graniteSession = null;
	        try{
	                graniteSession = this.getServiceFactory().loginWithGraniteCredentials(credentials1);
	        }catch(Exception e){
	        	// Only the message of the login failure is carried into the new exception's text.
	        	throw new Exception("HTTP Basic Authentication failed " + e.getMessage());
	        }
	        //Update Http Headers with sessionId etc.
	        HttpHeaderUtil.setupGraniteSession(request, graniteSession);
	        return graniteSession;
		 }

		return null;
	}
	/**
	 * Returns null until setServiceFactory has been called.
	 */
	public GraniteServiceFactory getServiceFactory() {
		return serviceFactory;
	}


	public void setServiceFactory(GraniteServiceFactory serviceFactory) {
		this.serviceFactory = serviceFactory;
	}
}
