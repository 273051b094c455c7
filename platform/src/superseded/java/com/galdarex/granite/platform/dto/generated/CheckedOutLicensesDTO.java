/*
 * Carries one checked-out license row as nine indexed fields: a Long ID, clientId, licenseType and
 * hostName strings, Long issuedOn, expiresOn, lastUpdated and timeToLive, and a signature string.
 * Each accessor reaches its value through the Field at its FIELD_ index, and the key wraps the ID
 * in a LongKey. Serialization writes a confirmed flag before the DTO state and reads it back
 * first.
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

public class CheckedOutLicensesDTO extends DTO implements Externalizable, ValidatableDTO {

    public static final long serialVersionUID = 1;
    public static final String daoClassName = "com.galdarex.granite.platform.dao.generated.CheckedOutLicensesDAO";
    /**
     * Kept apart from the nine fields, so only readExternal and writeExternal carry it.
     */
    private boolean isConfirmed = false;

    /**
     * Indices 0 to 8 match positions in fieldNames and fields; e.g. FIELD_TimeToLive 7 maps to
     * "timeToLive" and the eighth Field, a LongField.
     */
    public static final int FIELD_ID = 0;
    public static final int FIELD_ClientId = 1;
    public static final int FIELD_LicenseType = 2;
    public static final int FIELD_HostName = 3;
    public static final int FIELD_IssuedOn = 4;
    public static final int FIELD_ExpiresOn = 5;
    public static final int FIELD_LastUpdated = 6;
    public static final int FIELD_TimeToLive = 7;
    public static final int FIELD_Signature = 8;

    /**
     * The name at index 0 is "ID", matching getID and setID, unlike the lower-case names after it.
     */
    protected static String[] fieldNames = {
      "ID",
      "clientId",
      "licenseType",
      "hostName",
      "issuedOn",
      "expiresOn",
      "lastUpdated",
      "timeToLive",
      "signature"
    };


    public String[] getFieldNames() {
        return this.fieldNames;
    }

    /**
     * The order of kinds must fit each getter's cast: LongFields at 0 and 4 to 7, StringFields at
     * 1 to 3 and 8.
     */
    protected Field[] fields = {
        new LongField(), new StringField(), new StringField(), new StringField(), new LongField(), new LongField(), new LongField(), new LongField(), new StringField()
    };

    public Field[] getFields() { return this.fields; }
    
    public Field getField(int fieldNo) {
        return fields[fieldNo];
    }

    public String getDaoClassName() {
        // Returns the class name as a string only; nothing here loads or checks that class.
        return daoClassName;
    }
    
    /**
     * Built on every call from the current ID, so a DTO whose ID is not set passes null to
     * LongKey.
     */
    public Key getKey( ) {
        return new LongKey(getID());
    }

    public Long getID() {
        return (Long)fields[FIELD_ID].get();
    }
    public void setID(Long value ) {
        fields[FIELD_ID].set(value);
    }
    public boolean isDirtyID() {
        return fields[FIELD_ID].isDirty();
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
    public String getLicenseType() {
        return (String)fields[FIELD_LicenseType].get();
    }
    public void setLicenseType(String value ) {
        fields[FIELD_LicenseType].set(value);
    }
    public boolean isDirtyLicenseType() {
        return fields[FIELD_LicenseType].isDirty();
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
    public Long getIssuedOn() {
        return (Long)fields[FIELD_IssuedOn].get();
    }
    public void setIssuedOn(Long value ) {
        fields[FIELD_IssuedOn].set(value);
    }
    public boolean isDirtyIssuedOn() {
        return fields[FIELD_IssuedOn].isDirty();
    }
    public Long getExpiresOn() {
        return (Long)fields[FIELD_ExpiresOn].get();
    }
    public void setExpiresOn(Long value ) {
        fields[FIELD_ExpiresOn].set(value);
    }
    public boolean isDirtyExpiresOn() {
        return fields[FIELD_ExpiresOn].isDirty();
    }
    public Long getLastUpdated() {
        return (Long)fields[FIELD_LastUpdated].get();
    }
    public void setLastUpdated(Long value ) {
        fields[FIELD_LastUpdated].set(value);
    }
    public boolean isDirtyLastUpdated() {
        return fields[FIELD_LastUpdated].isDirty();
    }
    public Long getTimeToLive() {
        return (Long)fields[FIELD_TimeToLive].get();
    }
    public void setTimeToLive(Long value ) {
        fields[FIELD_TimeToLive].set(value);
    }
    public boolean isDirtyTimeToLive() {
        return fields[FIELD_TimeToLive].isDirty();
    }
    public String getSignature() {
        return (String)fields[FIELD_Signature].get();
    }
    public void setSignature(String value ) {
        fields[FIELD_Signature].set(value);
    }
    public boolean isDirtySignature() {
        return fields[FIELD_Signature].isDirty();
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
    	// The flag is read first because writeExternal writes it ahead of the DTO state; the two
    	// orders must stay in step.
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
