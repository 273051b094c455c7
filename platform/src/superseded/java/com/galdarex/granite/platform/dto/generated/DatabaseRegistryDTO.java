/*
 * Carries one database registry row as four indexed fields: a Long database id, a Long application
 * id, a name and a description. Accessors read and write through the Field at each FIELD_ index,
 * and the key wraps the database id in a LongKey, leaving the application id out of it.
 * Serialization writes a confirmed flag before the DTO state and reads it back in the same order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class DatabaseRegistryDTO extends DTO implements Externalizable, ValidatableDTO {

    public static final long serialVersionUID = 1;
    public static final String daoClassName = "com.galdarex.granite.platform.dao.DatabaseRegistryDAO";
    /**
     * Not one of the four fields, so it is carried only by readExternal and writeExternal.
     */
    private boolean isConfirmed = false;

    /**
     * Indices match positions in fieldNames and fields; e.g. FIELD_Name 2 maps to "name" and the
     * first StringField.
     */
    public static final int FIELD_DatabaseId = 0;
    public static final int FIELD_ApplicationId = 1;
    public static final int FIELD_Name = 2;
    public static final int FIELD_Description = 3;

    protected static String[] fieldNames = {
      "databaseId",
      "applicationId",
      "name",
      "description"
    };


    public String[] getFieldNames() {
        return this.fieldNames;
    }

    /**
     * Two LongFields then two StringFields, matching the Long casts of the id getters and the
     * String casts of name and description.
     */
    protected Field[] fields = {
        new LongField(), new LongField(), new StringField(), new StringField()
    };

    public Field[] getFields() { return this.fields; }
    
    public Field getField(int fieldNo) {
        return fields[fieldNo];
    }

    public String getDaoClassName() {
        return daoClassName;
    }
    
    public Key getKey( ) {
        // Built on each call from the database id alone; with no id set, LongKey is given null.
        return new LongKey(getDatabaseId());
    }

    public Long getDatabaseId() {
        return (Long)fields[FIELD_DatabaseId].get();
    }
    public void setDatabaseId(Long value ) {
        fields[FIELD_DatabaseId].set(value);
    }
    public boolean isDirtyDatabaseId() {
        return fields[FIELD_DatabaseId].isDirty();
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
    public String getName() {
        return (String)fields[FIELD_Name].get();
    }
    public void setName(String value ) {
        fields[FIELD_Name].set(value);
    }
    public boolean isDirtyName() {
        return fields[FIELD_Name].isDirty();
    }
    public String getDescription() {
        return (String)fields[FIELD_Description].get();
    }
    public void setDescription(String value ) {
        fields[FIELD_Description].set(value);
    }
    public boolean isDirtyDescription() {
        return fields[FIELD_Description].isDirty();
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
    	// Comes before super.readExternal because the flag is the first value writeExternal
    	// writes; reversing either side breaks the stream.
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
