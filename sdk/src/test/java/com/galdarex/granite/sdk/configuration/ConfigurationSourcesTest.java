/*
 * Tests the system-settings configuration source and its per-regional-database properties wrapper
 * against an in-process ASI service factory. The factory is started before each test and shut down
 * after it. Settings are inserted through the UTILITIES service and then read through
 * RegionalDbConfigurationProperties. That wrapper takes the regional database from the current
 * request's session and keeps one ConfigurationProperties per database until clearCache. A last
 * test loads settings files through a Spring context and checks that the factory bean refuses a
 * file without a name.
 */
package com.galdarex.granite.sdk.configuration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.sdk.StandaloneTestSupport;
import com.galdarex.granite.sdk.asi.CachingAsiServiceFactory;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.GraniteSessionFactory;
import com.galdarex.granite.sdk.session.RequestContext;
import com.galdarex.granite.sdk.util.ConfigPropertiesFactoryBean;
import com.granite.asi.dto.clientview.SystemLocalSettings;
import com.granite.asi.factory.ServiceFactory;
import com.granite.asi.key.generated.ResourceItemKey;
import com.granite.asi.service.Service;
import com.granite.asi.util.CoreServices;

import java.util.Properties;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.BeanCreationException;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/** The Granite system settings of the ASI stand-in as configuration, per regional database, and settings files. */
public class ConfigurationSourcesTest {

    /**
     * The nanoTime suffix gives each run its own setting names, so rows left by earlier runs in
     * the same store cannot answer these lookups.
     */
    private static final String NAME = "sdk.settings.test." + System.nanoTime();

    private ServiceFactory asi;
    private Service settings;

    @Before
    public void startAsi() throws Exception {
        asi = new CachingAsiServiceFactory();
        // The factory must be started before newService is asked for the settings service.
        asi.startup();
        settings = asi.newService(CoreServices.UTILITIES);
    }

    @After
    public void stop() throws Exception {
        // Tests that set up a request leave it bound to the thread; tearing it down first lets the
        // next test begin outside any request, which withoutASourceOrARegion depends on.
        RequestContext.tearDown();
        asi.shutdown();
    }

    /**
     * Stores a global value and an optional regional value under one name and returns the new
     * instance id, which a test can wrap in a ResourceItemKey to delete the row.
     */
    private long setting(String name, String value, String regionalValue) throws Exception {
        SystemLocalSettings setting = new SystemLocalSettings();
        setting.setName(name);
        setting.setValue(value);
        setting.setRegionalValue(regionalValue);
        return settings.insert(setting).getInstId();
    }

    /**
     * Without setServiceFactory the source reads nothing.
     */
    private GISystemSettingsConfigurationSource source() {
        GISystemSettingsConfigurationSource source = new GISystemSettingsConfigurationSource();
        source.setServiceFactory(asi);
        return source;
    }

    /** A request of platformadmin on the given regional database. */
    private static void request(String dbHost, String db) throws Exception {
        // The old request is torn down first, so the new session replaces it rather than sitting
        // beside it.
        RequestContext.tearDown();
        GraniteSession session = StandaloneTestSupport.newSession();
        session.setDatabaseHostName(dbHost);
        session.setDatabaseName(db);
        RequestContext.setUp(session, null);
    }

    @Test
    public void graniteSettingsPerRegionalDatabase() throws Exception {
        setting(NAME + ".global", "7", null);
        // Read inside a regional database, this setting yields "regional"; with a null regional
        // value it would fall back to "global".
        long regional = setting(NAME + ".regional", "global", "regional");

        RegionalDbConfigurationProperties properties = new RegionalDbConfigurationProperties(source());
        request("invhost", "INV");
        ConfigurationProperties inv = properties.getConfigurationProperties();
        // The stored string "7" comes back as the int 7, so the default 0 is not used.
        assertEquals(7, properties.getIntegerProperty(NAME + ".global", 0));
        assertEquals("regional", properties.getStringProperty(NAME + ".regional"));
        assertEquals("fallback", properties.getStringProperty(NAME + ".absent", "fallback"));

        // Asking again for the same host and database returns the cached instance, while changing
        // only the database name from INV to INV2 builds a new one.
        request("invhost", "INV");
        assertSame(inv, properties.getConfigurationProperties());
        request("invhost", "INV2");
        assertNotSame(inv, properties.getConfigurationProperties());
        assertEquals("regional", properties.getStringProperty(NAME + ".regional"));

        // the settings are read again once the cache is cleared
        settings.delete(new ResourceItemKey(regional));
        setting(NAME + ".regional", "global", null);
        // The row was replaced, but the cache still answers with the old regional value.
        assertEquals("regional", properties.getStringProperty(NAME + ".regional"));
        properties.clearCache();
        // After clearCache the settings are read again, and the new row without a regional value
        // gives the global value.
        assertEquals("global", properties.getStringProperty(NAME + ".regional"));
    }

    @Test
    public void withoutASourceOrARegion() throws Exception {
        // a source without its service factory reads nothing
        assertEquals(0, new GISystemSettingsConfigurationSource().getProperties().length);

        // outside a request, or in one whose session names no regional database, there are no settings
        RegionalDbConfigurationProperties properties = new RegionalDbConfigurationProperties(source());
        // No request is set up yet, so there is no session to name a database.
        assertNull(properties.getConfigurationProperties());
        // A session made straight from the factory has no database host or name set.
        RequestContext.setUp(GraniteSessionFactory.newSession(asi), null);
        assertNull(properties.getConfigurationProperties());
    }

    @Test
    public void settingsFiles() throws Exception {
        // Try-with-resources closes the Spring context even when an assertion fails.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("com/galdarex/granite/sdk/configuration/config-beans.xml")) {
            Properties service = context.getBean("serviceProperties", Properties.class);
            assertEquals("3", service.getProperty("sdk.service.locking.retry.maxNumber"));
            // A bean pointing at a file that does not exist yields empty Properties instead of
            // failing context startup.
            assertTrue(context.getBean("absentProperties", Properties.class).isEmpty());
        }
        try {
            // afterPropertiesSet with no file name set must throw IllegalArgumentException before
            // anything is read.
            new ConfigPropertiesFactoryBean().afterPropertiesSet();
            fail("a settings file without a name was read");
        } catch (IllegalArgumentException expected) {
        }
    }
}
