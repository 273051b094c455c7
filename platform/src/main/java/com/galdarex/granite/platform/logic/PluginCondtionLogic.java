package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.dao.PluginAssociationDAO;
import com.galdarex.granite.platform.dao.PluginConditionDAO;
import com.galdarex.granite.platform.dao.PluginExtensionPointDAO;
import com.galdarex.granite.platform.dao.PluginRegistryDAO;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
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
import com.galdarex.granite.platform.validation.validators.PluginConditionValidator;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Logic for the PluginCondition objects.
 *
 */
public class PluginCondtionLogic extends AbstractLogic {
    private PluginConditionDAO pluginConditionDAO = DAOSingletonFactory.getDAO(PluginConditionDAO.class);
    private PluginAssociationDAO pluginAssociationDAO = DAOSingletonFactory.getDAO(PluginAssociationDAO.class);
    private PluginExtensionPointDAO pluginExtensionPointDAO = DAOSingletonFactory
            .getDAO(PluginExtensionPointDAO.class);
    private PluginConditionValidator validator = new PluginConditionValidator();
    private PluginRegistryDAO pluginRegistryDAO = DAOSingletonFactory.getDAO(PluginRegistryDAO.class);

    /**
     * Insert a PluginCondition object.
     * 
     * @param userSession
     *            the user session
     * 
     * @param dto
     *            the dto to insert
     * 
     * @return the key for the record inserted
     */
    public LongKey insertPluginConditon(UserSession userSession, PluginConditionDTO dto) throws PlatformException,
            SQLException {

        // The permission check runs before validation, so a caller without rights gets no
        // validation details.
        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "PluginRegistryCreate");
        // Validation errors are collected here and thrown together as one exception.
        ValidationException ve = new ValidationException();

        ValidationTools.validateInsert(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, pluginConditionDAO,
                validator, ve);

        if (ve.hasErrors()) {
            throw ve;
        }

        // If a plugin or extension point (or both) appear a second time in
        // this condition, remove them from the dto and save them for
        // assignment after the insert is complete.
        PluginConditionTuple tuple = splitOutAssociationsWithDuplicatePluginsOrExtenstionPoints(dto);

        // Inserts the DTO with the duplicate associations already removed from its list.
        LongKey key = (LongKey) pluginConditionDAO.insert(userSession.getPlatformContext().getDsReference(), tuple.dto);

        // Re-read after the insert so the associations carry the registry and extension point
        // records as stored, with their keys.
        PluginConditionDTO condition = pluginConditionDAO.get(userSession.getPlatformContext().getDsReference(), key);

        // Now assign the newly loaded plugins/extension points to the
        // conditions appropriately and save.
        if (tuple.associations != null && !tuple.associations.isEmpty()) {
            // Loads each association's registry and extension point, which
            // updatePluginAssociationsWithKeys reads by name.
            if (condition.getAssociations() != null && !condition.getAssociations().isEmpty()) {
                for (PluginAssociationDTO assoc : condition.getAssociations()) {
                    // ensure that these are all loaded
                    DaoUtils.loadAllSubordinates(userSession.getPlatformContext().getDsReference(),
                            pluginAssociationDAO, assoc);
                    DaoUtils.loadAllSubordinates(userSession.getPlatformContext().getDsReference(), pluginRegistryDAO,
                            assoc.getPluginRegistry());
                    DaoUtils.loadAllSubordinates(userSession.getPlatformContext().getDsReference(),
                            pluginExtensionPointDAO, assoc.getPluginExtensionPoint());
                }
            }

            // Iterate through the pending associations with keys and
            // associate keys to appropriate new condition.
            updatePluginAssociationsWithKeys(condition, tuple);

            // Now add all the new associations to the pluginCondition.
            for (PluginAssociationDTO assocToAdd : tuple.associations) {
                condition.getAssociations().add(assocToAdd);
            }

            // update
            pluginConditionDAO.update(userSession.getPlatformContext().getDsReference(), key, condition);
        }
        // update the cache
        PluginServerCache.getInstance().loadPluginCache(userSession);

