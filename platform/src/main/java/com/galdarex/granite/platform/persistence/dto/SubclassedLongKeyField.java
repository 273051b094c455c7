/*
 * Field for a LongKey or any subtype. The value is written and read with writeObject and
 * readObject, so its runtime subclass survives a round trip, while getValueClass reports LongKey
 * for every subtype.
 */
package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.persistence.key.LongKey;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class SubclassedLongKeyField<T extends LongKey> extends Field<T> implements Externalizable
{
     @SuppressWarnings ("unchecked")
     public Class getValueClass()
     {
         return LongKey.class;
     }
    
     @SuppressWarnings ("unchecked")
     public T readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException
     {
         // T erases to LongKey, so a stream object that is not a LongKey fails this cast with
         // ClassCastException.
         return (T) in.readObject();
     }
   
    public void writeExternalValue(T obj, ObjectOutput out) throws IOException
    {
        out.writeObject(obj);
    }

}
