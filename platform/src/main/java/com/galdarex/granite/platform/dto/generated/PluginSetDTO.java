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

/***************************************************************************
 * This is a GENERATED FILE.  Do NOT edit.
 ***************************************************************************/
/**
 * A data transfer object that corresponds to a domain object.
 */
@SuppressWarnings("javadoc")
public class PluginSetDTO extends DTO implements Externalizable, ValidatableDTO {

    /** Version number for object serialization. */
    public static final long serialVersionUID = 1L;
	
    /** class name of the DAO object for this domain object. */
    public static final String daoClassName = "com.galdarex.granite.platform.dao.PluginSetDAO";

    /** Instance variable to store the confirmed state. */
    private boolean isConfirmed = false;

	/** Field index for field setId. */
   	public static final int FIELD_SetId = 0;
	/** Field index for field pluginTypeId. */
   	public static final int FIELD_PluginTypeId = 1;
	/** Field index for field applicationId. */
   	public static final int FIELD_ApplicationId = 2;
	/** Field index for field andOr. */
   	public static final int FIELD_AndOr = 3;
	// Static array of all column/field names in this class.
    protected static String[] fieldNames = {
        "setId",
        "pluginTypeId",
        "applicationId",
        "andOr"
    };
    
    /**
     * This method returns the column/field names for the DTO.  This
     * information is needed for transfer to the client.
     * @return Array of column/field names in the DTO.
     */
    public String[] getFieldNames() {
        return fieldNames;
    }
    
    /** Array of fields in the class. */
    protected Field[] fields =
        {
        	new LongField(),
        	new LongField(),
        	new LongField(),
        	new StringField()
        };

    /**
     * Returns the data fields of the DTO.
     * @return the data fields.
     */
    public Field[] getFields() {
        return fields;
    }

    /**
     * Returns a single data field.
     * @param fieldNo the number of the field to return.
     * @return the data field.
     */
    public Field getField(int fieldNo) {
        return fields[fieldNo];
    }

    /**
     * This method retrieves the fully qualified class name of the DAO for this DTO.
     *
     * @return the fully qualified DAO class name.
     */
    public String getDaoClassName() {
        return daoClassName;
    }

    /**
     * Returns the persistent object key, and instance of {@link Key}
     * that can be used to identify a single instance of this DTO in
     * the database.
     *
     * @return the persistent object key for this DTO.
     */
    public com.galdarex.granite.platform.persistence.key.Key getKey() {
        return new LongKey(this.getSetId());
    }
	
	/**
	 * Returns field values for setId.
	 *
	 * @return Returns the value of field setId
	 */
	public Long getSetId() {
		return (Long)fields[FIELD_SetId].get();
	}

	/**
	 * Sets field values for setId.
	 *
     * @param value to update setId
	 */
	public void setSetId(Long value) {
		fields[FIELD_SetId].set(value);
	}
		
	/** @return true if setId is dirty */
	public boolean isDirtySetId() {
		return fields[FIELD_SetId].isDirty();
	}
	/**
	 * Returns field values for pluginTypeId.
	 *
	 * @return Returns the value of field pluginTypeId
	 */
	public Long getPluginTypeId() {
		return (Long)fields[FIELD_PluginTypeId].get();
	}

	/**
	 * Sets field values for pluginTypeId.
	 *
     * @param value to update pluginTypeId
	 */
	public void setPluginTypeId(Long value) {
		fields[FIELD_PluginTypeId].set(value);
	}
		
	/** @return true if pluginTypeId is dirty */
	public boolean isDirtyPluginTypeId() {
		return fields[FIELD_PluginTypeId].isDirty();
	}
	/**
	 * Returns field values for applicationId.
	 *
	 * @return Returns the value of field applicationId
	 */
	public Long getApplicationId() {
		return (Long)fields[FIELD_ApplicationId].get();
	}

	/**
	 * Sets field values for applicationId.
	 *
     * @param value to update applicationId
	 */
	public void setApplicationId(Long value) {
		fields[FIELD_ApplicationId].set(value);
	}
		
	/** @return true if applicationId is dirty */
	public boolean isDirtyApplicationId() {
		return fields[FIELD_ApplicationId].isDirty();
	}
	/**
	 * Returns field values for andOr.
	 *
	 * @return Returns the value of field andOr
	 */
	public String getAndOr() {
		return (String)fields[FIELD_AndOr].get();
	}

	/**
	 * Sets field values for andOr.
	 *
     * @param value to update andOr
	 */
	public void setAndOr(String value) {
		fields[FIELD_AndOr].set(value);
	}
		
	/** @return true if andOr is dirty */
	public boolean isDirtyAndOr() {
		return fields[FIELD_AndOr].isDirty();
	}
/**
     * Return the confirmed status.
     * @return the confirmed status.
     */
    public boolean isConfirmed() {
        return isConfirmed;
    }

    /**
     * Sets the confirmed status.
     * @param yesNo -- true or false.
     */
    public void setConfirmed(boolean yesNo) {
        isConfirmed = yesNo;
    }

    /**
     * Read data for this DTO from an object input stream.
     * @see java.io.Externalizable#readExternal(java.io.ObjectInput)
     */
    public void readExternal(ObjectInput in)
        throws IOException, ClassNotFoundException {

        isConfirmed = in.readBoolean();
        super.readExternal(in);
    }

    /**
     * Write data for this DTO to an object output stream.
     * @see java.io.Externalizable#writeExternal(java.io.ObjectOutput)
     */
    public void writeExternal(ObjectOutput out)
        throws IOException {

        out.writeBoolean(isConfirmed);
        super.writeExternal(out);
    }

}
