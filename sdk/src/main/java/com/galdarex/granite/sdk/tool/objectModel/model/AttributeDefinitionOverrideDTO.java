package com.galdarex.granite.sdk.tool.objectModel.model;

import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;

/**
 * Where the parts of an attribute definition are resolved: the bundle its picklist reference is looked up
 * from, which is the bundle defining the attribute.
 */
public class AttributeDefinitionOverrideDTO {

    private final ObjectModelBundle picklistDefinitionOmBundle;

    public AttributeDefinitionOverrideDTO(ObjectModelBundle picklistDefinitionOmBundle) {
        this.picklistDefinitionOmBundle = picklistDefinitionOmBundle;
    }

    public ObjectModelBundle getPicklistDefinitionOmBundle() {
        return picklistDefinitionOmBundle;
    }
}
