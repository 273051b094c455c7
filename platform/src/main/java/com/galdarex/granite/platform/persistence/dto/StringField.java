package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * StringField holds a String.
 * 
 * 
 * @tpublic
 */
public class StringField extends Field<String> implements Externalizable {

    /**
	 * Default
	 */
	private static final long serialVersionUID = 1L;

	@Override
    public Class<String> getValueClass() {
    	return String.class;
    }
    
	@Override
	public String readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		return readExternalString(in);
	}

	/**
	 * Reads a UTF string from the stream.
	 * @param in     IO
	 * @return String
	 * @throws IOException OK
	 * @throws ClassNotFoundException OK
	 */
	public static String readExternalString(ObjectInput in)
			throws IOException, ClassNotFoundException {
		// readUTF expects a two-byte length followed by modified UTF-8.
		return in.readUTF();
	}

	@Override
	public void writeExternalValue(String value, ObjectOutput out) 
		throws IOException {
		writeExternalString(value, out);
	}

	/**
	 * Writes a UTF string to the stream.
	 * @param value  value
	 * @param out    out
	 * @throws IOException OK
	 */
	public static void writeExternalString(String value,
			ObjectOutput out) throws IOException {
		// writeUTF throws UTFDataFormatException when the encoded string exceeds 65535 bytes. A
		// null value throws NullPointerException, but Field.writeExternal never passes null.
		out.writeUTF(value);
	}

}
