package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.key.AggregateKey;

import java.io.Externalizable;

/***************************************************************************
 * This is a GENERATED FILE.  Do NOT modify.
 ***************************************************************************/
/**
 * This is a simple class to hold a key for a DTO.
 */
@SuppressWarnings("javadoc")
public class PasswordHistoryDTOKey
    extends AggregateKey implements Externalizable {

    public static final long serialVersionUID = 1L;
    
	private Object[] parts = new Object[2];

    /**
     * Externalizable needs this public no-arg constructor; both parts stay null, so the key is
     * incomplete.
     */
    public PasswordHistoryDTOKey() {
    }
    
	public PasswordHistoryDTOKey(
		Long userId,
		String password
	) {
		// Slot order is userId, then password.
		parts[0] = userId;
		parts[1] = password;
	}

	public boolean isKeyComplete() {
        return (
                parts[0] != null 
                && parts[1] != null 
        		);
	}

    /**
     * Returns the internal array, not a copy, so edits by the caller change this key.
     */
    public Object[] getKeyFields() {
		return  parts;
    }

    protected void setKeyFields(Object[] parts) {
        this.parts = parts;
    }
}
