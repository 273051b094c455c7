/*
 * Passes lock, unlock and lock-detail requests for platform-persisted objects on to a
 * LockingSupport DAO that the factory resolves from each key, casting the key to the platform Key
 * type.
 */
package com.galdarex.granite.sdk.locking.ppo;

import com.galdarex.granite.platform.composition.LockingSupport;
import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.sdk.features.dto.LockableKey;
import com.galdarex.granite.sdk.locking.LockingDelegate;
import com.galdarex.granite.sdk.locking.LockingObjectFactory;

import java.util.Objects;

import javax.inject.Inject;

/**
 * Delegate for locking objects persisted by the platform. 
 */
public class PpoLockingDelegate implements LockingDelegate {
	private final LockingObjectFactory factory;

	@Inject
	public PpoLockingDelegate(LockingObjectFactory factory) {
		// Rejecting a null factory makes a missing binding fail at construction instead of on the
		// first lock call.
		Objects.requireNonNull(factory);
		this.factory = factory;
	}

	@Override
	public boolean tryLockByKey(LockableKey key, String sessionId) throws Exception {
		// The DAO is resolved on every call, so one delegate serves keys of any object type; the
		// key must also implement Key.
		LockingSupport locker = factory.lockableDaoFrom(key);
		return locker.tryLockByKey((Key)key, sessionId);
	}

	@Override
	public boolean releaseLockByKey(LockableKey key, String sessionId) throws Exception {
		LockingSupport locker = factory.lockableDaoFrom(key);
		return locker.releaseLockByKey((Key)key, sessionId);
	}

	@Override
	public LockDetails getLockDetailsByKey(LockableKey key) throws Exception {
		LockingSupport locker = factory.lockableDaoFrom(key);
		return locker.getLockDetailsByKey((Key)key);
	}

	@Override
	public boolean supportsPersistenceSource(String persistenceSource) {
		// Matches only the exact "PLATFORM" source, which is distinct from the ASI delegate's
		// "ASI".
		return "PLATFORM".equals(persistenceSource);
	}
}
