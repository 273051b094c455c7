/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto.clientview;

import com.granite.asi.dto.AbstractDataObject;
import com.granite.asi.key.generated.ResourceDefinitionItemKey;

/** A resource (AMO) definition, known by its name. */
public class ResourceDefinitionItem extends AbstractDataObject {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ResourceDefinitionItemKey getResourceDefinitionItemKey() {
        return new ResourceDefinitionItemKey(getInstId());
    }
}
