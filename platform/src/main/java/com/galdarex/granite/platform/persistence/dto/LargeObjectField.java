package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutput;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * A field class for persisting very large objects. Based on ObjectField, this class has been
 * enhanced to provide the following functionality:
 * 
 * 1) Applies Java-based compression to easily serialize and transfer very large objects,
 *    such as executable binary images.
 *
 * @param <T> the type of the serialized object that this wrapper class will contain.
 * @see ObjectField
 */
public class LargeObjectField<T extends Serializable> extends ObjectField<T> implements Externalizable
{
    private static final long serialVersionUID = 0x01L;

    /**
     * Return the object whose state has been read from the specified stream. The state contains
     * a serialized object, which is decompressed and then used to construct the object to be read.
     * 
     * @param in the input stream from which data is to be read
     * @return the object corresponding to the parsed object state
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public static Object readExternalPersistentObject(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // The stream must be an ObjectInputStream, or this throws ClassCastException.
        ObjectInputStream outer = (ObjectInputStream)in;
        // The nested stream reads its own serialization header from the gzip data written by
        // writeExternalPersistentObject.
        ObjectInputStream gIn = new ObjectInputStream(new GZIPInputStream(outer));
        // The outer stream's deserialization filter is carried over, so objects read from the
        // compressed data pass the same filter.
        ObjectInputFilter filter = outer.getObjectInputFilter();
        // Setting is skipped when the nested stream already has this same filter, so an existing
        // filter is not set a second time.
        if (filter != null && filter != gIn.getObjectInputFilter())
        {
            gIn.setObjectInputFilter(filter);
        }
        return gIn.readObject();
    }

    @Override
    public T readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException
    {
        return (T)readExternalPersistentObject(in);
    }

    /**
     * Write the specified object to the output stream. The object must be of a class that implements
     * the Serializable interface. This class effectively compresses all subsequent data written to
     * the specified output stream.
     * 
     * @param obj the object to be written
     * @param out the output stream
     * @throws IOException
     */
    public static void writeExternalPersistentObject(Object obj, ObjectOutput out) throws IOException
    {
        // The stream must be an ObjectOutputStream. The nested stream's header and object both go
        // into the compressed data.
        GZIPOutputStream gOut = new GZIPOutputStream((ObjectOutputStream)out);
        ObjectOutputStream oOut = new ObjectOutputStream(gOut);
        oOut.writeObject(obj);
        // finish() rather than close() writes the gzip trailer but leaves the outer stream open
        // for the rest of the record.
        gOut.finish();
    }

    @Override
    public void writeExternalValue(T obj, ObjectOutput out) throws IOException
    {
        writeExternalPersistentObject(obj, out);
    }
}
