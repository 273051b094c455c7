package com.galdarex.granite.platform.authentication;

import java.io.Serializable;

/**
 * This object is the payload that {@link BasicApplicationAuthenticator} and {@link PlatformAuthenticator} use to
 * pass their authentication data.
 * 
 */
public final class DefaultAuthenticationCredentials implements Serializable {
    private String username = null;

    private String password = null;

    private String dbserver = null;

    private String database = null;

    public DefaultAuthenticationCredentials(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public DefaultAuthenticationCredentials(String username, String password, String dbserver, String database) {
        this.username = username;
        this.password = password;
        this.dbserver = dbserver;
        this.database = database;
    }

    /**
     * @return The user's user name.
     */
    public String getUsername() {
        return username;
    }

    /**
     * @return The user's password.
     */
    public String getPassword() {
        return password;
    }

    /**
     * @return The dbserver name.
     */
    public String getDbserver() {
        return dbserver;
    }

    /**
     * @return The database.
     */
    public String getDatabase() {
        return database;
    }
}
