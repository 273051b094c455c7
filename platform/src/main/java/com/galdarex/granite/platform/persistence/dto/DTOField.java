package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * DTOField is a field in a DTO that contains another DTO.
 * 
 * @tpublic
 */
public class DTOField<T extends DTO> extends Field<T> implements Externalizable {

	/**
	 * Generated id
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Returns DTO.class for every T, because the type argument is erased at run time and cannot be
	 * recovered here.
	 */
	@Override
	public Class getValueClass() {
		return DTO.class;
	}

	/**
	 * Marks the field dirty and returns the contained DTO.
	 * 
	 * @return DTO Returns the DTO contained in the field.
	 */
	public T update() {
		// Setting the dirty flag first also makes get return the value, even on a field that was
		// never loaded. Callers can then change the returned DTO in place, and the change counts
		// as a change to the field.
		super.setDirty(true);
		return super.get();
	}

	/**
	 * Reads a persistent object from a stream.
	 * 
	 * @param in
	 * 			The stream to read from.
	 * @return DTO Returns the DTO read.
	 * @throws IOException
	 * 			Thrown when an I/O error occurs.
	 * @throws ClassNotFoundException
	 * 			Thrown when a class is not found.
	 */
	public static DTO readExternalPersistentObject(ObjectInput in)
			throws IOException, ClassNotFoundException {
		// The cast throws ClassCastException when the stream holds something other than a DTO.
		return (DTO) in.readObject();
	}

	@Override
	public T readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		return (T) readExternalPersistentObject(in);
	}

	/**
	 * Writes a persistent object to a stream.
	 * 
	 * @param bean
	 * 			The bean to be written.
	 * @param out
	 * 			The stream to write the bean to.
	 * @throws IOException
	 * 			Thrown when an I/O error occurs.
	 */
	public static void writeExternalPersistentObject(DTO bean, ObjectOutput out)
			throws IOException {
		// Field.writeExternal calls this only for non-null values. A null value is carried by the
		// flag byte instead.
		out.writeObject(bean);
	}

	@Override
	public void writeExternalValue(T value, ObjectOutput out) throws IOException {
		writeExternalPersistentObject(value, out);
	}

}
