/*
 * Holds one mapping row that ties a user to a role within a database, stored as three Long slots
 * indexed by FIELD_ constants. Its key is a UserDbRoleMapDTOKey built from all three ids, so no
 * single id identifies a row. Serialization writes a confirmation flag before the base class's
 * state.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

@SuppressWarnings({"unchecked", "rawtypes"})
public class UserDbRoleMapDTO extends DTO implements Externalizable, ValidatableDTO {
	public static final long serialVersionUID = 1;
	
    @Override
    public String getDaoClassName() {
        return daoClassName;
    }

	// confirmation flag
	private boolean isConfirmed = false;
	
	// fields
	public static final int FIELD_UserId = 0;
	public static final int FIELD_DatabaseId = 1;
	public static final int FIELD_RoleId = 2;
	
	// Positions match the FIELD_ constants: FIELD_DatabaseId is 1, so fieldNames[1] is
	// "databaseId" and fields[1] is the second LongField.
	protected static String[] fieldNames = {"userId", "databaseId", "roleId"};
	@Override
	public String[] getFieldNames() { return fieldNames; }
	
	// The trailing comma adds no element, so there are exactly three slots, at indices 0 to 2.
	protected Field[] fields = new Field[] {	
	                                   new LongField(),
                                       new LongField(),	
                                       new LongField(),	
                                       };
	public Field[] getFields() {	
 	return fields;}

	public Field getField(int fieldNo) {
 return fields[fieldNo]; }
    
    public static final String daoClassName = "com.galdarex.granite.platform.dao.UserDbRoleMapDAO";
	// Built fresh from the three slots on each call; if any of them is null, the key's
	// isKeyComplete reports false, for example for user 5, database 7 and a role not yet set.
	public Key getKey()
      { return new UserDbRoleMapDTOKey(getUserId(),getDatabaseId(),getRoleId()); }

	// getters/setters
	public Long getUserId() { return (Long)fields[FIELD_UserId].get(); }
	public void setUserId(Long value) { fields[FIELD_UserId].set(value); }
	public boolean isDirtyUserId() { return fields[FIELD_UserId].isDirty(); }
	
	public Long getDatabaseId() { return (Long)fields[FIELD_DatabaseId].get(); }
	public void setDatabaseId(Long value) { fields[FIELD_DatabaseId].set(value); }
	public boolean isDirtyDatabaseId() { return fields[FIELD_DatabaseId].isDirty(); }
	
	public Long getRoleId() { return (Long)fields[FIELD_RoleId].get(); }
	public void setRoleId(Long value) { fields[FIELD_RoleId].set(value); }
	public boolean isDirtyRoleId() { return fields[FIELD_RoleId].isDirty(); }
	
		public boolean isConfirmed() { return isConfirmed; }
		public void setConfirmed(boolean yesNo) { isConfirmed = yesNo; }
		// Reads the flag ahead of the base state, matching writeExternal's order; changing one
		// order without the other corrupts the read.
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
