package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.PluginAssociationDAO;
import com.galdarex.granite.platform.dao.PluginExtensionPointDAO;
import com.galdarex.granite.platform.dao.PluginRegistryDAO;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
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
import com.galdarex.granite.platform.validation.validators.PluginExtensionPointValidator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Provide business logic in support of the
 * com.galdarex.granite.platform.dto.PluginExtensionPointDTO and the
 * related PluginServer cache.
 * 
 * @see com.galdarex.granite.platform.dto.PluginExtensionPointDTO
 * @see com.galdarex.granite.platform.plugin.PluginServerCache
 */
public class PluginExtensionPointLogic extends AbstractLogic {


    /* Allows inserts, updates, and select queries on the
     * plugin_extension_point table.
     */
    private PluginExtensionPointDAO pluginExtensionPointDAO = DAOSingletonFactory
            .getDAO(PluginExtensionPointDAO.class);

    /* Allows insert, update, and select queries on the plugin_registry table.
     */
    private PluginRegistryDAO pluginRegistryDAO = DAOSingletonFactory
            .getDAO(PluginRegistryDAO.class);

    /* Allows inserts, updates, and select queries on the
     * plugin_association table.
     */
    private PluginAssociationDAO pluginAssociationDAO = DAOSingletonFactory
            .getDAO(PluginAssociationDAO.class);

    private PluginExtensionPointValidator validator = new PluginExtensionPointValidator();

    /**
     * Inserts a new Plugin extension point into the plugin_extension_point
     * table. In addition to inserting into the persistent store, the
     * plugin cache is updated with the newly created plugin extension point.
     * 
     * @param userSession
     *                   UserSession under which to execute the operation.
     * @param dto
     *                   PluginExtensionPointDTO with data for new plugin extension
     *                   point.
     * @return LongKey representing key for new plugin extension point.
     * @throws PlatformException
     *                    Thrown if a data access error occurs.
     * @throws SQLException
     *                    Thrown if a low level database error occurs.
     */
    public LongKey insertPluginExtensionPoint(UserSession userSession,
            PluginExtensionPointDTO dto) throws PlatformException, SQLException {
        // Permission is checked before validation, so a caller without PluginExtensionPointCreate
        // fails on permission even when the data is also invalid.
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
                "PluginExtensionPointCreate");
        // Validation errors are gathered into ve and thrown together; nothing is written while any
        // error is present.
        ValidationException ve = new ValidationException();
        ValidationTools.validateInsert(userSession,
                Constants.CORE_PLATFORM_APPLICATION_KEY, dto,
                pluginExtensionPointDAO, validator, ve);
        if (ve.hasErrors())
            throw ve;

        // Associations that repeat a modified plugin registry name or a condition name are removed
        // from dto here and returned in tuple.associations. The first insert then carries at most
        // one association per such name. dto itself is changed.
        PluginExtensionPointTuple tuple = splitOutAssociationsWithDuplicatePluginsOrConditions(dto);
        LongKey key = (LongKey) pluginExtensionPointDAO.insert(userSession
                .getPlatformContext().getDsReference(), tuple.dto);
        // The row is read back after the insert so the kept associations carry their persisted
        // keys, which the set-aside ones borrow below.
        PluginExtensionPointDTO pluginExtensionPointDTO = pluginExtensionPointDAO
                .get(userSession.getPlatformContext().getDsReference(), key);

