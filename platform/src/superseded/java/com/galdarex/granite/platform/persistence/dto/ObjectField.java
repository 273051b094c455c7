package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * ObjectField holds a Serializable object.
 * 
 * @param <T> The class corresponding to the field.
 * @see Field
 * @tpublic
 */

public class ObjectField<T extends Serializable> extends Field<T> implements Externalizable {

	private static final long serialVersionUID = 1L;

	@Override
    public Class getValueClass() {
    	// Returns Object.class for every T, because the type argument is erased at run time.
    	return Object.class;
    }
    
	/**
	 * Reads a persistent object from a stream.
	 * 
	 * @param in The stream to read from.
	 * @return Object Returns the POJO read.
	 * @throws IOException Thrown when an I/O error occurs.
	 * @throws ClassNotFoundException Thrown when a class is not found.
	 */
	public static Object readExternalPersistentObject(ObjectInput in) 
			throws IOException, ClassNotFoundException {
		// Java serialization is used, which is why T must be Serializable.
		return in.readObject();
	}

	@Override
	public T readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
		// The cast is unchecked. A value of the wrong type fails only where it is later used as T.
		return (T) readExternalPersistentObject(in);
	}

	/**
	 * Writes a persistent object to a stream.
	 * 
	 * @param bean The bean to be written.
	 * @param out The stream to write the bean to.
	 * @throws IOException Thrown when an I/O error occurs.
	 */
	public static void writeExternalPersistentObject(Object bean, ObjectOutput out) 
			throws IOException {
		out.writeObject(bean);
	}
	
	@Override
	public void writeExternalValue(T value, ObjectOutput out) throws IOException {
		writeExternalPersistentObject(value, out);
	}
}
