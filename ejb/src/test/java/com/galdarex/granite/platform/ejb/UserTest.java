/*
 * Tests the User bean against the embedded server: creating, finding, updating and deleting users,
 * and which sessions may change which passwords. The static helpers build users, platform roles
 * and logins so that the tests, and other test classes in the package, can set them up in a few
 * calls. Every test logs an administrator in, creates its own uniquely named rows and removes them
 * in a finally block, so the tests can run in any order. The password-rules test writes plugin
 * rows and configuration straight into the platform database, then checks each rule through the
 * error code of the refused change.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.authentication.PlatformPasswordSecurity;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformAuthentication;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.localization.PlatformPasswordErrors;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.HashedPasswordSecurity;
import java.sql.Connection;
import java.sql.PreparedStatement;
import javax.sql.DataSource;
import org.junit.Test;

/** Users and passwords through the User bean. */
public class UserTest {

    /**
     * Starts the embedded server if needed before asking the home for a User bean, since the
     * reference item can only resolve homes once the server is up.
     */
    static User users() throws Exception {
        TestServer.context();
        return PlatformReferenceItem.getInstance().getUserHome().create();
    }

    /** Creates a user assigned to an application and, if given, a role on a database. */
    static LongKey insertUser(UserSession admin, String name, String password, LongKey application,
            UserDbRoleMapDTO role) throws Exception {
        // The user is built with noexpire true, newUser false and disabled false, so the password
        // plugin's validity check reports neither expiry, a forced change nor a disabled account,
        // and test logins are not refused for those reasons.
        UserDTO dto = new UserDTO();
        dto.setName(name);
        dto.setFullName("Test user " + name);
        dto.setPassword(password);
        dto.setNoexpire(true);
        dto.setNewUser(false);
        dto.setDisabled(false);
        // A null application leaves the user with no applications, and a null role leaves it with
        // no database role mappings.
        if (application != null) {
            ApplicationRegistryDTO app = new ApplicationRegistryDTO();
            app.setApplicationId(application.getKeyValue());
            dto.getApplications().add(app);
        }
        if (role != null) {
            dto.getDbRoleMappings().add(role);
        }
        return users().insertUser(admin, dto);
    }

    /**
     * Pairs a role key with a database id. Added to a user, it grants that role on that database.
     */
    static UserDbRoleMapDTO roleOnDatabase(LongKey role, long databaseId) {
        UserDbRoleMapDTO map = new UserDbRoleMapDTO();
        map.setRoleId(role.getKeyValue());
        map.setDatabaseId(databaseId);
        return map;
    }

    /** A role of the core platform holding the named platform permissions. */
    static LongKey insertPlatformRole(UserSession admin, String name, String... permissions) throws Exception {
        // The role belongs to application 1, and each named permission is looked up under that
        // same application. With no names given, the role has no permissions.
        Authorizer authorizer = PlatformReferenceItem.getInstance().getAuthorizerHome().create();
        RoleDTO role = new RoleDTO();
        role.setApplicationId(1L);
        role.setName(name);
        for (String permission : permissions) {
            PermissionDTO dto = authorizer.getApplicationPermission(admin, new LongKey(1L), permission);
            role.getPermissions().add(dto);
        }
        return authorizer.insertApplicationRole(admin, role);
    }

    static UserSession login(String name, String password) throws Exception {
        return AuthenticatorTest.authenticator().platformLogin(name, password, null, null);
    }

    /**
     * A login that succeeds fails the test. A refusal must match PASSWORD_INCORRECT built for the
     * "default" locale and this user name.
     */
    static void assertLoginRefused(String name, String password) throws Exception {
        try {
            login(name, password);
            fail("login of " + name + " with " + password);
        } catch (PlatformException e) {
            AuthenticatorTest.assertRefused(PlatformAuthentication.PASSWORD_INCORRECT("default", name), e);
        }
    }

