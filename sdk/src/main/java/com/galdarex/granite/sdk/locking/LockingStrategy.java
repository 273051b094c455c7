package com.galdarex.granite.sdk.locking;

import com.galdarex.granite.sdk.features.dto.LockableKey;
import com.galdarex.granite.sdk.session.GraniteSession;

/**
 * <p>Locking strategy is a service hat its implementer should implement and deploy to a spring bean manager.</p>
 *
 * <p>The locking controller registers the strategy on its event bus, so the strategy may listen to locking events.</p>
 *
 */
public interface LockingStrategy {

	/**
	 * <p>Tries to lock the key for the given session using the given delegate.</p>
	 * 
	 * @return true if the key was successfuly locked or if it was already locked in scope of current session. False otherwise.
	 */
	public boolean tryLock(LockableKey key, LockingDelegate valiator, GraniteSession session) throws Exception;
}
