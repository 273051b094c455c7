/*
 * Builds InterceptingGraniteServiceFactory chains by hand, around real and dummy services, to
 * check how interceptors wrap each operation. It covers call order, request context and trace
 * index per call, the single-proceed rule, permission checks and authentication of sessions.
 * Interceptors are passed outermost first, and every chain starts with
 * RequestContextSetupTearDownInterceptor, so the interceptors after it find the session in the
 * request context. Recorder interceptors append "name operation" strings to a list that the
 * assertions compare.
 */
package com.galdarex.granite.sdk.service.intercept;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.service.ReflectionGraniteServiceFactory;
import com.galdarex.granite.sdk.service.SdkTestServer;
import com.galdarex.granite.sdk.service.SingleConfiguredGraniteServiceFactory;
import com.galdarex.granite.sdk.service.core.AuthenticationService;
import com.galdarex.granite.sdk.service.core.AuthenticationServiceImpl;
import com.galdarex.granite.sdk.service.core.ManagedObjectService;
import com.galdarex.granite.sdk.service.core.ManagedObjectServiceDummyImpl;
import com.galdarex.granite.sdk.service.permission.PermissionsCheckInterceptor;
import com.galdarex.granite.sdk.service.permission.PermissionsChecker;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.GraniteSessionFactory;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.util.PlatformDsReferenceLocator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import org.junit.Test;

/** The interceptor chain of InterceptingGraniteServiceFactory around a service's operations. */
public class InterceptorChainTest {

    @Test
    public void theInterceptorsRunInTheirOrderAroundEachOperation() throws Exception {
        GraniteSession session = login();
        session.setTracePrefix("sdk-test");
        List<String> calls = new ArrayList<>();
        // The inner interceptor checks that the request context holds this session and that the
        // originating command is the one in the invocation context. It then records the trace
        // request name and index.
        GraniteServiceInterceptor inner = context -> {
            RequestContext requestContext = RequestContext.getRequestContext();
            assertSame(session, requestContext.getGraniteSession());
            assertSame(context.getCommand(), requestContext.getObjectsMap().get("OriginatingCommand"));
            calls.add("inner " + session.getTraceSession().getRequestName() + " " + session.getTraceSession().getTraceIndex());
            return context.proceed();
        };
        // The outer recorder comes second in the list, right after the request context setup, so
        // its entry is made before the inner one for each operation.
        AuthenticationService service = new InterceptingGraniteServiceFactory(new ReflectionGraniteServiceFactory(),
                new RequestContextSetupTearDownInterceptor(session), recorder("outer", calls), authenticating(),
                new TraceGraniteServiceInterceptor(session), new LoggingGraniteServiceInterceptor("sdk test"),
                new PermissionsCheckInterceptor(), new EndStateInterceptor(), inner).getService(AuthenticationService.class);

        service.keepSessionAlive();
        service.logout();

        // The request name is the service's simple name, an underscore and the operation. The
        // trace index rises from 001 to 002 across the two calls on one session.
        assertEquals(Arrays.asList("outer keepSessionAlive", "inner AuthenticationService_keepSessionAlive 001",
                "outer logout", "inner AuthenticationService_logout 002"), calls);
        // Once each operation finishes, the request context is removed and the trace index is
        // cleared.
        assertNull(RequestContext.tryGetRequestContext());
        assertNull(session.getTraceSession().getTraceIndex());
    }

    @Test
    public void anInterceptorProceedingTwiceIsRefused() throws Exception {
        GraniteSession session = login();
        List<String> calls = new ArrayList<>();
        // The second proceed is expected to be refused with PROCEED_CALLED_TOO_MANY_TIMES_KEY, so
        // the operation runs only once.
        GraniteServiceInterceptor twice = context -> {
            context.proceed();
            return context.proceed();
        };
        try {
            new InterceptingGraniteServiceFactory(new ReflectionGraniteServiceFactory(), new RequestContextSetupTearDownInterceptor(session),
                    twice).getService(AuthenticationService.class).keepSessionAlive();
            fail("the operation runs once");
        } catch (GraniteException e) {
            assertEquals(GraniteSDKServiceMsg.PROCEED_CALLED_TOO_MANY_TIMES_KEY, e.getMessageCode());
        }
        // Logging out ends the session this test opened. The recorded calls are not checked.
        logout(session, calls);
    }

