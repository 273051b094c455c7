package com.galdarex.granite.sdk.locking;

import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.sdk.features.dto.LockableKey;

/**
 * <p>Informs locking controller if this instance of the delegate supports persistence source to which it must book lockings.</p>
 * <p>If several delegates could support the persistent source, the first one found in order will support it. Developer of application
 * should avoid deploying in a way that more than one provider supports given persistent source.</p>
 * 
 */
public interface LockingDelegate {

    /**
     * May receive null when the key's class has no object metadata.
     */
    boolean supportsPersistenceSource(String persistenceSource);
    
    boolean tryLockByKey(LockableKey key, String sessionId) throws Exception;

    /**
     * breakLockByKey passes a null sessionId here.
     */
    boolean releaseLockByKey(LockableKey key, String sessionId) throws Exception; 

    LockDetails getLockDetailsByKey(LockableKey key) throws Exception;
}
