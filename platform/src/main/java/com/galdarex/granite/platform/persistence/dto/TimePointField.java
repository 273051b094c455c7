package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.util.time.TimePoint;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * TimePointField is used to encapsulate a single {@link TimePoint} value. The value is serialized as its XML
 * (xsd:dateTime) text, so its time zone travels with it.
 * 
 * @see DTO
 * @see AuditedTimePointField
 */
public class TimePointField extends Field<TimePoint> implements Externalizable {

	private static final long serialVersionUID = 1L;

	@Override
	public Class<TimePoint> getValueClass() {
		return TimePoint.class;
	}

	/**
	 * Utility method: read <code>TimePoint</code> from ObjectInput.
	 */
	public static TimePoint readExternalTimePoint(ObjectInput in) throws IOException, ClassNotFoundException {
		return new TimePoint(in.readUTF());
	}

	@Override
	public TimePoint readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		return readExternalTimePoint(in);
	}

	/**
	 * Utility method: write TimePoint to ObjectOutput. obj must not be null.
	 */
	public static void writeExternalTimePoint(TimePoint obj, ObjectOutput out) throws IOException {
		out.writeUTF(obj.getXmlValue());
	}

	@Override
	public void writeExternalValue(TimePoint obj, ObjectOutput out) throws IOException {
		writeExternalTimePoint(obj, out);
	}
}
