/*
 * Builds the identifiers the locking module works with and converts between them. The application
 * id and object registry id come from the object registry cache, looked up by the key's class, and
 * the instance id comes from the key's long value. The same triple is used to make ObjectLockKey
 * map keys, ObjectLock instances and ObjectLocksDTO records. The reverse path from a stored lock
 * back to a lockable key goes through the registry and then the metadata cache. The class also
 * supplies the persistence source used to choose a delegate, the lockable DAO and the current
 * session, and it keeps no state beyond its three injected services.
 */
package com.galdarex.granite.sdk.locking;

import com.galdarex.granite.platform.composition.LockingSupport;
import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.persistence.dto.LockDetails;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.sdk.dto.ObjectLock;
import com.galdarex.granite.sdk.features.dto.LockableKey;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.ObjectRegistryCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.platform.DAOClassNameToDAOFactoryMapping;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.GraniteSessionSupplier;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Objects;

import javax.inject.Inject;

/**
 * <p>This is a factory class that creates locks, lock keys and lock data transfer objects and converts between them.</p>
 */
public class LockingObjectFactory {

    /**
     * Maps a key class to its application id and object registry id, and maps that pair back to
     * the registry entry that names the object.
     */
    private final ObjectRegistryCache objectRegistryCache;
    /**
     * Looked up by key class or by DTO class name, to get the DAO class, the key class and the
     * persistence source.
     */
    private final ObjectMetadataCache objectMetadataCache;
    /**
     * Read when a new lock must be stamped with the current user name and client id.
     */
    private final GraniteSessionSupplier graniteSessionSupplier;
    
    @Inject
    public LockingObjectFactory(ObjectRegistryCache objectRegistryCache, ObjectMetadataCache objectMetadataCache, GraniteSessionSupplier graniteSessionSupplier) {
        this.objectRegistryCache = objectRegistryCache;
        this.objectMetadataCache = objectMetadataCache;
        this.graniteSessionSupplier = graniteSessionSupplier;
    }

    /**
     * <p>Create instance of object lock key from instance of lockable key</p>
     * @throws Exception if the method cannot locate object registry by key class by <code>this.objectRegistryCache</code>
     */
    public ObjectLockKey constructObjectLockKey(LockableKey key) throws Exception {	
        // A null key gives null instead of an exception, and constructObjectLock behaves the same
        // way.
        if (key == null) {
            return null;
        }
        // Keys of the same class share the application and registry ids, so only the instance id
        // tells them apart: keys of one class with values 7 and 8 give (app, type, 7) and (app,
        // type, 8).
        ObjectRegistryDTO dto = objectRegistryCache.getObjectRegistryByKeyClass(key.getClass());
        long appId = dto.getApplicationId();
        long objectType =  dto.getObjectRegistryId();
        long objectId = objectId(key);
        return new ObjectLockKey(appId, objectType, objectId);
    }	

    /**
     * The key is cast to LongKey, so a lockable key of any other kind fails here with a
     * ClassCastException.
     */
    private long objectId(LockableKey key) {
        // TODO Externalize knowledge of specific key classes from non-topology packages
        return ((LongKey)key).getKeyValue();		
    }	

    /**
     * Passing no lock details means the new lock belongs to the current session.
     */
    public ObjectLock constructObjectLock(LockableKey key) throws Exception {
        return constructObjectLock(key, null);
    }

    /**
     * <p>Create an instance of object lock from instance of lockable key</p>
     * @param key instance of lockable key where locked operation should happen
     * @param lockDetails lockDetails
     * @return instance of object lock
     * @throws Exception if the method cannot locate object registry by key class by <code>this.objectRegistryCache</code>
     */
    public ObjectLock constructObjectLock(LockableKey key, LockDetails lockDetails) throws Exception {
        if (key == null) {
            return null;
        }
        ObjectRegistryDTO dto = objectRegistryCache.getObjectRegistryByKeyClass(key.getClass());
        long appId = dto.getApplicationId();
        long objectType =  dto.getObjectRegistryId();
        long objectId = objectId(key);
        ObjectLock lock = new ObjectLock();
        lock.setApplicationId(appId);
        lock.setObjectRegistryId(objectType);
        lock.setObjectInstId(objectId); 
        // With no details, the lock gets the current session's user name, its client id as a
        // string and the current time. With details read from the persistent layer, the holder's
        // session id and lock time are copied instead, and the user name is left unset.
        if ( lockDetails == null) {
            GraniteSession session = graniteSessionSupplier.get();
            lock.setUserName(session.getUserName());
            lock.setClientSessionId(session.getUserSession().getClientId().toString());
            lock.setTimeStamp(Calendar.getInstance());
        } else {
            lock.setTimeStamp(lockDetails.getLockTs());
            lock.setClientSessionId(lockDetails.getLockedBySessionId());
        }
        return lock;
    }	

    /**
     * Gives the same triple as constructObjectLockKey(LockableKey) for a lock built from that key,
     * so the controller's cache finds the same entry whether it looks up by key or by lock.
     */
    public ObjectLockKey constructObjectLockKey(ObjectLock lock) {
        if (lock == null) {
            return null;
        }
        return new ObjectLockKey(lock.getApplicationId(), lock.getObjectRegistryId(), lock.getObjectInstId());
    }

