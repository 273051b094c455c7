package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.persistence.dto.Element;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList;
import com.galdarex.granite.platform.persistence.dto.ManagedElementList.ManagedElement.Mode;
import com.galdarex.granite.platform.persistence.dto.ObjectWithBindingData;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.sdk.object.dto.ManagedObject;

import java.util.ArrayList;
import java.util.List;

/** generic wrapper class containing associated object of type T and bindingData of class BD.
 *  Convenience methods are provided to translate from an ElementList Element to one of these
 *  and to filter by mode.
 * 
 * 
 * @param <T>  = class of associated object 
 * @param <BD> - class of associated binding data
 */

public class AssociatedObject<T, BD> {

    /** the modes of the primary list elements (added, loaded, updated) */
    public static final ManagedElementList.ManagedElement.Mode[] PRIMARY_ELEMENTS = new ManagedElementList.ManagedElement.Mode[] {ManagedElementList.ManagedElement.Mode.ADDED,
        ManagedElementList.ManagedElement.Mode.LOADED,
        ManagedElementList.ManagedElement.Mode.UPDATED};
   
    
    /** the associated object */
    private T object;
    /** the bindingData */
    private BD bindingData;

    /**
     * Either value may be null. Elements without binding data produce a null bindingData.
     */
    public AssociatedObject(T object, BD bindingData) {
        this.object = object;
        this.bindingData = bindingData;
    }

    public T getObject() {
        return object;
    }
    public void setObject(T object) {
        this.object = object;
    }
    public BD getBindingData() {
        return bindingData;
    }
    public void setBindingData(BD bindingData) {
        this.bindingData = bindingData;
    }
    
    /** convenience method for converting ManageElement into the appropriate AssociatedObject 
     *  (handling ObjectWithBindingData)
     * @param element the element to be converted
     * @return the converted element
     */
    public static <O extends ManagedObject, D extends TransferObject> AssociatedObject<O, D> from(ManagedElementList.ManagedElement element) {
    	// A null element yields null rather than a wrapper.
    	if (element == null) {
    		return null;
    	}
        // Only ObjectWithBindingData elements carry binding data. Every other element gets null.
        if (element instanceof ObjectWithBindingData) {
            ObjectWithBindingData elem =  (ObjectWithBindingData) element;
            // The casts are unchecked, so wrong types surface only where the caller uses the
            // values.
            return new AssociatedObject<O, D>((O)elem.getValue(), (D)elem.getBindingData());
        }
        // The value must be a ManagedObject, or this cast throws ClassCastException.
        return new AssociatedObject((ManagedObject)element.getValue(), null);
    }
    
    /** convenience method for converting Elements into a list of the appropriate AssociatedObject 
     * @param elements a list of elements to be converted
     * @return the converted elements
     */
    public static List<AssociatedObject> from(Iterable<Element> elements) {
    	// A null iterable returns null, while an empty one returns an empty list. Null elements
    	// become null entries.
    	if (elements == null) {
    		return null;
    	}
    	List<AssociatedObject> list = new ArrayList<AssociatedObject>();
    	for(Element elem:elements) {
    		list.add(from(elem));
    	}
    	return list;
    }
    
    /** convenience method for converting Element list into the appropriate AssociatedObjects for a 
     * set of modes
     * @param elements the elements to be checked 
     * @param modes the modes that should be converted
     * @return the converted elements
     */
    public static List<AssociatedObject> filterFrom(Iterable<Element> elements, Mode... modes) {
    	if (elements == null) {
    		return null;
    	}
    	List<AssociatedObject> list = new ArrayList<AssociatedObject>();
    	for(Element elem:elements) {
    		// An element whose mode appears twice in modes is added twice. An empty modes array
    		// yields an empty list.
    		for (Mode mode:modes) {
    			if(elem.getMode() == mode){
    				list.add(from(elem));
    			}
    		}
    	}
    	return list;
    }
    
    
    /** two AssociatedObjects are equal if their associated objects are equal */
    public boolean equals(AssociatedObject two) {
        // This overloads Object.equals; equals(Object) below delegates here for collections.
        // A null object on this side throws NullPointerException.
        return this.getObject().equals(two.getObject());
    }

    @Override
    public boolean equals(Object two) {
        return two instanceof AssociatedObject && equals((AssociatedObject) two);
    }

    @Override
    public int hashCode() {
        return object == null ? 0 : object.hashCode();
    }
}
