/*
 * Wraps one uniqueness definition with its import package, and derives a qualified id in the
 * constructor from the defining bundle and the definition's id. The object id is set later through
 * setObject. Attribute names and binding classes are added through the live lists their getters
 * return, so a new instance starts with a null object and two empty lists. Both lists keep
 * insertion order.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import java.util.ArrayList;
import java.util.List;

import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.UniquenessDefinition;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;

/**
 * Uniqueness metadata: the qualified id, the qualified id of the object, and the attribute names and binding
 * classes whose values together are unique.
 */
public class UniquenessMetadata {

    private final String id;
    private final UniquenessDefinition uniquenessDefinition;
    private final ObjectModelImportPackage objectModelPackage;
    /**
     * Qualified id of the constrained object; null until setObject is called.
     */
    private String object;
    private final List<String> attributes = new ArrayList<String>();
    /**
     * The suppression is needed because ManagedObjectBinding is generic and is named here without
     * type arguments; each element is the Class of some binding type.
     */
    @SuppressWarnings("rawtypes")
    private final List<Class<? extends ManagedObjectBinding>> associations = new ArrayList<Class<? extends ManagedObjectBinding>>();

    public UniquenessMetadata(final UniquenessDefinition uniquenessDefinition, final ObjectModelBundle objectModelBundle,
            final ObjectModelImportPackage objectModelPackage) {
        // A null definition fails here with NullPointerException before any field is set.
        this.id = ObjectModelUtil.getFqId(objectModelBundle, uniquenessDefinition.getId());
        this.uniquenessDefinition = uniquenessDefinition;
        this.objectModelPackage = objectModelPackage;
    }

    public String getId() {
        return id;
    }

    public UniquenessDefinition getUniquenessDefinition() {
        return uniquenessDefinition;
    }

    public ObjectModelImportPackage getObjectModelPackage() {
        return objectModelPackage;
    }

    public String getObject() {
        return object;
    }

    public void setObject(final String object) {
        this.object = object;
    }

    /**
     * Returns the live list, never null; duplicates are not filtered, so a name added twice
     * appears twice.
     */
    public List<String> getAttributes() {
        return attributes;
    }

    @SuppressWarnings("rawtypes")
    public List<Class<? extends ManagedObjectBinding>> getAssociations() {
        return associations;
    }

    @Override
    public String toString() {
        // Each binding class prints as Class.toString renders it, "class" or "interface" followed
        // by the full name.
        return "UniquenessMetadata [id=" + id + ", object=" + object + ", attributes=" + attributes
                + ", associations=" + associations + "]";
    }
}
