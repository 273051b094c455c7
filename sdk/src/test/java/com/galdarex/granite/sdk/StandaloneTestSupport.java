package com.galdarex.granite.sdk;

import com.galdarex.granite.platform.configuration.CachedConfigurationProperties;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.plugin.manager.PluginManager;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.session.UserSessionManager;
import com.galdarex.granite.sdk.object.metadata.MetadataCache;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.GraniteSessionFactory;
import com.granite.middle.session.ClientSession;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.mariadb.jdbc.MariaDbDataSource;

/**
 * What the SDK tests share: the platform in standalone mode on the MariaDB of bin/db-start.sh (same GRANITE_DB_*
 * settings), sessions of the seed's platformadmin, the object metadata of the test object model, plugin managers
 * and configuration properties made from the values a test gives.
 */
public final class StandaloneTestSupport {

    private StandaloneTestSupport() {
    }

    private static String setting(String name, String def) {
        String value = System.getenv(name);
        return value != null ? value : def;
    }

    static String url() {
        return "jdbc:mariadb://" + setting("GRANITE_DB_HOST", "127.0.0.1") + ":" + setting("GRANITE_DB_PORT", "3306")
                + "/" + setting("GRANITE_DB_NAME", "platform") + "?user=" + setting("GRANITE_DB_USER", "platform")
                + "&password=" + setting("GRANITE_DB_PASSWORD", "platform");
    }

    /** A connection of its own to the platform database. */
    public static Connection connection() throws Exception {
        return new MariaDbDataSource(url()).getConnection();
    }

    /** Runs the platform in standalone mode on the platform database. */
    public static DsReference standalonePlatform() throws Exception {
        return SdkTestSupport.ds();
    }

    /**
     * A new platform session of platformadmin (user 1 of the seed), with its own client id, in locale en_US. Made
     * outside a request: newUserSession sets up a platform request context when none is there, which is ended here.
     * The standalone platform gives every session its one connection, which a request ending on another thread
     * would close under the others; each session here gets a connection of its own.
     */
    public static UserSession newUserSession() throws Exception {
        standalonePlatform();
        boolean outside = PlatformRequestContext.tryGetRequestContext() == null;
        UserSession userSession = UserSessionManager.newUserSession(1L, "platformadmin");
        if (outside) {
            PlatformRequestContext.tearDown();
        }
        userSession.setLocale("en_US");
        userSession.getPlatformContext().setDsReference(new DsReference(new MariaDbDataSource(url())));
        return userSession;
    }

    /** A new session of platformadmin: a platform session and an ASI client session on inventory INV of invhost. */
    public static GraniteSession newSession() throws Exception {
        return GraniteSessionFactory.newSession(new ClientSession("platformadmin", "invhost", "INV", null), newUserSession());
    }

    /** A plugin manager that hands out the given plugin for each extension point. */
    public static PluginManager pluginManager(final Map<String, ?> plugins) {
        return (PluginManager) Proxy.newProxyInstance(PluginManager.class.getClassLoader(), new Class<?>[] { PluginManager.class },
                (proxy, method, args) -> "retrieve".equals(method.getName()) ? plugins.get(args[0]) : null);
    }

    /** The object metadata of the object models on the class path (the tests': testmodel.om.xml). */
    public static ObjectMetadataCache objectMetadataCache(MetadataCache cache) throws Exception {
        return new ObjectMetadataCache(cache, SdkTestSupport.objectModelMetadataBuilder());
    }

    /** Configuration properties holding the given name/value pairs. */
    public static ConfigurationProperties properties(String... namesAndValues) {
        return new CachedConfigurationProperties(() -> {
            List<ConfigurationDTO> dtos = new ArrayList<ConfigurationDTO>();
            for (int i = 0; i < namesAndValues.length; i += 2) {
                ConfigurationDTO dto = new ConfigurationDTO();
                dto.setApplicationId(0L);
                dto.setKeyname(namesAndValues[i]);
                dto.setValue(namesAndValues[i + 1]);
                dtos.add(dto);
            }
            return dtos.toArray(new ConfigurationDTO[0]);
        });
    }
}
