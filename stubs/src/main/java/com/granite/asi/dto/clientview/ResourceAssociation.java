/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto.clientview;

import java.io.Serializable;

/** An association from a resource to a target object (type and instance id). */
public class ResourceAssociation implements Serializable {
    private long targetTypeId;
    private long targetInstId;
    private ResourceItem association;

    public long getTargetTypeId() {
        return targetTypeId;
    }

    public void setTargetTypeId(long targetTypeId) {
        this.targetTypeId = targetTypeId;
    }

    public long getTargetInstId() {
        return targetInstId;
    }

    public void setTargetInstId(long targetInstId) {
        this.targetInstId = targetInstId;
    }

    public ResourceItem getAssociation() {
        return association;
    }

    /** Associates with the given resource item, taking its definition as target type and its instance as target. */
    public void setAssociation(ResourceItem association) {
        this.association = association;
        this.targetTypeId = association.getDefinitionInstId();
        this.targetInstId = association.getResourceInstId();
    }
}