    @Test
    public void createGetQueryUpdateDeleteAUser() throws Exception {
        UserSession admin = TestServer.loginAdmin();
        User users = users();
        LongKey key = insertUser(admin, "users.crud", "First123", new LongKey(1L), null);
        try {
            UserDTO user = users.getUser(admin, key);
            assertEquals("users.crud", user.getName());
            assertEquals("Test user users.crud", user.getFullName());
            // The stored password is the hash of the plain text with the user's key value as the
            // second argument, the same way the password plugin hashes a candidate. The check
            // therefore compares strings.
            assertEquals(HashedPasswordSecurity.getInstance().encryptPassword("First123", key.getKeyValue().toString()),
                    user.getPassword());
            assertEquals(1, user.getApplications().size());
            login("users.crud", "First123");

            UserDTO criteria = new UserDTO();
            criteria.setName("users.crud");
            UserDTO[] found = users.getUsers(admin, criteria);
            assertEquals(1, found.length);
            assertEquals(key, found[0].getKey());
            // Starts false and ORs in each match, so it is true if any listed user has the new
            // key.
            boolean listed = false;
            for (UserDTO any : users.getAllUsers(admin)) {
                listed |= key.equals(any.getKey());
            }
            assertTrue(listed);

            user = users.getUser(admin, key);
            user.setFullName("Renamed");
            user.setPassword("Second456");
            users.updateUser(admin, user);
            assertEquals("Renamed", users.getUser(admin, key).getFullName());
            login("users.crud", "Second456");
            // The update replaced the stored hash, so the first password no longer logs in.
            assertLoginRefused("users.crud", "First123");
        } finally {
            users.deleteUser(admin, key);
        }
        // After the delete, getUser returns null and a query by name finds no rows.
        assertNull(users.getUser(admin, key));
        UserDTO criteria = new UserDTO();
        criteria.setName("users.crud");
        assertEquals(0, users.getUsers(admin, criteria).length);
        AuthenticatorTest.authenticator().logout(admin);
    }

    @Test
    public void changingOwnAndOtherPasswordsNeedsTheirPermissions() throws Exception {
        UserSession admin = TestServer.loginAdmin();
        User users = users();
        // Only the owner's role carries ChangeOwnPassword, mapped on database 1. The plain user
        // has no role, which is what makes the two refusals below differ.
        LongKey role = insertPlatformRole(admin, "users.PasswordOwner", "ChangeOwnPassword");
        LongKey owner = insertUser(admin, "users.owner", "Owner123", new LongKey(1L), roleOnDatabase(role, 1L));
        LongKey plain = insertUser(admin, "users.plain", "Plain123", new LongKey(1L), null);
        try {
            UserSession ownerSession = login("users.owner", "Owner123");
            users.changePassword(ownerSession, "Owner456");
            login("users.owner", "Owner456");
            assertLoginRefused("users.owner", "Owner123");
            try {
                // The owner may change its own password but not another user's, which needs a
                // separate permission.
                users.changePassword(ownerSession, plain.getKeyValue(), null, "Stolen123");
                fail();
            } catch (PlatformException e) {
                AuthenticatorTest.assertRefused(PlatformAuthorization.NO_PERMISSION(ownerSession.getLocale(),
                        "Change another user's password"), e);
            }
            UserSession plainSession = login("users.plain", "Plain123");
            try {
                users.changePassword(plainSession, "Plain456");
                fail();
            } catch (PlatformException e) {
                AuthenticatorTest.assertRefused(PlatformAuthorization.NO_PERMISSION(plainSession.getLocale(),
                        "Change own password"), e);
            }

            // The administrator's session may set another user's password. The new value logs in
            // at once.
            users.changePassword(admin, plain.getKeyValue(), null, "Given789");
            login("users.plain", "Given789");
            try {
                // 999999 is assumed to be no user's id. The error text must be the formatted
                // USER_DOES_NOT_EXIST message for "ID 999999" in the data source's locale.
                users.changePassword(admin, 999999L, null, "Nobody123");
                fail();
            } catch (PlatformException e) {
                assertTrue(e.getErrorString().equals(
                        PlatformAuthentication.USER_DOES_NOT_EXIST(admin.getPlatformContext().getDsReference()
                                .getLocale(), "ID 999999").getFormattedValue()));
            }
        } finally {
            // Both users are deleted before the role they were given, and the administrator is
            // logged out last.
            users.deleteUser(admin, owner);
            users.deleteUser(admin, plain);
            PlatformReferenceItem.getInstance().getAuthorizerHome().create().deleteApplicationRole(admin, role);
            AuthenticatorTest.authenticator().logout(admin);
        }
    }

