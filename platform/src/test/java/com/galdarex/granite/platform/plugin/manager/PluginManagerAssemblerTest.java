/*
 * Registers test plugins by writing rows straight into PLUGIN_REGISTRY, plugin_extension_point and
 * plugin_association over a JDBC connection. It then builds a plugin manager with
 * PluginManagerAssembler, asks it for the plugin's extension point, and deletes the rows in
 * finally. One plugin id serves as the id of every row the test writes, so removePlugin can delete
 * them all by that single value. HelloGreeting checks plain instantiation. CountingGreeting checks
 * that a plugin parameter reaches a setter.
 */
package com.galdarex.granite.platform.plugin.manager;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.TestDatabase;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.plugin.AbstractPluginCache;
import com.galdarex.granite.platform.util.Constants;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.util.Arrays;
import org.junit.Test;

/**
 * The plugin manager the assembler builds, in standalone mode on the platform database: a java plugin
 * registered in the database for an extension point is found and instantiated.
 */
public class PluginManagerAssemblerTest {

    /**
     * The type passed to manager.retrieve; both plugin classes implement it.
     */
    public interface Greeting {
        String greet(String name);
    }

    /**
     * A public static nested class with the default constructor. Its binary name, with $, is what
     * goes into class_name.
     */
    public static class HelloGreeting implements Greeting {
        @Override
        public String greet(String name) {
            return "hello " + name;
        }
    }

    public static class CountingGreeting implements Greeting {
        /**
         * Starts empty, so greet prints [] if the setter is never called.
         */
        private long[] counts = {};

        /**
         * Named after the 'counts' parameter row. The test expects the text "1,2" to arrive here
         * as {1, 2}.
         */
        public void setCounts(long[] counts) {
            this.counts = counts;
        }

        @Override
        public String greet(String name) {
            return name + " " + Arrays.toString(counts);
        }
    }

    /**
     * Binds the arguments in order to the JDBC placeholders, whose index starts at 1.
     */
    private static void update(Connection c, String sql, Object... args) throws Exception {
        try (PreparedStatement ps = c.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++)
                ps.setObject(i + 1, args[i]);
            ps.executeUpdate();
        }
    }

    /** A Java plugin of the core application, enabled on the extension point name + ".point". */
    private static void registerPlugin(Connection c, long pluginId, String name, Class<?> cls) throws Exception {
        // Literal columns mark the plugin as Java ('J'), enabled and not a condition.
        update(c, "INSERT INTO PLUGIN_REGISTRY (plugin_id, name, application_id, class_name, class_type, enabled, is_condition)"
                + " VALUES (?, ?, ?, ?, 'J', 'Y', 'N')", pluginId, name, Constants.CORE_PLATFORM_APPLICATION_ID, cls.getName());
        // The extension point's id is the plugin id, and its name is name + ".point".
        update(c, "INSERT INTO plugin_extension_point (ext_point_id, name, enabled) VALUES (?, ?, 'Y')", pluginId, name + ".point");
        // Ties the plugin to its extension point with execution order 1. The association id is the
        // plugin id too.
        update(c, "INSERT INTO plugin_association (association_id, enabled, execution_order, plugin_id, ext_point_id)"
                + " VALUES (?, 'Y', 1, ?, ?)", pluginId, pluginId, pluginId);
    }

    /**
     * Opens its own connection. Rows that refer to the plugin or its extension point are deleted
     * before the registry row.
     */
    private static void removePlugin(long pluginId) throws Exception {
        try (Connection c = DriverManager.getConnection(TestDatabase.url())) {
            update(c, "DELETE FROM plugin_association WHERE association_id = ?", pluginId);
            update(c, "DELETE FROM plugin_extension_point WHERE ext_point_id = ?", pluginId);
            update(c, "DELETE FROM plugin_parameters WHERE plugin_id = ?", pluginId);
            update(c, "DELETE FROM PLUGIN_REGISTRY WHERE plugin_id = ?", pluginId);
        }
    }

    @Test
    public void findsAndInstantiatesAJavaPluginRegisteredInTheDatabase() throws Exception {
        // Standalone mode with the platform database reference is set before the manager is
        // assembled.
        TestDatabase.standalone();
        String name = "pmTest" + System.nanoTime();
        // The id is 900000000 plus nanoTime modulo 100000000. For example, a nanoTime of
        // 123456789012 gives 956789012.
        long pluginId = 900000000L + (System.nanoTime() % 100000000L);
        // The connection is closed before the manager is built. A new JDBC connection commits each
        // statement by default, so the rows are already visible.
        try (Connection c = DriverManager.getConnection(TestDatabase.url())) {
            registerPlugin(c, pluginId, name, HelloGreeting.class);
        }
        try {
            PluginManager manager = PluginManagerAssembler.assemblePluginManagerForServerUse();
            Greeting greeting = manager.retrieve(name + ".point", Greeting.class);
            assertNotNull(greeting);
            assertEquals("hello there", greeting.greet("there"));
            // A name with no registered extension point yields null.
            assertNull(manager.retrieve(name + ".nowhere", Greeting.class));
        } finally {
            removePlugin(pluginId);
        }
    }

    @Test
    public void fillsALongArraySetterFromACommaSeparatedParameter() throws Exception {
        TestDatabase.standalone();
        String name = "pmTest" + System.nanoTime();
        long pluginId = 900000000L + (System.nanoTime() % 100000000L);
        try (Connection c = DriverManager.getConnection(TestDatabase.url())) {
            registerPlugin(c, pluginId, name, CountingGreeting.class);
            // The value "1,2" is the comma-separated text that the setter should receive as [1,
            // 2].
            update(c, "INSERT INTO plugin_parameters (plugin_parameter_id, plugin_id, name, value) VALUES (?, ?, 'counts', '1,2')",
                    pluginId, pluginId);
        }
        // the plugin metadata is cached once per JVM: load it afresh here and leave it unloaded after
        DurableCache.getInstance().clear(AbstractPluginCache.PLATFORM_PLUGIN_CACHE);
        try {
            PluginManager manager = PluginManagerAssembler.assemblePluginManagerForServerUse();
            assertEquals("counts [1, 2]", manager.retrieve(name + ".point", Greeting.class).greet("counts"));
        } finally {
            // The cache is cleared again so no other test sees metadata for this plugin.
            DurableCache.getInstance().clear(AbstractPluginCache.PLATFORM_PLUGIN_CACHE);
            removePlugin(pluginId);
        }
    }
}
