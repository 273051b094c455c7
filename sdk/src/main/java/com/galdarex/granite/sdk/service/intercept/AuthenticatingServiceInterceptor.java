/*
 * Makes each Granite service call run with a checked, logged-in user session, except calls to
 * AuthenticationService operations other than logout. When the request's GraniteSession has no
 * user session, it fetches a cached GraniteSession by the session's web authentication token,
 * copies the request options onto it, and swaps it into the RequestContext by reflection. The user
 * session is then checked with PlatformAccess, switched to the supplied application's context by
 * setActiveContext, written back through AuthenticationHelper, and placed on the
 * PlatformRequestContext before the call proceeds. The setter-injected collaborators must be set
 * before invoke runs.
 */
package com.galdarex.granite.sdk.service.intercept;

import com.google.common.base.Objects;
import com.google.common.base.Supplier;
import com.granite.middle.session.ClientSession;
import com.galdarex.granite.platform.authentication.PlatformAuthenticationHelper;
import com.galdarex.granite.platform.cacheing.SynchronizedDurableCache;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.ejb.Authenticator;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationClientCache;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.core.AuthenticationService;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.util.PlatformDsReferenceLocator;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.ReflectionUtils;

/**
 * Populates the granite session from the session cached for its web authentication token
 * when it has no user session yet, sets it on the request context, activates the
 * application context and finally proceeds with the service chain. Calls to the
 * {@link AuthenticationService} other than logout pass through unchanged.
 *
 */
public class AuthenticatingServiceInterceptor implements GraniteServiceInterceptor {

    private static final Logger log = LoggerFactory.getLogger(AuthenticatingServiceInterceptor.class);

    /**
     * Resolved when the instance is created and made accessible in the constructor, along with the
     * other reflective handles below.
     */
    private final Method setClientSessionMethod = ReflectionUtils.findMethod(GraniteSession.class, "setClientSession", ClientSession.class);

    private final Method setUserSessionMethod;
    private final Method setUserSessionMethodForPlatReqCtx;
    private final Field graniteSessionOnRequestContext;

    /**
     * Together with registrationClientCache this gates setActiveContext: if either is unset, the
     * user session is used as it is.
     */
    private Supplier<Long> applicationIdSupplier;
    private RegistrationClientCache registrationClientCache;
    /**
     * Used only when the user session has no context yet for the supplied application id, to log
     * in to that application.
     */
    private Authenticator authenticator;
    /**
     * Needed on every call that gets past the early proceed, for the client-state check and, on
     * the token path, for the cache lookup.
     */
    private PlatformDsReferenceLocator dsReferenceLocator;

    /**
     * Spring's findMethod and findField return null when no member matches, so a renamed member
     * makes construction fail with a NullPointerException at the matching setAccessible call.
     */
    public AuthenticatingServiceInterceptor() throws Exception {
        setClientSessionMethod.setAccessible(true);
        setUserSessionMethod = ReflectionUtils.findMethod(GraniteSession.class, "setUserSession", UserSession.class);
        setUserSessionMethod.setAccessible(true);
        setUserSessionMethodForPlatReqCtx = ReflectionUtils.findMethod(PlatformRequestContext.class, "setUserSession", UserSession.class);
        setUserSessionMethodForPlatReqCtx.setAccessible(true);
        graniteSessionOnRequestContext = ReflectionUtils.findField(RequestContext.class, "graniteSession");
        graniteSessionOnRequestContext.setAccessible(true);
    }


    public void setApplicationIdSupplier(Supplier<Long> applicationIdSupplier) {
        this.applicationIdSupplier = applicationIdSupplier;
    }

    public void setAuthenticator(Authenticator authenticator) {
        this.authenticator = authenticator;
    }

    public void setRegistrationClientCache(RegistrationClientCache registrationClientCache) {
        this.registrationClientCache = registrationClientCache;
    }

    public void setDsReferenceLocator(PlatformDsReferenceLocator dsReferenceLocator) {
        this.dsReferenceLocator = dsReferenceLocator;
    }

