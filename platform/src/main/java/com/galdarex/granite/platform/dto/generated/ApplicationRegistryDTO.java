/*
 * Holds one application registry record in seven typed Field slots: a numeric application id, five
 * string attributes and a collection of user records. Getters cast the object each slot returns
 * and setters pass values straight in, so the FIELD_ constants, LOCAL_FIELD_NAMES and the fields
 * array must line up one to one. The record is keyed by applicationId. A confirmation flag sits
 * outside the slots and is serialized before DTO's state, in the same order on read and write.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public class ApplicationRegistryDTO extends DTO implements Externalizable, ValidatableDTO
{
    public static final long serialVersionUID = 1L;
	/**
	 * Exposed only through getDaoClassName; it is a plain string, so the compiler does not check
	 * it.
	 */
	public static final String daoClassName = "com.galdarex.granite.platform.dao.ApplicationRegistryDAO";

    public ApplicationRegistryDTO() {
 		// initFields runs only when the object is exactly this class, and then gets an array as
 		// long as the merged name list.
 		if (this.getClass().equals(ApplicationRegistryDTO.class)) {
			this.initFields( new Field[ApplicationRegistryDTO.FIELD_NAMES.length] );
		}
    }
    /**
     * Not a Field slot; it starts false for each new instance and is carried separately by
     * readExternal and writeExternal.
     */
    private boolean isConfirmed = false;

// Column indexing...
    public static final int FIELD_ApplicationId = 0;
    public static final int FIELD_Name = 1;
    public static final int FIELD_Description = 2;
    public static final int FIELD_ContextFactory = 3;
    public static final int FIELD_JndiName = 4;
    public static final int FIELD_Url = 5;
    public static final int FIELD_Users = 6;
    /**
     * Seven names in FIELD_ order, with "users" at index 6 as the only association. It must stay
     * above FIELD_NAMES so that it is set before merge reads it.
     */
    private static String[] LOCAL_FIELD_NAMES = { "applicationId", "name", "description", "contextFactory", "jndiName", "url", "users" };

	/**
	 * Merges DTO's names with these seven, so its length exceeds fields.length by DTO's name
	 * count.
	 */
	private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), ApplicationRegistryDTO.LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES()
	{
		return ApplicationRegistryDTO.FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames() { return ApplicationRegistryDTO.getFIELD_NAMES(); }

    /**
     * Only index 0 is a LongField, to match the Long cast in getApplicationId and the LongKey in
     * getKey; indices 1 to 5 are StringFields and 6 is the CollectionField for users.
     */
    protected Field[] fields = {new LongField(), new StringField(), new StringField(), new StringField(), new StringField(), new StringField(), new CollectionField()};

	/**
	 * Returns the live array, so callers share this object's slots.
	 */
	@Override
	public Field[] getFields() { return this.fields; }

	/**
	 * An index outside 0..6 throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public Field getField(int fieldNo) { return this.fields[fieldNo]; } 

	@Override
    public String getDaoClassName() {
    	return daoClassName;
    }

    /**
     * The key wraps applicationId only.
     */
    @Override
    public Key getKey() {
        return new LongKey(this.getApplicationId());
    }

//----- Attribute: ApplicationId -----
    public Long getApplicationId() {
        return (Long)this.fields[FIELD_ApplicationId].get(); }

	public void setApplicationId(Long value) {
        this.fields[FIELD_ApplicationId].set(value);
    }

	public boolean isDirtyApplicationId() { return fields[FIELD_ApplicationId].isDirty(); }

//----- Attribute: Name -----
    public String getName() {
        return (String)this.fields[FIELD_Name].get(); }

	public void setName(String value) {
        this.fields[FIELD_Name].set(value);
    }

	public boolean isDirtyName() { return fields[FIELD_Name].isDirty(); }

//----- Attribute: Description -----
    public String getDescription() {
        return (String)this.fields[FIELD_Description].get(); }

	public void setDescription(String value) {
        this.fields[FIELD_Description].set(value);
    }

	public boolean isDirtyDescription() { return fields[FIELD_Description].isDirty(); }

//----- Attribute: ContextFactory -----
    public String getContextFactory() {
        return (String)this.fields[FIELD_ContextFactory].get(); }

	public void setContextFactory(String value) {
        this.fields[FIELD_ContextFactory].set(value);
    }

	public boolean isDirtyContextFactory() { return fields[FIELD_ContextFactory].isDirty(); }

//----- Attribute: JndiName -----
    public String getJndiName() {
        return (String)this.fields[FIELD_JndiName].get(); }

	public void setJndiName(String value) {
        this.fields[FIELD_JndiName].set(value);
    }

	public boolean isDirtyJndiName() { return fields[FIELD_JndiName].isDirty(); }

//----- Attribute: Url -----
    public String getUrl() {
        return (String)this.fields[FIELD_Url].get(); }

	public void setUrl(String value) {
        this.fields[FIELD_Url].set(value);
    }

	public boolean isDirtyUrl() { return fields[FIELD_Url].isDirty(); }

//----- Association: Users -----
    public ManagedList<UserDTO> getUsers() {
        // Casts the slot's collection to ManagedList of UserDTO; setUsers passes any List to the
        // slot without converting it here.
        return (ManagedList<UserDTO>)this.fields[FIELD_Users].get(); }

	public void setUsers(List<UserDTO> value) {
        this.fields[FIELD_Users].set(value);
    }


	public boolean isConfirmed() { return this.isConfirmed; }

	public void setConfirmed(boolean yesNo) { this.isConfirmed = yesNo; }

	/**
	 * Reads the flag before DTO's state because writeExternal writes it in that order.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.isConfirmed = in.readBoolean();
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// The flag goes first, so DTO's serialized data always follows one boolean in the stream.
		out.writeBoolean(this.isConfirmed);
		super.writeExternal(out);
	}
}