    @Test
    public void aMissingPermissionRefusesTheOperation() throws Exception {
        GraniteSession session = login();
        List<String> asked = new ArrayList<>();
        PermissionsCheckInterceptor permissions = new PermissionsCheckInterceptor();
        // The stub records every permission name asked for and refuses them all.
        permissions.setPermissionsChecker(new PermissionsChecker() {
            @Override
            public void checkPermissions(String... names) throws GraniteException {
                asked.addAll(Arrays.asList(names));
                throw new GraniteException("not granted: " + Arrays.toString(names));
            }

            @Override
            public boolean hasPermission(String permission) {
                return false;
            }
        });
        ManagedObjectService service = new InterceptingGraniteServiceFactory(
                new SingleConfiguredGraniteServiceFactory(new ManagedObjectServiceDummyImpl()),
                new RequestContextSetupTearDownInterceptor(session), permissions).getService(ManagedObjectService.class);
        try {
            // count is expected to ask for exactly one permission,
            // granite-sdk-core:managedObject.read, before the stub refuses it.
            service.count(null);
            fail("count needs granite-sdk-core:managedObject.read");
        } catch (GraniteException e) {
            assertEquals(Arrays.asList("granite-sdk-core:managedObject.read"), asked);
        }
        // the authentication service needs no permission
        new InterceptingGraniteServiceFactory(new ReflectionGraniteServiceFactory(), new RequestContextSetupTearDownInterceptor(session),
                permissions).getService(AuthenticationService.class).logout();
    }

    @Test
    public void aSessionWithoutLoginIsRefusedByTheAuthenticatingInterceptor() throws Exception {
        // Neither session was created by a login. The first is built from a user name, host and a
        // third argument, and the second from a token nobody issued, and both are expected to be
        // refused.
        SdkTestServer.context();
        for (GraniteSession session : new GraniteSession[] { GraniteSessionFactory.newSession("platformadmin", "localhost", "platform"),
                GraniteSessionFactory.newSession("no-such-token") }) {
            ManagedObjectService service = new InterceptingGraniteServiceFactory(
                    new SingleConfiguredGraniteServiceFactory(new ManagedObjectServiceDummyImpl()),
                    new RequestContextSetupTearDownInterceptor(session), authenticating()).getService(ManagedObjectService.class);
            try {
                service.count(null);
                fail("no user session and no known token");
            } catch (GraniteException e) {
                assertEquals(GraniteSDKServiceMsg.COULD_NOT_AUTHENTICATE_PLATFORM_USER_KEY, e.getMessageCode());
            }
        }
    }

    @Test
    public void aSessionWithOnlyItsTokenIsAuthenticatedFromTheCachedSession() throws Exception {
        GraniteSession session = login();
        // The new session carries only the logged-in session's token. The inner interceptor's
        // record shows the authenticating interceptor filled in the same user session from that
        // token.
        GraniteSession tokenOnly = GraniteSessionFactory.newSession(session.getWebAuthenticationToken());
        List<String> calls = new ArrayList<>();
        GraniteServiceInterceptor inner = context -> {
            calls.add(RequestContext.getRequestContext().getGraniteSession().getUserSession().getClientId().toString());
            return context.proceed();
        };
        AuthenticationService service = new InterceptingGraniteServiceFactory(new ReflectionGraniteServiceFactory(),
                new RequestContextSetupTearDownInterceptor(tokenOnly), authenticating(), inner).getService(AuthenticationService.class);
        // on a thread of its own, as a request
        ExecutorService thread = Executors.newSingleThreadExecutor();
        // get waits for the logout to finish and rethrows any failure from the thread, wrapped in
        // an ExecutionException.
        thread.submit(() -> {
            service.logout();
            return null;
        }).get();
        thread.shutdown();
        assertEquals(Arrays.asList(session.getUserSession().getClientId().toString()), calls);
        try (DsReference ds = Configuration.getPlatformDataSource()) {
            // A logout made through the token-only session is expected to leave the original
            // client state reported as no longer valid.
            assertFalse(PlatformAccess.checkClientState(ds, session.getUserSession()));
        }
    }

    /**
     * The server context is started before logging in as platformadmin with its test credentials.
     */
    private static GraniteSession login() throws Exception {
        SdkTestServer.context();
        return new AuthenticationServiceImpl().loginWithGraniteCredentials(SdkTestServer.credentials("platformadmin"));
    }

    private static void logout(GraniteSession session, List<String> calls) throws Exception {
        new InterceptingGraniteServiceFactory(new ReflectionGraniteServiceFactory(), new RequestContextSetupTearDownInterceptor(session),
                recorder("logout", calls)).getService(AuthenticationService.class).logout();
    }

    /**
     * The authenticating interceptor gets a locator for the platform data source.
     */
    private static AuthenticatingServiceInterceptor authenticating() throws Exception {
        AuthenticatingServiceInterceptor authenticating = new AuthenticatingServiceInterceptor();
        authenticating.setDsReferenceLocator(new PlatformDsReferenceLocator());
        return authenticating;
    }

    /**
     * Each operation the recorder sees adds "name operation" to calls before it proceeds.
     */
    private static GraniteServiceInterceptor recorder(String name, List<String> calls) {
        return context -> {
            calls.add(name + " " + context.getOperationName());
            return context.proceed();
        };
    }
}
