package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;

/**
 * CalendarField is used to encapsulate a single {@link Calendar} value. The value is serialized with standard Java
 * object serialization. This is a settable column.
 */
public class CalendarField extends Field<Calendar> implements Externalizable {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<Calendar> getValueClass() {
		return Calendar.class;
	}

	/**
	 * Utility method: read <code>Calendar</code> from ObjectInput.
	 * 
	 * @param in
	 *            wherein
	 * @return result
	 * @throws IOException
	 *             in trouble
	 * @throws ClassNotFoundException
	 *             in really big trouble
	 */
	public static Calendar readExternalCalendar(ObjectInput in) throws IOException, ClassNotFoundException {
		// The whole Calendar goes through standard object serialization, so its subclass and time
		// zone come back with it. A written null reads back as null.
		return (Calendar) in.readObject();
	}

	/** {@inheritDoc} */
	@Override
	public Calendar readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		return readExternalCalendar(in);
	}

	/**
	 * Utility method: write Calendar to ObjectOutput.
	 * 
	 * @param obj
	 *            object to write
	 * @param out
	 *            ObjectOutput to write to
	 * @throws IOException
	 *             when writeObject() does
	 */
	public static void writeExternalCalendar(Calendar obj, ObjectOutput out) throws IOException {
		// writeObject records a null reference, so a null Calendar can be written here.
		out.writeObject(obj);
	}

	/** {@inheritDoc} */
	@Override
	public void writeExternalValue(Calendar obj, ObjectOutput out) throws IOException {
		writeExternalCalendar(obj, out);
	}
}
