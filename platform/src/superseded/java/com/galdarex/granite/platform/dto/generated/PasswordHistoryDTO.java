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

/***************************************************************************
 * This is a GENERATED FILE.  Do NOT edit.
 ***************************************************************************/
/**
 * A data transfer object that corresponds to a domain object.
 */
@SuppressWarnings("javadoc")
public class PasswordHistoryDTO extends DTO implements Externalizable, ValidatableDTO {

    /** Version number for object serialization. */
    public static final long serialVersionUID = 1L;
	
    /** class name of the DAO object for this domain object. */
    public static final String daoClassName = "com.galdarex.granite.platform.dao.PasswordHistoryDAO";

    /** Instance variable to store the confirmed state. */
    private boolean isConfirmed = false;

	/** Field index for field userId. */
   	public static final int FIELD_UserId = 0;
	/** Field index for field password. */
   	public static final int FIELD_Password = 1;
	/** Field index for field creationTime. */
   	public static final int FIELD_CreationTime = 2;
	// Static array of all column/field names in this class.
    protected static String[] fieldNames = {
        "userId",
        "password",
        "creationTime"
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
        	new LongField()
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
        return new PasswordHistoryDTOKey(this.getUserId(), this.getPassword());
    }
	
	/**
	 * Returns field values for userId.
	 *
	 * @return Returns the value of field userId
	 */
	public Long getUserId() {
		return (Long)fields[FIELD_UserId].get();
	}

	/**
	 * Sets field values for userId.
	 *
     * @param value to update userId
	 */
	public void setUserId(Long value) {
		fields[FIELD_UserId].set(value);
	}
		
	/** @return true if userId is dirty */
	public boolean isDirtyUserId() {
		return fields[FIELD_UserId].isDirty();
	}
	/**
	 * Returns field values for password.
	 *
	 * @return Returns the value of field password
	 */
	public String getPassword() {
		return (String)fields[FIELD_Password].get();
	}

	/**
	 * Sets field values for password.
	 *
     * @param value to update password
	 */
	public void setPassword(String value) {
		fields[FIELD_Password].set(value);
	}
		
	/** @return true if password is dirty */
	public boolean isDirtyPassword() {
		return fields[FIELD_Password].isDirty();
	}
	/**
	 * Returns field values for creationTime.
	 *
	 * @return Returns the value of field creationTime
	 */
	public Long getCreationTime() {
		return (Long)fields[FIELD_CreationTime].get();
	}

	/**
	 * Sets field values for creationTime.
	 *
     * @param value to update creationTime
	 */
	public void setCreationTime(Long value) {
		fields[FIELD_CreationTime].set(value);
	}
		
	/** @return true if creationTime is dirty */
	public boolean isDirtyCreationTime() {
		return fields[FIELD_CreationTime].isDirty();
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
