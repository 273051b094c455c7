/*
 * Composite key made of three Long parts, in the order user id, database id and role id. The parts
 * are held in one Object array, which getKeyFields returns directly, so writing into that array
 * changes the key.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.key.AggregateKey;

import java.io.Externalizable;

public class UserDbRoleMapDTOKey extends AggregateKey implements Externalizable  {
	public static final long serialVersionUID =1L;
	
	private Object[] parts = new Object[3];
	
	protected void setKeyFields( Object[ ] parts) {
		this.parts = parts;
	}
	
    @Override
	public boolean isKeyComplete() { return parts[0] != null && parts[1] != null&& parts[2] != null;}
	
	public UserDbRoleMapDTOKey( ) {}
    
	public UserDbRoleMapDTOKey(Long userId, Long databaseId, Long roleId)
    {
		parts[0] = userId;
		parts[1] = databaseId;
		parts[2] = roleId;
    }
    
	@Override
	public Object[] getKeyFields()
    {
       return parts;
    }
}
