/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.service;

import com.granite.asi.exception.ServiceException;
import com.granite.asi.key.LockableKey;

/** Object locks held by a session (service factory). */
public interface LockService extends Service {
    void lockInCurrentTransaction(LockableKey key) throws ServiceException;

    void unlockInCurrentTransaction(LockableKey key) throws ServiceException;

    void breakLock(LockableKey key) throws ServiceException;

    /** Returns 0 when the object is locked, 1 when it is not. */
    int isLocked(LockableKey key) throws ServiceException;
}
