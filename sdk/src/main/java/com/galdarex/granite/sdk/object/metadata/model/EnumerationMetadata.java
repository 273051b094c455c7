/*
 * Wraps one enumeration definition with its import package. The qualified id is worked out once in
 * the constructor from the defining bundle and the definition's own id. Only that derived id is
 * kept, not the bundle. The generated enum class is attached later through setEnumerationClass and
 * stays null until then, and properties start empty and are added through the live map.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import java.util.HashMap;
import java.util.Map;

import com.galdarex.granite.sdk.generated.objectModel.EnumerationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;

/**
 * Enumeration metadata: the qualified id, the generated enum class and the properties.
 */
public class EnumerationMetadata {

    private final String id;
    private final EnumerationDefinition enumerationDefinition;
    private final ObjectModelImportPackage objectModelPackage;
    private Class<?> enumerationClass;
    private final Map<String, String> properties = new HashMap<String, String>();

    public EnumerationMetadata(final EnumerationDefinition enumerationDefinition, final ObjectModelBundle objectModelBundle,
            final ObjectModelImportPackage objectModelPackage) {
        // Computed eagerly, so a null enumerationDefinition fails here with NullPointerException
        // before any field is assigned.
        this.id = ObjectModelUtil.getFqId(objectModelBundle, enumerationDefinition.getId());
        this.enumerationDefinition = enumerationDefinition;
        this.objectModelPackage = objectModelPackage;
    }

    public String getId() {
        return id;
    }

    public EnumerationDefinition getEnumerationDefinition() {
        return enumerationDefinition;
    }

    public ObjectModelImportPackage getObjectModelPackage() {
        return objectModelPackage;
    }

    public Class<?> getEnumerationClass() {
        return enumerationClass;
    }

    /**
     * No check is made that the class is an enum: whatever is passed is stored and printed by
     * toString.
     */
    public void setEnumerationClass(final Class<?> enumerationClass) {
        this.enumerationClass = enumerationClass;
    }

    /**
     * Returns the live map; toString leaves it out.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "EnumerationMetadata [id=" + id + ", enumerationClass=" + enumerationClass + "]";
    }
}
