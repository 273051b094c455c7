/*
 * Holds one role record as seven typed field slots: two Long ids, a name and a description, and
 * three collections for permissions, parent roles and child roles. Each accessor reaches its slot
 * through a FIELD_ index into the per-instance fields array. getFields and getFieldNames hand
 * those slots and their names to the DTO base class. getKey builds the key from the role id.
 * Serialization writes a confirmation flag ahead of the base class's state and reads it back in
 * the same order.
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

/**
 * Covers the unchecked casts from Field.get() to the generic ManagedList types in the collection
 * getters, and the raw Field usage.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class RoleDTO extends DTO implements Externalizable, ValidatableDTO {
	// Java serialization compares this value between writer and reader, so it needs to change
	// whenever the layout written by writeExternal changes.
	public static final long serialVersionUID = 1;
	
    // Gives the DAO as a class name string rather than a Class reference, so this DTO has no
    // compile-time dependency on the DAO.
    @Override
    public String getDaoClassName() {
        return daoClassName;
    }

    
	// confirmation flag
	private boolean isConfirmed = false;
	
	// fields
	public static final int FIELD_RoleId = 0;
	public static final int FIELD_ApplicationId = 1;
	public static final int FIELD_Name = 2;
	public static final int FIELD_Description = 3;
	public static final int FIELD_Permissions = 4;
	public static final int FIELD_ParentRoles = 5;
	public static final int FIELD_ChildRoles = 6;
	
	// Positions here must line up with the FIELD_ constants and the fields array: FIELD_Name is 2,
	// so fieldNames[2] is "name" and fields[2] is a StringField. The array is static and returned
	// directly, so writing into it changes the names seen by every instance.
	protected static String[] fieldNames = {"roleId", "applicationId", "name", "description", "permissions", "parentRoles", "childRoles"};
	@Override
	public String[] getFieldNames() { return fieldNames; }
	
	// Per instance, unlike fieldNames, so each RoleDTO keeps its own values and dirty flags. The
	// getters cast by position, so moving an entry without moving its constant and name makes the
	// casts fail.
	protected Field[] fields = new Field[] {	
	                                   new LongField(),
                                       new LongField(),	
                                       new StringField(),	
                                       new StringField(),	
                    						new CollectionField(),
                    						new CollectionField(),
                    						new CollectionField()};
	public Field[] getFields() {	
 	return fields;}

	// No bounds check: an index outside 0 to 6 throws ArrayIndexOutOfBoundsException.
	public Field getField(int fieldNo) {
 return fields[fieldNo]; }
    
    public static final String daoClassName = "com.galdarex.granite.platform.dao.RoleDAO";
	// A new LongKey is made on each call from the current role id, so a later setRoleId changes
	// the key returned afterwards.
	public Key getKey()
      { return new LongKey(getRoleId()); }

	// getters/setters
	public Long getRoleId() { return (Long)fields[FIELD_RoleId].get(); }
	public void setRoleId(Long value) { fields[FIELD_RoleId].set(value); }
	public boolean isDirtyRoleId() { return fields[FIELD_RoleId].isDirty(); }
	
	public Long getApplicationId() { return (Long)fields[FIELD_ApplicationId].get(); }
	public void setApplicationId(Long value) { fields[FIELD_ApplicationId].set(value); }
	public boolean isDirtyApplicationId() { return fields[FIELD_ApplicationId].isDirty(); }
	
	public String getName() { return (String)fields[FIELD_Name].get(); }
	public void setName(String value) { fields[FIELD_Name].set(value); }
	public boolean isDirtyName() { return fields[FIELD_Name].isDirty(); }
	
	public String getDescription() { return (String)fields[FIELD_Description].get(); }
	public void setDescription(String value) { fields[FIELD_Description].set(value); }
	public boolean isDirtyDescription() { return fields[FIELD_Description].isDirty(); }
	
	// The setter accepts any List, but the getter casts the stored value to ManagedList, so
	// reading succeeds only when the field holds a ManagedList. The collection slots have no
	// isDirty accessor.
	public ManagedList<com.galdarex.granite.platform.dto.PermissionDTO> getPermissions() { return (ManagedList<com.galdarex.granite.platform.dto.PermissionDTO>)fields[FIELD_Permissions].get(); }
	public void setPermissions(List<com.galdarex.granite.platform.dto.PermissionDTO> value) { fields[FIELD_Permissions].set(value); }
	
	public ManagedList<com.galdarex.granite.platform.dto.RoleDTO> getParentRoles() { return (ManagedList<com.galdarex.granite.platform.dto.RoleDTO>)fields[FIELD_ParentRoles].get(); }
	public void setParentRoles(List<com.galdarex.granite.platform.dto.RoleDTO> value) { fields[FIELD_ParentRoles].set(value); }
	
	public ManagedList<com.galdarex.granite.platform.dto.RoleDTO> getChildRoles() { return (ManagedList<com.galdarex.granite.platform.dto.RoleDTO>)fields[FIELD_ChildRoles].get(); }
	public void setChildRoles(List<com.galdarex.granite.platform.dto.RoleDTO> value) { fields[FIELD_ChildRoles].set(value); }
	
		// The flag is not one of the field slots, so it is carried only by the explicit write and
		// read below and starts false on a new instance.
		public boolean isConfirmed() { return isConfirmed; }
		public void setConfirmed(boolean yesNo) { isConfirmed = yesNo; }
		// Reads the flag before handing the stream to the base class, mirroring writeExternal; if
		// the two orders differ, the stream is misread.
		public void readExternal(ObjectInput in) 
		    throws IOException, ClassNotFoundException 
		{
		isConfirmed = in.readBoolean();
		super.readExternal(in);
		}
		
		public void writeExternal(ObjectOutput out) throws IOException {
		out.writeBoolean(isConfirmed);
		super.writeExternal(out);
		}
	
}
