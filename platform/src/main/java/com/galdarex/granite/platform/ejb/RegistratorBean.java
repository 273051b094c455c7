package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.cacheing.ApplicationCache;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.ApplicationRegistryLogic;
import com.galdarex.granite.platform.logic.DatabaseRegistryLogic;
import com.galdarex.granite.platform.logic.ObjectRegistrationLogic;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * Session bean for registering applications, objects and databases.
 */
public class RegistratorBean extends AbstractPlatformSessionBean implements RegistratorBusiness  {

    static final LoggerFactory.Logger log = LoggerFactory.getLogger(RegistratorBean.class.getName());

    /**
     * Both logic fields are created in ejbCreate and cleared in ejbRemove, so they are null
     * outside that lifetime. Object registration uses static ObjectRegistrationLogic calls and
     * needs no field.
     */
    private ApplicationRegistryLogic applicationRegistryLogic = null;
    private DatabaseRegistryLogic databaseRegistryLogic = null;

    public RegistratorBean() {
        super(RegistratorBean.class);
    }


    //== METHODS SPECIFIC TO APPLICATION  ========================================================================

    /**
     *
     * Register the specified Application.
     *
     * @param userSession the UserSession of the caller
     * @param dto ApplicationRegistryDTO object containing the meta-data to register
     * @return the LongKey representing the registered application
     * @throws PlatformException
     */
    @Override
    public LongKey registerApplication(UserSession userSession, ApplicationRegistryDTO dto) throws PlatformException {
        transactionSetup(userSession);
        LongKey key = null;
        try {
            // If ejbCreate has not run, or ejbRemove already has, this field is null and the call
            // fails with NullPointerException rather than PlatformException.
            key = applicationRegistryLogic.registerApplication(userSession, dto);
            // - Update the in-memory application cache
            dto.setApplicationId(key.getKeyValue());
            // The cache is updated while the transaction is still open, before transactionCleanUp
            // runs. If the logic call throws, this line is skipped and the cache keeps its
            // previous state.
            ApplicationCache.registerApplication(userSession, dto);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.registerApplication",se);
        } finally {
            // Runs on success and on every exception, pairing with transactionSetup.
            // transactionSetup sits outside the try, so if it throws, this cleanup is skipped.
            transactionCleanUp(userSession);
        }
        return key;
    }

    /**
     *
     * Get the registered Application matching the specified key.
     *
     * @param userSession
     * @param key key of the registered app being requested
     * @return ApplicationRegistryDTO object
     * @throws PlatformException
     */
    @Override
    public ApplicationRegistryDTO getRegisteredApplication(UserSession userSession, LongKey key) throws PlatformException {
        transactionSetup(userSession);
        // dto stays null only when the call throws, and then the throw leaves the method first.
        // The value returned is therefore always what the logic call gave.
        ApplicationRegistryDTO dto = null;
        try {
            // There is no SQLException catch because a catch for a checked exception the try
            // cannot throw does not compile. Adding a call that can throw SQLException requires a
            // second catch, as in getRegisteredApplications.
            dto = applicationRegistryLogic.getRegisteredApplication(userSession,key);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } finally {
            transactionCleanUp(userSession);
        }
        return dto ;
    }

    /**
     *
     * Get the application registration matching the specified name.
     *
     * @param userSession
     * @param name name of the application being requested
     * @return ApplicationRegistryDTO object
     * @throws PlatformException
     */
    @Override
    public ApplicationRegistryDTO getRegisteredApplication(UserSession userSession, String name) throws PlatformException {
        transactionSetup(userSession);
        ApplicationRegistryDTO dto = null;
        try {
            dto = applicationRegistryLogic.getRegisteredApplicationByName(userSession,name);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } finally {
            transactionCleanUp(userSession);
        }
        return dto ;
    }

    /**
     *
     * Get all applications registered with this Granite installation.
     *
     * @param userSession The caller's userSession
     * @return ApplicationRegistryDTO [] array of ApplicationRegistryDTO objects, one for each registered application
     * @throws PlatformException com.galdarex.granite.platform.exceptions.PlatformException
     */
    @Override
    public ApplicationRegistryDTO[] getAllRegisteredApplications(UserSession userSession) throws PlatformException {
        transactionSetup(userSession);
        ApplicationRegistryDTO[] dtos = null;
        try {
            dtos = applicationRegistryLogic.getAllRegisteredApplications(userSession);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } finally {
            transactionCleanUp(userSession);
        }
        return dtos ;
    }


