/*
 * Carries one row of active-user data as six indexed fields, each accessor reading or writing the
 * Field at the slot its FIELD_ constant names. Values sit in the Field objects, which also answer
 * whether each was changed, and the key is built from the client id alone. Serialization writes a
 * confirmed flag ahead of the state written by DTO, and reads it back in the same order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.StringKey;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public class ActiveUsersDTO extends DTO implements Externalizable, ValidatableDTO {

    public static final long serialVersionUID = 1;
    public static final String daoClassName = "com.galdarex.granite.platform.dao.generated.ActiveUsersDAO";
    /**
     * Kept outside the fields array, so it is carried by readExternal and writeExternal here
     * rather than by a field slot.
     */
    private boolean isConfirmed = false;

    /**
     * Each index selects the same position in fieldNames and fields; e.g. FIELD_HostName 3 maps to
     * "hostName" and the fourth Field, a StringField, so all three lists must keep the same order.
     */
    public static final int FIELD_ClientId = 0;
    public static final int FIELD_ClientInstance = 1;
    public static final int FIELD_UserName = 2;
    public static final int FIELD_HostName = 3;
    public static final int FIELD_Timestamp = 4;
    public static final int FIELD_Licenses = 5;

    protected static String[] fieldNames = {
      "clientId",
      "clientInstance",
      "userName",
      "hostName",
      "timestamp",
      "licenses"
    };


    public String[] getFieldNames() {
        return this.fieldNames;
    }

    /**
     * One Field per column in index order; each kind must fit the cast in its getter, such as
     * LongField at indices 1 and 4 for the Long getters.
     */
    protected Field[] fields = {
        new StringField(), new LongField(), new StringField(), new StringField(), new LongField(), new CollectionField()
    };

    public Field[] getFields() { return this.fields; }
    
    public Field getField(int fieldNo) {
        return fields[fieldNo];
    }

    public String getDaoClassName() {
        return daoClassName;
    }
    
    /**
     * A new StringKey is built on each call from the current client id, so it follows later
     * setClientId calls and is given null if none is set.
     */
    public Key getKey( ) {
        return new StringKey(getClientId());
    }

    public String getClientId() {
        return (String)fields[FIELD_ClientId].get();
    }
    public void setClientId(String value ) {
        fields[FIELD_ClientId].set(value);
    }
    public boolean isDirtyClientId() {
        return fields[FIELD_ClientId].isDirty();
    }
    public Long getClientInstance() {
        return (Long)fields[FIELD_ClientInstance].get();
    }
    public void setClientInstance(Long value ) {
        fields[FIELD_ClientInstance].set(value);
    }
    public boolean isDirtyClientInstance() {
        return fields[FIELD_ClientInstance].isDirty();
    }
    public String getUserName() {
        return (String)fields[FIELD_UserName].get();
    }
    public void setUserName(String value ) {
        fields[FIELD_UserName].set(value);
    }
    public boolean isDirtyUserName() {
        return fields[FIELD_UserName].isDirty();
    }
    public String getHostName() {
        return (String)fields[FIELD_HostName].get();
    }
    public void setHostName(String value ) {
        fields[FIELD_HostName].set(value);
    }
    public boolean isDirtyHostName() {
        return fields[FIELD_HostName].isDirty();
    }
    public Long getTimestamp() {
        return (Long)fields[FIELD_Timestamp].get();
    }
    public void setTimestamp(Long value ) {
        fields[FIELD_Timestamp].set(value);
    }
    public boolean isDirtyTimestamp() {
        return fields[FIELD_Timestamp].isDirty();
    }
    /**
     * The cast to ManagedList is unchecked; a stored value that is not a ManagedList fails here
     * with ClassCastException, and this slot has no isDirty accessor.
     */
    public ManagedList<CheckedOutLicensesDTO> getLicenses() {
        return (ManagedList<CheckedOutLicensesDTO>)fields[FIELD_Licenses].get();
    }
    public void setLicenses(List<CheckedOutLicensesDTO> value ) {
        fields[FIELD_Licenses].set(value);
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
    	// Read first because writeExternal writes the flag first; swapping the order on either
    	// side would misread the stream.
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
