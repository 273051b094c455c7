/*
 * Holds one nullable Integer id for an entity key, which JAXB reads through getKeyValue, and
 * writes it to Java serialization streams as a presence flag followed by the int. Equality and
 * hash code follow the held value, with two null keys equal and hashing to 0.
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
 * Key value for entities with an integer ID. A null value means no id has been assigned yet.
 *************************************************************************************************/
@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class IntegerKey implements SimpleKey<Integer>, Externalizable {

	private static final long serialVersionUID = 1;

	protected Integer value = null;

	public IntegerKey() {
	}

	public IntegerKey(Integer val) {
		this.value = val;
	}

	@Override
	@XmlElement
	public Integer getKeyValue() {
		return this.value;
	}

	@Override
	public void setKeyValue(Integer theKey) {
		this.value = theKey;
	}

	@Override
	public boolean isKeyComplete() {
		// Zero counts as incomplete, the same as null, as for LongKey.
		return this.value != null && this.value != 0;
	}

	/**
	 * Stream layout is one boolean, then a four-byte int only when the boolean is true, and
	 * readExternal must read in the same order.
	 */
	@Override
	public void writeExternal(ObjectOutput outputStream) throws IOException {
		if (this.value == null) {
			outputStream.writeBoolean(false);
		} else {
			outputStream.writeBoolean(true);
			outputStream.writeInt(this.value);
		}
	}

	@Override
	public void readExternal(ObjectInput inputStream) throws IOException,
			ClassNotFoundException {
		// A false flag reads nothing more and leaves value as it was, which is null for an
		// instance made by the no-argument constructor that deserialization uses.
		if (inputStream.readBoolean()) {
			this.value = inputStream.readInt();
		}
	}

	@Override
	public String toString() {
		return this.getClass().getSimpleName() + "(" + this.value + ")";
	}

	@Override
	public boolean equals(Object otherObject) {
		// Any IntegerKey matches, subclasses included, when both values are null or equal; e.g.
		// new IntegerKey(5) equals another new IntegerKey(5), but not a StringKey holding "5".
		if (otherObject != null && otherObject instanceof IntegerKey) {
			if (this.value == null) {
				return ((IntegerKey) otherObject).value == null;
			} else {
				return this.value.equals(((IntegerKey) otherObject).value);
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
