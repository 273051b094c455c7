package com.galdarex.granite.sdk.locking;

import com.galdarex.granite.sdk.dto.ObjectLock;
import com.galdarex.granite.sdk.features.dto.LockableKey;

/** 
 * <p>Used as fast implementation of locking service for keys in a context of current session</p>
 * <p>Locks acquired through this service are automatically released at end of current RequestContext</p>
 * <p>The lock may be released at any time it is {@link #unlockByKey(LockableKey) unlocked} or {@link #breakLockByKey(LockableKey) broken}
 * at persistent layer.</p> 
 * 
 * <p>Implementation uses request context to map usage if locks and cache them in scope of current request context.</p>
 * <p>Before a lockable key is used, the service must be explicitly asked if a key is locked. 
 * If key is not locked, it should be locked. At end of request all locked keys that are not explicitly unlocked will be unlocked automatically.
 * If key is locked with the service and it is locked in persistent layer, subsequent locks will not try to lock it again at persistent layer 
 * </p> 
 */
public interface LocalLockService {

    /** 
     * <p>Tries to lock lockable key. If the key is not currently locked, it will be locked. Otherwise, lock will fail and null will be returned.</p>
     * <p>Once a key is locked with the service, it is possible to invoke method {@link #isLockedByKey(LockableKey)} with a key of type about to be locked
     * and subsequent calls for the same key should return true. If a key is locked using api for locking services, it may be unlocked <b>only</b> by using
     * api of locking service. IF a key was locked by the service, it will be unlocked automatically at the end of the request. If a key is unlocked before the
     * end of request, subsequent call of method {@link #isLockedByKey(LockableKey)} will return false.</p>
     * @throws Exception if the locking persistent service cannot get lockable object DAO from the key or if there is a connection problem.
     * @return instance of locked key of null if the key has already been locked.
     */
    ObjectLock tryLockByKey(LockableKey key) throws Exception;

    /**
     * <p>Performs the same operation as {@link #tryLockByKey(LockableKey)} but if the key cannot be locked, it will throw exception</p>
     * @see #tryLockByKey(LockableKey)
     */
    ObjectLock lockByKey(LockableKey key) throws Exception;	
	
    /**
     * <p>Enforces unlock of lockable key with given lock. The lock is found using information containing within instance of object lock which is the same
     * as object that was added to the lock when it was locked.</p>
     * @throws Exception if the lock cannot be released at persistent layer
     */
    void unlockByObjectLock(ObjectLock lock) throws Exception;

    /**
     * <p>Enforces unlock of lockable key, both in local lock service and at persistent layer.</p>
     */
    void unlockByKey(LockableKey key) throws Exception;

    /**
     * <p>Checks if the key is locked, first in the cache of current request and then at persistent layer.</p>
     * @return <code>true</code> if the key is locked 
     * @see com.galdarex.granite.sdk.session.RequestContext
     */
    boolean isLockedByKey(LockableKey key) throws Exception;

    /**
     * <p>Sometimes it is appropriate to break the lock. This method can be used to achive this.</p>
     */
    void breakLockByKey(LockableKey key) throws Exception;
}
