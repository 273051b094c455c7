package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.PicklistDefinitionDAO;
import com.galdarex.granite.platform.dto.PicklistDefinitionDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformGeneral;
import com.galdarex.granite.platform.localization.PlatformMetadata;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.FetchSpec;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.picklist.PicklistDefinitionCache;
import com.galdarex.granite.platform.session.UserSession;

import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Logic for the PicklistDefinition object.
 * 
 */
public class PicklistDefinitionLogic extends AbstractLogic {
    
    /**
     * Writes go through this DAO; reads of single definitions or the full set go through the cache
     * below.
     */
    private PicklistDefinitionDAO dao = DAOSingletonFactory.getDAO(PicklistDefinitionDAO.class);
    /**
     * Update and delete clear the cache entry for the affected key after the DAO call, so the next
     * read from the cache reloads it.
     */
    private PicklistDefinitionCache cache = PicklistDefinitionCache.getInstance();
    

    
    /**
     * Insert a PicklistDefinition.
     * @param userSession the user session
     * @param dto the data to insert
     * 
     * @return the result of the insert
     * 
     * @throws PlatformException 
     * @throws SQLException 
     */
    public LongKey insertDefinition(UserSession userSession, PicklistDefinitionDTO dto) throws PlatformException, SQLException {
        DsReference ds = userSession.getActiveDsReference();
        validateDTO(ds, dto);
        // The DAO returns a generic Key; this cast assumes the picklist definition table uses long
        // keys and throws ClassCastException otherwise.
        return (LongKey) dao.insert(ds, dto);
    }
    
    
    
    /**
     * Get a PicklistDefinition.
     * @param userSession the user session
     * 
     * @param key
     *            the key
     * 
     * @return the dto
     * 
     * @throws PlatformException 
     * @throws SQLException 
     */
    public PicklistDefinitionDTO getDefinition(UserSession userSession, LongKey key) throws PlatformException, SQLException {
        // Served from the cache, not the DAO.
        return cache.getDefinition(userSession, key);
    }

    
    /**
     * Get all PicklistDefinition.
     * @param userSession the user session
     * 
     * @return the dtos from the cache
     * 
     * @throws PlatformException 
     * @throws SQLException 
     */
    public PicklistDefinitionDTO[] getAllDefinitions(UserSession userSession) throws PlatformException, SQLException {
        return cache.getAllDefinitions(userSession);
    }

    
    /**
     * Get PicklistDefinition objects by example.
     * 
     * @param userSession the user session
     * 
     * @param criteria
     *            the way to find the objects
     * 
     * @return the dtos
     * @param fetchSpec the fetch specification
     * 
     * @throws PlatformException 
     * @throws SQLException 
     */
    public PicklistDefinitionDTO[] getDefinitions(UserSession userSession, PicklistDefinitionDTO criteria, FetchSpec fetchSpec) throws PlatformException, SQLException {
        DsReference ds = userSession.getActiveDsReference();
        // Goes straight to the DAO, so results are not taken from the cache.
        ArrayList<PicklistDefinitionDTO> dtoList = dao.get(ds, criteria, fetchSpec);
        // An empty result gives an empty array, never null.
        return dtoList.toArray(new PicklistDefinitionDTO[dtoList.size()]);
    }

    
    /**
     * Update a PicklistDefinition.
     * @param userSession the user session
     * 
     * @param dto
     *            the data to use in the update
     * @throws PlatformException 
     * @throws SQLException 
     */
    public void updateDefinition(UserSession userSession, PicklistDefinitionDTO dto) throws PlatformException, SQLException {
        DsReference ds = userSession.getActiveDsReference();
        // Must run before validateKey, which calls dto.getKey() and would throw
        // NullPointerException on a null dto.
        validateDTO(ds, dto); 
        validateKey(ds, dto);
        // If the update throws, the cache entry is left as it was.
        dao.update(ds, dto.getKey(), dto);
        // Cleared only after the update returns.
        cache.clearDefinition((LongKey) dto.getKey());
    }

    
    /**
     * Delete a PicklistDefinition.
     * @param userSession the user session
     * 
     * @param key
     *            the key of the object to delete
     * @throws PlatformException 
     * @throws SQLException 
     */
    public void deleteDefinition (UserSession userSession, LongKey key) throws PlatformException, SQLException {
        DsReference ds = userSession.getActiveDsReference();
        // Rejects a null or partial key before any DAO call, so nothing is deleted or evicted.
        if (key == null || !key.isKeyComplete()) {
            LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        } else { 
            dao.delete(ds, key);
            // Evicted only after the delete returns.
            cache.clearDefinition(key);
        }
    }
    
    
    
    /**
     * Validate the DTO for a null.
     * 
     * @param ds
     *            the data source reference
     * 
     * @param dto
     *            the dto to validate
     * 
     * @throws PlatformException
     *             if bad
     */
    private void validateDTO(DsReference ds, PicklistDefinitionDTO dto) throws PlatformException {
        
        if (dto == null) {
            LocalizedMessage lm = PlatformGeneral.NULL_PARAM(ds.getLocale(), "PicklistDefinition.updateDefinition()");
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
    }


    
    /**
     * Validate the DTO for a valid Key.
     * @param ds the data source reference
     * 
     * @param dto
     *            the dto to validate
     * 
     * @throws PlatformException
     *             if bad
     */
    private void validateKey(DsReference ds, PicklistDefinitionDTO dto) throws PlatformException {
        // Precondition: dto is non-null, which validateDTO checks first.
        Key key = dto.getKey();
        if (key == null || !key.isKeyComplete()) {
            LocalizedMessage lm = PlatformMetadata.INVALID_KEY(ds.getLocale());
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
    }
    
    
    
}
