/*
 * Holds one user record as thirteen typed field slots: a Long id, six strings for name, full name,
 * password, department, telephone number and email address, a Long import id, two Boolean flags, a
 * Long change time, and two collections for applications and database-role mappings. Each accessor
 * reaches its slot through a FIELD_ index into the per-instance fields array. getFields and
 * getFieldNames expose those slots and their names to the DTO base class. The key comes from the
 * user id, and serialization puts a confirmation flag before the base class's state.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.BooleanField;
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

/**
 * Covers the unchecked casts to the generic ManagedList types in the two collection getters and
 * the raw Field usage.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class UserDTO extends DTO implements Externalizable, ValidatableDTO {
	// Serialization compares this value between writer and reader, so it needs to change whenever
	// the layout written by writeExternal changes.
	public static final long serialVersionUID = 1;
	
    // Names the DAO by a string rather than a Class reference, which keeps the DAO out of this
    // class's compile-time dependencies.
    @Override
    public String getDaoClassName() {
        return daoClassName;
    }

	// confirmation flag
	private boolean isConfirmed = false;
	
	// fields
	public static final int FIELD_UserId = 0;
	public static final int FIELD_Name = 1;
	public static final int FIELD_FullName = 2;
	public static final int FIELD_Password = 3;
	public static final int FIELD_Department = 4;
	public static final int FIELD_TelephoneNumber = 5;
	public static final int FIELD_EmailAddress = 6;
	public static final int FIELD_ImportUserId = 7;
	public static final int FIELD_NewUser = 8;
	public static final int FIELD_Disabled = 9;
	public static final int FIELD_ChangeTime = 10;
	public static final int FIELD_Applications = 11;
	public static final int FIELD_DbRoleMappings = 12;
	
	// Each position matches a FIELD_ constant and an entry in fields: FIELD_ChangeTime is 10, so
	// fieldNames[10] is "changeTime" and fields[10] is a LongField. This static array is returned
	// directly, so changes to its contents affect every instance.
	protected static String[] fieldNames = {"userId", "name", "fullName", "password", "department", "telephoneNumber", "emailAddress", "importUserId", "newUser", "disabled", "changeTime", "applications", "dbRoleMappings"};
	@Override
	public String[] getFieldNames() { return fieldNames; }
	
	// One Field per slot, created per instance, so values and dirty flags are not shared between
	// users. The trailing comma adds no element, so there are thirteen entries, matching indices 0
	// to 12.
	protected Field[] fields = new Field[] {	
	                                   new LongField(),
                                       new StringField(),	
                                       new StringField(),	
                                       new StringField(),	
                                       new StringField(),	
                                       new StringField(),	
                                       new StringField(),	
                                       new LongField(),
                                       new BooleanField(),
                                       new BooleanField(),
                                       new LongField(),	
    						new CollectionField(),
    						new CollectionField(),};
	public Field[] getFields() {	
 	return fields;}

	// No bounds check: indices outside 0 to 12 throw ArrayIndexOutOfBoundsException.
	public Field getField(int fieldNo) {
 return fields[fieldNo]; }
    
    public static final String daoClassName = "com.galdarex.granite.platform.dao.UserDAO";
	// Rebuilt on every call from the user id slot, so the key follows any later setUserId.
	public Key getKey()
      { return new LongKey(getUserId()); }

	// getters/setters
	public Long getUserId() { return (Long)fields[FIELD_UserId].get(); }
	public void setUserId(Long value) { fields[FIELD_UserId].set(value); }
	public boolean isDirtyUserId() { return fields[FIELD_UserId].isDirty(); }
	
	public String getName() { return (String)fields[FIELD_Name].get(); }
	public void setName(String value) { fields[FIELD_Name].set(value); }
	public boolean isDirtyName() { return fields[FIELD_Name].isDirty(); }
	
	public String getFullName() { return (String)fields[FIELD_FullName].get(); }
	public void setFullName(String value) { fields[FIELD_FullName].set(value); }
	public boolean isDirtyFullName() { return fields[FIELD_FullName].isDirty(); }
	
	public String getPassword() { return (String)fields[FIELD_Password].get(); }
	public void setPassword(String value) { fields[FIELD_Password].set(value); }
	public boolean isDirtyPassword() { return fields[FIELD_Password].isDirty(); }
	
	public String getDepartment() { return (String)fields[FIELD_Department].get(); }
	public void setDepartment(String value) { fields[FIELD_Department].set(value); }
	public boolean isDirtyDepartment() { return fields[FIELD_Department].isDirty(); }
	
	public String getTelephoneNumber() { return (String)fields[FIELD_TelephoneNumber].get(); }
	public void setTelephoneNumber(String value) { fields[FIELD_TelephoneNumber].set(value); }
	public boolean isDirtyTelephoneNumber() { return fields[FIELD_TelephoneNumber].isDirty(); }
	
	public String getEmailAddress() { return (String)fields[FIELD_EmailAddress].get(); }
	public void setEmailAddress(String value) { fields[FIELD_EmailAddress].set(value); }
	public boolean isDirtyEmailAddress() { return fields[FIELD_EmailAddress].isDirty(); }
	
	public Long getImportUserId() { return (Long)fields[FIELD_ImportUserId].get(); }
	public void setImportUserId(Long value) { }
	public boolean isDirtyImportUserId() { return false; }
	
	// The getter casts the slot's value to Boolean, so the Field placed at index 8 must hold
	// Boolean values or the read fails with a ClassCastException.
	public Boolean getNewUser() { return (Boolean)fields[FIELD_NewUser].get(); }
	public void setNewUser(Boolean value) { fields[FIELD_NewUser].set(value); }
	public boolean isDirtyNewUser() { return fields[FIELD_NewUser].isDirty(); }
	
	public Boolean getDisabled() { return (Boolean)fields[FIELD_Disabled].get(); }
	public void setDisabled(Boolean value) { fields[FIELD_Disabled].set(value); }
	public boolean isDirtyDisabled() { return fields[FIELD_Disabled].isDirty(); }
	
	public Long getChangeTime() { return (Long)fields[FIELD_ChangeTime].get(); }
	public void setChangeTime(Long value) { fields[FIELD_ChangeTime].set(value); }
	public boolean isDirtyChangeTime() { return fields[FIELD_ChangeTime].isDirty(); }
	
	// The setter takes any List, but the getter casts to ManagedList, so reading works only when
	// the field holds a ManagedList at that point; neither collection has an isDirty accessor.
	public ManagedList<com.galdarex.granite.platform.dto.ApplicationRegistryDTO> getApplications() { return (ManagedList<com.galdarex.granite.platform.dto.ApplicationRegistryDTO>)fields[FIELD_Applications].get(); }
	public void setApplications(List<com.galdarex.granite.platform.dto.ApplicationRegistryDTO> value) { fields[FIELD_Applications].set(value); }
	
	public ManagedList<com.galdarex.granite.platform.dto.UserDbRoleMapDTO> getDbRoleMappings() { return (ManagedList<com.galdarex.granite.platform.dto.UserDbRoleMapDTO>)fields[FIELD_DbRoleMappings].get(); }
	public void setDbRoleMappings(List<com.galdarex.granite.platform.dto.UserDbRoleMapDTO> value) { fields[FIELD_DbRoleMappings].set(value); }
	
		// Kept outside the field slots, so only the explicit write and read below carry it; a new
		// instance starts with it false.
		public boolean isConfirmed() { return isConfirmed; }
		public void setConfirmed(boolean yesNo) { isConfirmed = yesNo; }
		// Reads the confirmation flag first and the base class's state second, the same order
		// writeExternal uses; the two must change together.
		public void readExternal(ObjectInput in) 
		    throws IOException, ClassNotFoundException 
		{
		isConfirmed = in.readBoolean();
		super.readExternal(in);
		}
		
		// Writes the flag before the base state so that readExternal can take it off the stream
		// first.
		public void writeExternal(ObjectOutput out) throws IOException {
		out.writeBoolean(isConfirmed);
		super.writeExternal(out);
		}
}
