/*
 * A key with no value, shared through getInstance: it always reports itself incomplete, ignores
 * any value set on it, writes and reads nothing when externalized, and equals every other
 * EmptyKey.
 */
package com.galdarex.granite.platform.persistence.key;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class EmptyKey implements SimpleKey<Long>, Externalizable {
	private static final EmptyKey instance = new EmptyKey();

	public static EmptyKey getInstance() {
		return instance;
	}

	@Override
	public Long getKeyValue() {
		return null;
	}

	@Override
	public void setKeyValue(Long value) {
	}

	@Override
	public boolean isKeyComplete() {
		return false;
	}

	@Override
	public void writeExternal(ObjectOutput objectOutput) throws IOException {
		// Nothing to write
	}

	@Override
	public void readExternal(ObjectInput objectInput) throws IOException,
			ClassNotFoundException {
		// Nothing to read
	}

	@Override
	public String toString() {
		return "EmptyKey";
	}

	/**
	 * Every EmptyKey is equal to every other and all hash to 0, so a copy made through the
	 * implicit no-arg constructor during deserialization still matches the shared instance.
	 */
	@Override
	public boolean equals(Object other) {
		if (other != null && other instanceof EmptyKey) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return 0;
	}
}
