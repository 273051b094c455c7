package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.composition.ComposedObject;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * ComposedObjectField is an {@link ObjectField} holding a {@link ComposedObject}, serialized as a persistent object.
 */
public class ComposedObjectField<T extends ComposedObject> extends ObjectField<T> implements Externalizable {

    private static final long serialVersionUID = 12876L;

    /** {@inheritDoc} */
    @Override
    public Class getValueClass() {
        // Reports the ComposedObject bound rather than T, since T is erased at runtime.
        return ComposedObject.class;
    }

    // read the value from external input
    /** {@inheritDoc} */
    @Override
    public T readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
        // Uses the same persistent-object encoding as writeExternalValue. The result is cast to T
        // unchecked.
        return (T) readExternalPersistentObject(in);
    }

    // write the value to external output
    /** {@inheritDoc} */
    @Override
    public void writeExternalValue(T obj, ObjectOutput out) throws IOException {
        writeExternalPersistentObject(obj, out);
    }
}
