package com.galdarex.granite.sdk.service;

import com.galdarex.granite.sdk.service.core.AuthenticationService;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

/**
 * Base of the factories that reach service implementations themselves (web services, EJB, standalone
 * container). Logins and logout go through the AuthenticationService got from this factory; the session of
 * the last login is kept for the services the factory hands out afterwards.
 */
public abstract class AbstractImplementingGraniteServiceFactory implements GraniteServiceFactory {

    /** The session of the last login, null before login and after logout. */
    protected GraniteSession graniteSession;

    /** Got on first use and then reused, so logout reaches the service that was logged in with. */
    private AuthenticationService authenticationService;

    protected AuthenticationService getAuthenticationService() throws Exception {
        if (authenticationService == null) {
            authenticationService = getService(AuthenticationService.class);
        }
        return authenticationService;
    }

    @Override
    public GraniteSession loginWithGraniteCredentials(GraniteCredentials graniteCredentials) throws Exception {
        graniteSession = getAuthenticationService().loginWithGraniteCredentials(graniteCredentials);
        return graniteSession;
    }

    @Override
    public GraniteSession loginWithOpiToken(String opiToken) throws Exception {
        graniteSession = getAuthenticationService().loginWithOpiToken(opiToken);
        return graniteSession;
    }

    @Override
    public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws Exception {
        graniteSession = getAuthenticationService().loginWithWebAuthenticationToken(webAuthenticationToken);
        return graniteSession;
    }

    @Override
    public void logout() throws Exception {
        getAuthenticationService().logout();
        graniteSession = null;
    }
}
