/*
 * Wraps one feature definition with its import package. The qualified id is built once in the
 * constructor from the defining bundle and the feature's id, and the bundle is used only for that
 * id, not kept. The two interface classes start null and are attached later through their own
 * setters, each independently. A feature may therefore end up with either interface, both or
 * neither.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import com.galdarex.granite.sdk.generated.objectModel.FeatureDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;

/**
 * Feature metadata: the qualified id and the interfaces that DTOs and keys of objects having the feature
 * implement (either may be null).
 */
public class FeatureMetadata {

    private final String id;
    private final FeatureDefinition featureDefinition;
    private final ObjectModelImportPackage objectModelPackage;
    private Class<?> dtoInterface;
    private Class<?> keyInterface;

    public FeatureMetadata(final FeatureDefinition featureDefinition, final ObjectModelBundle objectModelBundle,
            final ObjectModelImportPackage objectModelPackage) {
        // A null featureDefinition throws NullPointerException here, before any field is assigned.
        this.id = ObjectModelUtil.getFqId(objectModelBundle, featureDefinition.getId());
        this.featureDefinition = featureDefinition;
        this.objectModelPackage = objectModelPackage;
    }

    public String getId() {
        return id;
    }

    public FeatureDefinition getFeatureDefinition() {
        return featureDefinition;
    }

    public ObjectModelImportPackage getObjectModelPackage() {
        return objectModelPackage;
    }

    public Class<?> getDtoInterface() {
        return dtoInterface;
    }

    /**
     * Stores the class as given, with no check that it is an interface; calling it again replaces
     * the earlier value.
     */
    public void setDtoInterface(final Class<?> dtoInterface) {
        this.dtoInterface = dtoInterface;
    }

    public Class<?> getKeyInterface() {
        return keyInterface;
    }

    /**
     * Independent of the DTO interface: setting one never changes the other.
     */
    public void setKeyInterface(final Class<?> keyInterface) {
        this.keyInterface = keyInterface;
    }

    @Override
    public String toString() {
        return "FeatureMetadata [id=" + id + ", dtoInterface=" + dtoInterface + ", keyInterface=" + keyInterface + "]";
    }
}
