package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * ListField is a generic field containing an ArrayList of Serializable
 * elements. The whole list is written on serialization.
 * 
 * @param <T> type
 * @tpublic
 */
public class ListField<T extends Serializable> extends Field<List<T>> implements Externalizable {

    /**
     * Generated id
     */
    private static final long serialVersionUID = 1L;

    /**
     * Constructor for class ListField
     */
    public ListField() {
    }

    /**
     * Creates a field loaded with the given values.
     * @param values list values
     */
    public ListField(ArrayList<T> values) {
        // load marks the field loaded but not dirty.
        super.load(values);
    }
    
    @Override
    public Class getValueClass() {
    	return ArrayList.class;
    }
    
    // Creates an empty list when no value is present.
	public List<T> get() {
		// Never returns null and ignores the dirty and loaded flags. The empty list is stored, so
		// later additions to it are kept and written, but creating it does not mark the field
		// dirty.
		if (value == null) {
			value = new ArrayList<T>();
		}
		
		return ((List<T>) value);
	}

	public void set(ArrayList<T> value) {
    	super.set(value);
    }
    
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    	super.readExternal(in);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }
    
	@Override
	public ArrayList<T> readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
    	ArrayList<T> list = null;

    	// The count comes first. A count of zero or less yields null rather than an empty list,
    	// and get later replaces that null with an empty list.
    	for(int size = in.readInt();size > 0; size--) {
    		if (list == null) {
    			list = new ArrayList<T>(size);
    		}
    		list.add((T)in.readObject());
    	}
    	
    	return list;
    }

	@Override
    public void writeExternalValue(List<T> list, ObjectOutput out) throws IOException {
    	// Null and empty lists are both written as count 0, and both read back as null.
    	if (list != null && list.size() > 0) {
            out.writeInt(list.size());
            for (Object obj : list) {
	            out.writeObject(obj);
            }
    	} else {
            out.writeInt(0);
    	}
    }
}
