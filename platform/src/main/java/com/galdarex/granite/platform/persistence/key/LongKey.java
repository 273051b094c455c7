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
 * Key value for entities with a numeric ID. For internal storage we use the
 * Long object so we can have a null id (used in creation).
 *************************************************************************************************/

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
public class LongKey implements SimpleKey<Long>, Externalizable {

	/**
	 * Checked against the stream's class descriptor when reading, even though the data format is
	 * written by hand.
	 */
	private static final long serialVersionUID = 1;

	/**********************************************************************************************
	 * Protected member declarations
	 *********************************************************************************************/

	protected Long value = null;

	public LongKey() {
	}

	/**
	 * Null is accepted and means no id has been assigned yet.
	 */
	public LongKey(Long val) {
		this.value = val;
	}

	/**
	 * The int is widened to long; a null Integer leaves the key unset.
	 */
	public LongKey(Integer val) {
		if (val != null) {
			this.value = new Long(val);
		}
	}

	/**********************************************************************************************
	 * Retrieves the value
	 * 
	 * @return the numeric key
	 *********************************************************************************************/

	@Override
	@XmlElement
	public Long getKeyValue() {

		return this.value;
	}

	/**********************************************************************************************
	 * Sets the value
	 * 
	 * @param theKey
	 *            the key to set
	 *********************************************************************************************/

	@Override
	public void setKeyValue(Long theKey) {
		this.value = theKey;
	}

	/**********************************************************************************************
	 * True if the key is complete
	 * 
	 * @return true if the key is complete
	 *********************************************************************************************/

	@Override
	public boolean isKeyComplete() {
		// Zero counts as incomplete, the same as null. new LongKey(0L) is set but not complete, so
		// isKeySet and isKeyComplete differ only for 0.
		return this.value != null && this.value != 0L;
	}

	/**********************************************************************************************
	 * @return true if the value is not null
	 *********************************************************************************************/

	public boolean isKeySet() {
		return this.value != null;
	}

	/**********************************************************************************************
	 * Write the object implementing the Externalizable interface
	 * 
	 * @param outputStream
	 *            the stream to write the object data to
	 * @throws IOException
	 *             thrown if an IO error occurs
	 *********************************************************************************************/

	@Override
	public void writeExternal(ObjectOutput outputStream) throws IOException {

		// A presence flag goes first so that a null id survives the round trip. A null key takes 1
		// byte and a set key takes 9 (flag plus eight-byte long).
		if (this.value == null) {
			outputStream.writeBoolean(false);
		} else {
			outputStream.writeBoolean(true);
			outputStream.writeLong(this.value);
		}
	}

	/**********************************************************************************************
	 * Read the object implementing the Externalizable interface
	 * 
	 * @param inputStream
	 *            the stream to read the object data from
	 * @throws IOException
	 *             thrown if an IO error occurs
	 *********************************************************************************************/

	@Override
	public void readExternal(ObjectInput inputStream) throws IOException,
			ClassNotFoundException {

		// Reads the same flag-then-value layout. When the flag is false the field is left
		// untouched, which is null on a fresh instance.
		if (inputStream.readBoolean()) {
			this.value = inputStream.readLong();
		}
	}

	@Override
	public String toString() {

		// Uses the runtime class name, so output reads like "LongKey(42)" or "LongKey(null)", and
		// a subclass shows its own name.
		return this.getClass().getSimpleName() + "(" + this.value + ")";
	}

	@Override
	public boolean equals(Object otherObject) {

		// instanceof lets a subclass equal a plain LongKey holding the same value; hashCode uses
		// the value alone to stay consistent.
		if (otherObject != null && otherObject instanceof LongKey) {
			if (this.value == null) {
				return ((LongKey) otherObject).value == null;
			} else {
				// Long.equals compares the numbers, not object identity.
				return this.value.equals(((LongKey) otherObject).value);
			}
		} else {
			return false;
		}
	}

	@Override
	public int hashCode() {

		// A null value hashes to 0, the same as a value of 0, although the two keys are not equal.
		if (this.value != null) {
			return this.value.hashCode();
		} else {
			return 0;
		} 
	}
}