    /* (non-Javadoc)
     * @see com.galdarex.granite.sdk.service.intercept.GraniteServiceInterceptor#invoke(com.galdarex.granite.sdk.service.intercept.GraniteServiceInvocationContext)
     */
    @Override
    public CommandResponse invoke(GraniteServiceInvocationContext context)
            throws Exception {

     // If invoking the auth service, don't populate
        // authentication info.
        if (AuthenticationService.class.isAssignableFrom(context.getServiceClass()) &&
                !"logout".equals(context.getOperationName())) {
            // Logout is excluded here, so it takes the full path below and needs a logged-in
            // session.
            return context.proceed();
        }

        // Get the granite session. This will be used as the source for populating the
        // granite session in the authentication information
        GraniteSession graniteSession = RequestContext.getRequestContext().getGraniteSession();

        // get the user session, falling back to the session cached for the token
        UserSession userSession = graniteSession.getUserSession();
        // Stays null unless the token fallback below is taken.
        GraniteSession cachedGraniteSession = null;
        if (userSession == null) {
            // Throws when the token is null or empty, since the token is the only way to find a
            // cached session.
            if (!StringUtils.isNotEmpty(graniteSession.getWebAuthenticationToken())) {
                throw new GraniteException(GraniteSDKServiceMsg.COULD_NOT_AUTHENTICATE_PLATFORM_USER());
            }

            // The cache key is built only from the token, so sessions that carry the same token
            // share one cached GraniteSession.
            SynchronizedDurableCache.SynchronizedCacheKey key = PlatformAuthenticationHelper.createSynchronizedKeyFromToken(graniteSession.getWebAuthenticationToken());
            cachedGraniteSession = (GraniteSession) SynchronizedDurableCache.getInstance().get(dsReferenceLocator.locate(), key);
            if (cachedGraniteSession != null) {
                //Can only set certain elements from one granite to another
                cachedGraniteSession.setTraceSession(graniteSession.getTraceSession());
                cachedGraniteSession.setInteractiveClient(graniteSession.getInteractiveClient());
                cachedGraniteSession.setConfirmAllWarnings(graniteSession.getConfirmAllWarnings());
                cachedGraniteSession.setMaxRowsReturned(graniteSession.getMaxRowsReturned());
                cachedGraniteSession.setOriginatingSystem(graniteSession.getOriginatingSystem());
                cachedGraniteSession.setOnBehalfOf(graniteSession.getOnBehalfOf());

                userSession = cachedGraniteSession.getUserSession();
            }

            // Reached both on a cache miss and when the cached session itself has no user session,
            // and both fail the same way.
            if (userSession == null) {
                throw new GraniteException(GraniteSDKServiceMsg.COULD_NOT_AUTHENTICATE_PLATFORM_USER());
            }

            // The private graniteSession field is replaced so that later calls to
            // RequestContext.getGraniteSession during this request see the cached session.
            graniteSession = cachedGraniteSession;
            graniteSessionOnRequestContext.set(RequestContext.tryGetRequestContext(), graniteSession);
        }

        // Runs for user sessions already on the granite session and for those found through the
        // token.
        if (!PlatformAccess.checkClientState(dsReferenceLocator.locate(), userSession)) {
            throw new GraniteException("User is no longer logged in");
        }

        logOriginatingSystemAndOnBehalfOfAttributes(graniteSession);
        // The result is reassigned because an application login inside setActiveContext can return
        // a new user session object.
        userSession = setActiveContext(userSession, graniteSession);
        AuthenticationHelper.populateGraniteSession(graniteSession, graniteSession.getClientSession(), userSession);
        // Sets up the PlatformRequestContext only when none exists yet, using the final user
        // session and the request's EJB context.
        if (PlatformRequestContext.tryGetRequestContext() == null) {
            // a session known by its token only had no user session when the request context was set up
            PlatformRequestContext.setUp(userSession, RequestContext.getRequestContext().getEjbContext());
        }
        // The user session is set even on an existing PlatformRequestContext, so the platform
        // layer sees the same session that was checked and activated here.
        setUserSessionMethodForPlatReqCtx.invoke(PlatformRequestContext.getRequestContext(), userSession);

        return context.proceed();
    }

