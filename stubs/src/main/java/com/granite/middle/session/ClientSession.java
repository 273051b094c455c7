/* Stand-in for the inventory middle tier (com.granite.middle), part of the ASI server API that cannot be had: only what the SDK calls. */
package com.granite.middle.session;

import java.io.Serializable;

/** A user's session with the inventory middle tier. */
public class ClientSession implements Serializable {
    private final String loginName;
    private final String dbHostName;
    private final String databaseName;
    private final String locale;

    public ClientSession(String loginName, String dbHostName, String databaseName, String locale) {
        this.loginName = loginName;
        this.dbHostName = dbHostName;
        this.databaseName = databaseName;
        this.locale = locale;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getDbHostName() {
        return dbHostName;
    }

    public String getDatabaseName() {
        return databaseName;
    }

    public String getLocale() {
        return locale;
    }
}
