/*
 * Tests how the Configuration bean reads and writes configuration properties, with each session's
 * active application set to CORE. One admin session is opened before all tests and closed after
 * them. Test keys carry a random UUID, so runs do not meet each other's rows. The helpers reach
 * the platform data source directly, through TestServer's context. This lets them write
 * configuration rows and users beside the bean, as the reload test and the permission tests need.
 */
package com.galdarex.granite.platform.ejb;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.HashedPasswordSecurity;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.UUID;
import javax.sql.DataSource;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Configuration properties of the active application through the ConfigurationBean.
 */
public class ConfigurationBeanTest {

    /**
     * Id of the core platform application, used as the active application in every session here.
     */
    private static final Long CORE = 1L;

    /**
     * Shared by all tests; set in login and closed in logout.
     */
    private static UserSession session;

    @BeforeClass
    public static void login() throws Exception {
        session = adminOfCore();
    }

    @AfterClass
    public static void logout() throws Exception {
        logout(session);
    }

    @Test
    public void propertiesOfTheActiveApplication() throws Exception {
        Configuration config = PlatformReferenceItem.getInstance().getConfigurationHome().create();
        String prefix = "configuration.test." + UUID.randomUUID() + ".";
        // Expects the seeded pingTimeout value of 3900.
        assertEquals("3900", config.getProperty(session, "galdarex.granite.platform.pingTimeout"));

        config.addProperty(session, property(CORE, prefix + "a", "1"));
        assertEquals("1", config.getProperty(session, prefix + "a"));
        // Reading by key returns the whole DTO, including its generated id; the same DTO is then
        // passed to updateProperty.
        ConfigurationDTO a = config.getProperty(session, new ConfigurationDTOKey(CORE, prefix + "a"));
        assertEquals("1", a.getValue());
        assertNotNull(a.getConfigurationId());

        a.setValue("2");
        config.updateProperty(session, a);
        assertEquals("2", config.getProperty(session, prefix + "a"));

        // the batch updates a known one and adds a new one
        a.setValue("3");
        config.updateProperties(session, new ConfigurationDTO[] { a, property(CORE, prefix + "b", "4") });
        // getProperties matches by key prefix, so it must return exactly the two test rows.
        ConfigurationDTO[] both = config.getProperties(session, prefix);
        assertEquals(2, both.length);
        assertEquals("3", config.getProperty(session, prefix + "a"));
        assertEquals("4", config.getProperty(session, prefix + "b"));
        int inApplication = 0;
        // The application's list also holds other properties, so only keys with this test's prefix
        // are counted.
        for (ConfigurationDTO dto : config.getPropertiesForApplication(session, new LongKey(CORE))) {
            if (dto.getKeyname().startsWith(prefix)) {
                inApplication++;
            }
        }
        assertEquals(2, inApplication);

        config.deleteProperty(session, prefix + "a");
        config.deleteProperty(session, prefix + "b");
        // After deletion, a single read gives null and a prefix read gives an empty array.
        assertNull(config.getProperty(session, prefix + "a"));
        assertEquals(0, config.getProperties(session, prefix).length);
    }

    @Test
    public void firePropertiesChangedReloadsTheTable() throws Exception {
        Configuration config = PlatformReferenceItem.getInstance().getConfigurationHome().create();
        String key = "configuration.test." + UUID.randomUUID();
        // Reading once first lets the bean hold the current table, so the row inserted by SQL
        // below stays unseen until firePropertiesChanged reloads it.
        config.getProperty(session, key);
        update("insert into configuration (configuration_id, application_id, keyname, value) "
                + "values (configuration_ID.nextval, ?, ?, ?)", CORE, key, "written behind");
        try {
            assertNull(config.getProperty(session, key));
            config.firePropertiesChanged(session);
            assertEquals("written behind", config.getProperty(session, key));
        } finally {
            // Cleanup deletes the row and reloads again, so the final read must find it gone.
            update("delete from configuration where keyname = ?", key);
            config.firePropertiesChanged(session);
        }
        assertNull(config.getProperty(session, key));
    }

