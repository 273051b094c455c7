/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.session;

import java.io.Serializable;

/** A login request: user name, password and database. */
public class AuthenticationRequest implements Serializable {
    private final String loginName;
    private final String password;
    private final String databaseName;

    public AuthenticationRequest(String loginName, String password, String databaseName) {
        this.loginName = loginName;
        this.password = password;
        this.databaseName = databaseName;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getPassword() {
        return password;
    }

    public String getDatabaseName() {
        return databaseName;
    }
}
