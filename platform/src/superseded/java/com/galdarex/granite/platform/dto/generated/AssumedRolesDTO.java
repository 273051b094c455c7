/*
 * Carries three Long ids, source, destination and role, as indexed fields read and written through
 * their FIELD_ constants. The key is built from the source id only, so the dest and role ids play
 * no part in it. Serialization writes a confirmed flag before the DTO state and reads it back
 * first.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class AssumedRolesDTO extends DTO implements Externalizable, ValidatableDTO {

    public static final long serialVersionUID = 1;
    public static final String daoClassName = "com.galdarex.granite.platform.dao.AssumedRolesDAO";
    /**
     * Outside the fields array, so it travels only as the boolean written in writeExternal.
     */
    private boolean isConfirmed = false;

    /**
     * Indices match positions in fieldNames and fields; e.g. FIELD_RoleId 2 picks "roleId" and the
     * third LongField.
     */
    public static final int FIELD_SourceId = 0;
    public static final int FIELD_DestId = 1;
    public static final int FIELD_RoleId = 2;

    protected static String[] fieldNames = {
      "sourceId",
      "destId",
      "roleId"
    };


    public String[] getFieldNames() {
        return this.fieldNames;
    }

    /**
     * All three slots are LongFields, matching the Long cast in every getter.
     */
    protected Field[] fields = {
        new LongField(), new LongField(), new LongField()
    };

    public Field[] getFields() { return this.fields; }
    
    public Field getField(int fieldNo) {
        return fields[fieldNo];
    }

    public String getDaoClassName() {
        return daoClassName;
    }
    
    public Key getKey( ) {
        // Uses only the source id; changing dest or role leaves the key value the same.
        return new LongKey(getSourceId());
    }

    public Long getSourceId() {
        return (Long)fields[FIELD_SourceId].get();
    }
    public void setSourceId(Long value ) {
        fields[FIELD_SourceId].set(value);
    }
    public boolean isDirtySourceId() {
        return fields[FIELD_SourceId].isDirty();
    }
    public Long getDestId() {
        return (Long)fields[FIELD_DestId].get();
    }
    public void setDestId(Long value ) {
        fields[FIELD_DestId].set(value);
    }
    public boolean isDirtyDestId() {
        return fields[FIELD_DestId].isDirty();
    }
    public Long getRoleId() {
        return (Long)fields[FIELD_RoleId].get();
    }
    public void setRoleId(Long value ) {
        fields[FIELD_RoleId].set(value);
    }
    public boolean isDirtyRoleId() {
        return fields[FIELD_RoleId].isDirty();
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
    	// Must come before super.readExternal since the flag is the first value writeExternal puts
    	// on the stream.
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
