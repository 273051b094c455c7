package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.platform.persistence.key.Key;

import java.sql.SQLException;

/**
 * Interface defining a locking capability. Implementor must ensure that this locking is supported in that the
 * acquired locks can be unlocked using a later operation. For example, implementing two versions, one using
 * SQL-level locking (e.g. "for update nowait") and a second the uses a key-based lock might not satisfy this
 * condition. The interface is expressed in terms of Keys.
 **/
public interface PersistedLockingSupport {

    // TODO We should have sessionId embedded in the key to simplify the method interfaces?!?
    /**
     *
     * @param reference
     *            Datasource reference
     * @param key
     *            key to be locked - references the object that will be locked
     * @param sessionId
     *            Session id used to associate the lock to the current session, can be null but
     *            the unlocking operations do NOT have to handle that issue.
     * @return <tt>true</tt> if lock has been obtained, <tt>false</tt> otherwise.
     * @throws IncompleteKeyException
     * @throws SQLException
     */
    public boolean tryLockByKey(DsReference reference,
            Key<?> key, String sessionId) throws IncompleteKeyException,
            SQLException;

    /**
     * Release an existing lock. Successful operation means return value of {@code true}; unsuccessful means 
     * the lock has already been gone.
     *
     * @param reference
     *            Datasource reference
     * @param key
     *            key used to locate the lock - must uniquely identify the object
     *            that's been locked
     * @param sessionId
     *            Session id used for locking, may be null.
     * @return <tt>true</tt> if lock has been released, <tt>false</tt> if the
     *         sessionId doesn't match the locking session.
     * @throws IncompleteKeyException
     * @throws SQLException
     *             Any other issue, including failure to find a lock (for lockers that support
     *             such state)
     */
    public boolean releaseLockByKey(DsReference reference,
            Key<?> key, String sessionId) throws IncompleteKeyException,
            SQLException;

    /**
     * Retrieve details about the lock. It's recommended that at least the info containing this method returns
     * a timestamp is provided.
     *
     * @param reference
     *            Datasource reference
     * @param key
     *            key to the object we're are interested in
     * @return a DTO containing info about this object
     * @throws IncompleteKeyException
     * @throws SQLException
     */
    public LockDetails getLockDetailsByKey(DsReference reference, Key<?> key)
            throws IncompleteKeyException, SQLException;
}
