package com.galdarex.granite.sdk.locking;

/**
 * <p>
 * This class defines hashable data structure that holds essential information required to define
 * an object to be locked. At this point object key
 * is defined as triple: <code>&lt;applicationId,objectRegistryId,objectId&gt;</code>. Local service uses this key
 * as map key.
 * </p>
 * 
 * <p>The key is immutable, so it can be used as map key instead of the mutable lock data transfer object.</p>
 */
public class ObjectLockKey {
	private final long applicationId;
	private final long objectRegistryId;
	private final long objectId;

	public ObjectLockKey(long applicationId, long objectRegistryId, long objectId) {
		super();
		this.applicationId = applicationId;
		this.objectRegistryId = objectRegistryId;
		this.objectId = objectId;
	}

	public long getApplicationId() {
		return applicationId;
	}

	public long getObjectRegistryId() {
		return objectRegistryId;
	}

	public long getObjectId() {
		return objectId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Each long is folded into an int by xoring its high and low 32 bits. For example
		// applicationId=1, objectId=2, objectRegistryId=3 gives ((31+1)*31+2)*31+3 = 30817.
		result = prime * result + (int) (applicationId ^ (applicationId >>> 32));
		result = prime * result + (int) (objectId ^ (objectId >>> 32));
		result = prime * result + (int) (objectRegistryId ^ (objectRegistryId >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// getClass() is compared, so a subclass instance never equals an ObjectLockKey; equals and
		// hashCode must keep using the same three fields.
		if (getClass() != obj.getClass())
			return false;		
		ObjectLockKey other = (ObjectLockKey) obj;
		if (applicationId != other.applicationId)
			return false;
		if (objectId != other.objectId)
			return false;
		if (objectRegistryId != other.objectRegistryId)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "ObjectLockKey [applicationId=" + applicationId + ", objectRegistryId=" + objectRegistryId
				+ ", objectId=" + objectId + "]";
	}
}
