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
import com.galdarex.granite.platform.util.Constants;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;
import java.util.UUID;

/**
 * Static helpers over the OBJECT_LOCKS table. A lock is identified by database id, object registry
 * id and object instance id, and it is owned by the client id of the session that took it. The
 * class cannot be instantiated.
 */
public class Locking {

	/**
	 * This DAO is shared by all callers. The SQL strings below do not use it; they run through
	 * JDBCUtils on the data source connection instead.
	 */
	private static final ObjectLocksDAO lockDAO = DAOSingletonFactory.getDAO(ObjectLocksDAO.class);  // DAO for ObjectLocks
    /**
     * Both lookups select the constant 1, so a non-null result only means that at least one
     * matching row exists.
     */
    private static final String isObjectLockedQuery = "select 1 from OBJECT_LOCKS where DATABASE_ID = ? and OBJECT_REGISTRY_ID = ? and OBJECT_INST_ID = ?";
    private static final String isObjectLockedByOtherQuery = "select 1 from OBJECT_LOCKS where DATABASE_ID = ? and OBJECT_REGISTRY_ID = ? and OBJECT_INST_ID = ? and CLIENT_ID != ?";
    private static final String removeLockQuery = "delete from OBJECT_LOCKS where DATABASE_ID = ? and OBJECT_REGISTRY_ID = ? and OBJECT_INST_ID = ?";
    private static final String removeLocksQuery = "delete from OBJECT_LOCKS where CLIENT_ID = ?";

    private Locking() {
    }



    /**
     * Removes the lock whatever client holds it; no client comparison is made. If no lock has this
     * key, LockException is thrown with OBJECT_NOT_LOCKED.
     */
    public static void breakLock(UserSession userSession, LongKey lockKey) throws PlatformException, SQLException{
    	ObjectLocksDTO lock = lockDAO.get(userSession.getPlatformContext().getDsReference(), lockKey);
    	if (lock == null){
    		throw new LockException(PlatformLocks.OBJECT_NOT_LOCKED(userSession.getLocale()).getFormattedValue(),
					PlatformLocks.OBJECT_NOT_LOCKED_KEY());
    	}
    	lockDAO.delete(userSession.getPlatformContext().getDsReference(), lockKey);
    }

    /**
     * The caller's DTO is the filter, and the DAO result is returned as is.
     */
    public static List<ObjectLocksDTO> query(UserSession userSession, ObjectLocksDTO query) throws PlatformException, SQLException{
    	List<ObjectLocksDTO> locks = lockDAO.get(userSession.getPlatformContext().getDsReference(), query);
    	return locks;
    }

	/**
	* Provides the list of all locked objects for the user
	*/

    public static List<ObjectLocksDTO> getLocksForUser(UserSession userSession) throws PlatformException, SQLException{
    	// Only the client id is set, so locks from every database and object type held by this
    	// client are returned.
    	ObjectLocksDTO query = new ObjectLocksDTO();
    	query.setClientId(userSession.getClientId().toString());
    	List<ObjectLocksDTO> locks = lockDAO.get(userSession.getPlatformContext().getDsReference(), query);
    	return locks;

    }

	/**
	 * Find the lock held on the object, if any.
	 * @param userSession information on the user
	 * @param objectType unique identifier for the type of object
	 * @param objectId unique key of the object
	 * @return the ObjectLock object or null if no lock exists
	 * @throws PlatformException on platform error
	 * @throws SQLException on jdbc issues
	 */
	public static ObjectLocksDTO getLockForObject(UserSession userSession, LongKey objectType, Long objectId) throws PlatformException, SQLException{
    	// The database id is left unset here, unlike in lockObject. Only the first returned lock
    	// is used, and an empty result gives null.
    	ObjectLocksDTO query = new ObjectLocksDTO();
    	query.setObjectRegistryId(objectType.getKeyValue());
    	query.setObjectInstId(objectId);

    	List<ObjectLocksDTO> locks = lockDAO.get(userSession.getPlatformContext().getDsReference(), query);

    	return (locks.size() > 0) ? locks.get(0) : null;
    }


	/**
	 * Find out if the object is locked.
	 * @param userSession information on the user
	 * @param databaseId the database id of the object
	 * @param objectType unique identifier for the type of object
	 * @param objectId unique key of the object
	 * @return true if an lock exists and false otherwise
	 * @throws PlatformException on platform error
	 * @throws SQLException on jdbc issues
	 */
    public static boolean isObjectLocked(UserSession userSession, Long databaseId, LongKey objectType, Long objectId) throws PlatformException, SQLException {
        return isObjectLocked(userSession.getPlatformContext().getDsReference(), databaseId, objectType, objectId);
    }

