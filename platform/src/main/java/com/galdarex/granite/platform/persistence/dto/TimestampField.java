package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.sql.Timestamp;

/**
 * TimestampField holds a Timestamp. 
 * 
 * @tpublic
 */
public class TimestampField extends Field<Timestamp> implements Externalizable {

    private static final long serialVersionUID = 1L;

    @Override
    public Class<Timestamp> getValueClass() {
    	return Timestamp.class;
    }
    
	/**
	 * Reads a timestamp as milliseconds from the stream.
	 * @param in      obj
	 * @return Timestamp
	 * @throws IOException OK
	 * @throws ClassNotFoundException OK
	 */
	public static Timestamp readExternalTimestamp(ObjectInput in) 
		throws IOException, ClassNotFoundException {
		// The value is milliseconds since the epoch. Timestamp derives its nanos from the
		// millisecond remainder.
		return new Timestamp(in.readLong());
	}
    
	@Override
    public Timestamp readExternalValue(ObjectInput in)
    	throws IOException, ClassNotFoundException {
		return readExternalTimestamp(in);
	}
	
	/**
	 * Writes a timestamp as milliseconds to the stream.
	 * @param obj    obj
	 * @param out    obj
	 * @throws IOException OK
	 */
	public static void writeExternalTimestamp(Timestamp obj, ObjectOutput out) throws IOException {
		// Sub-millisecond precision is lost. Example: nanos of 123456789 read back as 123000000. A
		// null value throws NullPointerException, but Field.writeExternal never passes null.
		out.writeLong(obj.getTime());
	}

    @Override
    public void writeExternalValue(Timestamp value, ObjectOutput out) throws IOException {
    	writeExternalTimestamp(value, out);
    }
    
}
