/*
 * Tests platform login, application login and logout through the Authenticator bean, which is
 * fetched from PlatformReferenceItem after TestServer.context() has been called. The static
 * helpers are shared: AuthorizerTest reuses authenticator, registerApplication and
 * unregisterApplication. Each test creates its own applications, databases and users through the
 * Registrator and User beans and removes them in a finally block. Users are deleted before their
 * applications, and an application's databases are unregistered before the application itself.
 * Refusals are checked by comparing the exception's error text with the formatted LocalizedMessage
 * the test expects.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.authentication.DefaultAuthenticationCredentials;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthentication;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import java.lang.reflect.Proxy;
import java.util.Hashtable;
import javax.naming.Context;
import javax.naming.spi.InitialContextFactory;
import org.junit.Test;

/** Platform login, application login and logout through the Authenticator bean. */
public class AuthenticatorTest {

    /**
     * TestServer.context() is called before the home is reached, so the bean is created only after
     * it; the returned context itself is not used here.
     */
    static Authenticator authenticator() throws Exception {
        TestServer.context();
        return PlatformReferenceItem.getInstance().getAuthenticatorHome().create();
    }

    /** Registers an application (and one database of it) the way a client does, through the Registrator bean. */
    static LongKey registerApplication(UserSession admin, String name, String database, String contextFactory)
            throws Exception {
        Registrator registrator = PlatformReferenceItem.getInstance().getRegistratorHome().create();
        ApplicationRegistryDTO app = new ApplicationRegistryDTO();
        app.setName(name);
        app.setDescription("login test application");
        // With a context factory, the application also gets the JNDI name "login/<name>" and the
        // URL "local:login"; LicensedApplicationContext is used this way below. A null factory
        // leaves all three unset.
        if (contextFactory != null) {
            app.setContextFactory(contextFactory);
            app.setJndiName("login/" + name);
            app.setUrl("local:login");
        }
        LongKey key = registrator.registerApplication(admin, app);
        DatabaseRegistryDTO db = new DatabaseRegistryDTO();
        // The database is bound to the application through the key returned just above, so the
        // application must be registered first.
        db.setApplicationId(key.getKeyValue());
        db.setName(database);
        db.setServerName("localhost");
        // Each registered test database reuses the name of the platform's own data source,
        // platform/jdbc/platform_db.
        db.setJndiName("platform/jdbc/platform_db");
        registrator.registerDatabase(admin, db);
        return key;
    }

    /**
     * Every database of the application is unregistered before the application itself.
     */
    static void unregisterApplication(UserSession admin, LongKey app) throws Exception {
        Registrator registrator = PlatformReferenceItem.getInstance().getRegistratorHome().create();
        for (DatabaseRegistryDTO db : registrator.getRegisteredDatabases(admin, app)) {
            registrator.unregisterDatabase(admin, (LongKey) db.getKey());
        }
        registrator.unregisterApplication(admin, app);
    }

    /**
     * Only the formatted text is compared, so the expected message must be built with the same
     * locale and arguments as the server's.
     */
    static void assertRefused(LocalizedMessage expected, PlatformException e) {
        assertEquals(expected.getFormattedValue(), e.getErrorString());
    }

    @Test
    public void platformLoginApplicationLoginAndLogout() throws Exception {
        Authenticator authenticator = authenticator();
        UserSession admin = TestServer.loginAdmin();
        assertEquals("platformadmin", admin.getPlatformContext().getUserName());
        // A second login of the same user, this time through a credentials object, must resolve to
        // the same user id; that session is logged out at once.
        UserSession withCredentials = authenticator.platformLogin(
                new DefaultAuthenticationCredentials("platformadmin", "platformadmin"), null, null);
        assertEquals(admin.getPlatformContext().getUserId(), withCredentials.getPlatformContext().getUserId());
        authenticator.logout(withCredentials);

        // A null context factory registers the application without JNDI settings; insertUser
        // assigns the new user to it.
        LongKey app = registerApplication(admin, "login.FreeApplication", "logindb", null);
        LongKey user = UserTest.insertUser(admin, "login.applogin", "Applogin1", app, null);
        try {
            UserSession session = authenticator.platformLogin("login.applogin", "Applogin1", null, null);
            // applicationLogin by key returns a session whose active application and database are
            // the ones asked for.
            session = authenticator.applicationLogin(session, app, "localhost", "logindb");
            assertEquals(app.getKeyValue(), session.getActiveApplicationId());
            assertEquals("logindb", session.getActiveDbName());
            authenticator.logout(session);

            session = authenticator.platformLogin("login.applogin", "Applogin1", null, null);
            // The second round logs in by application name instead of key and must land on the
            // same application id.
            session = authenticator.applicationLogin(session, "login.FreeApplication", "localhost", "logindb");
            assertEquals(app.getKeyValue(), session.getActiveApplicationId());
            Ping ping = PlatformReferenceItem.getInstance().getPingHome().create();
            // update records a time for the client, so getLastPing is positive; after logout it
            // reads 0 for that client.
            ping.update(session.getClientId());
            assertTrue(ping.getLastPing(session.getClientId()) > 0);
            authenticator.logout(session);
            assertEquals(0, ping.getLastPing(session.getClientId()));
        } finally {
            // Cleanup runs even after a failed assertion: the user goes first, then the
            // application with its database, then the admin session.
            PlatformReferenceItem.getInstance().getUserHome().create().deleteUser(admin, user);
            unregisterApplication(admin, app);
            authenticator.logout(admin);
        }
    }

