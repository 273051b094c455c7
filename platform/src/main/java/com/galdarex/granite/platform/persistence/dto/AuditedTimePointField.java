package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.util.time.TimePoint;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * AuditedTimePointField is an {@link AuditedField} holding a {@link TimePoint} value. Serialization is delegated to
 * {@link TimePointField}.
 * 
 * @see DTO
 * @see TimePointField
 */
public class AuditedTimePointField extends AuditedField<TimePoint> implements Externalizable {
	@Override
	public Class<TimePoint> getValueClass() {
		return TimePoint.class;
	}

	/**
	 * Both directions delegate to TimePointField, so the stream format is the one TimePointField
	 * uses. Reads and writes must stay in step.
	 */
	@Override
	public TimePoint readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		return TimePointField.readExternalTimePoint(in);
	}

	@Override
	public void writeExternalValue(TimePoint obj, ObjectOutput out) throws IOException {
		TimePointField.writeExternalTimePoint(obj, out);
	}
}
