package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.persistence.key.StringKey;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * StringKeyField is a field in a DTO that contains a StringKey.
 * 
 * @tpublic
 */
public class StringKeyField extends Field<StringKey> implements Externalizable {

	@Override
	public Class getValueClass() {
		// Reports StringKey.class regardless of the value held.
		return StringKey.class;
	}

	@Override
	public StringKey readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		return readExternalStringKey(in);
	}

	/**
	 * Reads the StringKey that writeExternalStringKey writes as an object.
	 * @param in     in
	 * @return Key
	 * @throws IOException OK
	 * @throws ClassNotFoundException OK
	 */
	public static StringKey readExternalStringKey(ObjectInput in)
			throws IOException, ClassNotFoundException {
		// The key comes back whole, a null key value included.
		return (StringKey) in.readObject();
	}

	@Override
	public void writeExternalValue(StringKey value, ObjectOutput out) throws IOException {
		writeExternalStringKey(value, out);
	}

	/**
	 * Writes the StringKey as an object.
	 * @param obj obj
	 * @param out out
	 * @throws IOException OK
	 */
	public static void writeExternalStringKey(StringKey obj, ObjectOutput out)
			throws IOException {
		out.writeObject((obj));
	}

}
