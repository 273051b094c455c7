/*
 * Holds one active-user record in six typed Field slots: a string client id, the instance, user,
 * host and timestamp values, and a collection of checked-out licence records. The FIELD_ constants
 * index the fields array, so their order must match LOCAL_FIELD_NAMES and the slot types. The key
 * is a StringKey over clientId. A confirmation flag outside the slots is written before DTO's own
 * state and read back in the same order.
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
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public class ActiveUsersDTO extends DTO implements Externalizable, ValidatableDTO
{
    public static final long serialVersionUID = 1L;
	public static final String daoClassName = "com.galdarex.granite.platform.dao.generated.ActiveUsersDAO";

    public ActiveUsersDTO() {
 		// For a subclass instance the exact-class test is false, so initFields is not called here;
 		// the field initializers have already run by the time this body executes.
 		if (this.getClass().equals(ActiveUsersDTO.class)) {
			this.initFields( new Field[ActiveUsersDTO.FIELD_NAMES.length] );
		}
    }
    private boolean isConfirmed = false;

// Column indexing...
    public static final int FIELD_ClientId = 0;
    public static final int FIELD_ClientInstance = 1;
    public static final int FIELD_UserName = 2;
    public static final int FIELD_HostName = 3;
    public static final int FIELD_Timestamp = 4;
    public static final int FIELD_Licenses = 5;
    /**
     * Order must match FIELD_ClientId through FIELD_Licenses (0 to 5). It is declared above
     * FIELD_NAMES because static initializers run in textual order.
     */
    private static String[] LOCAL_FIELD_NAMES = { "clientId", "clientInstance", "userName", "hostName", "timestamp", "licenses" };

	/**
	 * Its length is DTO's name count plus six, while fields holds only the six local slots.
	 */
	private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), ActiveUsersDTO.LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES()
	{
		return ActiveUsersDTO.FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames() { return ActiveUsersDTO.getFIELD_NAMES(); }

    /**
     * Index 0 is a StringField because clientId feeds a StringKey, 1 and 4 are LongFields for
     * clientInstance and timestamp, and 5 is the CollectionField for licences; each getter's cast
     * relies on this layout.
     */
    protected Field[] fields = {new StringField(), new LongField(), new StringField(), new StringField(), new LongField(), new CollectionField()};

	/**
	 * Hands out the live array, not a copy.
	 */
	@Override
	public Field[] getFields() { return this.fields; }

	/**
	 * Indices outside 0..5 throw ArrayIndexOutOfBoundsException.
	 */
	@Override
	public Field getField(int fieldNo) { return this.fields[fieldNo]; } 

	@Override
    public String getDaoClassName() {
    	return daoClassName;
    }

    /**
     * Built from clientId alone; the other five slots do not affect the key.
     */
    @Override
    public Key getKey() {
        return new StringKey(this.getClientId());
    }

//----- Attribute: ClientId -----
    public String getClientId() {
        return (String)this.fields[FIELD_ClientId].get(); }

	public void setClientId(String value) {
        this.fields[FIELD_ClientId].set(value);
    }

	public boolean isDirtyClientId() { return fields[FIELD_ClientId].isDirty(); }

//----- Attribute: ClientInstance -----
    public Long getClientInstance() {
        return (Long)this.fields[FIELD_ClientInstance].get(); }

	public void setClientInstance(Long value) {
        this.fields[FIELD_ClientInstance].set(value);
    }

	public boolean isDirtyClientInstance() { return fields[FIELD_ClientInstance].isDirty(); }

//----- Attribute: UserName -----
    public String getUserName() {
        return (String)this.fields[FIELD_UserName].get(); }

	public void setUserName(String value) {
        this.fields[FIELD_UserName].set(value);
    }

	public boolean isDirtyUserName() { return fields[FIELD_UserName].isDirty(); }

//----- Attribute: HostName -----
    public String getHostName() {
        return (String)this.fields[FIELD_HostName].get(); }

	public void setHostName(String value) {
        this.fields[FIELD_HostName].set(value);
    }

	public boolean isDirtyHostName() { return fields[FIELD_HostName].isDirty(); }

//----- Attribute: Timestamp -----
    public Long getTimestamp() {
        return (Long)this.fields[FIELD_Timestamp].get(); }

	public void setTimestamp(Long value) {
        this.fields[FIELD_Timestamp].set(value);
    }

	public boolean isDirtyTimestamp() { return fields[FIELD_Timestamp].isDirty(); }

//----- Association: Licenses -----
    public ManagedList<CheckedOutLicensesDTO> getLicenses() {
        // Casts the slot's collection to ManagedList of CheckedOutLicensesDTO; setLicenses passes
        // its List to the slot without converting it here.
        return (ManagedList<CheckedOutLicensesDTO>)this.fields[FIELD_Licenses].get(); }

	public void setLicenses(List<CheckedOutLicensesDTO> value) {
        this.fields[FIELD_Licenses].set(value);
    }


	public boolean isConfirmed() { return this.isConfirmed; }

	public void setConfirmed(boolean yesNo) { this.isConfirmed = yesNo; }

	/**
	 * The flag is read first to mirror writeExternal, and the two orders must change together.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.isConfirmed = in.readBoolean();
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes the flag ahead of DTO's state so that readExternal finds it at the start of the
		// stream.
		out.writeBoolean(this.isConfirmed);
		super.writeExternal(out);
	}
}
