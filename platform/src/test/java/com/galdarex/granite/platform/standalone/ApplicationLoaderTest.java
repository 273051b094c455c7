/*
 * Runs ApplicationLoader as a standalone tool through Tools against the platform database, using
 * XML files from the test resources. It then checks the rows written with count and value queries.
 * Passing r.out as the assertion message shows the tool's output when a check fails. After each
 * test, the test application is removed with application-remove.xml if it is still registered, and
 * link rows whose parent row is gone are deleted. The tests cover creating, updating and removing
 * an application, refusing to create a plugin twice, and exit status 1 with a usage or error text
 * for bad arguments.
 */
package com.galdarex.granite.platform.standalone;

import static org.junit.Assert.*;

import org.junit.After;
import org.junit.Test;

public class ApplicationLoaderTest {

    /**
     * Counts registrations of the test application, 1 after a load and 0 after a removal.
     */
    private static final String APP = "select count(*) from application_registry where name = 'test.standalone.App'";

    @After
    public void removeRegistration() throws Exception {
        // The removal file runs only when a test left the application registered.
        if (Tools.count(APP) > 0) {
            Tools.run(ApplicationLoader.class, Tools.dbArgs(), Tools.path("application-remove.xml"));
        }
        // the generated UserDAO and PluginRegistryDAO delete their own row only
        Tools.update("delete from USER_APPLICATION_MAP where user_id not in (select user_id from USERS)");
        // Associations whose plugin row was deleted are cleared in the same way.
        Tools.update("delete from plugin_association where plugin_id not in (select plugin_id from PLUGIN_REGISTRY)");
    }

    @Test
    public void registersUpdatesAndRemovesAnApplication() throws Exception {
        // the file is valid against the schema that the loader reads from the platform jar
        Tools.validate("/source/xsd/application.xsd", "application.xml");
        Tools.Result r = Tools.run(ApplicationLoader.class, Tools.dbArgs(), Tools.path("application.xml"));
        assertEquals(r.out, 0, r.exit);
        // Exactly one registration shows that the load wrote the application once.
        assertEquals(1, Tools.count(APP));
        assertEquals(1, Tools.count("select count(*) from USERS u, user_db_role_map m, role r where u.name = ? "
                + "and m.user_id = u.user_id and m.role_id = r.role_id and r.name = ?", "teststandaloneuser", "TestStandaloneRole"));
        assertEquals(1, Tools.count("select count(*) from ROLE_PERMISSION_MAP m, permission p where m.permission_id = p.permission_id "
                + "and p.name = ?", "TestStandalonePerm"));
        assertEquals(1, Tools.count("select count(*) from notification_receiver where name = ?", "testReceiver"));
        // the plugin is associated with the plugin type registered above it
        assertEquals(1, Tools.count("select count(*) from PLUGIN_REGISTRY p, plugin_association a, plugin_extension_point e "
                + "where p.name = ? and a.plugin_id = p.plugin_id and a.enabled = 'Y' and a.ext_point_id = e.ext_point_id "
                + "and e.name = ?", "TestStandalonePlugin", "TestStandaloneType"));
        // and the plugin type, an extension point, is enabled
        assertEquals("Y", Tools.value("select enabled from plugin_extension_point where name = ?", "TestStandaloneType"));

        // updating the plugin with its type keeps its one association
        r = Tools.run(ApplicationLoader.class, Tools.dbArgs(), Tools.path("application-update.xml"));
        assertEquals(r.out, 0, r.exit);
        assertEquals(1, Tools.count("select count(*) from PLUGIN_REGISTRY p, plugin_association a where p.name = ? "
                + "and p.description = ? and a.plugin_id = p.plugin_id", "TestStandalonePlugin", "updated"));

        // creating it again fails on the first row and stops with status 1
        r = Tools.run(ApplicationLoader.class, Tools.dbArgs(), Tools.path("application.xml"));
        assertEquals(1, r.exit);
        // The output must name both the failure and the application it was loading.
        assertTrue(r.out, r.out.contains("Loading failed") && r.out.contains("test.standalone.App"));

        r = Tools.run(ApplicationLoader.class, Tools.dbArgs(), Tools.path("application-remove.xml"));
        assertEquals(r.out, 0, r.exit);
        assertEquals(0, Tools.count(APP));
        // After removal, none of these tables keeps a row matching the test names. The table name
        // is the message, so a failure shows which table still has one.
        for (String table : new String[] {"role", "permission", "USERS", "database_registry", "plugin_extension_point", "PLUGIN_REGISTRY"}) {
            assertEquals(table, 0, Tools.count("select count(*) from " + table + " where name like 'TestStandalone%' or name like 'test%standalone%'"));
        }
        // The configuration key and notification event written by the load must be gone as well.
        assertEquals(0, Tools.count("select count(*) from configuration where keyname = ?", "test.standalone.key"));
        assertEquals(0, Tools.count("select count(*) from notification_registry where event_name = ?", "test.standalone.event"));
    }

    @Test
    public void createsAPluginOnlyOnce() throws Exception {
        Tools.Result r = Tools.run(ApplicationLoader.class, Tools.dbArgs(), Tools.path("application.xml"));
        assertEquals(r.out, 0, r.exit);

        // creating the plugin again (no option) is refused, and no second row is written
        r = Tools.runOn(ApplicationLoader.class, ".xml", "<APPLICATION-REGISTRATION><APPLICATION option=\"update\" name=\"test.standalone.App\"/>"
                + "<PLUGIN name=\"TestStandalonePlugin\" kind=\"J\" classname=\"java.lang.Object\" plugintype=\"TestStandaloneType\"/>"
                + "</APPLICATION-REGISTRATION>");
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.contains("TestStandalonePlugin"));
        // The refused create leaves the count of this plugin's rows at 1.
        assertEquals(1, Tools.count("select count(*) from PLUGIN_REGISTRY where name = ?", "TestStandalonePlugin"));
    }

    @Test
    public void refusesBadArguments() throws Exception {
        // A missing input file gives status 1 and the open error.
        Tools.Result r = Tools.run(ApplicationLoader.class, Tools.dbArgs(), "no-such-file.xml");
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.contains("Can't open input file"));

        // An unsupported -type is refused with the usage text, and nothing is registered.
        r = Tools.run(ApplicationLoader.class, Tools.dbArgs(), "-type", "sybase", Tools.path("application.xml"));
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.startsWith("Usage: ApplicationLoader"));
        assertEquals(0, Tools.count(APP));

        // -host with no value after it is refused with the usage text.
        r = Tools.run(ApplicationLoader.class, Tools.dbArgs(), "-host");
        assertEquals(1, r.exit);
        assertTrue(r.out, r.out.startsWith("Usage: ApplicationLoader"));
    }
}
