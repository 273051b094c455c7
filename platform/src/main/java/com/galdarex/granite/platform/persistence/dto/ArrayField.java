package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * ArrayField is used to hold Object array data that have fixed length and immutable.
 * <p>
 * For arbitrary length, mutable arrays (with many elements), use {@code CollectionField}.
 * 
 * @see CollectionField
 * 
 * @param <T>
 *            The type to which this column is bound.
 */
public class ArrayField<T extends Serializable> extends Field<T[]> implements Externalizable {

    private static final long serialVersionUID = 1L;

    /**
     * Constructor.
     */
    public ArrayField() {
        super();
    }

    /**
     * Constructor. Loads the given array as the initial value.
     * 
     * @param objs
     *            the immutable object array.
     */
    public ArrayField(T[] objs) {
        super();
        // The array goes in through load rather than set, so it is taken as the initial value.
        super.load(objs);
    }

    @Override
    @SuppressWarnings("rawtypes")
    public Class getValueClass() {
        Object[] objs = super.get();
        if (objs == null || objs.length <= 0) {
            // Have to say this because field might not have been initialized
            return Object[].class;
        }
        return objs.getClass();
    }

    @Override
    @SuppressWarnings("unchecked")
    public T[] readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
        // Mirrors writeExternalValue. A leading int of 0 means null, and a positive int is
        // followed by the serialized array. A negative int also yields null without reading
        // further.
        T[] result = null;

        // encode size
        int size = in.readInt();
        if (size > 0) {
            result = (T[]) in.readObject();
        }

        return result;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        boolean didOne = false;
        Object[] objs = super.get();
        // A null value prints as "[]", the same as an empty array.
        if (objs == null) {
            objs = new Object[0];
        }
        for (Object obj : objs) {
            if (didOne) {
                sb.append(",");
            } else {
                didOne = true;
            }

            if (obj == null) {
                sb.append("null");
            } else {
                sb.append(obj.toString());
            }
        }
        sb.append("]");
        return sb.toString();
    }

    @Override
    public void writeExternalValue(T[] objs, ObjectOutput out) throws IOException {

        // encode size using this schema:
        // null value => val=0 => 4 bytes (all 0's)
        // non-null array => val=1 => 4 bytes, followed by the serialized array
        if (objs != null) {
            out.writeInt(1);
            out.writeObject(objs);
        } else {
            out.writeInt(0);
        }

    }
}
