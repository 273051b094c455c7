/*
 * Thin permission layer over Locking. Breaking a lock requires the LockBreak permission. A lock
 * query for another client's locks is quietly narrowed to the caller's own client id unless the
 * caller holds LockQuery. The remaining calls pass through unchecked, and locking and lock-status
 * checks target the session's active database id.
 */
package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.locking.Locking;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;

import java.sql.SQLException;
import java.util.List;

public class LockLogic extends AbstractLogic {

	/*
	 * prevent instantiation
	 */
	private LockLogic(){
		
	}
	
	/********* locking *********/

	public static void breakLock(UserSession userSession, LongKey lockKey) throws PlatformException, SQLException {
		
		checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "LockBreak");
		
		Locking.breakLock(userSession, lockKey);
	}

	/**
	 * Example: a caller whose client id differs from query.getClientId(), and who lacks LockQuery,
	 * gets the query rewritten to its own client id instead of being refused.
	 */
	public static List<ObjectLocksDTO> queryLocks(UserSession userSession, ObjectLocksDTO query) throws PlatformException, SQLException {

		// if not looking at our own locks, or requesting someone elses, check permissions
	    if (! userSession.getClientId().toString().equals(query.getClientId())
	            && !hasPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "LockQuery")) {
	        // A null client id in the query also differs from the caller's, so without the
	        // permission it is likewise replaced.
	        query.setClientId(userSession.getClientId().toString());
	    }
	    
		return Locking.query(userSession, query);
	}

	public static List<ObjectLocksDTO> getLocksForUser(UserSession userSession) throws PlatformException, SQLException {

		return Locking.getLocksForUser(userSession);
	}

	public static ObjectLocksDTO getLockForObject(UserSession userSession, LongKey objectType, Long objectId)
			throws PlatformException, SQLException {

		return Locking.getLockForObject(userSession, objectType, objectId);
	}

	public static boolean isObjectLocked(UserSession userSession, LongKey objectType, Long objectId)
			throws PlatformException, SQLException {

		return Locking.isObjectLocked(userSession, userSession.getActiveDbId(),
				objectType, objectId);
	}

	public static LongKey lockObject(UserSession userSession, LongKey objectType, Long objectId)
			throws PlatformException, SQLException {

		return Locking.lockObject(userSession, userSession.getActiveDbId(),
				objectType, objectId);
	}

	public static void unlockObject(UserSession userSession, LongKey lockKey) throws PlatformException,
			SQLException {

		Locking.unlockObject(userSession, lockKey);
	}
}