	/**
	 * Find out if the object is locked.
	 * @param ds the DS connection to use
	 * @param databaseId the database id of the object
	 * @param objectType unique identifier for the type of object
	 * @param objectId unique key of the object
	 * @return true if an lock exists and false otherwise
	 * @throws PlatformException on platform error
	 * @throws SQLException on jdbc issues
	 */
    public static boolean isObjectLocked(DsReference ds, Long databaseId, LongKey objectType, Long objectId) throws PlatformException, SQLException {
		// Null and 0 both mean the core platform database. lockObject stores the same default, so
		// the lookup finds locks taken with either value.
		if (databaseId == null || databaseId == 0L){
			databaseId = Constants.CORE_PLATFORM_DATABASE_ID;
		}
    	Integer locked = JDBCUtils.doIntegerSingleQuery(ds.getConnection(), isObjectLockedQuery, databaseId, objectType.getKeyValue(), objectId);
        return (locked != null);
    }

	/**
	 * set a lock on the requested object.
	 * @param userSession user information
	 * @param databaseId the database id where the object is stored
	 * @param objectType unique identifier for the type of object
	 * @param objectId unique key of the object
	 * @return unique key of the ObjectLocks record
	 * @throws PlatformException if the object is locked by another client
	 * @throws SQLException on jdbc issues
	 */
	public static LongKey lockObject(UserSession userSession, Long databaseId, LongKey objectType, Long objectId) throws PlatformException, SQLException {
		ObjectLocksDTO lock = new ObjectLocksDTO();
		lock.setObjectInstId(objectId);
		lock.setObjectRegistryId(objectType.getKeyValue());
		// Normalise the database id the same way the SQL lookups do, so stored rows and later
		// queries agree.
		lock.setDatabaseId((databaseId != null && databaseId != 0L) ? databaseId : Constants.CORE_PLATFORM_DATABASE_ID);

		// At this point only the three identifying fields are set, so the DTO serves as the lookup
		// filter. The owner fields are filled in only on insert.
		List<ObjectLocksDTO> locks = lockDAO.get(userSession.getPlatformContext().getDsReference(), lock);
		// if there are no locks, put the lock into the database
		if (locks.size() == 0){
			lock.setUserName(userSession.getActiveUserName());
			lock.setClientId(userSession.getClientId().toString());
			lock.setApplicationId(userSession.getActiveApplicationId());
			// The lock time comes from this server's clock. LOCKED_BY_OTHER shows this time to
			// other clients.
			lock.setTimeStamp(new Timestamp(System.currentTimeMillis()));
			LongKey key = (LongKey) lockDAO.insert(userSession.getPlatformContext().getDsReference(), lock);
			return key;
		}
		// if the object is already locked from this client, just return the same lock Id as before.

		if (userSession.getClientId().toString().equals(locks.get(0).getClientId())){
			return (LongKey) locks.get(0).getKey();
		}
		// Only the first matching lock is reported. Its user name and timestamp go into the
		// message and also into the exception fields.
		lock = locks.get(0);
    	LockException le = new LockException(PlatformLocks.LOCKED_BY_OTHER(userSession.getLocale(), lock.getUserName(), InternalExceptionFactory.localizeTime(userSession.getLocale(), lock.getTimeStamp().getTime())).getFormattedValue(),
				PlatformLocks.LOCKED_BY_OTHER_KEY());
    	le.setUserName(lock.getUserName());
    	le.setTimestamp(lock.getTimeStamp());
    	throw le;
    }

	/**
	 * Release a lock from a given object.
	 * @param userSession user information
	 * @param lockKey unique key of the object lock table
	 * @throws PlatformException if the object is not locked
	 * @throws SQLException on jdbc issues
	 */
	public static void unlockObject(UserSession userSession, LongKey lockKey) throws PlatformException, SQLException {
        // remove the lock as long as it exists and is held by this client.
    	ObjectLocksDTO lock = lockDAO.get(userSession.getPlatformContext().getDsReference(), lockKey);
    	// The lock is found by its own key, and only the client that owns it may release it.
    	if (lock == null){
    		throw new LockException(PlatformLocks.OBJECT_NOT_LOCKED(userSession.getLocale()).getFormattedValue(),
					PlatformLocks.OBJECT_NOT_LOCKED_KEY());
    	}
    	if (!userSession.getClientId().toString().equals(lock.getClientId())){
    		LockException le = new LockException(PlatformLocks.LOCKED_BY_OTHER(userSession.getLocale(), lock.getUserName(), InternalExceptionFactory.localizeTime(userSession.getLocale(), lock.getTimeStamp().getTime())).getFormattedValue(),
					PlatformLocks.LOCKED_BY_OTHER_KEY());
    		le.setUserName(lock.getUserName());
    		le.setTimestamp(lock.getTimeStamp());
    		throw le;
    	}
        lockDAO.delete(userSession.getPlatformContext().getDsReference(), lockKey);
    }

