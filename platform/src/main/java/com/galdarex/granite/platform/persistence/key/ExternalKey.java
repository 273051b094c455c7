/*
 * Identifies an object held in an outside system by three strings: system id, object type and
 * object id. Each value lives in one StringField slot of the fields array, indexed by the FIELD_
 * constants, and the accessors read and write those slots. Externalization is passed straight to
 * TransferObject. The key is complete only when all three values are non-null, and equals and
 * hashCode use the same three values without looking at dirty state.
 */
package com.galdarex.granite.platform.persistence.key;

import com.google.common.base.Objects;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = { "externalSystemId", "externalSystemObjectType",
		"externalSystemObjectId" })
@XmlAccessorType(XmlAccessType.NONE)
public class ExternalKey extends TransferObject implements Key, Externalizable {
	/* Constants of field numbers */

	public final static int FIELD_externalSystemId = 0;
	public final static int FIELD_externalSystemObjectType = 1;
	public final static int FIELD_externalSystemObjectId = 2;

	/* Array of field names for introspection */

	protected final static String[] fieldNames = { "externalSystemId",
			"externalSystemObjectType", "externalSystemObjectId" };

	// Names are listed in the same order as the FIELD_ constants, so fieldNames[n] names
	// fields[n].
	public String[] getFieldNames() {
		return fieldNames;
	}

	/* Fields */

	protected final Field[] fields = { new StringField(), new StringField(),
			new StringField() };

	// Returns the live array, not a copy, so setting values through it changes this key.
	public Field[] getFields() {
		return this.fields;
	}

	// fieldNo must be 0, 1 or 2, one of the FIELD_ constants; any other value throws
	// ArrayIndexOutOfBoundsException.
	public Field getField(int fieldNo) {
		return this.fields[fieldNo];
	}

	/* Accessors for all of the fields */

	@XmlElement
	public String getExternalSystemId() {
		return (String) this.fields[FIELD_externalSystemId].get();
	}

	public void setExternalSystemId(String value) {
		this.fields[FIELD_externalSystemId].set(value);
	}

	public boolean isDirtyExternalSystemId() {
		return this.fields[FIELD_externalSystemId].isDirty();
	}

	@XmlElement
	public String getExternalSystemObjectType() {
		return (String) this.fields[FIELD_externalSystemObjectType].get();
	}

	public void setExternalSystemObjectType(String value) {
		this.fields[FIELD_externalSystemObjectType].set(value);
	}

	public boolean isDirtyExternalSystemObjectType() {
		return this.fields[FIELD_externalSystemObjectType].isDirty();
	}

	@XmlElement
	public String getExternalSystemObjectId() {
		return (String) this.fields[FIELD_externalSystemObjectId].get();
	}

	public void setExternalSystemObjectId(String value) {
		this.fields[FIELD_externalSystemObjectId].set(value);
	}

	public boolean isDirtyExternalSystemObjectId() {
		return this.fields[FIELD_externalSystemObjectId].isDirty();
	}

	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}

	@Override
	public boolean isKeyComplete() {
		return getExternalSystemId() != null
				&& getExternalSystemObjectId() != null
				&& getExternalSystemObjectType() != null;
	}

	// Folds the values in the order id, type, object id with multiplier 31, a null counting as 0;
	// with all three null the result is 31*(31*(31*1+0)+0)+0 = 29791.
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((getExternalSystemId() == null) ? 0
						: getExternalSystemId().hashCode());
		result = prime
				* result
				+ ((getExternalSystemObjectType() == null) ? 0
						: getExternalSystemObjectType().hashCode());
		result = prime
				* result
				+ ((getExternalSystemObjectId() == null) ? 0
						: getExternalSystemObjectId().hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes rather than using instanceof means a subclass instance never
		// equals an ExternalKey, even with the same three values.
		if (!getClass().equals(obj.getClass()))
			return false;
		ExternalKey other = (ExternalKey) obj;
		// Objects.equal treats two nulls as equal, matching hashCode's use of 0 for null, so equal
		// keys always hash alike.
		return Objects.equal(getExternalSystemId(),
				other.getExternalSystemId())
				&& Objects.equal(getExternalSystemObjectType(),
						other.getExternalSystemObjectType())
				&& Objects.equal(getExternalSystemObjectId(),
						other.getExternalSystemObjectId());
	}
}
