/*
 * Stores an Integer field value and streams it as a plain four-byte int. The inherited
 * Field.readExternal and writeExternal handle the flag byte and call these value methods only when
 * the value is not null.
 */
package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * IntegerField holds an integer. This field is the object wrapper
 * for the primitive wrapper class.
 * 
 * @tpublic
 */
public class IntegerField extends Field<Integer>
	implements Externalizable {
 
    private static final long serialVersionUID = 1L;

    @Override
    public Class<Integer> getValueClass() {
    	return Integer.class;
    }
    
	/**
	 * Reads exactly four bytes, matching writeExternalInteger's writeInt; a different width would
	 * shift every value read after it.
	 */
	public static Integer readExternalInteger(ObjectInput in) 
		throws IOException, ClassNotFoundException {
		return new Integer(in.readInt());
	}
    
    public Integer readExternalValue(ObjectInput in) 
        throws IOException, ClassNotFoundException {
		return readExternalInteger(in);
	}
    
	/**
	 * Unboxing a null here throws NullPointerException, but Field.writeExternal calls this only
	 * for a non-null value.
	 */
	public static void writeExternalInteger(Integer obj, ObjectOutput out) throws IOException {
    	int val = obj;
		out.writeInt(val);
	}
    
	@Override
	public void writeExternalValue(Integer value, ObjectOutput out) throws IOException {
		writeExternalInteger(value, out);
    }
}