	/**
	 * Remove an existing lock
	 * @param ds data source connection
	 * @param databaseId the database id where the object is stored
	 * @param objectType unique identifier for the type of object
	 * @param objectId unique key of the object
	 * @throws SQLException on jdbc issues
	 */
	public static void removeLock(DsReference ds, Long databaseId, LongKey objectType, Long objectId) throws SQLException {
		// Same default as isObjectLocked: null or 0 means the core platform database.
		if (databaseId == null || databaseId == 0L){
			databaseId = Constants.CORE_PLATFORM_DATABASE_ID;
		}
    	// Deletes by object identity, not by lock key or client. Nothing is raised when no row
    	// matches.
    	JDBCUtils.doUpdateQuery(ds.getConnection(), removeLockQuery, databaseId, objectType.getKeyValue(), objectId);
    }

    /**
     * Remove the locks for a given user.
     * @param userSession user information
     * @throws SQLException on jdbc issues
     */
	public static void removeLocksForUser(UserSession userSession) throws PlatformException, SQLException {
    	// Removes every lock held by this session's client id, across all databases and object
    	// types.
    	JDBCUtils.doUpdateQuery(userSession.getPlatformContext().getDsReference().getConnection(), removeLocksQuery, userSession.getClientId().toString());
    }

	/**
	 * Remove the locks for a given user.
	 * @param ref data source connection
	 * @param clientId client id of the user
	 * @throws SQLException on jdbc issues
	 */
	public static void removeLocksForUser(DsReference ref,UUID clientId) throws PlatformException, SQLException {
    	// Same delete for callers that have only a data source and a client id. clientId must not
    	// be null, because toString is called on it.
    	JDBCUtils.doUpdateQuery(ref.getConnection(), removeLocksQuery, clientId.toString());
    }

    /**
     * Find out if the object is locked.
     * @param userSession user information
     * @param databaseId the database id of the object
     * @param objectType unique identifier for the type of object
     * @param objectId unique key of the object
     * @return true if an lock exists and is set by another client, false otherwise
     * @throws PlatformException on platform error
     * @throws SQLException on jdbc issues
     */
	public static boolean isObjectLockedByOther(UserSession userSession, Long databaseId, LongKey objectType, Long objectId) throws PlatformException, SQLException {
		if (databaseId == null || databaseId == 0L){
			databaseId = Constants.CORE_PLATFORM_DATABASE_ID;
		}
		// CLIENT_ID != ? excludes this client's own rows, so an object locked only by this client
		// gives false.
		Integer yes = JDBCUtils.doIntegerSingleQuery(userSession.getPlatformContext().getDsReference().getConnection(), isObjectLockedByOtherQuery,
				databaseId, objectType.getKeyValue(), objectId, userSession.getClientId().toString() );
		return (yes != null);
	}

	/**
	 * Returns true if the object is locked by this client, or false if it is not locked.  If it is locked
	 * by another client, an exception will be thrown.
	 *
     * @param userSession user information
     * @param databaseId the database id of the object
     * @param objectType unique identifier for the type of object
     * @param objectId unique key of the object
	 * @return true if the object is locked by this client, and false if the object is not locked
	 * @throws PlatformException on platform error or if the object is locked by another client
	 * @throws SQLException on jdbc issues
	 */
	public static boolean checkObjectNotLockedByOther(UserSession userSession, Long databaseId, LongKey objectType, Long objectId) throws PlatformException, SQLException {
    	ObjectLocksDTO query = new ObjectLocksDTO();
    	query.setObjectRegistryId(objectType.getKeyValue());
    	query.setObjectInstId(objectId);
    	// Same database id default as lockObject, so this filter matches the rows that lockObject
    	// stores.
    	query.setDatabaseId((databaseId != null && databaseId != 0L) ? databaseId : Constants.CORE_PLATFORM_DATABASE_ID);

    	List<ObjectLocksDTO> locks = lockDAO.get(userSession.getPlatformContext().getDsReference(), query);
    	if (locks.size() == 0){
    		return false;
    	}
    	// A lock held by this client counts as permission to proceed. The method returns true
    	// rather than throwing.
    	if (locks.get(0).getClientId().equals((userSession.getClientId().toString()))){
    		return true;
    	}
    	query = locks.get(0);
    	// Mirrors the failure path of lockObject but uses OBJECT_IS_LOCKED rather than
    	// LOCKED_BY_OTHER.
    	LockException le = new LockException(PlatformLocks.OBJECT_IS_LOCKED(userSession.getLocale(), query.getUserName(), InternalExceptionFactory.localizeTime(userSession.getLocale(), query.getTimeStamp().getTime())).getFormattedValue(),
				PlatformLocks.OBJECT_IS_LOCKED_KEY());
    	le.setUserName(query.getUserName());
    	le.setTimestamp(query.getTimeStamp());
    	throw le;
	}


}
