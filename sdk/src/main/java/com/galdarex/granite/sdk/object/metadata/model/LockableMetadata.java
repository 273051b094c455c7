/*
 * Holds, unchangeably, a lockable flag together with an optional binding class.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;

public class LockableMetadata 
{
    private final boolean lockable;
    /**
     * Not checked against the flag, so any combination of the two values can be stored.
     */
    private final Class<? extends ManagedObjectBinding<?>> bindingClass;

    /**
     * @param lockable 
     */
    public LockableMetadata(boolean lockable, Class<? extends ManagedObjectBinding<?>> bindingClass)
    {
        this.lockable = lockable;
        this.bindingClass = bindingClass;
    }

    /**
     * @param lockable 
     */
    public LockableMetadata(boolean lockable)
    {
    	// This form leaves bindingClass null, so getBindingClass may return null whatever the flag
    	// is.
    	this(lockable, null);
    }

    /**
     * @return the lockable
     */
    public boolean isLockable()
    {
        return lockable;
    }

    /**
     * @return the bindingClass
     */
    public Class<? extends ManagedObjectBinding<?>> getBindingClass()
    {
        return bindingClass;
    }

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		return "LockableMetadata [lockable=" + lockable + ", bindingClass=" + bindingClass + "]";
	}

	

}
