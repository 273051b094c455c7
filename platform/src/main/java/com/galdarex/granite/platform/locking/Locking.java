package com.galdarex.granite.platform.locking;

import com.galdarex.granite.platform.dao.ObjectLocksDAO;
import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.LockException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.PlatformLocks;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

/**
 * Utility class for object locking using java objects. This is the class that
 * will be accessed by users of object locking.
 */
public class Locking {
    /**
     * This is one DAO shared by every static method. Each call passes its own DsReference, so no
     * connection state is kept here.
     */
    private final static ObjectLocksDAO lockDAO = DAOSingletonFactory.getDAO(ObjectLocksDAO.class);
    /**
     * These queries select the constant 1, so a null single-value result means no row matched.
     */
    private final static String isObjectLockedQuery = "select 1 from OBJECT_LOCKS where OBJECT_REGISTRY_ID = ? and OBJECT_INST_ID = ?";
    /**
     * The query excludes rows held by the given client id, so the caller's own lock never counts
     * as held by another.
     */
    private final static String isObjectLockedByOtherQuery = "select 1 from OBJECT_LOCKS where OBJECT_REGISTRY_ID = ? and OBJECT_INST_ID = ? and CLIENT_ID != ?";
    private final static String removeLockQuery = "delete from OBJECT_LOCKS where OBJECT_REGISTRY_ID = ? and OBJECT_INST_ID = ?";
    private final static String removeLocksQuery = "delete from OBJECT_LOCKS where CLIENT_ID = ?";

    /**
     * The constructor is private because this class only holds static methods.
     */
    private Locking() {
    }

    /**
     * Break the lock on the passed key through the passed user session,
     * regardless of which client holds it.
     * 
     * @param userSession
     * @param lockKey
     * 
     * @throws SQLException
     * @throws PlatformException
     */
    public static void breakLock(UserSession userSession, LongKey lockKey)
            throws PlatformException, SQLException {
        // There is no ownership check, unlike unlockObject, so any session can remove another
        // client's lock. It only fails when no lock exists for the key.
        ObjectLocksDTO lock = lockDAO.get(
                userSession.getPlatformContext().getDsReference(), lockKey);
        if (lock == null) {
            throw new LockException(PlatformLocks.OBJECT_NOT_LOCKED(
                    userSession.getLocale()).getFormattedValue(),
                    PlatformLocks.OBJECT_NOT_LOCKED_KEY());
        }
        lockDAO.delete(userSession.getPlatformContext().getDsReference(),
                lockKey);
    }

    /**
     * Obtain locks for the current user for the session connected to the passed
     * user session.
     * 
     * @param userSession
     * 
     * @return List of ObjectLocksDTO objects
     * @throws SQLException
     * @throws PlatformException
     */
    public static List<ObjectLocksDTO> getLocksForUser(UserSession userSession)
            throws PlatformException, SQLException {
        ObjectLocksDTO query = new ObjectLocksDTO();
        // Client ids are stored as the UUID's string form, so every comparison in this class uses
        // toString().
        query.setClientId(userSession.getClientId().toString());
        return lockDAO.get(
                userSession.getPlatformContext().getDsReference(), query);
    }

    /**
     * Get the lock for the object defined by the object type reference and id
     * 
     * @param userSession
     * @param objectType
     * @param objectId
     * 
     * @return the lock, or null if the object is not locked
     * @throws PlatformException
     * @throws SQLException
     */
    public static ObjectLocksDTO getLockForObject(UserSession userSession,
            LongKey objectType, Long objectId) throws PlatformException,
            SQLException {
        ObjectLocksDTO query = new ObjectLocksDTO();
        query.setObjectRegistryId(objectType.getKeyValue());
        query.setObjectInstId(objectId);
        List<ObjectLocksDTO> locks = lockDAO.get(
                userSession.getPlatformContext().getDsReference(), query);
        // Only the first matching row is returned. An empty result gives null rather than an
        // exception.
        return locks.size() > 0 ? locks.get(0) : null;
    }

    /**
     * Is the object of objectType and objectId locked?
     * 
     * @param userSession
     * @param objectType
     * @param objectId
     * 
     * @return true if a lock exists for the object
     * @throws PlatformException
     * @throws SQLException
     */
    public static boolean isObjectLocked(UserSession userSession,
            LongKey objectType, Long objectId) throws PlatformException,
            SQLException {
        return isObjectLocked(userSession.getPlatformContext().getDsReference(),
                objectType, objectId);
    }