    private void logOriginatingSystemAndOnBehalfOfAttributes(GraniteSession graniteSession) {
        // Each line is logged only when its attribute is non-empty.
        if (StringUtils.isNotEmpty(graniteSession.getOnBehalfOf())) {
            log.info("The Current User {}, is executing a request on behalf of {}.", graniteSession.getUserName(), graniteSession.getOnBehalfOf());
        }
        if (StringUtils.isNotEmpty(graniteSession.getOriginatingSystem())) {
            log.info("The Current User {}, is executing a request from the originating system of {}", graniteSession.getUserName(), graniteSession.getOriginatingSystem());
        }
    }

    /**
     * Sets the active context on the UserSession.
     * <p>
     * This check determines if it needs to authenticate to the ossApplicationContext
     * after the user originally logged in. In other words, it is possible that the user could
     * log in, and then specify which region they want to access data for later.
     */
    private UserSession setActiveContext(UserSession userSession, GraniteSession graniteSession) throws Exception {
        // For example, if the supplier returns 42, the active application id is 42, and the active
        // database server and name equal the granite session's host and name, the session is
        // returned unchanged. Otherwise the existing context for 42 is made active, or an
        // application login creates it.
        if (applicationIdSupplier != null && registrationClientCache != null) {
            Long applicationId = applicationIdSupplier.get();
            // The empty defaults fail the isNotBlank checks below, so the values are restored only
            // when the original session had a platform context with values set.
            String initialCtxFactory = "", providerUrl = "";
            if (userSession.getPlatformContext() != null) {
                initialCtxFactory = userSession.getPlatformContext().getDsInitialContextFactory();
                providerUrl = userSession.getPlatformContext().getDsProviderURL();
            }
            if ((Objects.equal(userSession.getActiveApplicationId(), applicationId))) {
                if ((Objects.equal(userSession.getActiveDbServerName(), graniteSession.getDatabaseHostName()) && Objects
                        .equal(userSession.getActiveDbName(), graniteSession.getDatabaseName()))) {
                    log.debug("UserSession already has correct ActiveContext");
                    return userSession;
                }
            }

            // A context already held for the application is reused without logging in again.
            Context ossAppCtx = userSession.getApplicationContext(applicationId);
            if (ossAppCtx == null) {
                //Need to do applicationLogin to get the ActiveContext set
                userSession = authenticator.applicationLogin(userSession, new LongKey(applicationId), graniteSession.getDatabaseHostName(), graniteSession.getDatabaseName());
                if (userSession != null) {
                    // The new session may hold the application context without it being active, so
                    // it is made active here.
                    Context ctx = userSession.getApplicationContext(applicationId);
                    if (ctx != null) {
                        userSession.setActiveContext(ctx);
                    }
                }
                // The data source settings captured before the login are copied back onto the
                // returned session's platform context.
                if (StringUtils.isNotBlank(providerUrl)) {
                    userSession.getPlatformContext().setDsProviderURL(providerUrl);
                }
                if (StringUtils.isNotBlank(initialCtxFactory)) {
                    userSession.getPlatformContext().setDsInitialContextFactory(initialCtxFactory);
                }
                return userSession;
            }
            log.debug("UserSession already has correct application context - making it active.");
            userSession.setActiveContext(ossAppCtx);
            return userSession;
        }
        log.debug("Not configured to set up ActiveContext");
        return userSession;
    }

    /**
     * Looks up the database registered for the application on the granite session's host and
     * database name, and returns its id, or null with a warning when nothing is registered.
     */
    private Long getDatabaseId(UserSession userSession, GraniteSession graniteSession, Long applicationId)
            throws Exception {
        LongKey applicationKey = new LongKey(applicationId);

        DatabaseRegistryDTO databaseRegistration = registrationClientCache.getRegisteredDatabaseForApplication(
                userSession, applicationKey,
                graniteSession.getDatabaseHostName(),
                graniteSession.getDatabaseName());

        if (databaseRegistration == null) {
            log.warn("Regional dababase on host {} named {} is not registered in Platform Application",
                    graniteSession.getDatabaseHostName(), graniteSession.getDatabaseName());
            return null;
        }
        else {
            // The check avoids building the argument array when debug logging is off.
            if (log.isDebugEnabled()) {
                log.debug("Regional dababase for host {} named {} has database id {}",
                        new Object[]{graniteSession.getDatabaseHostName(),
                        graniteSession.getDatabaseName(), databaseRegistration.getDatabaseId()});
            }
        }

        return databaseRegistration.getDatabaseId();
    }
}
