package com.galdarex.granite.sdk.locking;

import com.galdarex.granite.sdk.features.dto.LockableKey;

/**
 * A broadcast event that is fired to hint other endpoints that
 * the particular lockable item can be tried. 
 */
public class UnlockedEvent {
	private final LockableKey key;

	/**
	 * The key is matched by equals and hashCode against keys passed to tryLock.
	 */
	public UnlockedEvent(LockableKey key) {
		this.key = key;
	}

	public LockableKey getKey() {
		return key;
	}

	@Override
	public String toString() {
		return "UnlockedEvent [key=" + key + "]";
	}
}
