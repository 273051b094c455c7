package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * DoubleField holds a double. This field is the object wrapper for the
 * primitive wrapper class.
 * 
 * @see Field
 * @tpublic
 */
public class DoubleField extends Field<Double> implements Externalizable {
	private static final long serialVersionUID = 1L;

	@Override
	public Class<Double> getValueClass() {
		return Double.class;
	}
/**
 * Reads a double from the stream.
 * @param in in
 * @return double
 * @throws IOException IOException
 * @throws ClassNotFoundException CNFE
 */
	public static Double readExternalDouble(ObjectInput in)
			throws IOException, ClassNotFoundException {
		// Reads eight bytes, matching the writeDouble in writeExternalDouble.
		return new Double(in.readDouble());
	}

	@Override
	public Double readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		return readExternalDouble(in);
	}
/**
 * Writes a double to the stream.
 * @param obj obj
 * @param out out
 * @throws IOException IOE
 */
	public static void writeExternalDouble(Double obj, ObjectOutput out) throws IOException {
		// Unboxing a null obj throws NullPointerException. Field.writeExternal passes only
		// non-null values, so a null field never reaches here through it.
		double val = obj;
		out.writeDouble(val);
	}

	@Override
	public void writeExternalValue(Double value, ObjectOutput out) throws IOException {
		writeExternalDouble(value, out);
	}
}
