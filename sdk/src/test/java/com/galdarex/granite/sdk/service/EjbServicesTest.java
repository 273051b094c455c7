/*
 * Runs the SDK's EJB services on the embedded platform server from SdkTestServer, reaching them as
 * a client does through EjbGraniteServiceFactory. A successful login is kept by the factory, so
 * services it hands out later carry that session. Logins and logouts are confirmed by reading the
 * platform client state from the platform data source, and refused logins by the message codes of
 * the GraniteExceptions. The last test registers the example application's Setting object, drives
 * create, update, fetch, count, query and both kinds of delete through ManagedObjectService, and
 * unregisters it in finally.
 */
package com.galdarex.granite.sdk.service;

import static org.junit.Assert.*;

import com.example.granite.binding.SettingDependsOnBinding;
import com.example.granite.dto.Setting;
import com.example.granite.dto.SettingKey;
import com.galdarex.granite.platform.authentication.PlatformAuthenticationHelper;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.exceptions.AuthenticationException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.sdk.SdkTestSupport;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.localization.ValidationMsg;
import com.galdarex.granite.sdk.service.core.AuthenticationService;
import com.galdarex.granite.sdk.service.core.AuthenticationServiceEjbDelegate;
import com.galdarex.granite.sdk.service.core.ManagedObjectService;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;
import org.junit.Test;

/**
 * The SDK's EJB services in the platform server, reached as a client does through EjbGraniteServiceFactory
 * and the *EjbDelegates; authentication through the SDK, and the example application's objects through the
 * generic ManagedObjectService.
 */
public class EjbServicesTest {

    @Test
    public void loginKeepAliveTokenLoginAndLogoutThroughTheEjbFactory() throws Exception {
        // SdkTestServer.context() boots the server on its first call and returns the same Context
        // on every later call.
        EjbGraniteServiceFactory factory = new EjbGraniteServiceFactory(SdkTestServer.context());
        AuthenticationService authenticationService = factory.getService(AuthenticationService.class);
        // The EJB factory must hand out the EJB delegate, not a local implementation of the
        // service.
        assertTrue(authenticationService instanceof AuthenticationServiceEjbDelegate);

        // The factory keeps this session for its later services and for logout.
        GraniteSession session = factory.loginWithGraniteCredentials(SdkTestServer.credentials("platformadmin"));
        assertEquals("platformadmin", session.getUserName());
        assertEquals("platformadmin", session.getUserSession().getActiveUserName());
        assertNotNull(session.getWebAuthenticationToken());
        try (DsReference ds = Configuration.getPlatformDataSource()) {
            assertTrue(PlatformAccess.checkClientState(ds, session.getUserSession()));
        }

        // later services of the factory carry the session: keep-alive pings the platform client
        factory.getService(AuthenticationService.class).keepSessionAlive();
        // A keep-alive made moments ago should leave the client's last ping within 60 seconds of
        // the current time.
        long lastPing = PlatformReferenceItem.getInstance().getPingHome().create().getLastPing(session.getUserSession().getClientId());
        assertTrue(Math.abs(lastPing - System.currentTimeMillis()) < 60000);

        // the token names the same session
        GraniteSession byToken = new EjbGraniteServiceFactory(SdkTestServer.context())
                .loginWithWebAuthenticationToken(session.getWebAuthenticationToken());
        // A token login resolves to the same platform client id instead of opening a new client.
        assertEquals(session.getUserSession().getClientId(), byToken.getUserSession().getClientId());

        // Logout ends the platform client, so its client state check turns false and the token is
        // refused afterwards.
        factory.logout();
        try (DsReference ds = Configuration.getPlatformDataSource()) {
            assertFalse(PlatformAccess.checkClientState(ds, session.getUserSession()));
        }
        try {
            new EjbGraniteServiceFactory(SdkTestServer.context()).loginWithWebAuthenticationToken(session.getWebAuthenticationToken());
            fail("token of a logged out session");
        } catch (GraniteException e) {
            assertEquals(ValidationMsg.INVALID_SESSION_PROVIDED_KEY, e.getMessageCode());
            assertEquals("The session is invalid or has expired.", e.getMessageText());
        }
    }

