/*
 * Reads plugin metadata (conditions, plugins and extension points) from the database so that
 * PluginServerCache can put it into its cache during a full load. Each public method creates new
 * DAOs on every call, so the class keeps no state between calls. Each method queries with a
 * template DTO, then walks the rows: when getDeletable() returns null it loads one numbered field
 * of the row, and it passes any non-empty association list to loadAssociations before calling
 * serializeAllLists(true) on that list. The lists returned are the DAO result lists, changed in
 * place.
 */
package com.galdarex.granite.platform.plugin;

import com.galdarex.granite.platform.dao.PluginAssociationDAO;
import com.galdarex.granite.platform.dao.PluginConditionDAO;
import com.galdarex.granite.platform.dao.PluginExtensionPointDAO;
import com.galdarex.granite.platform.dao.PluginRegistryDAO;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginParametersDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.exceptions.IncompleteKeyException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.persistence.dao.DaoUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dto.ManagedList;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Class providing methods to load plugin meta data (plugin, associations,
 * extension points, conditions) from the database.
 *
 */
public class PlatformPluginMetadataHelper {

    /**
     * Create DAO objects, and read plugin conditions via those DAOs.
     *
     * @return List of PluginConditionDTO
     *
     * @throws SQLException
     * @throws QueryRestrictionException
     * @throws IncompleteKeyException
     */
    public List<PluginConditionDTO> retrivePluginConditionsFromDatabase(DsReference ds)
            throws SQLException, QueryRestrictionException,
            IncompleteKeyException {
        // The extension point, association and registry DAOs are not used for the condition query
        // itself; they are passed on to loadAssociations.
        PluginConditionDAO pluginConditionDAO = new PluginConditionDAO();
        PluginExtensionPointDAO extensionPointDAO = new PluginExtensionPointDAO();
        PluginAssociationDAO pluginAssociationDAO = new PluginAssociationDAO();
        PluginRegistryDAO pluginRegistryDAO = new PluginRegistryDAO();

        PluginConditionDTO pluginConditionDTO = new PluginConditionDTO();
        // The template sets isCondition to true, while retrievePluginsFromDatabase queries the
        // same kind of row with false.
        pluginConditionDTO.setIsCondition(true);
        ArrayList<PluginConditionDTO> pluginConditions = pluginConditionDAO.get(ds,
                pluginConditionDTO);

        for (PluginConditionDTO condition : pluginConditions) {
            if (condition.getDeletable() == null) {
                // Field 11 of the condition is loaded only when getDeletable() is still null, so
                // rows whose value is already set are not loaded again.
                condition.getField(11).load(true);
            }
            // Each parameter row gets the same check, using its own field 5.
            for (PluginParametersDTO parametersDTO : condition.getParameters()) {
                if (parametersDTO.getDeletable() == null) {
                    parametersDTO.getField(5).load(true);
                }
            }
            // Associations are loaded only when the list is present and has entries, so
            // loadAssociations never receives null.
            if (condition.getAssociations() != null
                    && !condition.getAssociations()
                            .isEmpty()) {
                loadAssociations(ds,
                        extensionPointDAO,
                        pluginAssociationDAO,
                        pluginRegistryDAO,
                        condition.getAssociations());
                // Serialization is set on the association list only after loadAssociations has
                // filled in every association's subordinates.
                condition.getAssociations()
                        .serializeAllLists(true);
            }
        }

        return pluginConditions;
    }

    /**
     * Create DAO objects, and read extension points via those DAOs.
     *
     * @return
     * @throws SQLException
     * @throws QueryRestrictionException
     * @throws IncompleteKeyException
     */
    public List<PluginExtensionPointDTO> retrieveExtensionPointsFromDatabase(DsReference ds)
            throws SQLException, QueryRestrictionException,
            IncompleteKeyException {
        PluginExtensionPointDAO extensionPointDAO = new PluginExtensionPointDAO();
        PluginAssociationDAO pluginAssociationDAO = new PluginAssociationDAO();
        PluginRegistryDAO pluginRegistryDAO = new PluginRegistryDAO();

        PluginExtensionPointDTO extensionPointDTO = new PluginExtensionPointDTO();
        // The template DTO sets no values before the query, unlike the condition and plugin
        // queries.
        ArrayList<PluginExtensionPointDTO> extensionPointDTOs = extensionPointDAO.get(ds,
                extensionPointDTO);

        for (PluginExtensionPointDTO extPt : extensionPointDTOs) {
            if (extPt.getDeletable() == null) {
                // Extension points use field 4 for this load; loadAssociations uses the same index
                // for an association's extension point.
                extPt.getField(4)
                        .load(true);
            }
            if (extPt.getAssociations() != null
                    && !extPt.getAssociations()
                            .isEmpty()) {
                loadAssociations(ds,
                        extensionPointDAO,
                        pluginAssociationDAO,
                        pluginRegistryDAO,
                        extPt.getAssociations());
                extPt.getAssociations()
                        .serializeAllLists(true);
            }
        }

        return extensionPointDTOs;
    }

