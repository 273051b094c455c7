package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * LongField holds a long. This field is the object wrapper for the primitive
 * wrapper class.
 * 
 * @see Field
 * @tpublic
 */
public class LongField extends Field<Long>
	implements Externalizable  {

    /**
	 * Default ID
	 */
	private static final long serialVersionUID = 1L;

	@Override
    public Class<Long> getValueClass() {
    	return Long.class;
    }
    
	public static Long readExternalLong(ObjectInput in) 
		throws IOException, ClassNotFoundException {
		// Reads eight bytes, matching the writeLong in writeExternalLong.
		return new Long(in.readLong());
	}
	
    public Long readExternalValue(ObjectInput in) 
        throws IOException, ClassNotFoundException {
		return readExternalLong(in);
    }
    
	public static void writeExternalLong(Long obj, ObjectOutput out) throws IOException {
    	// Unboxing null throws NullPointerException. Field.writeExternal passes only non-null
    	// values.
    	long val = obj;
		out.writeLong(val);
    }
    
	@Override
	public void writeExternalValue(Long value, ObjectOutput out) 
		throws IOException {
		writeExternalLong(value, out);
	}

}
