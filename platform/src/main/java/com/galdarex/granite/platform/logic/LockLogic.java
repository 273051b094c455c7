package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.locking.Locking;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;

import java.sql.SQLException;
import java.util.List;

/**
 * Application context-sensitivity of this class gets determined by calling methods
 */
public class LockLogic extends AbstractLogic {

    /**
     * Not meant to be directly-instantiated
     */
    private LockLogic() {
    }

    /**
     * breakLock
     * 
     * @param userSession
     * @param lockKey
     * @throws PlatformException
     * @throws SQLException
     */
    public static void breakLock(UserSession userSession, LongKey lockKey) throws PlatformException, SQLException {
        // This is the only permission check in this class, and it is made against the core
        // platform application. The other methods hand straight off to Locking with no check of
        // their own.
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "LockBreak");

        Locking.breakLock(userSession, lockKey);
    }

    /**
     * getLocksForUser
     * 
     * @param userSession
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public static List<ObjectLocksDTO> getLocksForUser(UserSession userSession) throws PlatformException, SQLException {
        // Locks are listed for the user of the given session. No other user can be named here.
        return Locking.getLocksForUser(userSession);
    }

    /**
     * getLockForObject
     * 
     * @param userSession
     * @param objectType
     * @param objectId
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public static ObjectLocksDTO getLockForObject(UserSession userSession, LongKey objectType, Long objectId)
            throws PlatformException, SQLException {
        // An object is identified by its type key together with its numeric id.
        return Locking.getLockForObject(userSession, objectType, objectId);
    }

    /**
     * isObjectLocked
     * 
     * @param userSession
     * @param objectType
     * @param objectId
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public static boolean isObjectLocked(UserSession userSession, LongKey objectType, Long objectId) throws PlatformException,
            SQLException {
        return Locking.isObjectLocked(userSession, objectType, objectId);
    }

    /**
     * lockObject
     * 
     * @param userSession
     * @param objectType
     * @param objectId
     * @return
     * @throws PlatformException
     * @throws SQLException
     */
    public static LongKey lockObject(UserSession userSession, LongKey objectType, Long objectId) throws PlatformException,
            SQLException {
        // The key returned here is the form that unlockObject and breakLock take. Those methods do
        // not accept an object type and id.
        return Locking.lockObject(userSession, objectType, objectId);
    }

    /**
     * unlockObject
     * 
     * @param userSession
     * @param lockKey
     * @throws PlatformException
     * @throws SQLException
     */
    public static void unlockObject(UserSession userSession, LongKey lockKey) throws PlatformException, SQLException {
        // Unlike breakLock, this method makes no LockBreak check.
        Locking.unlockObject(userSession, lockKey);
    }
}
