/* Stand-in for the inventory server's UDC services (com.granite.udc), part of the ASI server API that cannot be had: only what the SDK calls. */
package com.granite.udc.services;

import java.io.Serializable;

/** One object a user-defined association links to. */
public class AssociationInstanceItem implements Serializable {
    private String DEFINITION_NAME;
    private String ROLE_NAME;
    private String OBJECT_INST_ID;
    private String OBJECT_NAME;
    private String OBJECT_TYPE;

    public AssociationInstanceItem(String definitionName, String roleName, String objectInstId, String objectName,
            String objectType) {
        this.DEFINITION_NAME = definitionName;
        this.ROLE_NAME = roleName;
        this.OBJECT_INST_ID = objectInstId;
        this.OBJECT_NAME = objectName;
        this.OBJECT_TYPE = objectType;
    }

    public String getDEFINITION_NAME() {
        return DEFINITION_NAME;
    }

    public String getROLE_NAME() {
        return ROLE_NAME;
    }

    public String getOBJECT_INST_ID() {
        return OBJECT_INST_ID;
    }

    public String getOBJECT_NAME() {
        return OBJECT_NAME;
    }

    public String getOBJECT_TYPE() {
        return OBJECT_TYPE;
    }
}
