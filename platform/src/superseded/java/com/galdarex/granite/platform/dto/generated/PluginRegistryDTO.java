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
public class PluginRegistryDTO extends DTO implements Externalizable, ValidatableDTO {

    /** Version number for object serialization. */
    public static final long serialVersionUID = 1L;
	
    /** class name of the DAO object for this domain object. */
    public static final String daoClassName = "com.galdarex.granite.platform.dao.PluginRegistryDAO";

    /** Instance variable to store the confirmed state. */
    private boolean isConfirmed = false;

	/** Field index for field pluginId. */
   	public static final int FIELD_PluginId = 0;
	/** Field index for field name. */
   	public static final int FIELD_Name = 1;
	/** Field index for field applicationId. */
   	public static final int FIELD_ApplicationId = 2;
	/** Field index for field className. */
   	public static final int FIELD_ClassName = 3;
	/** Field index for field classType. */
   	public static final int FIELD_ClassType = 4;
	/** Field index for field pluginTypeId. */
   	public static final int FIELD_PluginTypeId = 5;
	/** Field index for field description. */
   	public static final int FIELD_Description = 6;
	/** Field index for field ejbUrl. */
   	public static final int FIELD_EjbUrl = 7;
	// Static array of all column/field names in this class.
    protected static String[] fieldNames = {
        "pluginId",
        "name",
        "applicationId",
        "className",
        "classType",
        "pluginTypeId",
        "description",
        "ejbUrl"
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
        	new StringField(),
        	new LongField(),
        	new StringField(),
        	new StringField(),
        	new LongField(),
        	new StringField(),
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
        return new LongKey(this.getPluginId());
    }
	
	/**
	 * Returns field values for pluginId.
	 *
	 * @return Returns the value of field pluginId
	 */
	public Long getPluginId() {
		return (Long)fields[FIELD_PluginId].get();
	}

	/**
	 * Sets field values for pluginId.
	 *
     * @param value to update pluginId
	 */
	public void setPluginId(Long value) {
		fields[FIELD_PluginId].set(value);
	}
		
	/** @return true if pluginId is dirty */
	public boolean isDirtyPluginId() {
		return fields[FIELD_PluginId].isDirty();
	}
	/**
	 * Returns field values for name.
	 *
	 * @return Returns the value of field name
	 */
	public String getName() {
		return (String)fields[FIELD_Name].get();
	}

	/**
	 * Sets field values for name.
	 *
     * @param value to update name
	 */
	public void setName(String value) {
		fields[FIELD_Name].set(value);
	}
		
	/** @return true if name is dirty */
	public boolean isDirtyName() {
		return fields[FIELD_Name].isDirty();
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
	 * Returns field values for className.
	 *
	 * @return Returns the value of field className
	 */
	public String getClassName() {
		return (String)fields[FIELD_ClassName].get();
	}

	/**
	 * Sets field values for className.
	 *
     * @param value to update className
	 */
	public void setClassName(String value) {
		fields[FIELD_ClassName].set(value);
	}
		
	/** @return true if className is dirty */
	public boolean isDirtyClassName() {
		return fields[FIELD_ClassName].isDirty();
	}
	/**
	 * Returns field values for classType.
	 *
	 * @return Returns the value of field classType
	 */
	public String getClassType() {
		return (String)fields[FIELD_ClassType].get();
	}

	/**
	 * Sets field values for classType.
	 *
     * @param value to update classType
	 */
	public void setClassType(String value) {
		fields[FIELD_ClassType].set(value);
	}
		
	/** @return true if classType is dirty */
	public boolean isDirtyClassType() {
		return fields[FIELD_ClassType].isDirty();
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
	 * Returns field values for description.
	 *
	 * @return Returns the value of field description
	 */
	public String getDescription() {
		return (String)fields[FIELD_Description].get();
	}

	/**
	 * Sets field values for description.
	 *
     * @param value to update description
	 */
	public void setDescription(String value) {
		fields[FIELD_Description].set(value);
	}
		
	/** @return true if description is dirty */
	public boolean isDirtyDescription() {
		return fields[FIELD_Description].isDirty();
	}
	/**
	 * Returns field values for ejbUrl.
	 *
	 * @return Returns the value of field ejbUrl
	 */
	public String getEjbUrl() {
		return (String)fields[FIELD_EjbUrl].get();
	}

	/**
	 * Sets field values for ejbUrl.
	 *
     * @param value to update ejbUrl
	 */
	public void setEjbUrl(String value) {
		fields[FIELD_EjbUrl].set(value);
	}
		
	/** @return true if ejbUrl is dirty */
	public boolean isDirtyEjbUrl() {
		return fields[FIELD_EjbUrl].isDirty();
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
