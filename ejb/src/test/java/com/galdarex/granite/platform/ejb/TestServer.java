package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.ejb.server.PlatformServer;
import com.galdarex.granite.platform.session.UserSession;
import javax.naming.Context;

/**
 * The platform server booted once in the test JVM (the settings of platform-server.properties,
 * without the ejbd port, the broker's tcp transport on a free port) on the MariaDB of bin/db-start.sh.
 */
public class TestServer {

    private static Context context;

    public static synchronized Context context() throws Exception {
        if (context == null) {
            System.setProperty("openejb.embedded.remotable", "false");
            System.setProperty("GRANITE_JMS_PORT", "0");
            context = PlatformServer.start();
        }
        return context;
    }

    /** Logs the seeded administrator in, as a client does. */
    public static UserSession loginAdmin() throws Exception {
        context();
        return PlatformReferenceItem.getInstance().getAuthenticatorHome().create()
                .platformLogin("platformadmin", "platformadmin", null, null);
    }
}
