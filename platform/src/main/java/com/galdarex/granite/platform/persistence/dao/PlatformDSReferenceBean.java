package com.galdarex.granite.platform.persistence.dao;

import java.util.Properties;

/**
 * A data source reference bean that is setup using the login.properties info
 * and provides methods necessary to return a data source reference
 * These methods are necessary to map the datasource so a JDBC connection
 * can be made without being in a Session Bean
 */
public class PlatformDSReferenceBean {

    private String dbServer = null;
    private String dbName = null;

    /**
     * This constructor needs the login.properties parameter to setup the
     * datasource reference so a JDBC connection can be made
     * @param loginProperties
     */
    public PlatformDSReferenceBean(Properties loginProperties) {
        // A property that is absent arrives as null and falls back to a default in getDsReference.
        this(loginProperties.getProperty("platformDbServer"), loginProperties
                .getProperty("platformDbName"));
    }

    /**
     * This constructor needs the dbServer and dbName to setup the datasource
     * used by a JDBC transaction
     * @param dbServer
     * @param dbName
     */
    public PlatformDSReferenceBean(String dbServer, String dbName) {
        this.dbServer = dbServer;
        this.dbName = dbName;
    }

    /**
     * This returns the datasource reference which can be used by JDBCTransaction
     * @return DsReference
     */
    public DsReference getDsReference() {

        // Defaults are applied on each call and the fields keep null. For example, server "ora1"
        // and name "inv" give "platform/jdbc/ora1_inv", and both null give
        // "platform/jdbc/platform_db".
        String tempDbServer = dbServer == null ? "platform" : dbServer;
        // TODO: check this default db name
        String tempDbName = dbName == null ? "db" : dbName;
        String jndiName = "platform/jdbc/" + tempDbServer + "_" + tempDbName;
        return new DsReference(jndiName);
    }

}