    /**
     * Only non-null DTO fields are copied, so the other lock fields keep their defaults. The
     * timestamp is moved into a Calendar through its epoch milliseconds.
     */
    public static ObjectLock constructLockObject(ObjectLocksDTO lockDto){

        if(lockDto == null)
            return null;
        ObjectLock lock = new ObjectLock();
        if(lockDto.getLockId() != null)
            lock.setLockId(lockDto.getLockId());
        if(lockDto.getApplicationId() != null)
            lock.setApplicationId(lockDto.getApplicationId());
        if(lockDto.getObjectRegistryId() != null)
            lock.setObjectRegistryId(lockDto.getObjectRegistryId());	
        if(lockDto.getObjectInstId() != null)
            lock.setObjectInstId(lockDto.getObjectInstId());	
        if(lockDto.getUserName() != null)
            lock.setUserName(lockDto.getUserName());
        if(lockDto.getClientId() != null)
            lock.setClientSessionId(lockDto.getClientId());
        if(lockDto.getTimeStamp() != null){
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(lockDto.getTimeStamp().getTime());
            lock.setTimeStamp(c);
        }
        if(lockDto.getDatabaseId() != null)
            lock.setDatabaseId(lockDto.getDatabaseId());

        return lock;	
    }

    /**
     * <p>Create an instance of lock DTO from instance of lockable key</p>
     * @throws Exception if the method cannot locate object registry by key class by <code>this.objectRegistryCache</code>
     */
    public ObjectLocksDTO constructObjectLocksDTO(LockableKey key) throws Exception {
        // Fills only the identifying triple; the lock id, user, client, time and database id are
        // left unset.
        if (key == null) {
            return null;
        }
        ObjectRegistryDTO dto = objectRegistryCache.getObjectRegistryByKeyClass(key.getClass());
        ObjectLocksDTO lockDto = new ObjectLocksDTO();
        lockDto.setApplicationId(dto.getApplicationId());
        lockDto.setObjectRegistryId(dto.getObjectRegistryId());
        lockDto.setObjectInstId(objectId(key));
        return lockDto;
    }

    /**
     * The reverse of constructLockObject, copying non-null fields and turning the Calendar back
     * into a SQL Timestamp through epoch milliseconds.
     */
    public static ObjectLocksDTO constructObjectLocksDTO(ObjectLock lock) {
        if (lock == null) {
            return null;
        }
        ObjectLocksDTO lockDto = new ObjectLocksDTO();
        if(lock.getLockId() != null)
            lockDto.setLockId(lock.getLockId());
        if(lock.getApplicationId() != null)
            lockDto.setApplicationId(lock.getApplicationId());
        if(lock.getObjectRegistryId() != null)
            lockDto.setObjectRegistryId(lock.getObjectRegistryId());
        if(lock.getObjectInstId() != null)
            lockDto.setObjectInstId(lock.getObjectInstId());
        if(lock.getUserName() != null)
            lockDto.setUserName(lock.getUserName());
        if(lock.getClientSessionId() != null)
            lockDto.setClientId(lock.getClientSessionId());
        if(lock.getTimeStamp() != null){
            Timestamp ts = new Timestamp(lock.getTimeStamp().getTimeInMillis());
            lockDto.setTimeStamp(ts);
        }
        if(lock.getDatabaseId() != null)
            lockDto.setDatabaseId(lock.getDatabaseId());

        return lockDto;
    }

    public LockingSupport lockableDaoFrom(LockableKey key) throws Exception {
        Objects.requireNonNull(key);
        ObjectMetadata om = objectMetadataCache.getObjectMetadataByKeyClass(key.getClass());
        Class<?> daoClass = om.getDaoClass();
        String daoClassName = daoClass.getName();
        // The DAO is found by class name through the shared mapping and cast to LockingSupport.
        return  (LockingSupport) DAOClassNameToDAOFactoryMapping.getInstance().getDAOFromClassName(daoClassName);
    }

    /**
     * <p>Return key that we can pass to lockable object DAO to perform an unlocking operation</p>
     * @throws Exception if the lock does not have necessary information to construct lockable key.
     */
    public LockableKey lockableKeyFrom(ObjectLock lock) throws Exception {
        Objects.requireNonNull(lock);
        // All three identifying fields must be present, otherwise a NullPointerException is thrown
        // before any lookup happens.
        Objects.requireNonNull(lock.getApplicationId());
        Objects.requireNonNull(lock.getObjectRegistryId());
        Objects.requireNonNull(lock.getObjectInstId());
        // Goes from the registry entry to its object name, then to the metadata, then to the key
        // class. A key is created through the no-arg constructor and given the instance id, which
        // is the inverse of objectId. The controller relies on this when it unlocks by ObjectLock
        // and when a request ends.
        ObjectRegistryDTO objRegistry = objectRegistryCache.getObjectRegistryByObjectType(lock.getApplicationId(), lock.getObjectRegistryId());
        Objects.requireNonNull(objRegistry);
        ObjectMetadata om = objectMetadataCache.getObjectMetadataByDtoClassName(objRegistry.getObjectName());
        Objects.requireNonNull(om);
        LongKey key = (LongKey) om.getKeyClass().newInstance();
        key.setKeyValue(lock.getObjectInstId().longValue());
        return (LockableKey) key;
    }

    public String getPersistenceSource(LockableKey lockable) throws Exception {
        ObjectMetadata om = objectMetadataCache.getObjectMetadataByKeyClass(lockable.getClass());
        // Returns null when the key class has no metadata, and the controller then offers that
        // null source to each delegate.
        if (om != null) {
            return om.getObjectModelDefinition().getPersistenceSource();
        }
        return null;
    }

    /**
     * <p>Helper method for decomposition of session object</p>
     * @return current granite session
     */
    public GraniteSession currentGraniteSession(){

        return graniteSessionSupplier.get();        
    }   
}
