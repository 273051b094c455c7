package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.PluginAssociationDAO;
import com.galdarex.granite.platform.dao.PluginExtensionPointDAO;
import com.galdarex.granite.platform.dao.PluginRegistryDAO;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.UUIDGenerator;
import com.galdarex.granite.platform.validation.ValidationTools;
import com.galdarex.granite.platform.validation.validators.PluginRegistryValidator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Provide business logic in support of the
 * com.galdarex.granite.platform.dto.PluginRegistryDTO. It interacts with the
 * plugin_registry table and the plugin cache so that clients have access to
 * up-to-date registry information.
 * 
 * @see com.galdarex.granite.platform.dto.PluginRegistryDTO
 * @see com.galdarex.granite.platform.plugin.PluginServerCache
 */
public class PluginRegistryLogic extends AbstractLogic {

    /* Allows insert, update, and select queries on the plugin_registry table.
     */
    private PluginRegistryDAO pluginRegistryDAO = DAOSingletonFactory
            .getDAO(PluginRegistryDAO.class);

    /* Allows inserts, updates, and select queries on the
     * plugin_association table.
     */
    private PluginAssociationDAO pluginAssociationDAO = DAOSingletonFactory
            .getDAO(PluginAssociationDAO.class);

    /* Allows inserts, updates, and select queries on the
     * plugin_extension_point table.
     */
    private PluginExtensionPointDAO pluginExtensionPointDAO = DAOSingletonFactory
            .getDAO(PluginExtensionPointDAO.class);

    private PluginRegistryValidator validator = new PluginRegistryValidator();

    /**
     * Insert a plugin into the plugin registry table. In addition to inserting
     * the plugin into the persistent store, the plugin cache is updated to
     * include the newly registered plugin.
     * 
     * @param userSession
     *                   UserSession under which to execute the operation.
     * @param dto
     *                   Plugin implementation as contained in a
     *                   PluginRegistryDTO.
     * @return Long key for the inserted plugin.
     * @throws PlatformException
     * @throws SQLException
     */
    public LongKey insertPlugin(UserSession userSession, PluginRegistryDTO dto)
            throws PlatformException, SQLException {
        // Permission comes first, then validation; no write happens unless both pass.
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
                "PluginRegistryCreate");
        ValidationException ve = new ValidationException();
        ValidationTools.validateInsert(userSession,
                Constants.CORE_PLATFORM_APPLICATION_KEY, dto,
                pluginRegistryDAO, validator, ve);

        if (ve.hasErrors())
            throw ve;
        // Associations that repeat a modified extension point name or a condition name are pulled
        // out of dto, which is changed, so the first insert holds at most one association per such
        // name.
        PluginRegistryTuple tuple = splitOutAssociationsWithDuplicateExtenstionPointsOrConditions(dto);
        LongKey key = (LongKey) pluginRegistryDAO.insert(userSession
                .getPlatformContext().getDsReference(), tuple.dto);
        // The registry is read back so its associations carry persisted keys for the set-aside
        // ones to reuse.
        PluginRegistryDTO pluginRegistry = pluginRegistryDAO.get(userSession
                .getPlatformContext().getDsReference(), key);
        // The second phase runs only when the split set something aside.
        if (tuple.associations != null && !tuple.associations.isEmpty()) {
            // have to load all subordinates since we'll be modifying the object we just inserted
            if (pluginRegistry.getAssociations() != null
                    && !pluginRegistry.getAssociations().isEmpty()) {
                for (PluginAssociationDTO assoc : pluginRegistry
                        .getAssociations()) {
                    DaoUtils
                            .loadAllSubordinates(userSession
                                    .getPlatformContext().getDsReference(),
                                    pluginAssociationDAO, assoc);
                    DaoUtils.loadAllSubordinates(userSession
                            .getPlatformContext().getDsReference(),
                            pluginRegistryDAO, assoc.getPluginRegistry());
                    DaoUtils.loadAllSubordinates(userSession
                            .getPlatformContext().getDsReference(),
                            pluginExtensionPointDAO, assoc
                                    .getPluginExtensionPoint());
                }
            }
            // This must follow the loads: it copies keys and objects from persisted associations
            // into the set-aside ones, matching by registry name and by extension point name.
            updatePluginAssociationsWithKeys(pluginRegistry, tuple);
            // Appended in HashMap order, not dto's original order.
            for (PluginAssociationDTO assocToAdd : tuple.associations) {
                pluginRegistry.getAssociations().add(assocToAdd);
            }
            // This second write stores the set-aside associations now that the registry row and
            // its keys exist.
            pluginRegistryDAO.update(userSession.getPlatformContext()
                    .getDsReference(), key, pluginRegistry);
        }
        // Update the plugin cache.
        PluginServerCache.getInstance().loadPluginCache(userSession);

