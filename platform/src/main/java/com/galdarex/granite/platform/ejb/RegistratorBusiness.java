/*
 * Declares the registry operations for applications, objects and databases, and RegistratorBean
 * implements it. Every method takes the caller's UserSession first and declares PlatformException
 * and RemoteException. In the bean, each call runs between transactionSetup and transactionCleanUp
 * and marks the transaction rollback-only when it fails. SQLExceptions are turned into
 * PlatformExceptions through InternalExceptionFactory.sqlError. Application registration and
 * unregistration also update the in-memory ApplicationCache after the store changes.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;

/**
 * Business interface for registering applications, objects and databases.
 */
public interface RegistratorBusiness {


    //APPLICATION REGISTRY METHODS ============================================
    public LongKey registerApplication(UserSession userSession, ApplicationRegistryDTO dto) throws PlatformException, RemoteException;

    public ApplicationRegistryDTO getRegisteredApplication(UserSession userSession, LongKey key) throws PlatformException, RemoteException ;

    /**
     * This is the lookup by name; the bean sends it to getRegisteredApplicationByName instead of
     * the key lookup.
     */
    public ApplicationRegistryDTO getRegisteredApplication(UserSession userSession, String name) throws PlatformException, RemoteException ;

    public ApplicationRegistryDTO[] getAllRegisteredApplications(UserSession userSession) throws PlatformException, RemoteException ;

    /**
     * Here the DTO holds search criteria, not a record to store.
     */
    public ApplicationRegistryDTO[] getRegisteredApplications(UserSession userSession, ApplicationRegistryDTO dto) throws PlatformException, RemoteException;

    public void  updateRegisteredApplication(UserSession userSession, ApplicationRegistryDTO dto) throws PlatformException, RemoteException  ;

    /**
     * After the store delete, the bean removes the entry from ApplicationCache by the key's value.
     */
    public void  unregisterApplication(UserSession userSession, LongKey key) throws PlatformException, RemoteException ;

	// Object Registry Methods  ==========================================
    public ObjectRegistryDTO getRegisteredObject(UserSession userSession, LongKey key) throws PlatformException, RemoteException;

    /**
     * These two overloads select objects either by owning application key or by a query DTO.
     */
    public ObjectRegistryDTO[] getRegisteredObjects(UserSession userSession, LongKey applicationKey) throws PlatformException, RemoteException;


    public ObjectRegistryDTO[] getRegisteredObjects(UserSession userSession, ObjectRegistryDTO query) throws PlatformException, RemoteException ;

    /**
     * The bean returns the new key but does not write it back into the dto, unlike the application
     * and database registrations.
     */
    public LongKey registerObject(UserSession userSession, ObjectRegistryDTO dto) throws PlatformException, RemoteException ;

    public void updateRegisteredObject(UserSession userSession, ObjectRegistryDTO dto) throws PlatformException, RemoteException ;

    public void unregisterObject(UserSession userSession, LongKey key) throws PlatformException, RemoteException;

    public ObjectRegistryDTO[] getAllRegisteredObjects(UserSession userSession) throws PlatformException, RemoteException;

	//DATABASE REGISTRY METHODS ============================================
    public LongKey registerDatabase(UserSession userSession, DatabaseRegistryDTO dto) throws RemoteException, PlatformException ;

    public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession, LongKey key) throws RemoteException, PlatformException ;

    public DatabaseRegistryDTO[] getAllRegisteredDatabases(UserSession userSession) throws PlatformException, RemoteException ;

    public DatabaseRegistryDTO[] getRegisteredDatabases(UserSession userSession, DatabaseRegistryDTO dto) throws PlatformException, RemoteException;

    /**
     * This overload selects databases by owning application key rather than by matching DTO
     * fields.
     */
    public DatabaseRegistryDTO[] getRegisteredDatabases(UserSession userSession, LongKey applicationKey) throws PlatformException, RemoteException;

    public void updateRegisteredDatabase(UserSession userSession, DatabaseRegistryDTO dto) throws RemoteException, PlatformException ;

    /**
     * In the bean, unregistering a database touches no in-memory cache.
     */
    public void unregisterDatabase(UserSession userSession, LongKey key) throws RemoteException, PlatformException ;
}
