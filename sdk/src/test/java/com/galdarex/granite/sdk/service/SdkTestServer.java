package com.galdarex.granite.sdk.service;

import com.galdarex.granite.platform.ejb.server.PlatformServer;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import javax.naming.Context;

/**
 * The platform server booted once in the test JVM (platform-server.properties, without the ejbd port, the
 * broker's tcp transport on a free port) on the MariaDB of bin/db-start.sh; with the SDK on the classpath it
 * also hosts the SDK's EJB services.
 */
public class SdkTestServer {

    private static Context context;

    public static synchronized Context context() throws Exception {
        if (context == null) {
            System.setProperty("openejb.embedded.remotable", "false");
            // the example application's regional data source (credentials localhost/platform): the platform database
            String regionalDs = "xng/jdbc/localhost_platform";
            System.setProperty(regionalDs, "new://Resource?type=DataSource");
            System.setProperty(regionalDs + ".JdbcDriver", "org.mariadb.jdbc.Driver");
            System.setProperty(regionalDs + ".JdbcUrl", "jdbc:mariadb://${GRANITE_DB_HOST:-127.0.0.1}:${GRANITE_DB_PORT:-3306}/${GRANITE_DB_NAME:-platform}");
            System.setProperty(regionalDs + ".UserName", "${GRANITE_DB_USER:-platform}");
            System.setProperty(regionalDs + ".Password", "${GRANITE_DB_PASSWORD:-platform}");
            System.setProperty("GRANITE_JMS_PORT", "0");
            context = PlatformServer.start();
        }
        return context;
    }

    /** The seeded administrator's credentials, or the same user with another password. */
    public static GraniteCredentials credentials(String password) {
        GraniteCredentials credentials = new GraniteCredentials();
        credentials.setUserName("platformadmin");
        credentials.setPassword(password);
        return credentials;
    }
}
