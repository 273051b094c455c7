package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.PlatformGeneral;

import java.util.Properties;

/**
 * A data source reference bean that is setup using the login.properties info
 * and provides methods necessary to return a jdbc reference so that a JDBC
 * connection can be made without being in a Session Bean
 */
public class PlatformJDBCReferenceBean extends PlatformDSReferenceBean {

    private Properties platformLoginProperties;

    /**
     * This constructor needs the login.properties parameter to setup the
     * jdbc reference so a JDBC connection can be made
     * @param loginProperties
     */
    public PlatformJDBCReferenceBean(Properties loginProperties) {

        super(loginProperties);
        // The properties are kept because the override builds the reference from them rather than
        // from server and name.
        this.platformLoginProperties = loginProperties;
    }

    /**
     * This constructor needs the dbServer and dbName to setup the jdbc reference
     * used by a JDBC transaction
     * @param dbServer
     * @param dbName
     */
    public PlatformJDBCReferenceBean(String dbServer, String dbName) {

        // platformLoginProperties stays null here, so getDsReference uses the parent's server and
        // name.
        super(dbServer, dbName);

    }

    /**
     * With login properties, asks DbUtils for an "oracle" standalone reference; otherwise uses the
     * parent's dbServer and dbName.
     */
    @Override
    public DsReference getDsReference(){
        if (platformLoginProperties == null) {
            return super.getDsReference();
        }
        try {
            return DbUtils.getStandaloneDsReference("oracle", platformLoginProperties);
        } catch (Exception e) {
            // Any failure, checked or unchecked, is rethrown unchecked with a message localized
            // for en_US.
            throw new PlatformRuntimeException(PlatformGeneral.JAVA_EXCEPTION("en_US", e.getMessage()), e);
        }
    }
    
}
