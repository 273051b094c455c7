/*
 * Serves the remote authentication contract as an EJB that delegates to an AuthenticationService
 * obtained from its service factory. Each method sets up the request context, calls the service,
 * and throws whatever processException makes of any Exception. It tears the context down in a
 * finally block. The logins set up the context with a null session. Logout and keep-alive set it
 * up with the caller's session and also run a trace manager and flow visualisation around the
 * call. The constructor installs a ReflectionGraniteServiceFactory wrapped in a
 * LoggingGraniteServiceFactory.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.flowviz.FlowVizDirector;
import com.galdarex.granite.platform.tracing.TraceManager;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceEjb;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.service.LoggingGraniteServiceFactory;
import com.galdarex.granite.sdk.service.ReflectionGraniteServiceFactory;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

public class AuthenticationServiceRemoteBean extends AbstractGraniteServiceEjb implements AuthenticationServiceRemote {

	public AuthenticationServiceRemoteBean() {
		final GraniteServiceFactory factory = new ReflectionGraniteServiceFactory();
		setServiceFactory(new LoggingGraniteServiceFactory(factory));
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public GraniteSession loginWithGraniteCredentials(GraniteCredentials credentials) throws GraniteException {
		// The login signature carries no session, so the context is set up with null. tearDown in
		// finally clears it whether the call succeeds or fails.
		RequestContext.setUp(null, getEJBContext());
		try {
			return getService().loginWithGraniteCredentials(credentials);
		} catch (Exception e) {
			// processException is given the same REQUIRED type as the method's transaction
			// attribute. Because its result is thrown from a method declaring only
			// GraniteException, it must return a GraniteException or an unchecked exception.
			throw processException(e, TransactionAttributeType.REQUIRED);
		} finally {
			RequestContext.tearDown();
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public GraniteSession loginWithOpiToken(String opiToken) throws GraniteException {
		RequestContext.setUp(null, getEJBContext());
		try {
			return getService().loginWithOpiToken(opiToken);
		} catch (Exception e) {
			throw processException(e, TransactionAttributeType.REQUIRED);
		} finally {
			RequestContext.tearDown();
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws GraniteException {
		RequestContext.setUp(null, getEJBContext());
		try {
			return getService().loginWithWebAuthenticationToken(webAuthenticationToken);
		} catch (Exception e) {
			throw processException(e, TransactionAttributeType.REQUIRED);
		} finally {
			RequestContext.tearDown();
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void logout(GraniteSession graniteSession) throws GraniteException {
		RequestContext.setUp(graniteSession, getEJBContext());
		// graniteSession must not be null, since its trace session is read right after the context
		// is set up.
		TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
		traceManager.setAppName("GS");
		traceManager.start();
		// FlowViz is initialised with the trace manager's formats and base file name and with the
		// objects map of the context just set up, so setUp and start must both come first.
		FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager.getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
		try {
			getService().logout();
		} catch (Exception e) {
			throw processException(e, TransactionAttributeType.REQUIRED);
		} finally {
			// The request context is torn down before the trace manager stops, and both steps run
			// whether the call succeeds or fails.
			RequestContext.tearDown();
			traceManager.stop();
		}
	}

	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public void keepSessionAlive(GraniteSession graniteSession) throws GraniteException {
		RequestContext.setUp(graniteSession, getEJBContext());
		TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
		traceManager.setAppName("GS");
		traceManager.start();
		// This follows the same setup order as logout: context, then trace manager, then FlowViz.
		FlowVizDirector.initForCurrentRequest(traceManager.getFlowVizFormats(), traceManager.getTraceFileBaseName(), RequestContext.getRequestContext().getObjectsMap());
		try {
			getService().keepSessionAlive();
		} catch (Exception e) {
			throw processException(e, TransactionAttributeType.REQUIRED);
		} finally {
			RequestContext.tearDown();
			traceManager.stop();
		}
	}

	protected AuthenticationService getService() throws Exception {
		// The service is resolved from the factory on every call rather than kept in a field.
		return getServiceFactory().getService(AuthenticationService.class);
	}

}
