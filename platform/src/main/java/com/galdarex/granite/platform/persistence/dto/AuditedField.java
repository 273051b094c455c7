package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * AuditedField is an abstract class that extend functionality of a field (see Field class) with auditing. To preserve
 * old value, the {@code AuditedField} internally keeps track of Old and new values. <B>Since this class stores two
 * values (old and new) of a settable column, auditing is NOT recommended for table columns (except for very rare case).
 * </B>
 * 
 */
public abstract class AuditedField<T extends Serializable & Comparable<T>> extends Field<T> implements Externalizable {

	private static final long serialVersionUID = 1L;

	// transient: the old value is written explicitly by writeExternal
	private transient T oldValue;

	// true once the value before the first real change has been saved, even when that value was null
	private transient boolean oldValueSaved;

	// the audit setting itself is not serialized
	private transient boolean enableAudit = true;

	/**
	 * Externalizable deserialization runs this public no-arg constructor, so enableAudit comes
	 * back true whatever it was on the writing side.
	 */
	public AuditedField() {
		super();
	}

	/**
	 * Check auditing.
	 */
	@Override
	public boolean isAudited() {
		return enableAudit;
	}

	/**
	 * configure audit.
	 * 
	 * @param b
	 *            enable auditing.
	 */
	public void setAudited(boolean b) {
		enableAudit = b;
		// Turning auditing off discards the saved old value. Turning it back on starts tracking
		// again from the next real change.
		if (!enableAudit) {
			oldValue = null;
			oldValueSaved = false;
		}
	}

	/**
	 * Check the current value.
	 * 
	 * @return true if the value is not the same
	 */
	public boolean isChanged() {
		// A null oldValue is an old value only once set saved it, or when the field is dirty (a
		// copy read back loses oldValueSaved but keeps the flags); a field loaded and never set
		// has no change.
		if (value == null && oldValue == null) {

			return false;
		} else if (value == null && oldValue != null) {

			return true;
		} else if (oldValue == null && !oldValueSaved && !isDirty()) {

			return false;
		} else {

			return !value.equals(oldValue);
		}
	}

	/**
	 * get the old value.
	 * 
	 * @return value before changes.
	 */
	public T getOldValue() {
		return oldValue;
	}

	@Override
	public void set(T v) {
		if (enableAudit) {
			final T currentValue = get();
			// Case statements because we must NOT do a v.equals(), as v might be a persistent Object and will issue a
			// dto access
			if (currentValue == null) {
				if (v == null) {
					// not changing null to null
					return;
				}

			} else {
				if (currentValue.equals(v)) {
					return;
				}
			}

			// save the current value for auditing now that the change is real
			if (oldValue == null && !oldValueSaved) {
				oldValue = currentValue;
				oldValueSaved = true;
			}
		}
		super.set(v);
	}

	/** {@inheritDoc} */
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// The order must match writeExternal: base field data, then a boolean flag, then the old
		// value only when the flag is true.
		super.readExternal(in);
		boolean hasOld = in.readBoolean();
		if (hasOld) {
			oldValue = readExternalValue(in);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
		if (oldValue == null) {
			out.writeBoolean(false);
		} else {
			out.writeBoolean(true);
			writeExternalValue(oldValue, out);
		}
	}
}
