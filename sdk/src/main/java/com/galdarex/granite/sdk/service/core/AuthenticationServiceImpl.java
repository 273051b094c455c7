package com.galdarex.granite.sdk.service.core;

import com.google.common.base.Supplier;
import com.granite.middle.session.ClientSession;
import com.galdarex.granite.platform.authentication.PlatformAuthenticationHelper;
import com.galdarex.granite.platform.cacheing.SynchronizedDurableCache;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.ejb.Authenticator;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.localization.ValidationMsg;
import com.galdarex.granite.sdk.service.spring.GraniteSpringApplicationContext;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.GraniteSessionFactory;
import com.galdarex.granite.sdk.session.RequestContext;

/**
 * The SDK's AuthenticationService, found by name by ReflectionGraniteServiceFactory (in the remote bean and
 * the command delegate). It logs in through the platform's Authenticator and keeps the session in the
 * platform's synchronized cache under its web authentication token, where AuthenticatingServiceInterceptor
 * and ServerSoapHandler look it up. Logout and keep-alive act on the session of the current RequestContext.
 */
public class AuthenticationServiceImpl implements AuthenticationService {

    private static final GraniteSpringApplicationContext applicationContext = new GraniteSpringApplicationContext();

    @Override
    public GraniteSession loginWithGraniteCredentials(GraniteCredentials credentials) throws GraniteException, Exception {
        Authenticator authenticator = PlatformReferenceItem.getInstance().getAuthenticatorHome().create();
        UserSession userSession = authenticator.platformLogin(
                credentials.getUserName(), credentials.getPassword(), credentials.getDatabaseHostName(),
                credentials.getDatabaseName());
        // The SDK's beans run no AuthenticatingServiceInterceptor: the session the services get carries the
        // active context it would set, that of the application (core.ossApplicationIdSupplier of the application's
        // Spring context) on the regional database the credentials name.
        if (credentials.getDatabaseName() != null) {
            Long applicationId = (Long) applicationContext.getBean("core.ossApplicationIdSupplier", Supplier.class).get();
            Context context = userSession.getApplicationContext(applicationId);
            if (context == null) {
                userSession = authenticator.applicationLogin(userSession, new LongKey(applicationId),
                        credentials.getDatabaseHostName(), credentials.getDatabaseName());
                context = userSession.getApplicationContext(applicationId);
            }
            userSession.setActiveContext(context);
        }
        GraniteSession graniteSession = GraniteSessionFactory.newSession(new ClientSession(credentials.getUserName(),
                credentials.getDatabaseHostName(), credentials.getDatabaseName(), null), userSession);
        graniteSession.setInteractiveClient(credentials.getInteractiveClient());
        graniteSession.setOnBehalfOf(credentials.getOnBehalfOf());
        graniteSession.setOriginatingSystem(credentials.getOriginatingSystem());
        // the token names the platform client the login registered
        graniteSession.setWebAuthenticationToken(PlatformAuthenticationHelper.buildToken(userSession.getClientId().toString()));
        try (DsReference ds = Configuration.getPlatformDataSource()) {
            SynchronizedDurableCache.getInstance().put(ds,
                    PlatformAuthenticationHelper.createSynchronizedKeyFromToken(graniteSession.getWebAuthenticationToken()),
                    graniteSession);
        }
        return graniteSession;
    }

    /**
     * OPI session tokens are issued and checked by the inventory middle tier; neither the platform's
     * authentication plugins nor the ASI can check one here, so the login is refused.
     */
    @Override
    public GraniteSession loginWithOpiToken(String opiToken) throws GraniteException, Exception {
        throw new GraniteException(GraniteSDKServiceMsg.COULD_NOT_AUTHENTICATE_PLATFORM_USER());
    }

    /**
     * Returns the session a login cached under the token; an unknown, expired or logged out token is refused.
     */
    @Override
    public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws GraniteException, Exception {
        GraniteSession graniteSession;
        try (DsReference ds = Configuration.getPlatformDataSource()) {
            graniteSession = SynchronizedDurableCache.getInstance().get(ds,
                    PlatformAuthenticationHelper.createSynchronizedKeyFromToken(webAuthenticationToken));
        }
        if (graniteSession == null) {
            throw new GraniteException(ValidationMsg.INVALID_SESSION_PROVIDED());
        }
        return graniteSession;
    }

    @Override
    public void logout() throws GraniteException, Exception {
        GraniteSession graniteSession = RequestContext.getRequestContext().getGraniteSession();
        PlatformReferenceItem.getInstance().getAuthenticatorHome().create().logout(graniteSession.getUserSession());
        if (graniteSession.getWebAuthenticationToken() != null) {
            try (DsReference ds = Configuration.getPlatformDataSource()) {
                SynchronizedDurableCache.getInstance().clear(ds,
                        PlatformAuthenticationHelper.createSynchronizedKeyFromToken(graniteSession.getWebAuthenticationToken()));
            }
        }
    }

    /**
     * Marks the platform client as active (the platform's ping of the client).
     */
    @Override
    public void keepSessionAlive() throws GraniteException, Exception {
        UserSession userSession = RequestContext.getRequestContext().getGraniteSession().getUserSession();
        PlatformReferenceItem.getInstance().getPingHome().create().update(userSession.getClientId());
    }
}
