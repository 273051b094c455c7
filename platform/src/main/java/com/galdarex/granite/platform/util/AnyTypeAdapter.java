/*
 * Wraps plain ArrayList values in ArrayListJaxb when JAXB marshals an untyped property and unwraps
 * them on unmarshal; all other values pass through unchanged.
 */
package com.galdarex.granite.platform.util;

import java.util.ArrayList;

import javax.xml.bind.annotation.adapters.XmlAdapter;

@SuppressWarnings("unchecked")
public class AnyTypeAdapter extends XmlAdapter<Object,Object> {
	
    public Object marshal( Object v) throws Exception {
    	// The class must match exactly, so ArrayList subclasses and other List types are not
    	// wrapped.
    	if (v!=null && v.getClass().equals(ArrayList.class)) {
			return new ArrayListJaxb( (ArrayList<Object>)v);
		}
        return v;
    }
 
    public Object unmarshal( Object v) throws Exception {
		if (v instanceof ArrayListJaxb) {
			return ((ArrayListJaxb)v).getItems();
		}
        return v;
    }
}
