/*
 * Carries a reference as a key plus three typed slots for value, name and type, and exposes them
 * both as a DTO and as a Key. The getters and setters index the fields array through the FIELD_
 * constants, so those constants, fieldNames and the fields array must keep the same order.
 * writeExternal sends a boolean saying whether a complete key follows, then the key, then the DTO
 * superclass stream; readExternal reads them in that same order.
 */
package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.persistence.key.EmptyKey;
import com.galdarex.granite.platform.persistence.key.Key;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Holds the key, value, name and type of a reference.
 * 
 * @param <V> type
 */
@XmlRootElement( )
@XmlType(propOrder={"key", "name", "value", "type"})
@XmlAccessorType(XmlAccessType.NONE)
public class ReferenceHolder<V extends TransferObject> extends DTO implements Key, Externalizable {

	// Entry i names fields[i], for example index 1 is "name", which is FIELD_Name and the
	// StringField.
	private static String[] fieldNames = new String[] { "value", "name",
			"type" };
	private Key key = null;
	private Field[] fields = new Field[] { new ObjectField<V>(),
			new StringField(), new LongField() };
	public static final int FIELD_Value = 0;
	public static final int FIELD_Name = 1;
	public static final int FIELD_Type = 2;

	@Override
	public boolean isKeyComplete() {
		return (key != null && key.isKeyComplete());
	}

	@Override
	@XmlElement
	public Key getKey() {
		return (key == null ? EmptyKey.getInstance() : key);
	}

	@Override
	public Field[] getFields() {
		return fields;
	}

	@Override
	public String[] getFieldNames() {
		return fieldNames;
	}

	@Override
	public Field getField(int fieldNo) {
		// An out-of-range number such as 3 or -1 returns null instead of throwing.
		if (fieldNo < 0 || fieldNo >= fields.length) {
			return null;
		}
		return fields[fieldNo];
	}

	public void setKey(Key referenceKey) {
		key = referenceKey;
	}

	@XmlElement
	public V getValue() {
		return (V) fields[FIELD_Value].get();
	}

	public void setValue(V value) {
		fields[FIELD_Value].set(value);
	}

	@XmlElement
	public String getName() {
		return (String) fields[FIELD_Name].get();
	}

	public void setName(String name) {
		fields[FIELD_Name].set(name);
	}

	@XmlElement
	public Long getType() {
		return (Long) fields[FIELD_Type].get();
	}

	public void setType(Long type) {
		fields[FIELD_Type].set(type);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		boolean hasKey = in.readBoolean();
		if (hasKey) {
			key = (Key) in.readObject();
		}

		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// A null or incomplete key writes false and no key, so a newly created holder that reads
		// this keeps key null and getKey returns EmptyKey.
		out.writeBoolean(key != null && key.isKeyComplete());
		if (key != null && key.isKeyComplete()) {
			out.writeObject(key);
		}

		super.writeExternal(out);
	}

}
