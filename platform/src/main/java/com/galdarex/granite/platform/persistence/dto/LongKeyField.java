/*
 * Holds a LongKey field value and streams only its numeric key value, eight bytes after Field's
 * flag byte. Reading builds a new LongKey from that number.
 */
package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.persistence.key.LongKey;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * LongKeyField is a field in a POJO that contains a LongKey.
 * 
 * @tpublic
 */
public class LongKeyField extends Field<LongKey>
	implements Externalizable {

	public Class getValueClass() {
		return LongKey.class;
	}
	
	public LongKey readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		return readExternalLongKey(in);
	}

	public static LongKey readExternalLongKey(ObjectInput in) 
		throws IOException, ClassNotFoundException {
		// The primitive from readLong is boxed to Long and passed to the LongKey constructor, so
		// the key comes back as a new object.
		Long val = (java.lang.Long) in.readLong();
		return new LongKey(val);
	}
	
	@Override
	public void writeExternalValue(LongKey value, ObjectOutput out) throws IOException {
		writeExternalLongKey(value, out);
	}
    
	/**
	 * Only getKeyValue's number is written, and Field calls this only when the key is not null.
	 */
	public static void writeExternalLongKey(LongKey obj, ObjectOutput out) throws IOException {
		out.writeLong(obj.getKeyValue());
	}
	
}
