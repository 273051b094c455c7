package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.PluginRegistryDAO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.PluginRegistryValidator;

import java.sql.SQLException;

/**
 * This class manages the registration of plugins.
 */
public class PluginRegistryLogic extends AbstractLogic {

    /** Data Access Object for Plugin Registry. */
    private PluginRegistryDAO pluginRegistryDAO = new PluginRegistryDAO();

    /** Validator for Plugin Registry. */
    private PluginRegistryValidator validator = new PluginRegistryValidator();

    /**
     * Unlike the other logic classes, these are instance methods. Each instance creates its own
     * DAO and validator.
     */
    public static final String CACHE_NAME_SPACE = "Platform_PluginRegistry";

    public static final String NAME_CACHE = "PluginRegistryNameCache";
    
    public static final String KEY_CACHE = "PluginRegistryKeyCache";
    
    /**
     * Inserts a new Plugin Registry row using the specified information.
     * 
     * @param userSession
     *            the caller's session for identification and authentication.
     * @param dto
     *            the data transfer object with the information to use for
     *            inserting into the database.
     * @return the key of the new row.
     * @throws PlatformException
     *             for all platform exceptions.
     * @throws SQLException
     *             thrown by the database layer.
     */
    public LongKey insertPlugin(UserSession userSession,
            PluginRegistryDTO dto) throws PlatformException, SQLException {

        // check permissions
        checkPermission(userSession,
                Constants.CORE_PLATFORM_APPLICATION_ID,
                "PluginRegistryCreate");

        // perform validation
        ValidationException ve = new ValidationException();
        // Validation follows the permission check. All errors are thrown together before anything
        // is written.
        ValidationTools.validateInsert(userSession,
                Constants.CORE_PLATFORM_APPLICATION_KEY, dto,
                pluginRegistryDAO, validator, ve);
        // Any error leaves the table and the cache untouched.
        if (ve.hasErrors()) {
            throw ve;
        }

        // perform operation
        LongKey key = (LongKey) pluginRegistryDAO.insert(userSession
                .getPlatformContext().getDsReference(), dto);
        // The generated key is copied back into the caller's dto, so that object reflects the new
        // row after return.
        dto.setPluginId(key.getKeyValue());

        // update cache
        PluginServerCache.getInstance().loadPluginCache(userSession);
        
        // The key is returned only after loadPluginCache has run. A failure there propagates even
        // though the row is already inserted.
        return key;
    }

    /**
     * Acquires an plugin by id.
     * 
     * @param userSession
     *            The caller's UserSession.
     * @param key
     *            The Key to lookup.
     * @return PluginRegistryDTO
     * @throws PlatformException
     *             for all platform exceptions.
     * @throws SQLException
     *             thrown by the database layer.
     */
    public PluginRegistryDTO getPlugin(UserSession userSession,
            LongKey key) throws PlatformException, SQLException {
        // retrieves from the cache instead of the database
        return PluginServerCache.getInstance().getPlugin(userSession, key);
    }

    /**
     * Acquires a Plugin by name for visability through the
     * calling userSession.
     * 
     * @param userSession
     *            The caller's UserSession.
     * @param name
     *            The plugin name to lookup.
     * @return PluginRegistryDTO
     * @throws PlatformException
     *             for all platform exceptions.
     * @throws SQLException
     *             thrown by the database layer.
     */
    public PluginRegistryDTO getPlugin(UserSession userSession,
            String name) throws PlatformException, SQLException {
        // retrieves from the cache instead of the database
        return PluginServerCache.getInstance().getPlugin(userSession, name);
    }

    /**
     * Acquires a list of all plugins.
     * 
     * @param userSession the caller's UserSession.
     * @return PluginRegistryDTO[]
     */
    public PluginRegistryDTO[] getPlugins(UserSession userSession)
    throws PlatformException, SQLException {
        // Reads in this class come from PluginServerCache, not the DAO, so they rely on the cache
        // reloads that follow each write.
        return PluginServerCache.getInstance().getAllPlugins(userSession);
    }
    
    /**
     * Returns the plugins for the specified applications.
     * 
     * @param userSession the caller's UserSession.
     * @param application Key for the specified application.
     * @return PluginRegistryDTO[]
     */
    public PluginRegistryDTO[] getPlugins(UserSession userSession, LongKey application)
    throws PlatformException, SQLException {
        // retrieve from the server side cache instead of the database directly
        return PluginServerCache.getInstance().getPluginsForApplication(userSession, application);
    }


    /**
     * Update the data that describes a Plugin Registry entry.
     * 
     * @param userSession the caller's UserSession.
     * @param dto the data transfer object with the data to update. Must have a
     *            key set.
     * @throws PlatformException thrown for all platform exceptions.
     * @throws SQLException thrown by the database layer.
     */
    public void updatePlugin(UserSession userSession, 
            PluginRegistryDTO dto) throws PlatformException,
    		SQLException {
        // check permissions
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
                "PluginRegistryUpdate");

        // perform validation
        ValidationException ve = new ValidationException();
        // Update validation uses the same core application key as insert and delete. The key for
        // the write comes from dto.getKey().
        ValidationTools.validateUpdate(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY,
                dto, pluginRegistryDAO, false, validator, ve);
        // Any validation error stops the update before the DAO write and the cache reload.
        if (ve.hasErrors()) {
            throw ve;
        }

        // perform operation
        pluginRegistryDAO.update(userSession.getPlatformContext().getDsReference(), dto
                .getKey(), dto);
        
        // update cache
        PluginServerCache.getInstance().loadPluginCache(userSession);
    }
  
    /**
     * Deletes the specified Plugin.
     * 
     * @param userSession
     *            the caller's UserSession.
     * @param key
     *            the key to the DTO to delete
     * @throws PlatformException for all platform exceptions.
     * @throws SQLException thrown by the database layer.
     */
    public void deletePlugin(UserSession userSession, LongKey key)
            throws PlatformException, SQLException {
        // check permissions
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "PluginRegistryDelete");

        // load the current DTO into memory
        PluginRegistryDTO dto = getPlugin(userSession, key);

        // perform validation
        ValidationException ve = new ValidationException();
        // The dto validated here is the cached copy returned by getPlugin above. After validation
        // the row is deleted through the DAO and then the cache is reloaded. If the reload fails,
        // the row is already gone.
        ValidationTools.validateDelete(userSession,
                Constants.CORE_PLATFORM_APPLICATION_KEY, dto, pluginRegistryDAO,
                false, validator, ve);
        // Any validation error leaves both the row and the cache unchanged.
        if (ve.hasErrors()) {
            throw ve;
        }

        // Remove the dto
        pluginRegistryDAO.delete(userSession.getPlatformContext().getDsReference(),key);
        
        // update cache
        PluginServerCache.getInstance().loadPluginCache(userSession);
    }
}