        // The second phase runs only when something was set aside; otherwise the single insert is
        // the whole write.
        if (tuple.associations != null && !tuple.associations.isEmpty()) {
            // have to load all subordinates since we'll be modifying the object we just inserted
            if (pluginExtensionPointDTO.getAssociations() != null
                    && !pluginExtensionPointDTO.getAssociations().isEmpty()) {
                for (PluginAssociationDTO assoc : pluginExtensionPointDTO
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
            // This must come after the loads above: it matches set-aside associations to persisted
            // ones by name and copies their keys and objects.
            updatePluginAssociationsWithKeys(pluginExtensionPointDTO, tuple);

            // Set-aside associations are appended in HashMap iteration order, not their original
            // order in dto.
            for (PluginAssociationDTO assocToAdd : tuple.associations) {
                pluginExtensionPointDTO.getAssociations().add(assocToAdd);
            }
            // The second write stores the set-aside associations against the keys that exist now
            // that the first insert is done.
            pluginExtensionPointDAO.update(userSession.getPlatformContext()
                    .getDsReference(), key, pluginExtensionPointDTO);
        }

        // Update the plugin cache.
        PluginServerCache.getInstance().loadPluginCache(userSession);

        return key;
    }

    /**
     * For each set-aside association, its plugin registry and extension point are pointed at the
     * persisted objects with the same names. Every persisted association is scanned, so with
     * several name matches the last one wins. A set-aside association without a registry or
     * extension point keeps what it was given instead (its plugin id, the extension point it is
     * stored under); every persisted association must have a non-null registry and extension point
     * with a name.
     */
    private void updatePluginAssociationsWithKeys(
            PluginExtensionPointDTO persistedDto, PluginExtensionPointTuple tuple) {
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
                    // field 5 gets the same treatment for the extension point below.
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
     * Makes one pass over dto's associations. The first association with a given modified registry
     * name or condition name stays; later ones are removed and set aside. Condition names are
     * recorded as they are met, so names from an association removed for its plugin still count
     * against later ones.
     */
    private PluginExtensionPointTuple splitOutAssociationsWithDuplicatePluginsOrConditions(
            PluginExtensionPointDTO dto) {
        PluginExtensionPointTuple tuple = new PluginExtensionPointTuple();

        // Keys carry a fresh pseudo-UUID suffix, so repeats of the same names never overwrite an
        // earlier entry.
        Map<String, PluginAssociationDTO> dups = new HashMap<String, PluginAssociationDTO>();

        Map<String, PluginAssociationDTO> foundPluginConditions = new HashMap<String, PluginAssociationDTO>();
        Map<String, PluginAssociationDTO> foundPlugins = new HashMap<String, PluginAssociationDTO>();

        for (Iterator<PluginAssociationDTO> iterator = dto.getAssociations()
                .iterator(); iterator.hasNext();) {
            PluginAssociationDTO association = iterator.next();
            boolean foundDuplicate = false;
            // An association whose registry is null or unmodified is never set aside by plugin
            // name, only by condition name.
            if (association.getPluginRegistry() != null
                    && association.getPluginRegistry().isModified()) {

                if (foundPlugins
                        .containsKey(association.getPluginRegistry().getName())) {
                    dups
                            .put(buildKeyFromNames(dto.getName(), association),
                                    association);
                    foundDuplicate = true;
                } else {
                    foundPlugins.put(association.getPluginRegistry().getName(),
                            association);
                }
            }
            // iterate over conditions; a condition name already seen marks the association as a duplicate
            if (association.getConditions() != null
                    && !association.getConditions().isEmpty()) {
                for (PluginConditionDTO condition : association.getConditions()) {

                    // Each name is recorded right after its check, so a name repeated inside one
                    // association also marks that association.
                    if (foundPluginConditions.containsKey(condition.getName())) {
                        if (!foundDuplicate)
                            dups.put(buildKeyFromNames(dto.getName(), association),
                                    association);
                        foundDuplicate = true;
                        break;
                    }
                    foundPluginConditions.put(condition.getName(), association);

                }
            }
            // Removal goes through the iterator so the pass continues over the remaining
            // associations.
            if (foundDuplicate)
                // duplicates are set aside and added after the initial insert
                iterator.remove();
        }
        // This runs only when something was set aside and the collection reports added objects.
        // The kept associations are then replaced by shallow copies of themselves, in the same
        // order, so the collection holds new instances. dups is never null here.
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
        // This is an empty list when nothing was set aside; the caller tests isEmpty before the
        // second phase.
        tuple.associations = new ArrayList<PluginAssociationDTO>(dups.values());

        return tuple;
    }

    /**
     * Pairs dto, trimmed of its set-aside associations, with those associations.
     */
    private class PluginExtensionPointTuple {
        PluginExtensionPointDTO dto;
        List<PluginAssociationDTO> associations;
    }

    /**
     * Example: extension point "ep1" with plugin "p1" gives "ep1-p1-" followed by a pseudo-UUID;
     * an association without a plugin registry gives its plugin id in place of the name.
     * The key only keeps entries in dups distinct and is never looked up.
     */
    private String buildKeyFromNames(String pluginExtensionPointName,
            PluginAssociationDTO associationDTO) {
        return pluginExtensionPointName + "-"
                + (associationDTO.getPluginRegistry() == null ? associationDTO.getPluginId()
                        : associationDTO.getPluginRegistry().getName()) + "-"
                + UUIDGenerator.getInstance().nextPsuedoUUID();
    }

    /**
     * Get the PluginExtensionPointDTO for the given ID.
     * 
     * @param userSession
     *                    UserSession under which to execute the operation.
     * @param key
     *                    LongKey representing key for the PluginExtensionPointDTO to
     *                    be retrieved.
     * @throws PlatformException
     *                    Thrown if a data access error occurs.
     * @throws SQLException
     *                   Thrown if a low level database error occurs.
     */
    public PluginExtensionPointDTO getPluginExtensionPoint(
            UserSession userSession, LongKey key) throws PlatformException,
            SQLException {
        // This is served from the plugin cache, not the table, so it reflects the last
        // loadPluginCache.
        return PluginServerCache.getInstance().getPluginExtensionPoint(
                userSession, key);
    }

    /**
     * Get the PluginExtensionPointDTO for the given Plugin Extension Point 
     * name.
     * 
     * @param name
     *                    Name of the extension point to retrieve.
     */
    public PluginExtensionPointDTO getPluginExtensionPoint(String name)
            throws PlatformException, SQLException {
        // This name lookup goes to the cache without a session.
        return PluginServerCache.getInstance()
                .getPluginExtensionPoint(name);

    }

    /**
     * Get the PluginExtensionPointDTO for the given name.
     * 
     * @param userSession
     *                    UserSession under which to execute the operation.
     * @param name
     *                    Name of the extension point to retrieve.
     * @throws SQLException
     * @throws PlatformException
     */
    public PluginExtensionPointDTO getPluginExtensionPoint(
            UserSession userSession, String name) throws PlatformException,
            SQLException {
        return PluginServerCache.getInstance().getPluginExtensionPoint(
                userSession, name);
    }
    
    /**
     * Get all PluginExtensionPointDTOs for the given user session.
     * 
     * @see com.galdarex.granite.platform.plugin.PluginServerCache
     * @param userSession
     *                    UserSession under which to execute the operation.
     * @return Collection of all PluginExtensionPointDTOs found.
     * @throws SQLException
     * @throws PlatformException
     */
    public PluginExtensionPointDTO[] getPluginExtensionPoints(
            UserSession userSession) throws PlatformException, SQLException {
        return PluginServerCache.getInstance().getAllExtensionPoints(
                userSession);
    }

    /**
     * Get all PluginExtensionPointDTOs. The results are retrieved from 
     * the PluginServerCache.
     * 
     * @see com.galdarex.granite.platform.plugin.PluginServerCache
     * @return Collection of all PluginExtensionPointDTOs found.
     * @throws SQLException
     * @throws PlatformException
     */
    public PluginExtensionPointDTO[] getPluginExtensionPoints()
            throws PlatformException, SQLException {
        return PluginServerCache.getInstance().getAllExtensionPoints();
    }

    /**
     * Update an existing plugin extension point in the plugin_extension_point
     * table. In addition to updating the data in the persistent store, 
     * the plugin cache is updated to reflect changes in this plugin
     * extension point.
     * 
     * @param userSession
     *                   UserSession under which to execute the operation.
     * @param dto
     *                   PluginExtensionPointDTO with updated data for the plugin
     *                   extension point.
     * @throws PlatformException
     *                    Thrown if a data access error occurs.
     * @throws SQLException
     *                    Thrown if a low level database error occurs.
     */
    public void updatePluginExtensionPoint(UserSession userSession,
            PluginExtensionPointDTO dto) throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
                "PluginExtensionPointUpdate");
        ValidationException ve = new ValidationException();
        ValidationTools
                .validateUpdate(userSession,
                        Constants.CORE_PLATFORM_APPLICATION_KEY, dto,
                        pluginExtensionPointDAO, false, validator, ve);
        if (ve.hasErrors())
            throw ve;
        // The row is updated first, then associations the collection tracks as deleted are
        // removed, and the cache is reloaded only after both writes.
        pluginExtensionPointDAO.update(userSession.getPlatformContext()
                .getDsReference(), dto.getKey(), dto);
        deletePluginAssociationsIfRequired(userSession, dto);

        // Update the plugin cache.
        PluginServerCache.getInstance().loadPluginCache(userSession);
    }