    /**
     * Is the object of objectType and objectId locked?
     * 
     * @param ds
     * @param objectType
     * @param objectId
     * 
     * @return true if a lock exists for the object
     * @throws PlatformException
     * @throws SQLException
     */
    public static boolean isObjectLocked(DsReference ds, LongKey objectType,
            Long objectId) throws PlatformException, SQLException {
        // The connection comes from the given DsReference, so this overload works without a user
        // session.
        Integer locked = JDBCUtils.doIntegerSingleQuery(ds
                .getConnection(), isObjectLockedQuery, new Object[] {
                objectType.getKeyValue(), objectId });

        return (locked != null);
    }

    /**
     * Lock the object defined by the objectType and objectId. Ths locks an
     * object for the user logged into the connection referenced by the
     * userSession.
     * 
     * @param userSession
     * @param objectType
     * @param objectId
     * 
     * @return The key used to look up this OBJECT_LOCKS entry
     * 
     * @throws PlatformException
     * @throws SQLException
     */
    public static LongKey lockObject(UserSession userSession,
            LongKey objectType, Long objectId) throws PlatformException,
            SQLException {
        // The same DTO first serves as the query-by-example on type and instance id. It is then
        // filled in and inserted only if no lock exists.
        ObjectLocksDTO lock = new ObjectLocksDTO();
        lock.setObjectInstId(objectId);
        lock.setObjectRegistryId(objectType.getKeyValue());
        List<ObjectLocksDTO> locks = lockDAO.get(
                userSession.getPlatformContext().getDsReference(), lock);

        // The lock record captures the user name, client id, application id and the current time.
        // The timestamp is what other clients later see in LOCKED_BY_OTHER.
        if (locks.size() == 0) {
            lock.setUserName(userSession.getActiveUserName());
            lock.setClientId(userSession.getClientId().toString());
            lock.setApplicationId(userSession.getActiveApplicationId());
            lock.setTimeStamp(new Timestamp(System.currentTimeMillis()));

            return (LongKey) lockDAO.insert(userSession
                    .getPlatformContext().getDsReference(), lock);
        } else {
            // If the caller's client already holds the lock, its existing key is returned and no
            // second row is inserted. Locking twice from the same client is therefore harmless.
            if (userSession.getClientId().toString().equals(
                    locks.get(0).getClientId())) {
                return (LongKey) locks.get(0).getKey();
            } else {
                lock = locks.get(0);
                // The message shows the holder's name and lock time in the caller's locale.
                LockException le = new LockException(PlatformLocks
                        .LOCKED_BY_OTHER(userSession.getLocale(),
                                lock.getUserName(),
                                InternalExceptionFactory.localizeTime(
                                        userSession.getLocale(), lock
                                                .getTimeStamp().getTime()))
                        .getFormattedValue(), PlatformLocks
                        .LOCKED_BY_OTHER_KEY());
                // The raw user name and timestamp are also set on the exception, so callers can
                // act on them without parsing the message.
                le.setUserName(lock.getUserName());
                le.setTimestamp(lock.getTimeStamp());
                throw le;
            }
        }

    }

    /**
     * unlock the object with the lockKey as the user referenced by the passed
     * user session.
     * 
     * @param userSession
     * @param lockKey
     * 
     * @throws PlatformException
     * @throws SQLException
     */
    public static void unlockObject(UserSession userSession, LongKey lockKey)
            throws PlatformException, SQLException {
        // Unlike breakLock, this path refuses to delete a lock owned by a different client id.
        ObjectLocksDTO lock = lockDAO.get(
                userSession.getPlatformContext().getDsReference(), lockKey);
        if (lock == null) {
            throw new LockException(PlatformLocks.OBJECT_NOT_LOCKED(
                    userSession.getLocale()).getFormattedValue(),
                    PlatformLocks.OBJECT_NOT_LOCKED_KEY());
        }
        if (!userSession.getClientId().toString().equals(lock.getClientId())) {
            LockException le = new LockException(PlatformLocks.LOCKED_BY_OTHER(
                    userSession.getLocale(), lock.getUserName(),
                    InternalExceptionFactory.localizeTime(userSession
                            .getLocale(), lock.getTimeStamp().getTime()))
                    .getFormattedValue(), PlatformLocks.LOCKED_BY_OTHER_KEY());
            le.setUserName(lock.getUserName());
            le.setTimestamp(lock.getTimeStamp());
            throw le;
        }
        lockDAO.delete(userSession.getPlatformContext().getDsReference(),
                lockKey);
    }

