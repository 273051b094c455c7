/*
 * Holds one dynamic object's data in an array of Field slots, one slot per name in FIELD_NAMES,
 * with the parent's slots first and this class's nine after them. Each property has a getter that
 * casts the slot's value, a set and a load method that go to the slot's set and load, and a
 * dirty-flag getter and setter. The attribute collection sits in an untyped ObjectField and is
 * created on first read. Serialization to XML follows the declared element order, and Java
 * externalization goes through the parent's methods.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.IntegerField;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Transfer object for a dynamic object.
 * 
 * This DTO contains the data that represents an instance of a dynamic object,
 * including its dynamic attributes.
 */


@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "dynamicObject", propOrder = { "key", "instanceKey", "definitionKey", "definitionType", "name", "status", "category", "revisionNumber", "dynamicAttributes" })
@XmlRootElement(name = "dynamicObject")
public class DynamicObject extends TransferObject implements Externalizable {
	/**
	 * add serial version for DynamicObject
	 */
	public static final long serialVersionUID = 1L;
	private LongKey instanceKey = null;

	/**
	 * zero param constructor
	 */
	public DynamicObject(){
		// Only an exact DynamicObject builds its fields here, because a subclass has a longer
		// merged name list and would overflow an array sized by this class's FIELD_NAMES; the
		// subclass is left to size and initialize its own array.
		if (getClass().equals(DynamicObject.class)){
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	// Local indices start where the parent's names end: if the parent had 5 names, key is slot 5
	// and dynamicAttributes is slot 13.
	private static final int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;
	// These offsets must stay in the same order as LOCAL_FIELD_NAMES, since a slot's index and its
	// name's position in FIELD_NAMES have to match.
	public static final int FIELD_key 													= FIRST_FIELD_INDEX + 0;
	public static final int FIELD_instanceKey 									= FIRST_FIELD_INDEX + 1;
	public static final int FIELD_definitionKey 								= FIRST_FIELD_INDEX + 2;
	public static final int FIELD_definitionType  							= FIRST_FIELD_INDEX + 3;
	public static final int FIELD_name 													= FIRST_FIELD_INDEX + 4;
	public static final int FIELD_status 												= FIRST_FIELD_INDEX + 5;
	public static final int FIELD_category											= FIRST_FIELD_INDEX + 6;
	public static final int FIELD_revisionNumber 								= FIRST_FIELD_INDEX + 7;
	public static final int FIELD_dynamicAttributes 						= FIRST_FIELD_INDEX + 8;
	private static final String[] LOCAL_FIELD_NAMES = { "key", "instanceKey","definitionKey","definitionType", "name", "status", "category", "revisionNumber", "dynamicAttributes" };
	// The merged array's length sizes the Field array, so adding a property means adding both a
	// name here and a new index constant.
	private static final String[] FIELD_NAMES = StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);


	// Static so that a subclass can merge these names with its own when it builds its field table.
	protected static String[] getFIELD_NAMES() {
		return FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames(){
		return FIELD_NAMES;
	}

	@Override
	protected void initFields(Field[] fields) {
		// Each slot gets a Field of the value's type; the getters' casts depend on these matches,
		// so changing one here without its accessor fails at the cast.
		fields[FIELD_key] = new ObjectField();
		fields[FIELD_instanceKey] = new LongKeyField();
		fields[FIELD_definitionKey] = new LongKeyField();
		fields[FIELD_definitionType] = new StringField();
		fields[FIELD_name] = new StringField();
		fields[FIELD_status] = new StringField();
		fields[FIELD_category] = new StringField();
		fields[FIELD_revisionNumber] = new IntegerField();
		// An untyped ObjectField, so a value of the wrong type stored here only fails when
		// getDynamicAttributes casts it.
		fields[FIELD_dynamicAttributes] = new ObjectField();
		// Local slots are filled first and the parent fills its own lower slots after, into the
		// same array.
		super.initFields(fields);
	}


	/** key accessor **/
	@XmlElement(name = "key")
	public DynamicObjectKey getKey() {
		// Fails with a ClassCastException if something other than a DynamicObjectKey was stored in
		// this slot.
		return (DynamicObjectKey) getField(FIELD_key).get();
	}

	public Field getKeyField() {
		return getField(FIELD_key);
	}

	public void setKey(DynamicObjectKey value) {
		// Changes go through the Field's set, while loadKey below uses load, so callers choose
		// which path the value takes; the dirty flag itself is read and forced through isDirtyKey
		// and setDirtyKey.
		getField(FIELD_key).set(value);
	}

	public void loadKey(DynamicObjectKey value) {
		getField(FIELD_key).load(value);
	}

	public boolean isDirtyKey() {
		return getField(FIELD_key).isDirty();
	}

	public void setDirtyKey(boolean yesNo) {
		getField(FIELD_key).setDirty(yesNo);
	}

	/** instance key accessor **/
  @XmlElement(name = "instanceKey")
  public LongKey getInstanceKey() {
    return (LongKey) getField(FIELD_instanceKey).get();
  }

  public Field getInstanceKeyField() {
    return getField(FIELD_instanceKey);
  }

  public void setInstanceKey(LongKey value) {
    getField(FIELD_instanceKey).set(value);
  }

  public void loadInstanceKey(LongKey value) {
    getField(FIELD_instanceKey).load(value);
  }

  public boolean isDirtyInstanceKey() {
    return getField(FIELD_instanceKey).isDirty();
  }

  public void setDirtyInstanceKey(boolean yesNo) {
    getField(FIELD_instanceKey).setDirty(yesNo);
  }
  
  /** definition key accessor **/
  @XmlElement(name = "definitionKey")
  public LongKey getDefinitionKey() {
    return (LongKey) getField(FIELD_definitionKey).get();
  }

  public Field getDefinitionKeyField() {
    return getField(FIELD_definitionKey);
  }

  public void setDefinitionKey(LongKey value) {
    getField(FIELD_definitionKey).set(value);
  }

  public void loadDefinitionKey(LongKey value) {
    getField(FIELD_definitionKey).load(value);
  }

  public boolean isDirtyDefinitionKey() {
    return getField(FIELD_definitionKey).isDirty();
  }

  public void setDirtyDefinitionKey(boolean yesNo) {
    getField(FIELD_definitionKey).setDirty(yesNo);
  }  
  
	/** definition type accessor **/
  @XmlElement(name = "definitionType")
  public String getDefinitionType() {
    return (String) getField(FIELD_definitionType).get();
  }

  public Field getDefinitionTypeField() {
    return getField(FIELD_definitionType);
  }

  public void setDefinitionType(String value) {
    getField(FIELD_definitionType).set(value);
  }

  public void loadDefinitionType(String value) {
    getField(FIELD_definitionType).load(value);
  }

  public boolean isDirtyDefinitionType() {
    return getField(FIELD_definitionType).isDirty();
  }

  public void setDirtyDefinitionType(boolean yesNo) {
    getField(FIELD_definitionType).setDirty(yesNo);
  }
  
  /** name accessor **/
  @XmlElement(name = "name")
  public String getName() {
    return (String) getField(FIELD_name).get();
  }

  public Field getNameField() {
    return getField(FIELD_name);
  }

  public void setName(String value) {
    getField(FIELD_name).set(value);
  }

  public void loadName(String value) {
    getField(FIELD_name).load(value);
  }

  public boolean isDirtyName() {
    return getField(FIELD_name).isDirty();
  }

  public void setDirtyName(boolean yesNo) {
    getField(FIELD_name).setDirty(yesNo);
  } 
  
  /** status accessor **/	
  @XmlElement(name = "status")
  public String getStatus() {
    return (String) getField(FIELD_status).get();
  }

  public Field getStatusField() {
    return getField(FIELD_status);
  }

  public void setStatus(String value) {
    getField(FIELD_status).set(value);
  }

  public void loadStatus(String value) {
    getField(FIELD_status).load(value);
  }

  public boolean isDirtyStatus() {
    return getField(FIELD_status).isDirty();
  }

  public void setDirtyStatus(boolean yesNo) {
    getField(FIELD_status).setDirty(yesNo);
  }
  
 /** category accessor **/ 
  @XmlElement(name = "category")
  public String getCategory() {
    return (String) getField(FIELD_category).get();
  }

  public Field getCategoryField() {
    return getField(FIELD_category);
  }

  public void setCategory(String value) {
    getField(FIELD_category).set(value);
  }

  public void loadCategory(String value) {
    getField(FIELD_category).load(value);
  }

  public boolean isDirtyCategory() {
    return getField(FIELD_category).isDirty();
  }

  public void setDirtyCategory(boolean yesNo) {
    getField(FIELD_category).setDirty(yesNo);
  }

  /** revisionNumber accessor **/
  @XmlElement(name = "revisionNumber")
  public Integer getRevisionNumber() {
    return (Integer) getField(FIELD_revisionNumber).get();
  }

  public Field getRevisionNumberField() {
    return getField(FIELD_revisionNumber);
  }

  public void setRevisionNumber(Integer value) {
    getField(FIELD_revisionNumber).set(value);
  }

  public void loadRevisionNumber(Integer value) {
    getField(FIELD_revisionNumber).load(value);
  }

  public boolean isDirtyRevisionNumber() {
    return getField(FIELD_revisionNumber).isDirty();
  }

  public void setDirtyRevisionNumber(boolean yesNo) {
    getField(FIELD_revisionNumber).setDirty(yesNo);
  }  

  /** dynamic attributes accessor */
  @XmlElement
  public DynamicAttributes getDynamicAttributes() {
  	// Returns the stored instance itself, so changes made to the returned collection are changes
  	// to this object's attributes.
  	DynamicAttributes result = (DynamicAttributes)getField(FIELD_dynamicAttributes).get();
    if (result == null) {
    	// A missing collection is created empty and stored with load rather than set, so a plain
    	// read fills the slot through the load path; later calls return this same instance.
    	result = new DynamicAttributes();
      getField(FIELD_dynamicAttributes).load(result);
    }
    return result;
  }

  public void setDynamicAttributes(DynamicAttributes dynamicAttributes) {
    // Passing null clears the slot, and the next getDynamicAttributes call then stores a new empty
    // collection in its place.
    getField(FIELD_dynamicAttributes).set(dynamicAttributes);
  }
  
  /**
   * get a dynamic attribute for this object.
   * 
   * @param groupName
   * @param attributeName
   * @return the specified dynamic attribute or null if it does not exist
   */
  public DynamicAttribute getDynamicAttribute(String groupName, String attributeName) {
    // Returns null when either name is null or no attribute matches; when several match, the first
    // in list order is returned.
    return getDynamicAttributes().getDynamicAttribute(groupName, attributeName);
    }
  
	//methods required by Externalizable interface.
	@Override
		public void readExternal(ObjectInput in) throws IOException,
		ClassNotFoundException {
			// All state is read by the parent; a subclass that adds its own data must read it
			// after this call, in the same order writeExternal writes it.
			super.readExternal(in);
		}
	
	@Override
		public void writeExternal(ObjectOutput out) throws IOException {
			// The parent writes all field state; the public no-argument constructor above is what
			// externalization calls to create the instance before readExternal fills it.
			super.writeExternal(out);
		}

}
