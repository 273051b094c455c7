package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.persistence.key.LongKey;

import java.io.Serializable;
import java.sql.SQLException;

/**
 * Encapsulates getting the next Id when the sequence name is not known
 * and is handled object specific.
 */
public abstract class SequencerDAO implements Serializable {

    /**
     * Get next Instance Id value.
     * @param dsReference
     * @return the next PK Long value
     * @throws java.sql.SQLException if the sequence is not yet initialised
     * @throws UnsupportedOperationException if its not a DB implementation
     */
	public abstract Long getNext(DsReference dsReference) throws SQLException, UnsupportedOperationException;
    
    /**
     * Get next Instance Id value.
     * @param dsReference
     * @param keyClass
     * @return the next PK Long value
     * @throws java.sql.SQLException if the sequence is not yet initialised
     * @throws UnsupportedOperationException if its not a DB implementation
     */
    public <T extends LongKey> T getNext(DsReference dsReference, Class<T> keyClass) throws SQLException, IllegalAccessException, InstantiationException {
        // keyClass needs an accessible no-argument constructor. The key is created before getNext,
        // so a failed instantiation consumes no sequence value.
        T key = keyClass.newInstance();
        key.setKeyValue(getNext(dsReference));
        return key;
    }
    

    /**
     * Get current Instance Id value.
     * @param dsReference
     * @return the current PK Long value
     * @throws java.sql.SQLException if the sequence is not yet initialised
     * @throws UnsupportedOperationException if its not a DB implementation
     */
	public abstract Long getCurrent(DsReference dsReference) throws SQLException, UnsupportedOperationException;
    
    /**
     * Get current Instance Id value.
     * @param dsReference
     * @param keyClass
     * @return the current PK Long value
     * @throws java.sql.SQLException if the sequence is not yet initialised
     * @throws UnsupportedOperationException if its not a DB implementation
     */
    public <T extends LongKey> T getCurrent(DsReference dsReference, Class<T> keyClass) throws SQLException, IllegalAccessException, InstantiationException {
        // Same ordering as getNext: instantiation happens before the current value is read.
        T key = keyClass.newInstance();
        key.setKeyValue(getCurrent(dsReference));
        return key;
    }
	
}
