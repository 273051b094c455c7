package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.lang.reflect.Array;

/**
 * Field class based on "Array"
 */
public class ArrayField<T extends Serializable> extends Field<T[]> implements Externalizable {
    private static final long serialVersionUID = 1L;

    /**
     * Constructor
     */
    public ArrayField() {
    }

    /**
     * Convenience Constructor
     *
     * @param value - Array value
     */
    public ArrayField(T[] value) {
        super.load(value);
    }

    /**
     * Get the Class of the type represented by this Field
     *
     * @return - Class
     */
    public Class getValueClass() {
        // With elements, this is the runtime class of the array; a null or empty array gives
        // Object[].class.
        Object[] array = super.get();
        if (array != null && array.length > 0) {
            return array.getClass();
        }
        return Object[].class; // Really it is an unknown array of Objects, and no value
    }

    /**
     * Helper method for (Externalizable) read
     *
     * @param inStream - ObjectInput
     * @return T[]
     * @throws IOException            - if I/O errors
     * @throws ClassNotFoundException - class not found
     */
    @SuppressWarnings("unchecked")
    public T[] readExternalValue(ObjectInput inStream) throws IOException, ClassNotFoundException {
        // Reads an int count, then that many objects; a count of zero or less gives null, so an
        // empty array comes back as null.
        T[] newData = null;
        int len = inStream.readInt();
        if (len > 0) {
            Object[] objs = new Object[len];
            Class cls = null;
            for (int i = 0; i < len; i++) {
                objs[i] = inStream.readObject();
                if (objs[i] != null) {
                    cls = commonClass(cls, objs[i].getClass());
                }
            }
            // The length is written first; the array type is the nearest common class of the
            // non-null elements, or Object when every element is null.
            newData = (T[]) Array.newInstance(cls == null ? Object.class : cls, len);
            System.arraycopy(objs, 0, newData, 0, len);
        }

        return newData;
    }

    private static Class commonClass(Class a, Class b) {
        if (a == null) {
            return b;
        }
        while (!a.isAssignableFrom(b)) {
            a = a.getSuperclass();
        }
        return a;
    }

    /**
     * Convert to a String
     * This is different from the standard Field, so tha the entire array is shown
     *
     * @return - String
     */
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        boolean didOne = false;
        // Null and empty arrays both print as "[]"; elements are joined by commas with no spaces,
        // e.g. {1,null,3} prints "[1,null,3]".
        Object[] array = (Object[]) this.get();
        if (array == null) {
            array = new Object[0];
        }
        for (Object obj : array) {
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

    /**
     * Helper method for (Externalizable) write
     *
     * @param a         - T[]
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    public void writeExternalValue(T[] a, ObjectOutput outStream) throws IOException {
        // Null and empty arrays both become a zero count, which readExternalValue turns back into
        // null.
        if (a != null && a.length > 0) {
            int len = a.length;
            outStream.writeInt(len);
            for (T obj : a) {
                outStream.writeObject(obj);
            }
        } else {
            outStream.writeInt(0);
        }
    }
}