        return key;
    }

    /**
     * For each set-aside association, every persisted association is scanned; on a name match the
     * key and object are copied, and the last match wins. A set-aside association without a
     * registry or extension point keeps what it was given instead (the registry it is stored
     * under, its extension point id); the persisted registries and extension points must be
     * non-null and named.
     */
    private void updatePluginAssociationsWithKeys(PluginRegistryDTO persistedDto, PluginRegistryTuple tuple) {
        for (PluginAssociationDTO dupAssociation : tuple.associations) {
            for (PluginAssociationDTO association : persistedDto
                    .getAssociations()) {
                if (dupAssociation.getPluginRegistry() != null
                        && dupAssociation.getPluginRegistry().getName().equals(
                        association.getPluginRegistry().getName())) {
                    dupAssociation.setPluginId((LongKey) association
                            .getPluginRegistry().getKey());
                    dupAssociation.setPluginRegistry(association
                            .getPluginRegistry());
                    // Once the reference is replaced, field 3 is flagged not dirty and loaded;
                    // field 5 is handled the same way for the extension point.
                    dupAssociation.getField(3)
                            .setDirty(false);
                    dupAssociation.getField(3)
                            .setLoaded(true);
                }
                if (dupAssociation.getPluginExtensionPoint() != null
                        && dupAssociation.getPluginExtensionPoint().getName().equals(
                        association.getPluginExtensionPoint().getName())) {
                    dupAssociation.setExtPointId((LongKey) association
                            .getPluginExtensionPoint().getKey());
                    dupAssociation.setPluginExtensionPoint(association
                            .getPluginExtensionPoint());

                    dupAssociation.getField(5)
                            .setDirty(false);
                    dupAssociation.getField(5).setLoaded(
                            true);
                }
            }
        }
    }

    /**
     * Makes one pass over dto's associations, keeping the first association for each modified
     * extension point name or condition name and removing later ones. Condition names stay
     * recorded even when their association is removed for its extension point.
     */
    private PluginRegistryTuple splitOutAssociationsWithDuplicateExtenstionPointsOrConditions(
            PluginRegistryDTO dto) {
        PluginRegistryTuple tuple = new PluginRegistryTuple();

        Map<String, PluginAssociationDTO> dups = new HashMap<String, PluginAssociationDTO>();

        Map<String, PluginAssociationDTO> foundPluginConditions = new HashMap<String, PluginAssociationDTO>();
        Map<String, PluginAssociationDTO> foundExtensionPoints = new HashMap<String, PluginAssociationDTO>();

        for (Iterator<PluginAssociationDTO> iterator = dto.getAssociations()
                .iterator(); iterator.hasNext();) {
            PluginAssociationDTO association = iterator.next();
            boolean foundDuplicate = false;
            // Associations with a null or unmodified extension point are set aside only by
            // condition name.
            if (association.getPluginExtensionPoint() != null
                    && association.getPluginExtensionPoint().isModified()) {

                if (foundExtensionPoints.containsKey(association
                        .getPluginExtensionPoint().getName())) {
                    dups
                            .put(buildKeyFromNames(dto.getName(), association),
                                    association);
                    foundDuplicate = true;
                } else {
                    foundExtensionPoints.put(association
                            .getPluginExtensionPoint().getName(), association);
                }
            }
            // iterate over conditions; a condition name already seen marks the association as a duplicate
            if (association.getConditions() != null
                    && !association.getConditions().isEmpty()) {
                for (PluginConditionDTO condition : association.getConditions()) {

                    // A name repeated within one association also counts, since each name is
                    // recorded right after its check.
                    if (foundPluginConditions.containsKey(condition.getName())) {
                        dups.put(buildKeyFromNames(dto.getName(), association),
                                association);
                        foundDuplicate = true;
                        break;
                    }
                    foundPluginConditions.put(condition.getName(), association);

                }
            }
            if (foundDuplicate)
                // duplicates are set aside and added after the initial insert
                iterator.remove();
        }
        // This runs only when something was set aside and the collection reports added objects.
        // The kept associations are swapped for shallow copies in the same order; dups is never
        // null.
        if (dups != null && !dups.isEmpty()
                && dto.getAssociations().getAddedObjects() != null
                && !dto.getAssociations().getAddedObjects().isEmpty()) {
            List<PluginAssociationDTO> addedObjects = new ArrayList<PluginAssociationDTO>();
            for (PluginAssociationDTO assoc : dto.getAssociations()) {
                PluginAssociationDTO copyInto = new PluginAssociationDTO();
                assoc.shallowCopyTo(copyInto);
                addedObjects.add(copyInto);
            }

            dto.getAssociations().clear();
            dto.getAssociations().addAll(addedObjects);
        }

        tuple.dto = dto;
        // This is empty when nothing was set aside.
        tuple.associations = new ArrayList<PluginAssociationDTO>(dups.values());

        return tuple;
    }

    /**
     * Holds dto without its set-aside associations, together with those associations.
     */
    private class PluginRegistryTuple {
        PluginRegistryDTO dto;
        List<PluginAssociationDTO> associations;
    }

    /**
     * Example: plugin "p1" linked to extension point "ep1" gives "ep1-p1-" plus a pseudo-UUID. It
     * has the same name order as the extension point side, and the suffix keeps keys in dups
     * distinct. An association without an extension point gives its extension point id in place
     * of the name.
     */
    private String buildKeyFromNames(String pluginRegistryName,
            PluginAssociationDTO associationDTO) {
        return (associationDTO.getPluginExtensionPoint() == null ? associationDTO.getExtPointId()
                        : associationDTO.getPluginExtensionPoint().getName()) + "-"
                + pluginRegistryName + "-"
                + UUIDGenerator.getInstance().nextPsuedoUUID();
    }
    

    /**
     * Get plugin information by key from the plugin cache.
     * 
     * @param userSession
     *                    UserSession under which to execute the operation.
     * @param key
     *                    Key representing plugin to be retrieved.
     */
    public PluginRegistryDTO getPlugin(UserSession userSession, LongKey key)
            throws PlatformException, SQLException {
        // Plugin reads are served from the cache, reflecting the last loadPluginCache.
        return PluginServerCache.getInstance().getPlugin(userSession, key);
    }

    /** 
     * Get a plugin by name.
     * 
     * @param userSession
     *                    UserSession under which to execute the operation.
     * @param name
     *                    Name of the plugin to retrieve.
     */
    public PluginRegistryDTO getPlugin(UserSession userSession, String name)
            throws PlatformException, SQLException {
        // The session is not passed on; the cache is searched by name alone.
        return PluginServerCache.getInstance()
                .getPlugin(name);

    }

    /**
     * Get all plugins for the given user session.
     * 
     * @param userSession
     *                    UserSession under which to execute the operation.
     */
    public PluginRegistryDTO[] getPlugins(UserSession userSession)
            throws PlatformException, SQLException {
        return PluginServerCache.getInstance().getAllPlugins(userSession);
    }

    /**
     * Get all plugins in the cache.
     */
    public PluginRegistryDTO[] getPlugins() throws PlatformException,
            SQLException {
        return PluginServerCache.getInstance().getAllPlugins();
    }

    /**
     * Get all plugins for the given application.
     * 
     * @param userSession
     *                    UserSession under which to execute the operation.
     * @param application
     *                    Key of the application whose plugins are retrieved.
     */
    public PluginRegistryDTO[] getPlugins(UserSession userSession,
            LongKey application) throws PlatformException, SQLException {
        return PluginServerCache.getInstance().getPluginsForApplication(
                userSession, application);
    }

    /**
     * Update a plugin. In addition to updating the persistence store, the
     * plugin cache is also updated with changes.
     * 
     * @param userSession
     *                   UserSession under which to execute the operation.
     * @param dto
     *                   PluginRegistryDTO for the plugin to update.
     */
    public void updatePlugin(UserSession userSession, PluginRegistryDTO dto)
            throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
                "PluginRegistryUpdate");
        ValidationException ve = new ValidationException();        
        ValidationTools.validateUpdate(userSession,
                Constants.CORE_PLATFORM_APPLICATION_KEY, dto,
                pluginRegistryDAO, false, validator, ve);
        if (ve.hasErrors())
            throw ve;
        // The row is updated, then tracked deletions run, then the cache is reloaded.
        pluginRegistryDAO.update(userSession.getPlatformContext()
                .getDsReference(), dto.getKey(), dto);
        deletePluginAssociationsIfRequired(userSession, dto);
        // Update the plugin cache.
        PluginServerCache.getInstance().loadPluginCache(userSession);
    }

    /**
     * Delete a plugin from the plugin_registry table. In addition to removing
     * the plugin from the persistent store, the plugin cache is updated.
     * 
     * @param userSession
     *                    UserSession under which to execute the operation.
     * @param key
     *                    Key representing plugin to remove.
     */
    public void deletePlugin(UserSession userSession, LongKey key)
            throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
                "PluginRegistryDelete");
        // The DTO that is validated is taken from the cache, not re-read from the table.
        PluginRegistryDTO dto = getPlugin(userSession, key);
        ValidationException ve = new ValidationException();
        ValidationTools.validateDelete(userSession,
                Constants.CORE_PLATFORM_APPLICATION_KEY, dto,
                pluginRegistryDAO, false, validator, ve);
        if (ve.hasErrors())
            throw ve;
        // The cache is reloaded after the delete so the removed plugin stops appearing in cache
        // reads.
        pluginRegistryDAO.delete(userSession.getPlatformContext()
                .getDsReference(), key);
        // Update the plugin cache.
        PluginServerCache.getInstance().loadPluginCache(userSession);
    }

    /**
     * Deletes, by key, every association in the collection's deleted objects; it does nothing if
     * the collection or that list is null.
     */
    private void deletePluginAssociationsIfRequired(UserSession userSession,
            PluginRegistryDTO dto) throws IncompleteKeyException, SQLException {
        if (dto.getAssociations() != null
                && dto.getAssociations().getDeletedObjects() != null) {
            for (PluginAssociationDTO associationDTO : dto.getAssociations()
                    .getDeletedObjects()) {
                pluginAssociationDAO.delete(userSession.getPlatformContext()
                        .getDsReference(), associationDTO.getKey());
            }
        }
    }

}
