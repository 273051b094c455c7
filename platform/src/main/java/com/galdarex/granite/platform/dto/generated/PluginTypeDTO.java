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
public class PluginTypeDTO extends DTO implements Externalizable, ValidatableDTO {

    /** Version number for object serialization. */
    public static final long serialVersionUID = 1L;
	
    /** class name of the DAO object for this domain object. */
    public static final String daoClassName = "com.galdarex.granite.platform.dao.PluginTypeDAO";

    /** Instance variable to store the confirmed state. */
    private boolean isConfirmed = false;

	/** Field index for field typeId. */
   	public static final int FIELD_TypeId = 0;
	/** Field index for field name. */
   	public static final int FIELD_Name = 1;
	// Static array of all column/field names in this class.
    protected static String[] fieldNames = {
        "typeId",
        "name"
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
        return new LongKey(this.getTypeId());
    }
	
	/**
	 * Returns field values for typeId.
	 *
	 * @return Returns the value of field typeId
	 */
	public Long getTypeId() {
		return (Long)fields[FIELD_TypeId].get();
	}

	/**
	 * Sets field values for typeId.
	 *
     * @param value to update typeId
	 */
	public void setTypeId(Long value) {
		fields[FIELD_TypeId].set(value);
	}
		
	/** @return true if typeId is dirty */
	public boolean isDirtyTypeId() {
		return fields[FIELD_TypeId].isDirty();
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
