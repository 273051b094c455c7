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
public class ObjectRegistryDTO extends DTO implements Externalizable, ValidatableDTO {

    /** Version number for object serialization. */
    public static final long serialVersionUID = 1L;
	
    /** class name of the DAO object for this domain object. */
    public static final String daoClassName = "com.galdarex.granite.platform.dao.ObjectRegistryDAO";

    /** Instance variable to store the confirmed state. */
    private boolean isConfirmed = false;

	/** Field index for field objectRegistryId. */
   	public static final int FIELD_ObjectRegistryId = 0;
	/** Field index for field applicationId. */
   	public static final int FIELD_ApplicationId = 1;
	/** Field index for field objectName. */
   	public static final int FIELD_ObjectName = 2;
	/** Field index for field tableName. */
   	public static final int FIELD_TableName = 3;
	// Static array of all column/field names in this class.
    protected static String[] fieldNames = {
        "objectRegistryId",
        "applicationId",
        "objectName",
        "tableName"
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
        return new LongKey(this.getObjectRegistryId());
    }
	
	/**
	 * Returns field values for objectRegistryId.
	 *
	 * @return Returns the value of field objectRegistryId
	 */
	public Long getObjectRegistryId() {
		return (Long)fields[FIELD_ObjectRegistryId].get();
	}

	/**
	 * Sets field values for objectRegistryId.
	 *
     * @param value to update objectRegistryId
	 */
	public void setObjectRegistryId(Long value) {
		fields[FIELD_ObjectRegistryId].set(value);
	}
		
	/** @return true if objectRegistryId is dirty */
	public boolean isDirtyObjectRegistryId() {
		return fields[FIELD_ObjectRegistryId].isDirty();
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
	 * Returns field values for objectName.
	 *
	 * @return Returns the value of field objectName
	 */
	public String getObjectName() {
		return (String)fields[FIELD_ObjectName].get();
	}

	/**
	 * Sets field values for objectName.
	 *
     * @param value to update objectName
	 */
	public void setObjectName(String value) {
		fields[FIELD_ObjectName].set(value);
	}
		
	/** @return true if objectName is dirty */
	public boolean isDirtyObjectName() {
		return fields[FIELD_ObjectName].isDirty();
	}
	/**
	 * Returns field values for tableName.
	 *
	 * @return Returns the value of field tableName
	 */
	public String getTableName() {
		return (String)fields[FIELD_TableName].get();
	}

	/**
	 * Sets field values for tableName.
	 *
     * @param value to update tableName
	 */
	public void setTableName(String value) {
		fields[FIELD_TableName].set(value);
	}
		
	/** @return true if tableName is dirty */
	public boolean isDirtyTableName() {
		return fields[FIELD_TableName].isDirty();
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
