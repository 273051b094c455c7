/*
 * Adapts SDK lock requests to the ASI lock service: each method has the injected factory build an
 * ASI key from the SDK key, then locks, unlocks or queries it in the current transaction. Lock
 * contention comes back as false instead of an exception, so a retrying caller such as
 * RecurringLockingStrategy can try again.
 */
package com.galdarex.granite.sdk.locking.asi;

import com.granite.asi.exception.ServiceException;
import com.granite.asi.service.LockService;
import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.sdk.features.dto.LockableKey;
import com.galdarex.granite.sdk.locking.LockingDelegate;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ASI locking delegate to make ASI API calls and pass the result
 * back to the locking strategy.
 */
public class AsiLockingDelegate implements LockingDelegate {
	private static final Logger logger = LoggerFactory.getLogger(AsiLockingDelegate.class);

    private LockService asiLockService = null;
    
    private AsiLockingObjectFactory factory;
    
    /**
     * Both setters must have run before any locking method is called, since the factory and
     * service fields start out null.
     */
    @Inject
    public void setFactory(AsiLockingObjectFactory factory) {
		this.factory = factory;
	}

	@Inject
	public void setAsiLockService(LockService asiLockService) {
		this.asiLockService = asiLockService;
	}

    @Override
	public boolean tryLockByKey(LockableKey key, String sessionId) throws Exception {
    	// The session id is not passed to ASI; the lock is tied to the current transaction.
    	com.granite.asi.key.LockableKey asiKey = factory.constructAsiKey(key); 
        // Lock the ASI object in the active transaction.
        try {
            asiLockService.lockInCurrentTransaction(asiKey);
        } catch (ServiceException se) {
        	// Any ServiceException means the lock was not taken. A message starting with "Object
        	// already locked" is ordinary contention and is logged only at debug; other failures
        	// are logged at error but still return false. Exceptions of other types propagate.
        	if (StringUtils.startsWith(se.getMessage(), "Object already locked")) {
            	logger.debug(se.getMessage() + " Key="+ key);
            }
            else {
            	logger.error("Failed to lock ASI object with key=" + key, se);
            }
            return false;
        }
        logger.debug("ASI locked successfully on key={}", key);
        return true;
    }

	@Override
	public boolean releaseLockByKey(LockableKey key, String sessionId) throws Exception {
    	com.granite.asi.key.LockableKey asiKey = factory.constructAsiKey(key);
        // A session id releases this transaction's own lock, while a null id forcibly breaks the
        // lock. True is returned whenever no exception was thrown.
        if (sessionId != null) {
            asiLockService.unlockInCurrentTransaction(asiKey);	//releaseLock
            logger.debug("ASI unlocked successfully on {}" , key);
        } else {
            asiLockService.breakLock(asiKey);
            logger.debug("ASI lock broken successfully on {}", key);
        }
        // ServiceExceptions from ASI unlock are passed on to the caller.
        return true;
    }
    
	@Override
	public LockDetails getLockDetailsByKey(LockableKey key) throws Exception {
    	com.granite.asi.key.LockableKey asiKey = factory.constructAsiKey(key);
    	// The key must be a LongKey or the cast fails. The holder is reported as "ASI" only when
    	// isLocked returns 0, otherwise null.
    	boolean locked = 0 == asiLockService.isLocked(asiKey);
        // No clientId is reported for ASI locks.
    	return new LockDetails((LongKey)key, null, (locked?"ASI":null));
    }

	@Override
	public boolean supportsPersistenceSource(String persistenceSource) {
		// Matches only the exact "ASI" source, the same value the key factory checks.
		return "ASI".equals(persistenceSource);
	}
}
