package com.galdarex.granite.platform.ejb;

/**
 * This is the remote interface for LocksBean.
 *
 * @see LocksBean
 */

public interface Locks
	extends LocksBusiness, javax.ejb.EJBObject {
}
