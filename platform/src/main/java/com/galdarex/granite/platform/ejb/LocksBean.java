/*
 * Session bean that puts each lock operation inside the same transaction bracket and delegates the
 * work to a static LockLogic method. Every business method calls transactionSetup first and
 * transactionCleanUp in finally. On PlatformException or SQLException it marks the session context
 * rollback-only before rethrowing, and SQL errors are wrapped through
 * InternalExceptionFactory.sqlError with a "LocksBean.method" label. The sessionContext field and
 * both transaction helpers belong to AbstractPlatformSessionBean. Runtime exceptions are not
 * caught here, so they set no rollback-only mark in this class, but cleanup still runs.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.LockLogic;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;
import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * Implementation of LocksBusiness.
 */
public class LocksBean
	extends AbstractPlatformSessionBean
	implements LocksBusiness {

    /* standard logging facility */
    static final LoggerFactory.Logger log = 
        LoggerFactory.getLogger(LocksBean.class.getName());
    
    /**
     * Passes its own class to the superclass.
     */
    public LocksBean() {
        super(LocksBean.class);
    }

    /**
     * @see com.galdarex.granite.platform.ejb.LocksBusiness#breakLock(UserSession, LongKey)
     */
    public void breakLock(UserSession userSession, LongKey lockKey)
        throws PlatformException
    {
        // Called before the try, so if setup itself throws, neither the rollback mark nor
        // transactionCleanUp runs.
        transactionSetup(userSession);

        try {
	        LockLogic.breakLock(userSession, lockKey);
        } catch( PlatformException pe ) {
            // Marks the container transaction rollback-only so that work done before the failure
            // cannot commit, then rethrows the original exception.
            sessionContext.setRollbackOnly();
            throw pe;
        } catch( SQLException se ) {
            sessionContext.setRollbackOnly();
            // The label identifies this method inside the wrapped PlatformException.
            throw InternalExceptionFactory.sqlError(userSession,
                                                    "LocksBean.breakLock",
                                                    se);
        } finally {
            // Runs after success or failure, so every setup that completed is paired with one
            // cleanup.
            transactionCleanUp(userSession);
        }
    }

    /**
     * @see com.galdarex.granite.platform.ejb.LocksBusiness#getLocksForUser(UserSession)
     */
    public List getLocksForUser(UserSession userSession)
        throws PlatformException
    {
        transactionSetup(userSession);
        
        try {
            // The result is computed inside try, and cleanup in finally runs before the list
            // reaches the caller.
            return LockLogic.getLocksForUser(userSession);
        } catch( PlatformException pe ) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch ( SQLException se ) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                                                    "LocksBean.getLocksForUser",
                                                    se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * @see com.galdarex.granite.platform.ejb.LocksBusiness#isObjectLocked(UserSession, LongKey, Long)
     */
    public boolean isObjectLocked(UserSession userSession,
                                  LongKey objectType,
                                  Long objectId)
        throws PlatformException
    {
        transactionSetup(userSession);
        
        try {
            // A failed lookup marks rollback-only even though it only reads.
            return LockLogic.isObjectLocked(userSession, objectType, objectId);
        } catch( PlatformException pe ) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch ( SQLException se ) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                                                    "LocksBean.isObjectLocked",
                                                    se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * @see com.galdarex.granite.platform.ejb.LocksBusiness#lockObject(UserSession, LongKey, Long)
     */
    public LongKey lockObject(UserSession userSession,
                              LongKey objectType,
                              Long objectId)
        throws PlatformException
    {
        transactionSetup(userSession);

        try {
            // The returned key identifies the new lock and is what unlockObject and breakLock take
            // later.
            return LockLogic.lockObject(userSession, objectType, objectId);
        } catch( PlatformException pe ) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch( SQLException se ) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                                                    "LocksBean.lockObject",
                                                    se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * @see com.galdarex.granite.platform.ejb.LocksBusiness#unlockObject(UserSession, LongKey)
     */
    public void unlockObject(UserSession userSession, LongKey lockKey)
        throws PlatformException
    {
        transactionSetup(userSession);

        try {
            // Unlike breakLock, this takes the lock key as the caller's own; the same rollback and
            // cleanup handling applies.
            LockLogic.unlockObject(userSession, lockKey);
        } catch( PlatformException pe ) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch( SQLException se ) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                                                    "LocksBean.unlockObject",
                                                    se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * @see com.galdarex.granite.platform.ejb.LocksBusiness#getLockForObject(UserSession, LongKey, Long)
     */
    public ObjectLocksDTO getLockForObject(UserSession userSession,
                                           LongKey objectType,
                                           Long objectId)
        throws PlatformException
    {
        transactionSetup(userSession);

        try {
            // Same bracket as isObjectLocked but returns the lock details instead of a flag.
            return LockLogic.getLockForObject(userSession, objectType, objectId);
        } catch( PlatformException pe ) {
            sessionContext.setRollbackOnly();
            throw pe;
        } catch( SQLException se ) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,
                                                    "LocksBean.getLockForObject",
                                                    se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

	/**
	 * Only delegates; the superclass decides what creation does.
	 */
	public void ejbCreate() throws CreateException {
		super.ejbCreate();
	}

	/**
	 * Only delegates to the superclass removal.
	 */
	public void ejbRemove() throws EJBException {
		super.ejbRemove();
	}
}
