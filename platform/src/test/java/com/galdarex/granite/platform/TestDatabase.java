package com.galdarex.granite.platform;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import org.mariadb.jdbc.MariaDbDataSource;

/**
 * The MariaDB started by bin/db-start.sh, with the same settings (GRANITE_DB_*, local defaults).
 */
public class TestDatabase {

    private static String setting(String name, String def) {
        String value = System.getenv(name);
        return value != null ? value : def;
    }

    public static String url() {
        return "jdbc:mariadb://" + setting("GRANITE_DB_HOST", "127.0.0.1") + ":" + setting("GRANITE_DB_PORT", "3306")
                + "/" + setting("GRANITE_DB_NAME", "platform") + "?user=" + setting("GRANITE_DB_USER", "platform")
                + "&password=" + setting("GRANITE_DB_PASSWORD", "platform");
    }

    /** A data source reference on the platform database, as the standalone tools make one. */
    public static DsReference dsReference() throws Exception {
        return new DsReference(new MariaDbDataSource(url()));
    }

    /** Runs the platform in standalone mode on the platform database. */
    public static DsReference standalone() throws Exception {
        DsReference ds = dsReference();
        Configuration.setStandalone(true);
        Configuration.setStandaloneDsReference(ds);
        return ds;
    }
}
