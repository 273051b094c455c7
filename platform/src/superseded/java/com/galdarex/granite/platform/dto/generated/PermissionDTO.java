package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.IntegerField;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/***************************************************************************
 * This is a GENERATED FILE.  Do NOT edit.
 ***************************************************************************/
/**
 * A data transfer object that corresponds to a domain object.
 */
@SuppressWarnings("javadoc")
public class PermissionDTO extends DTO implements Externalizable, ValidatableDTO {

    /** Version number for object serialization. */
    public static final long serialVersionUID = 1L;
	
    /** class name of the DAO object for this domain object. */
    public static final String daoClassName = "com.galdarex.granite.platform.dao.PermissionDAO";

    /** Instance variable to store the confirmed state. */
    private boolean isConfirmed = false;

	/** Field index for field permissionId. */
   	public static final int FIELD_PermissionId = 0;
	/** Field index for field applicationId. */
   	public static final int FIELD_ApplicationId = 1;
	/** Field index for field name. */
   	public static final int FIELD_Name = 2;
	/** Field index for field description. */
   	public static final int FIELD_Description = 3;
	/** Field index for field bitPosition. */
   	public static final int FIELD_BitPosition = 4;
	/** Field index for field roles. */
   	public static final int FIELD_Roles = 5;
	// Static array of all column/field names in this class.
    protected static String[] fieldNames = {
        "permissionId",
        "applicationId",
        "name",
        "description",
        "bitPosition",
        "roles"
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
        	new StringField(),
        	new IntegerField(),
        	new CollectionField()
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
        return new LongKey(this.getPermissionId());
    }
	
	/**
	 * Returns field values for permissionId.
	 *
	 * @return Returns the value of field permissionId
	 */
	public Long getPermissionId() {
		return (Long)fields[FIELD_PermissionId].get();
	}

	/**
	 * Sets field values for permissionId.
	 *
     * @param value to update permissionId
	 */
	public void setPermissionId(Long value) {
		fields[FIELD_PermissionId].set(value);
	}
		
	/** @return true if permissionId is dirty */
	public boolean isDirtyPermissionId() {
		return fields[FIELD_PermissionId].isDirty();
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
	 * Returns field values for bitPosition.
	 *
	 * @return Returns the value of field bitPosition
	 */
	public Integer getBitPosition() {
		return (Integer)fields[FIELD_BitPosition].get();
	}

	/**
	 * Sets field values for bitPosition.
	 *
     * @param value to update bitPosition
	 */
	public void setBitPosition(Integer value) {
		fields[FIELD_BitPosition].set(value);
	}
		
	/** @return true if bitPosition is dirty */
	public boolean isDirtyBitPosition() {
		return fields[FIELD_BitPosition].isDirty();
	}
	/**
	 * Returns list of child DTO values for roles.
	 *
	 * @return Returns the list value of field roles
	 */
	public ManagedList<com.galdarex.granite.platform.dto.RoleDTO> getRoles() {
		return (ManagedList<com.galdarex.granite.platform.dto.RoleDTO>)fields[FIELD_Roles].get();
	}

	/**
	 * Sets list of child DTO values for roles.
	 *
     * @param value to update roles
	 */
	public void setRoles(List<com.galdarex.granite.platform.dto.RoleDTO> value) {
		fields[FIELD_Roles].set(value);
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
