package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.persistence.key.EmptyKey;
import com.galdarex.granite.platform.persistence.key.Key;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * ReferenceField has access to a reference holder for managing Key References.
 * 
 * 
 * @param <V> type
 * @see Field
 * @see Key
 * @tpublic
 */
public class ReferenceField<V extends DTO> extends Field<ReferenceHolder<V>>
	implements Key, Externalizable {
	
	/**
	 * Not used for the key; the key methods, toString, get, set and the stream format all
	 * use the inherited value.
	 */
	ReferenceHolder<V> ref = null;
	
	@Override
	public boolean isKeyComplete() {
		// A field with no holder never reports a complete key.
		return get() != null && get().getKey().isKeyComplete();
	}
		
	/**
	 * @return the Key managed within the ReferenceHolder
	 */
	public Key getKey() {
		// Returns EmptyKey rather than null when there is no holder.
		return (get() == null ? EmptyKey.getInstance() : get().getKey());
	}

	/**
	 * Sets a key within the holder, but if the holder is empty, a holder 
	 * is instantiated.
	 * 
	 * @param key OK
	 */
	public void setKey(Key key) {
		// Creates the holder on first use so that a key can be set on an empty field.
		if (get() == null) {
			set(new ReferenceHolder<V>());
		}
		get().setKey(key);
	}
	
    @Override
    public Class getValueClass() {
    	return ReferenceHolder.class;
    }

    @Override
    public String toString() {
    	return (get() != null ? get().toString() : "<null>");
    }

    @Override
	@SuppressWarnings("unchecked")
    public ReferenceHolder<V> readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
    	// The cast is unchecked, so V is not verified here.
    	return (ReferenceHolder<V>) in.readObject();
    }
    
	@Override
	public void writeExternalValue(ReferenceHolder<V> value, ObjectOutput out) throws IOException {
		out.writeObject(value);
	}
     
}
