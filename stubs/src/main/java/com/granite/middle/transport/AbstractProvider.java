/* Stand-in for the inventory middle tier (com.granite.middle), part of the ASI server API that cannot be had: only what the SDK calls. */
package com.granite.middle.transport;

import com.granite.udc.services.AssociationInstanceItem;

import java.io.Serializable;

/** The datastore view of an object, with its user-defined associations. */
public abstract class AbstractProvider implements Serializable {
    private AssociationInstanceItem[] associations;

    public AssociationInstanceItem[] getAssociations() {
        return associations;
    }

    public void setAssociations(AssociationInstanceItem[] associations) {
        this.associations = associations;
    }
}
