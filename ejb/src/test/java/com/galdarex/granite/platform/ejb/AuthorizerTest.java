/*
 * Tests the Authorizer bean's handling of an application's permissions and roles, and the checks
 * that refuse bad input or missing platform rights. It borrows AuthenticatorTest's helpers to
 * register an application with one database and to log in, and UserTest's helpers to create users
 * who hold a role on a database. The first test builds two permissions and a role, logs a role
 * holder into the application and checks its permission checkers. Cleanup removes the user, the
 * role, the permissions and the application in that order. The second test works on application id
 * 1 and expects ValidationException or PermissionException.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.authorization.PermissionChecker;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import java.util.Arrays;
import org.junit.Test;

/** Permissions and roles of an application through the Authorizer bean. */
public class AuthorizerTest {

    /**
     * TestServer.context() is called before the Authorizer home is reached; its result is not
     * used.
     */
    static Authorizer authorizer() throws Exception {
        TestServer.context();
        return PlatformReferenceItem.getInstance().getAuthorizerHome().create();
    }

    /**
     * The description is derived from the name, for example "authz.Read description".
     */
    static PermissionDTO permission(LongKey application, String name) {
        PermissionDTO dto = new PermissionDTO();
        dto.setApplicationId(application.getKeyValue());
        dto.setName(name);
        dto.setDescription(name + " description");
        return dto;
    }

    /**
     * Takes a raw id rather than a key, so the refusal test can pass an id that has no
     * application.
     */
    static RoleDTO role(long application, String name) {
        RoleDTO dto = new RoleDTO();
        dto.setApplicationId(application);
        dto.setName(name);
        return dto;
    }

    /**
     * Only the first validation error is compared.
     */
    static void assertError(LocalizedMessage expected, ValidationException e) {
        assertEquals(expected.getFormattedValue(), e.getErrors()[0].getErrorStr());
    }

    @Test
    public void permissionsAndRolesOfAnApplication() throws Exception {
        Authorizer authorizer = authorizer();
        UserSession admin = TestServer.loginAdmin();
        LongKey app = AuthenticatorTest.registerApplication(admin, "authz.Application", "authzdb", null);
        // Bit positions follow insertion order: Read is inserted first and must get 0, Write gets
        // 1.
        LongKey read = authorizer.insertApplicationPermission(admin, permission(app, "authz.Read"));
        LongKey write = authorizer.insertApplicationPermission(admin, permission(app, "authz.Write"));
        LongKey role = null;
        LongKey user = null;
        try {
            assertEquals(Integer.valueOf(0), authorizer.getApplicationPermission(admin, read).getBitPosition());
            assertEquals(Integer.valueOf(1), authorizer.getApplicationPermission(admin, write).getBitPosition());
            assertEquals(write, authorizer.getApplicationPermission(admin, app, "authz.Write").getKey());
            assertTrue(Arrays.stream(authorizer.getAllApplicationPermissions(admin)).anyMatch(p -> read.equals(p.getKey())));
            PermissionDTO criteria = new PermissionDTO();
            criteria.setApplicationId(app.getKeyValue());
            // Criteria holding only the application id must match exactly the two permissions of
            // this application.
            assertEquals(2, authorizer.getApplicationPermissions(admin, criteria).length);
            PermissionDTO changed = authorizer.getApplicationPermission(admin, write);
            changed.setDescription("Writes");
            authorizer.updateApplicationPermission(admin, changed);
            assertEquals("Writes", authorizer.getApplicationPermission(admin, write).getDescription());

            RoleDTO reader = role(app.getKeyValue(), "authz.Reader");
            // The role is inserted with Read attached, and reading it back must show one
            // permission.
            reader.getPermissions().add(authorizer.getApplicationPermission(admin, read));
            role = authorizer.insertApplicationRole(admin, reader);
            reader = authorizer.getApplicationRole(admin, role);
            assertEquals("authz.Reader", reader.getName());
            assertEquals(1, reader.getPermissions().size());
            reader.setDescription("Reads");
            authorizer.updateApplicationRole(admin, reader);
            // Criteria match by application and name; the first hit must carry the updated
            // description.
            RoleDTO roleCriteria = role(app.getKeyValue(), "authz.Reader");
            assertEquals("Reads", authorizer.getApplicationRoles(admin, roleCriteria)[0].getDescription());
            // Copied into a local variable because the lambda needs an effectively final value,
            // and role is assigned more than once.
            LongKey roleKey = role;
            assertTrue(Arrays.stream(authorizer.getAllApplicationRoles(admin)).anyMatch(r -> roleKey.equals(r.getKey())));

            // a user holding the role on the application's database has its permissions there
            long database = PlatformReferenceItem.getInstance().getRegistratorHome().create()
                    .getRegisteredDatabases(admin, app)[0].getDatabaseId();
            // The user holds the new role on the application's first database.
            user = UserTest.insertUser(admin, "authz.reader", "Reader123", app, UserTest.roleOnDatabase(role, database));
            Authenticator authenticator = AuthenticatorTest.authenticator();
            // UserTest.login gives a platform session, and applicationLogin makes authzdb its
            // active database.
            UserSession session = authenticator.applicationLogin(UserTest.login("authz.reader", "Reader123"), app,
                    "localhost", "authzdb");
            PermissionChecker byId = authorizer.getPermissionChecker(session, app.getKeyValue());
            PermissionChecker byName = authorizer.getPermissionChecker(session, "authz.Application");
            // The checker lists both permission names of the application, 2, while hasPermission
            // separates them: Read is granted through the role and Write is not. The checkers by
            // id and by name must agree.
            assertEquals(2, byId.getPermissionNames().size());
            assertEquals(byId.getPermissionNames().size(), byName.getPermissionNames().size());
            assertTrue(session.getActiveContext().hasPermission(byId, "authz.Read"));
            assertFalse(session.getActiveContext().hasPermission(byName, "authz.Write"));
            authenticator.logout(session);
        } finally {
            // user and role stay null if an earlier step failed, so they are deleted only when
            // set.
            if (user != null) {
                PlatformReferenceItem.getInstance().getUserHome().create().deleteUser(admin, user);
            }
            if (role != null) {
                authorizer.deleteApplicationRole(admin, role);
            }
            // The permissions are deleted after the role that referenced Read.
            authorizer.deleteApplicationPermission(admin, read);
            authorizer.deleteApplicationPermission(admin, write);
            AuthenticatorTest.unregisterApplication(admin, app);
        }
        // Once deleted, both lookups return null rather than throwing.
        assertNull(authorizer.getApplicationPermission(admin, read));
        assertNull(authorizer.getApplicationRole(admin, role));
        AuthenticatorTest.authenticator().logout(admin);
    }