    /**
     *
     * Get all applications registered with this Granite installation that match the supplied registration.
     *
     * @param userSession
     * @param dto ApplicationRegistryDTO containing the search criteria
     * @return ApplicationRegistryDTO array of all ApplicationRegistryDTOs matching the specified criteria.
     * @throws PlatformException com.galdarex.granite.platform.exceptions.PlatformException
     */
    @Override
    public ApplicationRegistryDTO[] getRegisteredApplications(UserSession userSession, ApplicationRegistryDTO dto) throws PlatformException {
        transactionSetup(userSession);
        ApplicationRegistryDTO[] dtos = null;
        try {
            // dto is a search template; this bean neither reads nor changes its id.
            dtos = applicationRegistryLogic.getRegisteredApplications(userSession, dto);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.getRegisteredApplications",se) ;
        } finally {
            transactionCleanUp(userSession);
        }
        return dtos ;
    }

    /**
     *
     * Update the specified Application.
     *
     * @param userSession the userSession of the caller
     * @param dto ApplicationRegistryDTO containing the meta-data to update
     * @throws PlatformException
     */
    @Override
    public void updateRegisteredApplication(UserSession userSession, ApplicationRegistryDTO dto) throws PlatformException {
        transactionSetup(userSession);
        try {
            // ApplicationCache is not touched here, unlike in register and unregister.
            applicationRegistryLogic.updateRegisteredApplication(userSession, dto);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.updateRegisteredApplication",se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * The persistent registration is removed first and the cache entry second, so a failed delete
     * leaves the cache untouched. key must be non-null because its value is read for the cache
     * removal.
     */
    @Override
    public void unregisterApplication(UserSession userSession, LongKey key) throws PlatformException {
        transactionSetup(userSession);
        try {
            applicationRegistryLogic.unregisterApplication(userSession,key);
            // - Update the in-memory application cache
            ApplicationCache.unregisterApplication(key.getKeyValue());

        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.unregisterApplication",se);
        } finally {
            transactionCleanUp(userSession);
        }
    }






    //== METHODS SPECIFIC TO OBJECT REGISTRATION =======================================================================

    /**
     * Get the object registration matching the specified key.
     *
     * @param userSession
     * @param oid The object ID
     * @return the ObjectRegistryDTO matching the Object Id
     * @throws PlatformException
     */
    @Override
    public ObjectRegistryDTO getRegisteredObject(UserSession userSession, LongKey oid) throws PlatformException {
        transactionSetup(userSession);
        try {
            // Returning from inside try still runs finally, so cleanup happens after the result is
            // computed and before the caller receives it.
            return ObjectRegistrationLogic.getObjectRegistration(userSession, oid);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.getRegisteredObject",se);
        } finally {
            transactionCleanUp(userSession);
        }
    }




    /**
     *
     * Get all registered objects in the specified application.
     *
     * @param userSession The caller's userSession
     * @param applicationKey key of the application
     * @return ObjectRegistryDTO [] array of ObjectRegistryDTO, one for each registered object
     *         in the specified application.
     * @throws PlatformException com.galdarex.granite.platform.exceptions.PlatformException
     */
    @Override
    public ObjectRegistryDTO[] getRegisteredObjects(UserSession userSession, LongKey applicationKey) throws PlatformException {
        transactionSetup(userSession);
        try {
            // Object registrations go through static methods, so these calls do not depend on the
            // instance fields set in ejbCreate.
            return ObjectRegistrationLogic.getObjectRegistrations(userSession, applicationKey);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.getRegisteredObjects",se);
        } finally {
            transactionCleanUp(userSession);
        }
    }



    /**
     *
     * Get all objects registered with this Granite installation matching the query.
     *
     * @param userSession The caller's userSession
     * @param query ObjectRegistryDTO containing the query constraints
     * @return ObjectRegistryDTO [] array of ObjectRegistryDTO matching the specified query parameters.
     * @throws PlatformException com.galdarex.granite.platform.exceptions.PlatformException
     */
    @Override
    public ObjectRegistryDTO[] getRegisteredObjects(UserSession userSession, ObjectRegistryDTO query) throws PlatformException {
        transactionSetup(userSession);
        try {
            // This overload reports SQL errors under the same label as the key overload, so the
            // label alone does not say which one failed.
            return ObjectRegistrationLogic.getObjectRegistrations(userSession, query);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.getRegisteredObjects",se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     *
     * Register an Object.
     *
     * @param userSession The caller's userSession
     * @param dto ObjectRegistryDTO containing the registration to insert
     * @return LongKey the key of the registered object
     * @throws PlatformException com.galdarex.granite.platform.exceptions.PlatformException
     */
    @Override
    public LongKey registerObject(UserSession userSession, ObjectRegistryDTO dto) throws PlatformException {
        transactionSetup(userSession);
        LongKey key = null;
        try {
            // Object registrations are not cached, and the dto is not given the new key. The
            // caller learns the id only from the return value.
            key =  ObjectRegistrationLogic.insertObjectRegistration(userSession, dto);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.registerObject",se);
        } finally {
            transactionCleanUp(userSession);
        }
        return key;
    }


    /**
     *
     * Update an already Registered Object.
     *
     * @param userSession The caller's userSession
     * @param dto com.galdarex.granite.platform.dto.ObjectRegistryDTO the registration to update.
     * @throws PlatformException com.galdarex.granite.platform.exceptions.PlatformException
     */

    @Override
    public void updateRegisteredObject(UserSession userSession, ObjectRegistryDTO dto) throws PlatformException {
        transactionSetup(userSession);
        try {
           ObjectRegistrationLogic.updateObjectRegistration(userSession,dto);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.updateRegisteredObject",se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

        /**
     *
     * Unregister the Object with the specified key.
     *
     * @param userSession The caller's userSession
     * @param key The key of the registered Object being unregistered
     * @throws PlatformException com.galdarex.granite.platform.exceptions.PlatformException
     */
    @Override
    public void unregisterObject(UserSession userSession, LongKey key )  throws PlatformException  {
        transactionSetup(userSession);
        try {
            // No cache update follows, unlike unregisterApplication.
            ObjectRegistrationLogic.deleteObjectRegistration(userSession,key);

        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.unregisterObject",se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     *
     * Get all objects registered with this Granite installation.
     *
     * @param userSession The caller's userSession
     * @return ObjectRegistryDTO[] array of ObjectRegistryDTO, one for each registered object
     * @throws PlatformException
     */
    @Override
    public ObjectRegistryDTO[] getAllRegisteredObjects(UserSession userSession)  throws PlatformException {
        transactionSetup(userSession);
        ObjectRegistryDTO[] dtos = null;
        try {
            // No SQLException catch, because the call cannot throw one; otherwise this would not
            // compile.
            dtos = ObjectRegistrationLogic.getAllRegisteredObjects(userSession);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } finally {
            transactionCleanUp(userSession);
        }
        return dtos ;
    }



    //DATABASE REGISTRY METHODS ============================================
    @Override
    public LongKey registerDatabase(UserSession userSession, DatabaseRegistryDTO dto) throws PlatformException {
        // Registers a database and returns its key. The key's value is also written back into the
        // caller's dto.
        transactionSetup(userSession);
        LongKey key = null;
        try {
            key = databaseRegistryLogic.registerDatabase(userSession, dto);
            // A null key throws NullPointerException here, which is not caught, so this bean does
            // not mark the transaction rollback-only for it.
            dto.setDatabaseId(key.getKeyValue());
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.registerDatabase",se);
        } finally {
            transactionCleanUp(userSession);
        }
        return key;
    }

    @Override
    public DatabaseRegistryDTO getRegisteredDatabase(UserSession userSession, LongKey dbid) throws PlatformException {
        transactionSetup(userSession);
        DatabaseRegistryDTO dto = null;
        try {
            dto = databaseRegistryLogic.getRegisteredDatabase(userSession,dbid);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } finally {
            transactionCleanUp(userSession);
        }
        return dto ;
    }

    /**
     *
     * Get all databases registered with this Granite installation.
     *
     * @param userSession The caller's userSession
     * @return DatabaseRegistryDTO[] array of DatabaseRegistryDTO, one for each registered database
     * @throws PlatformException
     */
    @Override
    public DatabaseRegistryDTO[] getAllRegisteredDatabases(UserSession userSession)  throws PlatformException {
        transactionSetup(userSession);
        DatabaseRegistryDTO[] dtos = null;
        try {
            dtos = databaseRegistryLogic.getAllRegisteredDatabases(userSession);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } finally {
            transactionCleanUp(userSession);
        }
        return dtos ;
    }

    /**
     *
     * Get all registered databases with the supplied registration.
     *
     * @param userSession
     * @param dto DatabaseRegistryDTO containing the search criteria
     * @return DatabaseRegistryDTO array of all databases matching the specified criteria.
     * @throws PlatformException com.galdarex.granite.platform.exceptions.PlatformException
     */
    @Override
    public DatabaseRegistryDTO[] getRegisteredDatabases(UserSession userSession, DatabaseRegistryDTO dto) throws PlatformException {
        transactionSetup(userSession);
        DatabaseRegistryDTO[] dtos = null;
        try {
            dtos = databaseRegistryLogic.getRegisteredDatabases(userSession, dto);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.getRegisteredDatabases",se) ;
        } finally {
            transactionCleanUp(userSession);
        }
        return dtos ;
    }

    /**
     *
     * Get all databases registered with this Granite installation that match the supplied application.
     *
     * @param userSession
	 * @param applicationKey LongKey key of the application in question
     * @return DatabaseRegistryDTO array of all databases matching the specified criteria.
     * @throws PlatformException com.galdarex.granite.platform.exceptions.PlatformException
     */
    @Override
    public DatabaseRegistryDTO[] getRegisteredDatabases(UserSession userSession, LongKey applicationKey) throws PlatformException {
        transactionSetup(userSession);
        DatabaseRegistryDTO[] dtos = null;
        try {
            // Both getRegisteredDatabases overloads use the same error label.
            dtos = databaseRegistryLogic.getRegisteredDatabases(userSession, applicationKey);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.getRegisteredDatabases",se) ;
        } finally {
            transactionCleanUp(userSession);
        }
        return dtos ;
    }

    /**
     * Databases have no cache in this bean, so only the persistent record changes.
     */
    @Override
    public void updateRegisteredDatabase(UserSession userSession, DatabaseRegistryDTO dto) throws PlatformException {
        transactionSetup(userSession);
        try {
            databaseRegistryLogic.updateRegisteredDatabase(userSession, dto);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.updateRegisteredDatabase",se);
        } finally {
            transactionCleanUp(userSession);
        }
    }

    /**
     * As with update, only the persistent record is affected; no cache is involved.
     */
    @Override
    public void unregisterDatabase(UserSession userSession, LongKey dbid) throws PlatformException {
        transactionSetup(userSession);
        try {
            databaseRegistryLogic.unregisterDatabase(userSession, dbid);
        } catch (PlatformException pe) {
            sessionContext.setRollbackOnly();
            throw pe ;
        } catch (SQLException se) {
            sessionContext.setRollbackOnly();
            throw InternalExceptionFactory.sqlError(userSession,"RegistratorBean.unregisterDatabase",se);
        } finally {
            transactionCleanUp(userSession);
        }
    }



    //SECTION EJB METHODS ============================================


   @Override
   public void ejbCreate() throws CreateException {
        // The base class is initialised first. The logic objects are then created, so each bean
        // instance holds its own pair.
        super.ejbCreate();
        applicationRegistryLogic = new ApplicationRegistryLogic();
        databaseRegistryLogic = new DatabaseRegistryLogic();
    }


    @Override
    public void ejbRemove() throws EJBException {
        // After base cleanup the references are cleared. Any later application or database call on
        // this instance hits a null field.
        super.ejbRemove();
        applicationRegistryLogic = null;
        databaseRegistryLogic = null;
    }



}
