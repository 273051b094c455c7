package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * A wrapper class for serialized Field.
 */
public class ObjectField<T extends Serializable> extends Field<T> implements Externalizable
{
    private static final long serialVersionUID = 0x01L;

    @SuppressWarnings ("unchecked")
    public Class getValueClass()
    {
        // Reports Object.class because T can be any Serializable.
        return Object.class;
    }

    /**
     * Return the object whose state has been read from the specified stream. The state contains
     * a serialized object that is used to construct the object to be read.
     *
     * @param in the input stream from which data is to be read
     * @return the object corresponding to the parsed object state
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Object readExternalPersistentObject(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // Plain readObject with no compression. LargeObjectField hides these static methods with
        // gzip versions, so static calls depend on the class named.
        return in.readObject();
    }

    @Override
    public T readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException
    {
        return (T) readExternalPersistentObject(in);
    }

    /**
     * Write the specified object to the output stream. The object must be of a class that implements
     * the Serializable interface.
     *
     * @param obj the object to be written
     * @param out the output stream
     * @throws IOException
     */
    public static void writeExternalPersistentObject(Object obj, ObjectOutput out) throws IOException
    {
        out.writeObject(obj);
    }

    @Override
    public void writeExternalValue(T obj, ObjectOutput out) throws IOException
    {
        writeExternalPersistentObject(obj, out);
    }

    /*
     * (non-Javadoc)
     * @see com.galdarex.granite.platform.persistence.dto.Field#isDirty()
     */
    @Override
    public boolean isDirty()
    {
        // The field counts as dirty if the flag is set, or if the value is Modifiable and reports
        // changes. Editing a mutable value in place therefore marks the field without calling
        // set().
        if (super.isDirty())
        {
            return true;
        }
        else if (value instanceof Modifiable)
        {
            return ((Modifiable) value).isModified();
        }
        else
        {
            return false;
        }
    }

}
