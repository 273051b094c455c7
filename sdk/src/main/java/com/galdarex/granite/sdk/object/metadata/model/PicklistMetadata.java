/*
 * Wraps one picklist definition with its import package. The qualified id is derived once in the
 * constructor from the defining bundle and the picklist's own id. The enumeration id is a separate
 * string set later, because the constructor does not read the definition's mappingEnumId. It
 * therefore stays null until setEnumerationId is called.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.PicklistDefinition;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;

/**
 * Picklist metadata: the qualified id and the qualified id of the enumeration the picklist maps onto (null
 * when it maps onto none).
 */
public class PicklistMetadata {

    private final String id;
    private final PicklistDefinition picklistDefinition;
    private final ObjectModelImportPackage objectModelPackage;
    private String enumerationId;

    public PicklistMetadata(final PicklistDefinition picklistDefinition, final ObjectModelBundle objectModelBundle,
            final ObjectModelImportPackage objectModelPackage) {
        // Only the picklist id is qualified here; a null definition fails with
        // NullPointerException before any field is set.
        this.id = ObjectModelUtil.getFqId(objectModelBundle, picklistDefinition.getId());
        this.picklistDefinition = picklistDefinition;
        this.objectModelPackage = objectModelPackage;
    }

    public String getId() {
        return id;
    }

    public PicklistDefinition getPicklistDefinition() {
        return picklistDefinition;
    }

    public ObjectModelImportPackage getObjectModelPackage() {
        return objectModelPackage;
    }

    public String getEnumerationId() {
        return enumerationId;
    }

    /**
     * Overwrites any earlier value; passing null leaves the picklist mapped onto no enumeration.
     */
    public void setEnumerationId(final String enumerationId) {
        this.enumerationId = enumerationId;
    }

    @Override
    public String toString() {
        return "PicklistMetadata [id=" + id + ", enumerationId=" + enumerationId + "]";
    }
}
