/*
 * Field subtype for Float values. Field's externalization writes the flag byte and calls these
 * hooks only for a non-null value, which is stored as one float. The static helpers expose the
 * same encoding so other code can read or write it.
 */
package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class FloatField extends Field<Float> implements Externalizable
{
    private static final long serialVersionUID = 0x01L;

    public FloatField()
    {
    }

    public Class<Float> getValueClass()
    {
        return Float.class;
    }
    
    public static Float readExternalFloat(ObjectInput in) throws IOException, ClassNotFoundException
    {
        return new Float(in.readFloat());
    }

    @Override
    public Float readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException
    {
        return readExternalFloat(in);
    }

    public static void writeExternalFloat(Float obj, ObjectOutput out) throws IOException
    {
        // Unboxes obj; Field.writeExternal reaches here only when the value is non-null.
        out.writeFloat(obj);
    }

    @Override
    public void writeExternalValue(Float obj, ObjectOutput out) throws IOException
    {
        writeExternalFloat(obj, out);
    }
}