    @Test
    public void platformLoginRefusesWrongPasswordUnknownUserAndEmptyName() throws Exception {
        Authenticator authenticator = authenticator();
        try {
            // A wrong password is refused with a literal message naming the user.
            authenticator.platformLogin("platformadmin", "wrong", null, null);
            fail();
        } catch (PlatformException e) {
            assertEquals("The password of the user platformadmin is incorrect.", e.getErrorString());
        }
        try {
            // An unknown user name is refused with USER_DOES_NOT_EXIST for the locale "default".
            authenticator.platformLogin(new DefaultAuthenticationCredentials("login.nobody", "x"), null, null);
            fail();
        } catch (PlatformException e) {
            assertRefused(PlatformAuthentication.USER_DOES_NOT_EXIST("default", "login.nobody"), e);
        }
        try {
            // An empty name fails validation instead, so the exception is cast to
            // ValidationException and only its first error is compared.
            authenticator.platformLogin("", "platformadmin", null, null);
            fail();
        } catch (PlatformException e) {
            assertEquals(PlatformAuthentication.USER_NAME_NOT_PROVIDED("default").getFormattedValue(),
                    ((com.galdarex.granite.platform.exceptions.ValidationException) e).getErrors()[0].getErrorStr());
        }
    }

    @Test
    public void applicationLoginChecksApplicationAssignmentAndDatabase() throws Exception {
        Authenticator authenticator = authenticator();
        UserSession admin = TestServer.loginAdmin();
        // Two applications: a free one and one whose context factory is
        // LicensedApplicationContext. The user is assigned only to the licensed one.
        LongKey free = registerApplication(admin, "login.OtherApplication", "loginotherdb", null);
        LongKey licensed = registerApplication(admin, "login.LicensedApplication", "loginlicdb",
                LicensedApplicationContext.class.getName());
        LongKey user = UserTest.insertUser(admin, "login.licensed", "Licensed1", licensed, null);
        try {
            UserSession session = authenticator.platformLogin("login.licensed", "Licensed1", null, null);
            try {
                // An application name with no registration is refused; this message uses the
                // session's locale.
                authenticator.applicationLogin(session, "login.NoSuchApplication", "localhost", "logindb");
                fail();
            } catch (PlatformException e) {
                assertRefused(PlatformAuthentication.APP_NAME_DOES_NOT_EXIST(session.getLocale(), "login.NoSuchApplication"), e);
            }
            try {
                // The free application exists, but the user is not assigned to it.
                authenticator.applicationLogin(session, free, "localhost", "loginotherdb");
                fail();
            } catch (PlatformException e) {
                assertRefused(PlatformAuthentication.USER_NOT_ASSIGNED_TO_APP("default", "login.licensed",
                        "login.OtherApplication"), e);
            }
            try {
                // The licensed application is assigned, but loginotherdb is registered to the free
                // application, not to this one.
                authenticator.applicationLogin(session, licensed, "localhost", "loginotherdb");
                fail();
            } catch (PlatformException e) {
                assertRefused(PlatformAuthentication.DB_NOT_REGISTERED_TO_APP("default", "loginotherdb",
                        "login.LicensedApplication"), e);
            }
            authenticator.logout(session);
        } finally {
            PlatformReferenceItem.getInstance().getUserHome().create().deleteUser(admin, user);
            // Each application is unregistered together with its databases.
            unregisterApplication(admin, licensed);
            unregisterApplication(admin, free);
            authenticator.logout(admin);
        }
    }

    /**
     * JNDI of the licensed test application: its Application bean (a proxy) asks for one licence key.
     */
    public static class LicensedApplicationContext implements InitialContextFactory {
        /**
         * The environment is ignored; each call builds new proxies.
         */
        @Override
        public Context getInitialContext(Hashtable<?, ?> environment) {
            // Three dynamic proxies are chained by method name. The Context returns the home for
            // any lookup, the home returns the bean from create, and the bean returns one licence
            // key, "h7.Feature", from getLicenseKeys. Every other method returns null.
            ClassLoader loader = getClass().getClassLoader();
            Application bean = (Application) Proxy.newProxyInstance(loader, new Class<?>[] { Application.class },
                    (p, m, a) -> m.getName().equals("getLicenseKeys") ? new String[] { "h7.Feature" } : null);
            ApplicationHome home = (ApplicationHome) Proxy.newProxyInstance(loader,
                    new Class<?>[] { ApplicationHome.class }, (p, m, a) -> m.getName().equals("create") ? bean : null);
            return (Context) Proxy.newProxyInstance(loader, new Class<?>[] { Context.class },
                    (p, m, a) -> m.getName().equals("lookup") ? home : null);
        }
    }
}
