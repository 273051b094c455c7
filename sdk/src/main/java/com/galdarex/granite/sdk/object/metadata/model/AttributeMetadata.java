/*
 * Groups one attribute definition with the object definition, bundle and import package it came
 * from. Values filled in after construction are added to that: picklist and enumeration ids
 * through setters, and properties through the live map. Only the four context references are fixed
 * at construction; picklistId and enumerationId stay null until they are set. The attribute name
 * is not stored but read from the definition on each call.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import java.util.HashMap;
import java.util.Map;

import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;

/**
 * Attribute metadata: the attribute's definition, the qualified ids of its picklist and enumeration, and its
 * properties.
 */
public class AttributeMetadata {

    private final AttributeDefinition attributeDefinition;
    private final ObjectModelDefinition objectModelDefinition;
    private final ObjectModelBundle objectModelBundle;
    private final ObjectModelImportPackage objectModelPackage;
    /**
     * Null until setPicklistId is called.
     */
    private String picklistId;
    private String enumerationId;
    /**
     * Created empty and never replaced; callers add entries through getProperties, which hands out
     * this same map. As a HashMap its iteration order, and so the order toString prints, is not
     * fixed.
     */
    private final Map<String, String> properties = new HashMap<String, String>();

    public AttributeMetadata(final AttributeDefinition attributeDefinition, final ObjectModelDefinition objectModelDefinition,
            final ObjectModelBundle objectModelBundle, final ObjectModelImportPackage objectModelPackage) {
        this.attributeDefinition = attributeDefinition;
        this.objectModelDefinition = objectModelDefinition;
        this.objectModelBundle = objectModelBundle;
        this.objectModelPackage = objectModelPackage;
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

    public ObjectModelImportPackage getObjectModelPackage() {
        return objectModelPackage;
    }

    /** The attribute's name, which is its id. */
    public String getAttributeName() {
        // Reads the definition's id on every call, so it throws NullPointerException if the
        // metadata was built with a null definition.
        return attributeDefinition.getId();
    }

    public String getPicklistId() {
        return picklistId;
    }

    public void setPicklistId(final String picklistId) {
        this.picklistId = picklistId;
    }

    public String getEnumerationId() {
        return enumerationId;
    }

    public void setEnumerationId(final String enumerationId) {
        this.enumerationId = enumerationId;
    }

    /**
     * Returns the live map, not a copy: entries put through it are what getPropertyValue later
     * reads.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /** Null when the attribute has no property of that name. */
    public String getPropertyValue(final String name) {
        // Also returns null when a property was stored with a null value, since HashMap.get cannot
        // tell the two cases apart.
        return properties.get(name);
    }

    @Override
    public String toString() {
        // Goes through getAttributeName, so it fails the same way on a null definition; the four
        // context references are left out.
        return "AttributeMetadata [attributeName=" + getAttributeName() + ", picklistId=" + picklistId
                + ", enumerationId=" + enumerationId + ", properties=" + properties + "]";
    }
}