    /**
     * Deletes, by key, each association listed in the collection's deleted objects. It does
     * nothing when the collection or that list is null.
     */
    private void deletePluginAssociationsIfRequired(UserSession userSession,
            PluginExtensionPointDTO dto) throws IncompleteKeyException,
            SQLException {
        if (dto.getAssociations() != null
                && dto.getAssociations().getDeletedObjects() != null) {
            for (PluginAssociationDTO associationDTO : dto.getAssociations()
                    .getDeletedObjects()) {
                pluginAssociationDAO.delete(userSession.getPlatformContext()
                        .getDsReference(), associationDTO.getKey());
            }
        }
    }

    /**
     * Remove the plugin extension point represented by the given key. In
     * addition to removing the plugin extension point from the persistent
     * store, the cache of plugin extension points is updated to reflect the
     * removed extension point.
     * 
     * @param userSession
     *                    UserSession under which to execute the operation.
     * @param key
     *                    LongKey representing the unique id for the plugin
     *                    extension point to be removed.
     * @throws PlatformException
     *                    Thrown if a data access error occurs.
     * @throws SQLException Thrown if database error occurs
     */
    public void deletePluginExtensionPoint(UserSession userSession, LongKey key)
            throws PlatformException, SQLException {
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID,
                "PluginExtensionPointDelete");
        // The DTO being validated comes from the cache, so validation sees the cached state rather
        // than a fresh read.
        PluginExtensionPointDTO dto = getPluginExtensionPoint(userSession, key);
        ValidationException ve = new ValidationException();
        ValidationTools
                .validateDelete(userSession,
                        Constants.CORE_PLATFORM_APPLICATION_KEY, dto,
                        pluginExtensionPointDAO, false, validator, ve);
        if (ve.hasErrors())
            throw ve;
        // The cache is reloaded after the delete so later cache reads no longer return this
        // extension point.
        pluginExtensionPointDAO.delete(userSession.getPlatformContext()
                .getDsReference(), key);
        // Update the plugin cache.
        PluginServerCache.getInstance().loadPluginCache(userSession);
    }

}
