/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto.clientview;

import com.granite.asi.dto.AbstractDataObject;

/** An entry of the object registry: a registered object name and its id. */
public class RegistryItem extends AbstractDataObject {
    private String objectName;
    private int objectRegistryId;

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public int getObjectRegistryId() {
        return objectRegistryId;
    }

    public void setObjectRegistryId(int objectRegistryId) {
        this.objectRegistryId = objectRegistryId;
    }
}