    @Test
    public void writesNeedConfigUpdateAndTheActiveApplication() throws Exception {
        Configuration config = PlatformReferenceItem.getInstance().getConfigurationHome().create();
        // A property of application 2 is refused while application 1 is active, with a message
        // naming both ids.
        ConfigurationDTO other = property(2L, "configuration.test." + UUID.randomUUID(), "x");
        try {
            config.addProperty(session, other);
            fail();
        } catch (PermissionException expected) {
            assertEquals("The active application 1 does not match the application 2 of the resource.", expected.getMessage());
        }
        try {
            // The batch is refused for the same mismatch.
            config.updateProperties(session, new ConfigurationDTO[] { other });
            fail();
        } catch (PermissionException expected) {
        }

        // nanoTime keeps the user name unique for each run.
        String name = "nobody" + System.nanoTime();
        UserSession nobody = loginUserWithoutRole(name);
        try {
            try {
                // This user has the right application active but holds no role, so writes and
                // reloads are refused.
                config.addProperty(nobody, property(CORE, other.getKeyname(), "x"));
                fail();
            } catch (PermissionException expected) {
            }
            try {
                config.firePropertiesChanged(nobody);
                fail();
            } catch (PermissionException expected) {
            }
            // reads need no permission
            assertEquals("900", config.getProperty(nobody, "galdarex.granite.platform.pingTimerInterval"));
        } finally {
            // The session is logged out before the user rows are deleted.
            logout(nobody);
            dropUser(name);
        }
        // The refused add left no row behind.
        assertNull(config.getProperty(session, other.getKeyname()));
    }

    @Test
    public void readsByApplicationNeedTheActiveApplication() throws Exception {
        Configuration config = PlatformReferenceItem.getInstance().getConfigurationHome().create();
        try {
            // Reading a whole application's properties also requires it to be the active one.
            config.getPropertiesForApplication(session, new LongKey(2L));
            fail();
        } catch (PermissionException expected) {
            assertEquals("The active application 1 does not match the application 2 of the resource.", expected.getMessage());
        }
        try {
            config.getProperty(session, new ConfigurationDTOKey(2L, "galdarex.granite.platform.pingTimeout"));
            fail();
        } catch (PermissionException expected) {
        }
        // The same key under the active application reads normally.
        assertEquals("3900", config.getProperty(session, new ConfigurationDTOKey(CORE, "galdarex.granite.platform.pingTimeout")).getValue());
    }

    static ConfigurationDTO property(Long application, String key, String value) {
        ConfigurationDTO dto = new ConfigurationDTO();
        dto.setApplicationId(application);
        dto.setKeyname(key);
        dto.setValue(value);
        return dto;
    }

    /** A user of the core platform application with no role on its database, logged in. */
    static UserSession loginUserWithoutRole(String name) throws Exception {
        // The id comes from the USERS_ID sequence and is fed into the password hash. The user is
        // mapped only to CORE, and the login below uses the name as the password.
        long id;
        try (Connection c = dataSource().getConnection();
                ResultSet rs = c.createStatement().executeQuery("select USERS_ID.nextval from dual")) {
            rs.next();
            id = rs.getLong(1);
        }
        update("insert into USERS (user_id, name, password, noexpire, new_user, disabled, change_time) "
                + "values (?, ?, ?, 'Y', 'N', 'N', CURRENT_TIMESTAMP(3))", id, name,
                HashedPasswordSecurity.getInstance().encryptPassword(name, String.valueOf(id)));
        update("insert into USER_APPLICATION_MAP (USER_ID, APPLICATION_ID) values (?, ?)", id, CORE);
        return ofCore(PlatformReferenceItem.getInstance().getAuthenticatorHome().create().platformLogin(name, name, null, null));
    }

    /** The seeded administrator, working in the core platform application. */
    static UserSession adminOfCore() throws Exception {
        return ofCore(TestServer.loginAdmin());
    }

    /** Makes the session's context of the core platform application the active one, as a client does. */
    private static UserSession ofCore(UserSession session) {
        session.setActiveContext(session.getApplicationContext(CORE));
        return session;
    }

    static void logout(UserSession session) throws Exception {
        PlatformReferenceItem.getInstance().getAuthenticatorHome().create().logout(session);
    }

    /**
     * The map row is deleted first; its subselect still needs the USERS row to find the id.
     */
    static void dropUser(String name) throws Exception {
        update("delete from USER_APPLICATION_MAP where USER_ID = (select user_id from USERS where name = ?)", name);
        update("delete from USERS where name = ?", name);
    }

    /**
     * Opens a connection per call, binds the parameters by position starting at 1, runs one update
     * and closes everything.
     */
    static void update(String sql, Object... params) throws Exception {
        try (Connection c = dataSource().getConnection(); PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
        }
    }

    /**
     * The platform data source as the embedded container names it.
     */
    private static DataSource dataSource() throws Exception {
        return (DataSource) TestServer.context().lookup("java:openejb/Resource/platform/jdbc/platform_db");
    }
}