    /**
     * The DAOs come from the caller so that a single set is shared across all associations of one
     * retrieval. A failure from any DAO call stops the loop partway, leaving earlier associations
     * loaded.
     */
    private void loadAssociations(DsReference ds,
            PluginExtensionPointDAO extensionPointDAO,
            PluginAssociationDAO pluginAssociationDAO,
            PluginRegistryDAO pluginRegistryDAO,
            ManagedList<PluginAssociationDTO> associations)
                    throws SQLException, IncompleteKeyException {
        for (PluginAssociationDTO assoc : associations) {
            if (assoc.getDeletable() == null) {
                assoc.getField(9)
                        .load(true);
            }

            // Load all association -> plugin, extension point and extension point field members.
            DaoUtils.loadAllSubordinates(ds,
                    pluginAssociationDAO,
                    assoc);
            // The registry and extension point are passed to loadAllSubordinates before the null
            // checks below, so their subordinates are loaded before those checks run.
            DaoUtils.loadAllSubordinates(ds,
                    pluginRegistryDAO,
                    assoc.getPluginRegistry());
            DaoUtils.loadAllSubordinates(ds,
                    extensionPointDAO,
                    assoc.getPluginExtensionPoint());

            // The registry's field 10 is the same field that retrievePluginsFromDatabase loads for
            // a plugin row.
            if (assoc.getPluginRegistry() != null && assoc.getPluginRegistry().getDeletable() == null) {
                assoc.getPluginRegistry().getField(10).load(true);
            }
            if (assoc.getPluginExtensionPoint() != null && assoc.getPluginExtensionPoint().getDeletable() == null) {
                assoc.getPluginExtensionPoint().getField(4).load(true);
            }
            // Each condition reached through an association is marked removable. A null condition
            // list is skipped.
            if (assoc.getConditions() != null) {
                for (PluginConditionDTO conditionDTO : assoc.getConditions()) {
                    conditionDTO.setRemoveable(true);
                }
            }
        }
    }

    /**
     * Create DAO objects, and read plugins via those DAOs.
     *
     * @return List of PluginRegistryDTO
     *
     * @throws SQLException
     * @throws QueryRestrictionException
     * @throws IncompleteKeyException
     */
    public List<PluginRegistryDTO> retrievePluginsFromDatabase(DsReference ds)
            throws SQLException, QueryRestrictionException,
            IncompleteKeyException {
        PluginRegistryDAO pluginRegistryDAO = new PluginRegistryDAO();
        PluginExtensionPointDAO extensionPointDAO = new PluginExtensionPointDAO();
        PluginAssociationDAO pluginAssociationDAO = new PluginAssociationDAO();

        PluginRegistryDTO pluginRegistryDTO = new PluginRegistryDTO();
        // Setting isCondition to false separates plugin rows from the condition rows read by
        // retrivePluginsConditionsFromDatabase, even though both queries use the registry-style
        // flag.
        pluginRegistryDTO.setIsCondition(false);
        ArrayList<PluginRegistryDTO> plugins = pluginRegistryDAO.get(ds, pluginRegistryDTO);

        for (PluginRegistryDTO plugin : plugins) {

            // Load all Plugins -> parameters.
            if (plugin.getDeletable() == null) {
                // Field 10 of the plugin is loaded only while getDeletable() is null.
                plugin.getField(10).load(true);
            }
            for (PluginParametersDTO parametersDTO : plugin.getParameters()) {
                if (parametersDTO.getDeletable() == null) {
                    parametersDTO.getField(5).load(true);
                }
                plugin.getParameters().serializeAllLists(true);
            }

            // Plugins -> associations
            if (plugin.getAssociations() != null
                    && !plugin.getAssociations()
                            .isEmpty()) {
                // Associations are loaded with the same DAO instances that produced the plugin
                // list.
                loadAssociations(ds,
                        extensionPointDAO,
                        pluginAssociationDAO,
                        pluginRegistryDAO,
                        plugin.getAssociations());
                plugin.getAssociations()
                        .serializeAllLists(true);
            }
        }

        return plugins;
    }

}
