package com.galdarex.granite.sdk.objectModel;

import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;

/**
 * A component of an object model (object, attribute, binding, ...) together with the bundle that defines it,
 * which qualifies its id.
 */
public class ObjectModelComponent<T> {

    private final T objectModelComponent;
    private final ObjectModelBundle objectModelBundle;

    public ObjectModelComponent(T objectModelComponent, ObjectModelBundle objectModelBundle) {
        this.objectModelComponent = objectModelComponent;
        this.objectModelBundle = objectModelBundle;
    }

    public T getObjectModelComponent() {
        return objectModelComponent;
    }

    public ObjectModelBundle getObjectModelBundle() {
        return objectModelBundle;
    }
}
