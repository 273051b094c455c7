package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.sql.Date;

/**
 * DateField is used to encapsulate a single {@code Date} column that contain SQL Date data. The value is serialized as
 * its time in milliseconds.
 * <p>
 * {@code DateField} uses {@link java.sql.Date} class.
 * 
 * @see TimePointField
 * @see DTO
 */
public class DateField extends Field<Date> implements Externalizable {

	private static final long serialVersionUID = 1L;

	/** {@inheritDoc} */
	@Override
	public Class<Date> getValueClass() {
		return Date.class;
	}

	/**
	 * Utility method: read <code>Date</code> from ObjectInput.
	 * 
	 * @param in
	 *                       wherein
	 * @return result
	 * @throws IOException
	 *                       in trouble
	 * @throws ClassNotFoundException
	 *                       in really big trouble
	 */
	public static Date readExternalDate(ObjectInput in) throws IOException, ClassNotFoundException {
		// Only the getTime() milliseconds travel, and the value comes back as a new java.sql.Date.
		// A long is always read.
		return new Date(in.readLong());
	}

	/** {@inheritDoc} */
	@Override
	public Date readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		return readExternalDate(in);
	}

	/**
	 * Utility method: write Date to ObjectOutput.
	 * 
	 * @param obj
	 *                       object to write
	 * @param out
	 *                       ObjectOutput to write to
	 * @throws IOException
	 *                       when writeLong() does
	 */
	public static void writeExternalDate(Date obj, ObjectOutput out) throws IOException {
		// obj is dereferenced, so it must not be null. Eight bytes are always written.
		out.writeLong(obj.getTime());
	}

	@Override
	public void writeExternalValue(Date obj, ObjectOutput out) throws IOException {
		writeExternalDate(obj, out);
	}
}
