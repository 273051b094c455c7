/*
 * Serializes CollectionField objects for FST by hand, using reflection on their declared
 * serializeAll and elements fields. The constructor looks up both fields once and makes them
 * accessible. writeObject then emits the boolean followed by the elements object. instantiate
 * reads them back in that same order into a fresh instance made by the no-argument constructor.
 * Any reflection or stream failure is rethrown unchecked.
 */
package com.galdarex.granite.sdk.cache;

import static com.google.common.base.Throwables.propagate;

import com.galdarex.granite.platform.persistence.dto.CollectionField;

import java.io.IOException;
import java.lang.reflect.Field;

import org.nustaq.serialization.FSTBasicObjectSerializer;
import org.nustaq.serialization.FSTClazzInfo;
import org.nustaq.serialization.FSTClazzInfo.FSTFieldInfo;
import org.nustaq.serialization.FSTObjectInput;
import org.nustaq.serialization.FSTObjectOutput;

class FSTCollectionFieldSerializer extends FSTBasicObjectSerializer {

	private Field serializeAll;
	private Field elements;

	public FSTCollectionFieldSerializer() {
		try {
			serializeAll = CollectionField.class.getDeclaredField("serializeAll");
			serializeAll.setAccessible(true);
			elements = CollectionField.class.getDeclaredField("elements");
			elements.setAccessible(true);
		} catch (Exception e) {
			// getDeclaredField does not search superclasses, so both fields must be declared on
			// CollectionField itself. Subclasses passed to this serializer work because they
			// inherit those fields.
			throw propagate(e);
		}
	}

	public void writeObject(FSTObjectOutput out, Object toWrite, FSTClazzInfo clzInfo, FSTFieldInfo referencedBy, int streamPosition) throws IOException {
		try {
			// The write order here, boolean then elements, must match the read order in
			// instantiate, or the stream is misread.
			boolean flag = (boolean) serializeAll.get(toWrite);
			out.writeBoolean(flag);
			Object elems = elements.get(toWrite);
			out.writeObjectInternal(elems, null, null);
		} catch (Exception e) {
			throw propagate(e);
		}
	}

	public Object instantiate(@SuppressWarnings("rawtypes") Class objectClass, FSTObjectInput in, FSTClazzInfo serializationInfo, FSTFieldInfo referencee, int streamPosition)
	        throws Exception {
		try {
			// The concrete class needs an accessible no-argument constructor, or newInstance fails
			// and the error is rethrown.
			Object obj = objectClass.newInstance();
			// Registers the new instance at its stream position before its elements are read, so
			// that back-references to it, from the elements or later, resolve.
			in.registerObject(obj, streamPosition, serializationInfo, referencee);
			boolean flag = in.readBoolean();
			serializeAll.set(obj, flag);
			Object elems = in.readObjectInternal();
			elements.set(obj, elems);
			return obj;
		} catch (Exception e) {
			throw propagate(e);
		}
	}
}
