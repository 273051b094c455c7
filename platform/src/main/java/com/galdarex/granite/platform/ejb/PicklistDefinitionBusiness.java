package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;

/**
 * Business methods of the PicklistDefinition EJB
 *
 */
public interface PicklistDefinitionBusiness 
{

    /**
     * Insert a picklist definition
     * 
     * @param userSession session
     * @param defDto  information to insert
     * 
     * @return LongKey database key of the inserted Picklist
     * @throws RemoteException remote
     * @throws PlatformException exception
     */
    public LongKey insertDefinition(UserSession userSession, PicklistDefinitionDTO defDto) throws RemoteException, PlatformException;

    /**
     * Get a Picklist by key
     * 
     * @param userSession session
     * @param definitionKey the picklist definition database key
     * 
     * @return PicklistDefinitionDTO information
     * @throws RemoteException remote
     * @throws PlatformException exception
     */
    public PicklistDefinitionDTO getDefinition(UserSession userSession, LongKey definitionKey) throws RemoteException, PlatformException;

    /**
     * Returns all Picklists
     * 
     * @param userSession session 
     * 
     * @return PicklistDefinitionDTO[] information
     * @throws RemoteException remote
     * @throws PlatformException exception
     */
    public PicklistDefinitionDTO[] getAllDefinitions(UserSession userSession) throws RemoteException, PlatformException;

    /**
     * Get Picklists according to search criteria
     * 
     * @param userSession session
     * @param criteria criteria
     * 
     * @return PicklistDefinitionDTO[] information
     * @throws RemoteException remote
     * @throws PlatformException exception
     */
    public PicklistDefinitionDTO[] getDefinitions(UserSession userSession, PicklistDefinitionDTO criteria)  throws RemoteException, PlatformException;

    /**
     * Get Picklists according to search criteria with fetchspec
     * 
     * @param userSession session
     * @param criteria criteria
     * @param fetchSpec fetch specification
     * 
     * @return PicklistDefinitionDTO[] information
     * @throws RemoteException remote
     * @throws PlatformException exception
     */
    public PicklistDefinitionDTO[] getDefinitions(UserSession userSession, PicklistDefinitionDTO criteria, FetchSpec fetchSpec)  throws RemoteException, PlatformException;

    /**
     * Update a Picklist
     * 
     * @param userSession session
     * @param definitionDTO information
     * 
     * @throws RemoteException remote
     * @throws PlatformException exception
     */
    public void updateDefinition(UserSession userSession, PicklistDefinitionDTO definitionDTO) throws RemoteException, PlatformException;

    /**
     * Delete a Picklist
     * 
     * @param userSession session
     * @param definitionKey the picklist definition database key
     * 
     * @throws RemoteException remote
     * @throws PlatformException exception
     */
    public void deleteDefinition(UserSession userSession, LongKey definitionKey) throws RemoteException, PlatformException;
  
}
