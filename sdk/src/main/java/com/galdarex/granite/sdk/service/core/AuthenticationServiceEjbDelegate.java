/*
 * Forwards AuthenticationService calls to a remote AuthenticationServiceRemote EJB. The three
 * login calls pass their argument straight through. Logout and keepSessionAlive take no argument
 * locally, so they send the current session from the base class instead. That session is copied
 * with a continued trace session when tracing calls for it.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.tracing.TraceSession;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceEjbDelegate;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

public class AuthenticationServiceEjbDelegate extends AbstractGraniteServiceEjbDelegate implements AuthenticationService {

	public AuthenticationServiceEjbDelegate(AuthenticationServiceRemote ejb) {
		super(ejb);
	}

	@Override
	public GraniteSession loginWithGraniteCredentials(GraniteCredentials credentials) throws GraniteException, Exception {
		return getAuthenticationServiceEjb().loginWithGraniteCredentials(credentials);
	}

	@Override
	public GraniteSession loginWithOpiToken(String opiToken) throws GraniteException, Exception {
		return getAuthenticationServiceEjb().loginWithOpiToken(opiToken);
	}

	@Override
	public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws GraniteException, Exception {
		return getAuthenticationServiceEjb().loginWithWebAuthenticationToken(webAuthenticationToken);
	}

	@Override
	public void logout() throws GraniteException, Exception {
		// getGraniteSession must not return null, because its trace session is read on the very
		// next line.
		GraniteSession graniteSession = getGraniteSession();
		TraceSession traceSession = graniteSession.getTraceSession();
		// When tracing is on and the base class asks for the trace index to be incremented, the
		// session is cloned before its trace session is replaced. The held session therefore stays
		// unchanged, and only the copy sent to the EJB carries the continued trace. A null trace
		// session skips this step.
		if (traceSession != null && traceSession.isTraceOn() && getIncrementTraceIndex()) {
			graniteSession = graniteSession.clone();
			graniteSession.setTraceSession(traceSession.prepareToContinueTrace());
		}
		getAuthenticationServiceEjb().logout(graniteSession);
	}

	@Override
	public void keepSessionAlive() throws GraniteException, Exception {
		GraniteSession graniteSession = getGraniteSession();
		TraceSession traceSession = graniteSession.getTraceSession();
		if (traceSession != null && traceSession.isTraceOn() && getIncrementTraceIndex()) {
			graniteSession = graniteSession.clone();
			graniteSession.setTraceSession(traceSession.prepareToContinueTrace());
		}
		getAuthenticationServiceEjb().keepSessionAlive(graniteSession);
	}

	public AuthenticationServiceRemote getAuthenticationServiceEjb() {
		// The cast relies on getEjb returning the AuthenticationServiceRemote passed to the
		// constructor.
		return (AuthenticationServiceRemote) getEjb();
	}

}