    @Test
    public void validationAndPermissionRefusals() throws Exception {
        Authorizer authorizer = authorizer();
        UserSession admin = TestServer.loginAdmin();
        try {
            // 999999 is used as an id without an application; the permission insert and the role
            // insert below are both refused with INVALID_APPLICATION_ID.
            authorizer.insertApplicationPermission(admin, permission(new LongKey(999999L), "authz.Orphan"));
            fail();
        } catch (ValidationException e) {
            assertError(PlatformAuthorization.INVALID_APPLICATION_ID(admin.getLocale(), 999999L), e);
        }
        try {
            authorizer.insertApplicationRole(admin, role(999999L, "authz.Orphan"));
            fail();
        } catch (ValidationException e) {
            assertError(PlatformAuthorization.INVALID_APPLICATION_ID(admin.getLocale(), 999999L), e);
        }

        // Application id 1 is the same id that ConfigurationBeanTest names CORE.
        LongKey role = authorizer.insertApplicationRole(admin, role(1L, "authz.Used"));
        // Because the user holds the role on database 1, the role counts as in use.
        LongKey user = UserTest.insertUser(admin, "authz.user", "User1234", new LongKey(1L), UserTest.roleOnDatabase(role, 1L));
        try {
            RoleDTO self = authorizer.getApplicationRole(admin, role);
            // The role is added to its own parent roles, which the update refuses with
            // ROLE_REFERENCE_TO_SELF.
            self.getParentRoles().add(authorizer.getApplicationRole(admin, role));
            try {
                authorizer.updateApplicationRole(admin, self);
                fail();
            } catch (ValidationException e) {
                assertError(PlatformAuthorization.ROLE_REFERENCE_TO_SELF(admin.getLocale(), "authz.Used"), e);
            }
            try {
                // Deleting a role that a user still holds is refused, and the message names both
                // the role and the user.
                authorizer.deleteApplicationRole(admin, role);
                fail();
            } catch (ValidationException e) {
                assertError(PlatformAuthorization.ROLE_IN_USE_BY_USER(admin.getLocale(), "authz.Used", "authz.user"), e);
            }
            // the user's role holds no platform permission, so writes are refused
            UserSession session = UserTest.login("authz.user", "User1234");
            try {
                authorizer.insertApplicationPermission(session, permission(new LongKey(1L), "authz.Denied"));
                fail();
            } catch (PermissionException e) {
                // refused by the logic's permission check
            }
        } finally {
            // The user is deleted first, so the role is no longer in use and its delete goes
            // through.
            PlatformReferenceItem.getInstance().getUserHome().create().deleteUser(admin, user);
            authorizer.deleteApplicationRole(admin, role);
            AuthenticatorTest.authenticator().logout(admin);
        }
    }
}