    @Test
    public void passwordRulesOfTheRegisteredPasswordPlugin() throws Exception {
        UserSession admin = ConfigurationBeanTest.adminOfCore();
        User users = users();
        Configuration config = PlatformReferenceItem.getInstance().getConfigurationHome().create();
        // The rule names are kept in one array so that the finally block deletes exactly the
        // properties set here.
        String[] rules = { "minlength", "minalpha", "minnumeric", "oldpasswords" };
        LongKey user = insertUser(admin, "users.rules", "Rules123", new LongKey(1L), null);
        // The rows go straight into the platform database through the server's data source. The
        // fixed id 7001, used for both the registry row and the association row, is the one the
        // finally block deletes.
        DataSource ds = (DataSource) TestServer.context().lookup("java:openejb/Resource/platform/jdbc/platform_db");
        try (Connection c = ds.getConnection()) {
            update(c, "insert into PLUGIN_REGISTRY (plugin_id, name, application_id, class_name, class_type, enabled,"
                    + " is_condition, PLUGIN_TYPE_ID) values (?, ?, 1, ?, 'J', 'Y', 'N', 2)", 7001L, "users.PasswordRules",
                    PlatformPasswordSecurity.class.getName());
            update(c, "insert into plugin_association (association_id, enabled, execution_order, plugin_id,"
                    + " ext_point_id) values (?, 'Y', 1, ?, 2)", 7001L, 7001L);
            // the core platform application's rules: at least 8 characters, one letter and one digit,
            // not one of the last 3 passwords
            config.updateProperties(admin, new ConfigurationDTO[] { ConfigurationBeanTest.property(1L, rules[0], "8"),
                    ConfigurationBeanTest.property(1L, rules[1], "1"), ConfigurationBeanTest.property(1L, rules[2], "1"),
                    ConfigurationBeanTest.property(1L, rules[3], "3") });
            // "Ab1" has 3 characters, fewer than minlength 8.
            assertRule(PlatformPasswordErrors.PASSWORD_TOO_SHORT_KEY, admin, user, "Ab1");
            // "NoDigitsHere" has 12 characters, so it passes the length rule, but it has 0 digits
            // against minnumeric 1.
            assertRule(PlatformPasswordErrors.PASSWORD_NOT_SUFFICIENT_KEY, admin, user, "NoDigitsHere");
            // "Rules123" passes the length and count rules, but its hash equals the user's current
            // stored password.
            assertRule(PlatformPasswordErrors.PASSWORD_NOT_DIFFERENT_KEY, admin, user, "Rules123");
            users.changePassword(admin, user.getKeyValue(), null, "Newer123");
            users.changePassword(admin, user.getKeyValue(), null, "Third123");
            login("users.rules", "Third123");
            // the changes keep the replaced passwords in the history
            assertRule(PlatformPasswordErrors.PASSWORD_USED_TOO_SOON_KEY, admin, user, "Rules123");
            // an unknown user is refused as such before the plugin runs
            try {
                users.changePassword(admin, 98767L, null, "Nobody123");
                fail();
            } catch (PlatformException e) {
                assertEquals(PlatformAuthentication.USER_DOES_NOT_EXIST(admin.getPlatformContext().getDsReference()
                        .getLocale(), "ID 98767").getFormattedValue(), e.getErrorString());
            }
        } finally {
            // The association row points at the registry row by plugin_id, so it is deleted first.
            // The user's history rows go before the user itself.
            try (Connection c = ds.getConnection()) {
                update(c, "delete from plugin_association where association_id = ?", 7001L);
                update(c, "delete from PLUGIN_REGISTRY where plugin_id = ?", 7001L);
                update(c, "delete from password_history where user_id = ?", user.getKeyValue());
            }
            for (String rule : rules) {
                config.deleteProperty(admin, rule);
            }
            users.deleteUser(admin, user);
            AuthenticatorTest.authenticator().logout(admin);
        }
    }

    /**
     * Matches the error code against the message key, so the assertion does not depend on the
     * locale or on the formatted text. A change that succeeds fails the test, naming the password.
     */
    private static void assertRule(String messageKey, UserSession admin, LongKey user, String password)
            throws Exception {
        try {
            users().changePassword(admin, user.getKeyValue(), null, password);
            fail(password);
        } catch (PlatformException e) {
            assertEquals(messageKey, e.getErrorCode());
        }
    }

    /**
     * Binds each argument by position, from 1, with setObject, so Long and String values can be
     * mixed in one statement.
     */
    private static void update(Connection c, String sql, Object... args) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) {
                ps.setObject(i + 1, args[i]);
            }
            ps.executeUpdate();
        }
    }
}
