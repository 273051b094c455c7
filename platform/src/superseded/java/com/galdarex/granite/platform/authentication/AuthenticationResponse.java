package com.galdarex.granite.platform.authentication;

import java.io.Serializable;

/**
 * This object contains information about the user that was successfully authenticated. This includes their loginName,
 * which could be different from that in the request; the database host is running on; and the database instance they
 * will be using.
 * 
 * 
 */
public final class AuthenticationResponse implements Serializable {

    private static final long serialVersionUID = 1L;

    private String loginName = null;

    private String databaseHost = null;

    private String databaseName = null;

    /**
     * @param loginName
     * @param databaseHost
     * @param databaseName
     */
    public AuthenticationResponse(String loginName, String databaseHost, String databaseName) {
        if (loginName == null) {
            throw new IllegalArgumentException("loginName cannot be null.");
        }
        this.loginName = loginName;
        this.databaseHost = databaseHost;
        this.databaseName = databaseName;
    }

    /**
     * Simple response that could be for default application security.
     * 
     * @param loginName
     */
    public AuthenticationResponse(String loginName) {
        if (loginName == null) {
            throw new IllegalArgumentException("loginName cannot be null.");
        }
        this.loginName = loginName;
    }

    /**
     * @return The value of loginName.
     */
    public String getLoginName() {
        return loginName;
    }

    /**
     * @return The value of databaseHost.
     */
    public String getDatabaseHost() {
        return databaseHost;
    }

    /**
     * @return The value of databaseName.
     */
    public String getDatabaseName() {
        return databaseName;
    }
}
