/*
 * Declares the full method set of the Registrator bean as the container sees it: five lifecycle
 * callbacks plus the registry operations. Because it extends WLEnterpriseBean, one type carries
 * both the container accessors and the business methods, and RegistratorEJB_wu0t61_Impl implements
 * it. The business methods form three parallel groups, for applications, objects and databases.
 * Each takes a UserSession first and throws PlatformException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface RegistratorEJB_wu0t61_Intf extends WLEnterpriseBean 
{
    /**
     * These five callbacks are the ones RegistratorEJB_wu0t61_Impl wraps with method-state
     * bracketing.
     */
    void ejbCreate() throws CreateException;
    void ejbRemove() throws EJBException;
    void ejbActivate() throws EJBException;
    void ejbPassivate() throws EJBException;
    void setSessionContext( SessionContext ctx ) throws EJBException ;
    /**
     * Unregister and update return nothing, so callers learn of failure only through
     * PlatformException.
     */
    void unregisterApplication( UserSession userSession, LongKey applicationId )
            throws PlatformException;
    void updateRegisteredApplication( UserSession userSession, ApplicationRegistryDTO application )
            throws PlatformException;
    void unregisterObject( UserSession userSession, LongKey objectId )
            throws PlatformException;
    void updateRegisteredObject( UserSession userSession, ObjectRegistryDTO object )
            throws PlatformException;
    void unregisterDatabase( UserSession userSession, LongKey databaseId )
            throws PlatformException;
    void updateRegisteredDatabase( UserSession userSession, DatabaseRegistryDTO database )
            throws PlatformException;
    /**
     * Each register method returns a LongKey, the same key type that the matching get and
     * unregister methods take as an id.
     */
    LongKey registerApplication( UserSession userSession, ApplicationRegistryDTO application )
            throws PlatformException;
    LongKey registerObject( UserSession userSession, ObjectRegistryDTO object )
            throws PlatformException;
    LongKey registerDatabase( UserSession userSession, DatabaseRegistryDTO database )
            throws PlatformException;
    ApplicationRegistryDTO getRegisteredApplication( UserSession userSession, LongKey applicationId )
            throws PlatformException;
    /**
     * Only applications have a lookup by name; objects and databases are found by id, by owning
     * application id or by criteria.
     */
    ApplicationRegistryDTO getRegisteredApplication( UserSession userSession, String applicationName )
            throws PlatformException;
    ApplicationRegistryDTO[] getAllRegisteredApplications( UserSession userSession )
            throws PlatformException;
    /**
     * A criteria DTO selects entries by its populated fields and returns an array rather than a
     * single DTO.
     */
    ApplicationRegistryDTO[] getRegisteredApplications( UserSession userSession, ApplicationRegistryDTO criteria )
            throws PlatformException;
    ObjectRegistryDTO getRegisteredObject( UserSession userSession, LongKey objectId )
            throws PlatformException;
    ObjectRegistryDTO[] getAllRegisteredObjects( UserSession userSession )
            throws PlatformException;
    /**
     * Overloaded with the criteria form below; the compiler picks between them by the static type
     * of the second argument.
     */
    ObjectRegistryDTO[] getRegisteredObjects( UserSession userSession, LongKey applicationId )
            throws PlatformException;
    ObjectRegistryDTO[] getRegisteredObjects( UserSession userSession, ObjectRegistryDTO criteria )
            throws PlatformException;
    DatabaseRegistryDTO getRegisteredDatabase( UserSession userSession, LongKey databaseId )
            throws PlatformException;
    DatabaseRegistryDTO[] getAllRegisteredDatabases( UserSession userSession )
            throws PlatformException;
    DatabaseRegistryDTO[] getRegisteredDatabases( UserSession userSession, LongKey applicationId )
            throws PlatformException;
    DatabaseRegistryDTO[] getRegisteredDatabases( UserSession userSession, DatabaseRegistryDTO criteria )
            throws PlatformException;
}
