/*
 * Carries one configuration entry as three indexed fields: a Long application id, a key name and a
 * value string. Accessors go through the Field at each FIELD_ index, and getKey joins the first
 * two into a ConfigurationDTOKey, which counts as complete only when both are set. Serialization
 * writes a confirmed flag ahead of the DTO state and reads it back first.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ConfigurationDTO extends DTO implements Externalizable, ValidatableDTO {

    public static final long serialVersionUID = 1;
    public static final String daoClassName = "com.galdarex.granite.platform.dao.ConfigurationDAO";
    /**
     * Held outside the fields, so only readExternal and writeExternal carry it.
     */
    private boolean isConfirmed = false;

    /**
     * Indices 0 to 2 match positions in fieldNames and fields; e.g. FIELD_Value 2 picks "value"
     * and the second StringField.
     */
    public static final int FIELD_ApplicationId = 0;
    public static final int FIELD_Keyname = 1;
    public static final int FIELD_Value = 2;

    protected static String[] fieldNames = {
      "applicationId",
      "keyname",
      "value"
    };


    public String[] getFieldNames() {
        return this.fieldNames;
    }

    protected Field[] fields = {
        new LongField(), new StringField(), new StringField()
    };

    public Field[] getFields() { return this.fields; }
    
    public Field getField(int fieldNo) {
        return fields[fieldNo];
    }

    public String getDaoClassName() {
        return daoClassName;
    }
    
    public Key getKey( ) {
        // A new two-part key on every call, application id first and key name second; with an id
        // of 5 and no key name set, isKeyComplete on the result returns false.
        return new ConfigurationDTOKey(getApplicationId(), getKeyname());
    }

    public Long getApplicationId() {
        return (Long)fields[FIELD_ApplicationId].get();
    }
    public void setApplicationId(Long value ) {
        fields[FIELD_ApplicationId].set(value);
    }
    public boolean isDirtyApplicationId() {
        return fields[FIELD_ApplicationId].isDirty();
    }
    public String getKeyname() {
        return (String)fields[FIELD_Keyname].get();
    }
    public void setKeyname(String value ) {
        fields[FIELD_Keyname].set(value);
    }
    public boolean isDirtyKeyname() {
        return fields[FIELD_Keyname].isDirty();
    }
    public String getValue() {
        return (String)fields[FIELD_Value].get();
    }
    public void setValue(String value ) {
        fields[FIELD_Value].set(value);
    }
    public boolean isDirtyValue() {
        return fields[FIELD_Value].isDirty();
    }

	/**
	 * Return the confirmed flag of this DTO.
	 * @return Is the DTO confirmed?
	 */
	public boolean isConfirmed() {
		return isConfirmed;
	}
	
	/**
	 * Set the confirmed flag of this DTO.
	*/
	public void setConfirmed(boolean flag) {
		this.isConfirmed = flag;
	}
	
	/**
	 * Restore the serialized state of this DTO, starting with the confirmed flag.
	 */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
    	// Read before the DTO state since writeExternal writes it first.
    	isConfirmed = in.readBoolean();  // retrieve confirmed flag
    	super.readExternal(in);
    }
    
    /**
     * Persist the confirmed flag, then the complete state of this DTO.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
    	out.writeBoolean(isConfirmed);  // persist confirmed flag
    	super.writeExternal(out);
    }

}
