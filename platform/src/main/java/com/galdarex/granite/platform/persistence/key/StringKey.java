/*
 * Holds one nullable String id for an entity key, which JAXB reads through getKeyValue, and writes
 * it to Java serialization streams as a presence flag and, when present, the string. Unlike
 * IntegerKey, any non-null value makes the key complete.
 */
package com.galdarex.granite.platform.persistence.key;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**************************************************************************************************
 * Key value for entities with a string ID. A null value means no id has been assigned yet.
 *************************************************************************************************/
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class StringKey implements SimpleKey<String>, Externalizable {

	private static final long serialVersionUID = 1;

	protected String value = null;

	public StringKey() {
	}

	public StringKey(String val) {
		this.value = val;
	}

	@Override
	@XmlElement
	public String getKeyValue() {
		return this.value;
	}

	@Override
	public void setKeyValue(String theKey) {
		this.value = theKey;
	}

	@Override
	public boolean isKeyComplete() {
		return this.value != null;
	}

	@Override
	public void writeExternal(ObjectOutput outputStream) throws IOException {
		// A presence flag first, so that a null id survives the round trip.
		if (this.value == null) {
			outputStream.writeBoolean(false);
		} else {
			outputStream.writeBoolean(true);
			// writeUTF uses modified UTF-8 with a two-byte length, so a string whose encoding
			// needs more than 65535 bytes makes it throw UTFDataFormatException.
			outputStream.writeUTF(this.value);
		}
	}

	@Override
	public void readExternal(ObjectInput inputStream) throws IOException,
			ClassNotFoundException {
		// Mirrors writeExternal: a false flag reads nothing and leaves value unchanged, which is
		// null for a fresh instance.
		if (inputStream.readBoolean()) {
			this.value = inputStream.readUTF();
		}
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.value + ")";
	}

	@Override
	public boolean equals(Object otherObject) {
		// Matches any StringKey, subclasses included, by String.equals on the values; two null
		// values are equal, in line with hashCode returning 0 for null.
		if (otherObject != null && otherObject instanceof StringKey) {
			if (this.value == null) {
				return ((StringKey) otherObject).value == null;
			} else {
				return this.value.equals(((StringKey) otherObject).value);
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {
		if (this.value != null) {
			return this.value.hashCode();
		} else {
			return 0;
		}
	}
}
