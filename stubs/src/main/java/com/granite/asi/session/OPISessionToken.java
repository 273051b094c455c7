/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.session;

import java.io.Serializable;

/** A token naming an OPI session. */
public class OPISessionToken implements Serializable {
    private final String opiSessionId;

    public OPISessionToken(String opiSessionId) {
        this.opiSessionId = opiSessionId;
    }

    public String getOpiSessionId() {
        return opiSessionId;
    }
}