        // The plugin cache was reloaded above on every successful insert, whether or not
        // duplicates were held back.
        return key;
    }

    /**
     * Points the stored duplicate associations at the registry and extension
     * point found under the same names in the persisted DTO, using their ids.
     * 
     * @param persistedDto
     * @param tuple
     */
    private void updatePluginAssociationsWithKeys(PluginConditionDTO persistedDto, PluginConditionTuple tuple) {
        // Match - name and id from the inserted registry/extension point to
        // update the dupAssociation
        for (PluginAssociationDTO dupAssociation : tuple.associations) {
            // Each held-back association is checked against every persisted one; if several match
            // by name, the last match sets the id and reference.
            for (PluginAssociationDTO association : persistedDto.getAssociations()) {
                // Registry and extension point are matched separately, so one association may take
                // its registry from one match and its extension point from another. The held-back
                // association's names must be non-null.
                if (dupAssociation.getPluginRegistry().getName()
                        .equals(association.getPluginRegistry().getName())) {
                    dupAssociation.setPluginId((LongKey) association.getPluginRegistry().getKey());
                    dupAssociation.setPluginRegistry(association.getPluginRegistry());
                    // since we are replacing the plugin id and registry, mark
                    // the field as loaded and not dirty
                    dupAssociation.getField(3).setDirty(false);
                    dupAssociation.getField(3).setLoaded(true);
                }
                if (dupAssociation.getPluginExtensionPoint().getName()
                        .equals(association.getPluginExtensionPoint().getName())) {
                    dupAssociation.setExtPointId((LongKey) association.getPluginExtensionPoint().getKey());
                    dupAssociation.setPluginExtensionPoint(association.getPluginExtensionPoint());
                    // Same as for the registry field above, for the extension point field.
                    dupAssociation.getField(5).setDirty(false);
                    dupAssociation.getField(5).setLoaded(true);
                }
            }
        }

    }

    /**
     * Get PluginCondition dto.
     * 
     * @param userSession
     *            the user sessions
     * 
     * @param key
     *            the key to find by
     * 
     * @return the dto
     */
    public PluginConditionDTO getPluginCondition(UserSession userSession, LongKey key) throws PlatformException,
            SQLException {
        // Served from PluginServerCache, not the DAO.
        return PluginServerCache.getInstance().getPluginCondition(userSession, key);
    }

    /**
     * Looks up by name in the cache instead of by key.
     */
    public PluginConditionDTO getPluginCondtion(UserSession userSession, String name) throws PlatformException,
            SQLException {
        return PluginServerCache.getInstance().getPluginCondition(userSession, name);
    }

    /**
     * Get all PluginCondition dtos.
     * 
     * @param userSession
     *            the user session
     * 
     * @return the dtos
     */
    public PluginConditionDTO[] getPluginConditions(UserSession userSession) throws PlatformException, SQLException {
        return PluginServerCache.getInstance().getAllPluginConditions(userSession);
    }

    /**
     * No-session form; reads the cache as already loaded.
     */
    public PluginConditionDTO[] getPluginConditions() throws PlatformException, SQLException {
        return PluginServerCache.getInstance().getAllPluginConditions();
    }

    /**
     * Get PluginCondition dtos for an application id.
     * 
     * @param userSession
     *            user session
     * @param application
     *            the application for which to get the dtos
     * 
     * @return the dtos
     */
    public PluginConditionDTO[] getPluginConditions(UserSession userSession, LongKey application)
            throws PlatformException, SQLException {
        return PluginServerCache.getInstance().getPluginConditionsForApplication(userSession, application);
    }

    /**
     * Update a PluginCondition object.
     * 
     * @param userSession
     *            the user session
     * 
     * @param dto
     *            the dto to update
     * 
     */
    public void updatePluginCondition(UserSession userSession, PluginConditionDTO dto) throws PlatformException,
            SQLException {

        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "PluginRegistryUpdate");
        ValidationException ve = new ValidationException();

        ValidationTools.validateUpdate(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, pluginConditionDAO,
                false, validator, ve);

        if (ve.hasErrors()) {
            throw ve;
        }

        // Unlike insert, duplicate plugins or extension points are not split out here; the
        // associations are saved as given.
        pluginConditionDAO.update(userSession.getPlatformContext().getDsReference(), dto.getKey(), dto);

        // update the cache
        PluginServerCache.getInstance().loadPluginCache(userSession);
    }

    /**
     * Delete a PluginCondition.
     * 
     * @param userSession
     *            the user session
     * 
     * @param key
     *            the key to delete by
     * 
     */
    public void deletePluginCondition(UserSession userSession, LongKey key) throws PlatformException, SQLException {

        checkPermission(userSession, Constants.CORE_PLATFORM_APPLICATION_ID, "PluginRegistryDelete");

        // The cached copy is what validateDelete checks.
        PluginConditionDTO dto = getPluginCondition(userSession, key);

        ValidationException ve = new ValidationException();

        ValidationTools.validateDelete(userSession, Constants.CORE_PLATFORM_APPLICATION_KEY, dto, pluginConditionDAO,
                false, validator, ve);

        if (ve.hasErrors()) {
            throw ve;
        }

        // Deletes by the key argument; the plugin cache is reloaded only after this returns.
        pluginConditionDAO.delete(userSession.getPlatformContext().getDsReference(), key);

        // update the cache
        PluginServerCache.getInstance().loadPluginCache(userSession);
    }

    /**
     * If a plugin or extension point (or both) appear a second time in this
     * condition, remove them from the dto, and save them for later assignment
     * after the insert is complete.
     * 
     * @param dto
     *            the PluginCondition to modify
     * 
     * @return Tuple object that contains the modified dto, and the list of
     *         plugin associations removed from the dto that should be added
     *         after the insert succeeds
     */
    private PluginConditionTuple splitOutAssociationsWithDuplicatePluginsOrExtenstionPoints(PluginConditionDTO dto) {
        PluginConditionTuple tuple = new PluginConditionTuple();
        Map<String, PluginAssociationDTO> dups = new HashMap<String, PluginAssociationDTO>();
        Map<String, PluginAssociationDTO> foundPlugins = new HashMap<String, PluginAssociationDTO>();
        Map<String, PluginAssociationDTO> foundExtensionPoints = new HashMap<String, PluginAssociationDTO>();

        // An Iterator is used so duplicates can be removed from the DTO's own list during the loop
        // without ConcurrentModificationException.
        Iterator<PluginAssociationDTO> iterator = dto.getAssociations().iterator();
        while (iterator.hasNext()) {
            PluginAssociationDTO association = iterator.next();

            boolean foundDuplicate = false;
            // Only registries marked modified count; an unmodified registry is never treated as a
            // duplicate. The first association with a given name stays in the list, later ones are
            // held back.
            if (association.getPluginRegistry() != null && association.getPluginRegistry().isModified()) {
                if (foundPlugins.containsKey(association.getPluginRegistry().getName())) {
                    // buildKeyFromNames reads both the extension point and registry names, so both
                    // must be non-null here.
                    dups.put(buildKeyFromNames(association), association);
                    foundDuplicate = true;
                } else {
                    foundPlugins.put(association.getPluginRegistry().getName(), association);
                }
            }

            // Same rule for extension points, matched by name independently of the registry.
            if (association.getPluginExtensionPoint() != null && association.getPluginExtensionPoint().isModified()) {
                if (foundExtensionPoints.containsKey(association.getPluginExtensionPoint().getName())) {
                    if (!foundDuplicate) {
                        dups.put(buildKeyFromNames(association), association);
                    }
                    foundDuplicate = true;
                } else {
                    foundExtensionPoints.put(association.getPluginExtensionPoint().getName(), association);
                }
            }

            // Removed once, even when both the registry and extension point are duplicates.
            if (foundDuplicate) {
                iterator.remove();
            }
        }

        // Only when duplicates were removed and the list has added objects:
        // clear the list and re-add the objects as fresh shallow copies.
        if (dups != null && !dups.isEmpty() && dto.getAssociations().getAddedObjects() != null
                && !dto.getAssociations().getAddedObjects().isEmpty()) {
            // Runs only when something was held back and the list reports added objects. Every
            // remaining entry is replaced by a new DTO holding a shallow copy of its fields.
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
        // HashMap order is unspecified, so the held-back associations are not in their original
        // list order.
        tuple.associations = new ArrayList<PluginAssociationDTO>(dups.values());

        return tuple;
    }

    /**
     * The keys of the map try to identify dups. The combination of the
     * extension point name, plugin name, and a psuedo random id should never
     * match another entry.
     * 
     * @param dto
     * @return the map key
     */
    private String buildKeyFromNames(PluginAssociationDTO dto) {
        // Example: extension point "ep1" and plugin "p1" give "ep1-p1-" followed by a fresh pseudo
        // UUID. The id suffix keeps two associations with the same names from overwriting each
        // other in the map.
        return dto.getPluginExtensionPoint().getName() + "-" + dto.getPluginRegistry().getName() + "-"
                + UUIDGenerator.getInstance().nextPsuedoUUID();
    }

    /**
     * Class to make it easy to track multiple values returned from removing the
     * dups from the plugin condition's association list.
     * 
     */
    class PluginConditionTuple {
        /**
         * Set by splitOutAssociationsWithDuplicatePluginsOrExtenstionPoints; this is the same DTO
         * passed in, modified in place.
         */
        PluginConditionDTO dto;
        /**
         * The held-back duplicates. The list is never null, only possibly empty.
         */
        List<PluginAssociationDTO> associations;
    }

}
