package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.util.List;

/**
 * Business Logic for LocksBean.
 */
public interface LocksBusiness {

    /**
     * Allows an administrator to break a users lock
     * @param userSession Contains the UserId of the administrator
     * @param lockKey LongKey which contains the LockId to be broken
     */
    void breakLock(UserSession userSession, LongKey lockKey)
        throws java.rmi.RemoteException, PlatformException;

    /**
     * Returns a List of ObjectLocksDTO for each lock that the given
     * user has lock ownership (or administrative ownership)
     * @param userSession - contains UserId of the user to get the list for
     * @return List - list of ObjectLocksDTO
     */
    List getLocksForUser(UserSession userSession)
        throws java.rmi.RemoteException, PlatformException;

    /**
     * Indicates whether or not an object is locked
     * @param userSession - UserSession to determine the user and transaction
     * @param objectType - The type of object
     * @param objectId - The id (in the context of the type) of the object
     * @return true if the object is locked, false otherwise
     */
    boolean isObjectLocked(UserSession userSession,
                           LongKey objectType,
                           Long objectId)
        throws java.rmi.RemoteException, PlatformException;

    /**
     * Locks an object of the requested type for the user.  Throws
     * an exception if the object is already locked.
     * @param userSession - UserSession for the user and transaction
     * @param objectType - The type of the object
     * @param objectId - the objectId in the context of the type of the object
     * @return LongKey which represents the lockId.  Can be converted by the
     *         caller to a string for display.
     */
    LongKey lockObject(UserSession userSession,
                       LongKey objectType,
                       Long objectId)
        throws java.rmi.RemoteException, PlatformException;

    /**
     * Unlocks a previously locked object
     * @param userSession - UserSession for the user and transaction
     * @param lockKey - LongKey wrapping the lockId
     */
    void unlockObject(UserSession userSession, LongKey lockKey)
        throws java.rmi.RemoteException, PlatformException;

    /**
     * Gets the lock for a requested object.
     * @param userSession - UserSession for the user and transaction
     * @param objectType - The type of the object which is locked
     * @param objectId - The objectId of the object (with context of the type)
     * @return ObjectLocksDTO
     */
    ObjectLocksDTO getLockForObject(UserSession userSession,
                                    LongKey objectType,
                                    Long objectId)
        throws java.rmi.RemoteException, PlatformException;
}