    /**
     * Remove the lock for the current objectType and objectId. This needs to be
     * externally synchronized as no checks are performed by this function.
     * 
     * @param ds
     * @param objectType
     * @param objectId
     * @throws SQLException
     */
    public static void removeLock(DsReference ds, LongKey objectType,
            Long objectId) throws SQLException {
        // This deletes by object type and instance id with no client check. Zero matching rows is
        // not an error.
        JDBCUtils.doUpdateQuery(ds.getConnection(), removeLockQuery,
                new Object[] { objectType.getKeyValue(), objectId });
    }

    /**
     * Unlock all objects locked by the current user/connection.
     * 
     * @param userSession
     * 
     * @throws PlatformException
     * @throws SQLException
     */
    public static void removeLocksForUser(UserSession userSession)
            throws PlatformException, SQLException {
        // Every lock row with this session's client id is removed in one statement, whatever the
        // object type.
        JDBCUtils.doUpdateQuery(userSession.getPlatformContext()
                .getDsReference().getConnection(), removeLocksQuery,
                userSession.getClientId().toString());
    }

    /**
     * Remove all the locks held by the clientId using the fully initialized
     * DsReference. Please check locks for that user before calling.
     * 
     * @param ref
     * @param clientId
     * 
     * @throws PlatformException
     * @throws SQLException
     */
    public static void removeLocksForUser(DsReference ref, UUID clientId)
            throws PlatformException, SQLException {
        // This overload takes a bare UUID, so it works without a UserSession. It uses the same
        // string form as the stored client ids.
        JDBCUtils.doUpdateQuery(ref.getConnection(), removeLocksQuery, clientId
                .toString());
    }

    /**
     * Check if the object registry id and the object instance id defined by the
     * supplied key is locked by a session other than the one associated with
     * the supplied user session.
     * 
     * @param userSession
     * @param objectType
     * @param objectId
     * @return true if another client holds a lock on the object
     * @throws PlatformException
     * @throws SQLException
     */
    public static boolean isObjectLockedByOther(UserSession userSession,
            LongKey objectType, Long objectId) throws PlatformException,
            SQLException {
        // A row held by this session's own client id is excluded by the query, so true means some
        // other client holds it.
        Integer yes = JDBCUtils.doIntegerSingleQuery(userSession
                .getPlatformContext().getDsReference().getConnection(),
                isObjectLockedByOtherQuery, new Object[] {
                        objectType.getKeyValue(), objectId,
                        userSession.getClientId().toString() });

        return yes != null;
    }

    /**
     * Checks if the object registry and instance id is locked by some other
     * user than the one defined by supplied UserSession
     * 
     * @param userSession
     * @param objectType
     * @param objectId
     * 
     * @return true if the object is locked by the user with the corresponding
     *         session, false if the object is not locked
     * 
     * @throws PlatformException
     *             if the object is locked by another user
     * @throws SQLException
     * 
     */
    public static boolean checkObjectNotLockedByOther(UserSession userSession,
            LongKey objectType, Long objectId) throws PlatformException,
            SQLException {
        // There are three outcomes: false if unlocked, true if this client holds the lock, and an
        // exception if another client holds it.
        ObjectLocksDTO query = new ObjectLocksDTO();
        query.setObjectRegistryId(objectType.getKeyValue());
        query.setObjectInstId(objectId);
        List<ObjectLocksDTO> locks = lockDAO.get(
                userSession.getPlatformContext().getDsReference(), query);

        if (locks.size() == 0) // Object not currently locked
            return false;
        else {
            // The object is locked. If the locker is not the current user we
            // should not proceed and throw exception
            if (locks.get(0).getClientId().equals(
                    userSession.getClientId().toString()))
                return true;
            else {
                query = locks.get(0);
                // This uses the OBJECT_IS_LOCKED message, not LOCKED_BY_OTHER as lockObject and
                // unlockObject do, though it carries the same user name and time fields.
                LockException le = new LockException(PlatformLocks
                        .OBJECT_IS_LOCKED(userSession.getLocale(),
                                query.getUserName(),
                                InternalExceptionFactory.localizeTime(
                                        userSession.getLocale(), query
                                                .getTimeStamp().getTime()))
                        .getFormattedValue(), PlatformLocks
                        .OBJECT_IS_LOCKED_KEY());
                le.setUserName(query.getUserName());
                le.setTimestamp(query.getTimeStamp());
                throw le;
            }
        }
    }
}
