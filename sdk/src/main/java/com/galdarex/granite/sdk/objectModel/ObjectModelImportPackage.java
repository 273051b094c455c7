package com.galdarex.granite.sdk.objectModel;

import java.util.ArrayList;
import java.util.List;

import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;

/**
 * An object model bundle with every bundle it imports, directly or through other imports: the bundles in
 * which the references of the bundle are looked up.
 */
public class ObjectModelImportPackage {

    private final ObjectModelBundle objectModelBundle;
    private final List<ObjectModelBundle> importedObjectModelBundles = new ArrayList<ObjectModelBundle>();

    public ObjectModelImportPackage(ObjectModelBundle objectModelBundle) {
        this.objectModelBundle = objectModelBundle;
    }

    public ObjectModelBundle getObjectModelBundle() {
        return objectModelBundle;
    }

    public List<ObjectModelBundle> getImportedObjectModelBundles() {
        return importedObjectModelBundles;
    }

    /** The bundle itself first, then the imported bundles. */
    public List<ObjectModelBundle> getAllObjectModelBundles() {
        List<ObjectModelBundle> result = new ArrayList<ObjectModelBundle>();
        result.add(objectModelBundle);
        result.addAll(importedObjectModelBundles);
        return result;
    }
}
