package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dto.CollectionFieldWithBindingData;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ListField;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.util.StringUtils;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 *
 * Abstract base class for all bindings (binding classes are expected to extend
 * this class)
 * 
 * Binding classes are classes that are used to store additional data for a
 * containing object (e.g. a DTO). At the level of this abstract class, it
 * provides a list of target objects.
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "binding", propOrder =
    { "targetObjects"
    })
public abstract class Binding<T extends TransferObject> extends TransferObject {
	private static final long serialVersionUID = 20140416L;


	// Local field indexes continue after the inherited ones, e.g. with 5 inherited names
	// targetObjects gets index 5.
	private static final int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;
	
	/**
	 * Field number for targetObjects
	 */
	public static final int FIELD_targetObjects = FIRST_FIELD_INDEX + 0;

	// Order must match the FIELD_ constants, since these names are appended after the inherited
	// names.
	private static final String[] LOCAL_FIELD_NAMES = {
	    "targetObjects"
	    };

	public Binding(){
		if(this.getClass().equals(Binding.class)){
			//only initialization required if this is an instance of the superclass (not a subclass)			
			//the superclass would not initialize fields because this would be a recursive constructor call.
			//However, if the class is extended, fields would already have been initialized by the subclass
			//constructor when this superclass constructor is called (implicitly)
			//so if this is a subclass were trying to initialize fields again, it would cause an error
	        initFields(new Field[FIELD_NAMES.length]);
		}
	}
	
	// Parent names first, then local ones, so a local name's position equals its FIELD_ constant.
	private static final String[] FIELD_NAMES = StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
    
	protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    /**
     * Returns a string array with the names of all fields of this
     * class.
     * 
     * @return the string array containing the names of the fields in this class
     */
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

	@Override
	@SuppressWarnings("unchecked")
	protected void initFields(Field[] fields) {
		// The array must be at least FIELD_NAMES long; this slot is filled before the parent fills
		// its own.
		fields[FIELD_targetObjects] = new CollectionFieldWithBindingData();		
		((CollectionFieldWithBindingData)fields[FIELD_targetObjects]).serializeAllLists(true);
		super.initFields(fields);		
	}
	  
    @XmlElement(name = "targetObjects")
    @XmlJavaTypeAdapter(CollectionFieldWithBindingData.CollectionFieldWithBindingDataXmlAdapter.class)
    public ManagedAssociationList<T, ?> getTargetObjects() {
    	return (ManagedAssociationList<T, ?>)((Field<Object>)getField(FIELD_targetObjects)).get();
    }

    public void setTargetObjects(ManagedAssociationList<T, ?> targetObjects) {
    	assignManagedList(FIELD_targetObjects, targetObjects);
    }
	

  // Returns the provider's existing binding of this class, or creates one with the no-arg
  // constructor and appends it to the provider's list. Returns null when the class cannot be
  // instantiated.
  @SuppressWarnings("unchecked")
  public static <T extends Binding> T getBindingInstance(BindingProvider provider,
                        Class<T> cls) {
      T instance = (T) provider.tryGetBinding(cls);
      
      if (instance == null) {
          try {
              instance = cls.newInstance();
          }
          catch (InstantiationException e) {
              return null;
          }
          catch (IllegalAccessException e) {
              return null;
          }

	      List<Binding> bindings =  provider.getBindings();
	      
	      boolean dirtyState = true; //by default dirty is true
	      if(bindings instanceof ListField){
	    	  dirtyState = ((ListField)bindings).isDirty(); //save the dirty state before adding the new binding
	      }
	      bindings.add(instance);
	      if((bindings instanceof ListField) && (!dirtyState)){
	    	  //a list that was clean before the add stays clean
	    	  ((ListField)bindings).setDirty(false);
	      }
      }

      return instance;
  }
    
}
