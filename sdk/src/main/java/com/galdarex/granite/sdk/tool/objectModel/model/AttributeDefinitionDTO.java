/*
 * Keeps each attribute together with the object and bundle that declared it, so a list of
 * inherited attributes still shows where each one came from.
 * ObjectModelHelper.getAllAttributeDefinitions builds one per attribute, root superclass first.
 * All fields are final and set once in the constructor.
 */
package com.galdarex.granite.sdk.tool.objectModel.model;

import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;

/**
 * An attribute definition with the object and bundle that define it.
 */
public class AttributeDefinitionDTO {

    private final AttributeDefinition attributeDefinition;
    private final ObjectModelDefinition objectModelDefinition;
    private final ObjectModelBundle objectModelBundle;
    private final AttributeDefinitionOverrideDTO attributeDefinitionOverrideDto;

    public AttributeDefinitionDTO(AttributeDefinition attributeDefinition, ObjectModelDefinition objectModelDefinition,
            ObjectModelBundle objectModelBundle) {
        this.attributeDefinition = attributeDefinition;
        this.objectModelDefinition = objectModelDefinition;
        this.objectModelBundle = objectModelBundle;
        // The override is built from the declaring bundle. A picklist reference on an inherited
        // attribute is therefore looked up in the superclass's bundle, not in the subclass's
        // bundle.
        this.attributeDefinitionOverrideDto = new AttributeDefinitionOverrideDTO(objectModelBundle);
    }

    public AttributeDefinition getAttributeDefinition() {
        return attributeDefinition;
    }

    public ObjectModelDefinition getObjectModelDefinition() {
        return objectModelDefinition;
    }

    public ObjectModelBundle getObjectModelBundle() {
        return objectModelBundle;
    }

    public AttributeDefinitionOverrideDTO getAttributeDefinitionOverrideDto() {
        return attributeDefinitionOverrideDto;
    }
}
