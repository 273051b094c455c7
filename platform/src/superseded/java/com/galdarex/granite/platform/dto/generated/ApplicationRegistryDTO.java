/*
 * Carries one application registry row as seven indexed fields: a Long id, five strings and a
 * collection of users. Every accessor goes through the Field at the slot its FIELD_ constant
 * names, so the Field objects hold the values and their dirty state. The key wraps the application
 * id in a LongKey, and serialization puts a confirmed flag before the state written by DTO,
 * reading it back in that order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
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

public class ApplicationRegistryDTO extends DTO implements Externalizable, ValidatableDTO {

    public static final long serialVersionUID = 1;
    public static final String daoClassName = "com.galdarex.granite.platform.dao.ApplicationRegistryDAO";
    /**
     * Confirmed state is not one of the seven fields, so it is carried by hand in readExternal and
     * writeExternal.
     */
    private boolean isConfirmed = false;

    /**
     * Indices 0 to 6 line up with both fieldNames and fields; e.g. FIELD_JndiName 4 selects
     * "jndiName" and the fifth Field, a StringField.
     */
    public static final int FIELD_ApplicationId = 0;
    public static final int FIELD_Name = 1;
    public static final int FIELD_Description = 2;
    public static final int FIELD_ContextFactory = 3;
    public static final int FIELD_JndiName = 4;
    public static final int FIELD_Url = 5;
    public static final int FIELD_Users = 6;

    /**
     * Static and shared by every instance; getFieldNames returns this same array, so a write to it
     * shows in all instances.
     */
    protected static String[] fieldNames = {
      "applicationId",
      "name",
      "description",
      "contextFactory",
      "jndiName",
      "url",
      "users"
    };


    public String[] getFieldNames() {
        return this.fieldNames;
    }

    /**
     * Per instance, so each DTO keeps its own values and dirty flags; the order must match the
     * FIELD_ indices and each getter's cast.
     */
    protected Field[] fields = {
        new LongField(), new StringField(), new StringField(), new StringField(), new StringField(), new StringField(), new CollectionField()
    };

    public Field[] getFields() { return this.fields; }
    
    public Field getField(int fieldNo) {
        return fields[fieldNo];
    }

    public String getDaoClassName() {
        return daoClassName;
    }
    
    /**
     * Built fresh from getApplicationId on every call, so a DTO with no id set hands null to
     * LongKey.
     */
    public Key getKey( ) {
        return new LongKey(getApplicationId());
    }

    public Long getApplicationId() {
        return (Long)fields[FIELD_ApplicationId].get();
    }
    public void setApplicationId(Long value ) {
        fields[FIELD_ApplicationId].set(value);
    }
    public boolean isDirtyApplicationId() {
        return fields[FIELD_ApplicationId].isDirty();
    }
    public String getName() {
        return (String)fields[FIELD_Name].get();
    }
    public void setName(String value ) {
        fields[FIELD_Name].set(value);
    }
    public boolean isDirtyName() {
        return fields[FIELD_Name].isDirty();
    }
    public String getDescription() {
        return (String)fields[FIELD_Description].get();
    }
    public void setDescription(String value ) {
        fields[FIELD_Description].set(value);
    }
    public boolean isDirtyDescription() {
        return fields[FIELD_Description].isDirty();
    }
    public String getContextFactory() {
        return (String)fields[FIELD_ContextFactory].get();
    }
    public void setContextFactory(String value ) {
        fields[FIELD_ContextFactory].set(value);
    }
    public boolean isDirtyContextFactory() {
        return fields[FIELD_ContextFactory].isDirty();
    }
    public String getJndiName() {
        return (String)fields[FIELD_JndiName].get();
    }
    public void setJndiName(String value ) {
        fields[FIELD_JndiName].set(value);
    }
    public boolean isDirtyJndiName() {
        return fields[FIELD_JndiName].isDirty();
    }
    public String getUrl() {
        return (String)fields[FIELD_Url].get();
    }
    public void setUrl(String value ) {
        fields[FIELD_Url].set(value);
    }
    public boolean isDirtyUrl() {
        return fields[FIELD_Url].isDirty();
    }
    /**
     * Unchecked cast of the collection slot; a stored value that is not a ManagedList fails here
     * with ClassCastException, and there is no isDirty accessor for this slot.
     */
    public ManagedList<com.galdarex.granite.platform.dto.UserDTO> getUsers() {
        return (ManagedList<com.galdarex.granite.platform.dto.UserDTO>)fields[FIELD_Users].get();
    }
    public void setUsers(List<com.galdarex.granite.platform.dto.UserDTO> value ) {
        fields[FIELD_Users].set(value);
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
    	// Read before the DTO state because writeExternal writes it first; both sides must keep
    	// this order.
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