    @Test
    public void aTokenLoggedOutOnAnotherServerIsRefusedAsInvalid() throws Exception {
        EjbGraniteServiceFactory factory = new EjbGraniteServiceFactory(SdkTestServer.context());
        GraniteSession session = factory.loginWithGraniteCredentials(SdkTestServer.credentials("platformadmin"));
        // another server's logout deletes the token's row; this server still holds the session locally
        try (DsReference ds = Configuration.getPlatformDataSource()) {
            // Deleting the cache_coherency row whose identifier is the path derived from the token
            // imitates a logout on another server; exactly one row must go, which shows login
            // wrote it.
            assertEquals(1, JDBCUtils.doUpdateQuery(ds.getConnection(), "delete from cache_coherency where cache_identifier = ?",
                    PlatformAuthenticationHelper.createSynchronizedKeyFromToken(session.getWebAuthenticationToken()).getPath()));
        }
        try {
            new EjbGraniteServiceFactory(SdkTestServer.context()).loginWithWebAuthenticationToken(session.getWebAuthenticationToken());
            fail("token of a session logged out on another server");
        } catch (GraniteException e) {
            // The session this server still holds locally does not rescue the token once its row
            // is gone.
            assertEquals(ValidationMsg.INVALID_SESSION_PROVIDED_KEY, e.getMessageCode());
        }
        // Logging out ends the platform client the test opened.
        factory.logout();
    }

    @Test
    public void aWrongPasswordOrAnOpiTokenIsRefused() throws Exception {
        EjbGraniteServiceFactory factory = new EjbGraniteServiceFactory(SdkTestServer.context());
        try {
            // The seeded administrator with the password "wrong".
            factory.loginWithGraniteCredentials(SdkTestServer.credentials("wrong"));
            fail("wrong password");
        } catch (GraniteException e) {
            // the platform's refusal, as a fault the SDK built from it
            assertEquals(AuthenticationException.class.getName(), e.buildFault().getExceptionClassName());
        }
        try {
            // An OPI token login is refused with COULD_NOT_AUTHENTICATE_PLATFORM_USER_KEY.
            factory.loginWithOpiToken("opi-token");
            fail("no OPI session can be checked");
        } catch (GraniteException e) {
            assertEquals(GraniteSDKServiceMsg.COULD_NOT_AUTHENTICATE_PLATFORM_USER_KEY, e.getMessageCode());
        }
        // Neither failed login leaves a session on the factory.
        assertNull(factory.getGraniteSession());
    }

    @Test
    public void theExampleApplicationsSettingsThroughTheManagedObjectBeanRightAfterLogin() throws Exception {
        // The returned registry id is what finally hands back to unregisterObject.
        Long objectRegistryId = SdkTestSupport.registerObject(Setting.class, "configuration");
        EjbGraniteServiceFactory factory = new EjbGraniteServiceFactory(SdkTestServer.context());
        GraniteCredentials credentials = SdkTestServer.credentials("platformadmin");
        // Host localhost and database platform select the regional data source
        // xng/jdbc/localhost_platform that SdkTestServer defines on the platform database.
        credentials.setDatabaseHostName("localhost");
        credentials.setDatabaseName("platform");
        factory.loginWithGraniteCredentials(credentials);
        ManagedObjectService service = factory.getService(ManagedObjectService.class);
        try {
            // create returns the new object's key, used below to update, fetch and delete it.
            SettingKey a = (SettingKey) service.create(setting("a"));
            Setting change = new Setting();
            change.setKey(a);
            change.setValue("changed");
            // The update example sets only the key and the new value.
            service.update(change);
            assertEquals("changed", ((Setting) service.fetchByKey(a, null)).getValue());
            // Used as an example, change matches exactly one Setting.
            assertEquals(Long.valueOf(1), service.count(change));
            assertEquals("changed", ((Setting) service.queryByExample(change, null)[0]).getValue());

            Setting b = setting("b");
            // b depends on the object with key a, so cascadeDeleteByKey on b also removes a, which
            // tryFetchByKey then no longer finds.
            b.getBinding(SettingDependsOnBinding.class).getTargetObjects().add(change);
            service.cascadeDeleteByKey(service.create(b));
            assertNull(service.tryFetchByKey(a, new ManagedObjectFetchSpec()));

            SettingKey c = (SettingKey) service.create(setting("c"));
            // A plain deleteByKey removes the object with key c.
            service.deleteByKey(c);
            assertNull(service.tryFetchByKey(c, null));
        } finally {
            // Logout and unregistering run even when an assertion fails, so no session or
            // registration outlives the test.
            factory.logout();
            SdkTestSupport.unregisterObject(objectRegistryId);
        }
    }

    private static Setting setting(String keyname) {
        Setting setting = new Setting();
        // The nanoTime part keeps keynames distinct across calls and runs, for example
        // "sdk.ejb.test.123456789.a".
        setting.setKeyname("sdk.ejb.test." + System.nanoTime() + "." + keyname);
        setting.setValue(keyname);
        setting.setApplicationId(6L);
        return setting;
    }
}
