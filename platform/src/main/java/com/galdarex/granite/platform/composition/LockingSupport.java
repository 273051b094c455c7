/*
 * Key-based locking contract: take or release a lock on a key for a named owner, each reporting
 * success as a boolean, and read the current lock details for a key.
 */
package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.platform.persistence.key.Key;

public interface LockingSupport {
	public boolean tryLockByKey(Key<?> key, String lockOwnerISN)
			throws PlatformException;

	public boolean releaseLockByKey(Key<?> key, String lockOwnerISN)
			throws PlatformException;

	public LockDetails getLockDetailsByKey(Key<?> key) throws PlatformException;
}
