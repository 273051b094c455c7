/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto.clientview;

import java.io.Serializable;

/** A user-defined attribute: group, name and value as text. */
public class Uda implements Serializable {
    private long udaId;
    private String udaName;
    private String udaValue;
    private String groupName;

    public long getUdaId() {
        return udaId;
    }

    public void setUdaId(long udaId) {
        this.udaId = udaId;
    }

    public String getUdaName() {
        return udaName;
    }

    public void setUdaName(String udaName) {
        this.udaName = udaName;
    }

    public String getUdaValue() {
        return udaValue;
    }

    public void setUdaValue(String udaValue) {
        this.udaValue = udaValue;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
