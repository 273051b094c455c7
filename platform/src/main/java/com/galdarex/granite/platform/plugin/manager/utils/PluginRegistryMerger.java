/*
 * Collapses plugin registry DTOs that share a name into one DTO per name, combining their
 * extension-point associations and the conditions on those associations. merge walks the input in
 * order. The first DTO of a name is stored, and its extension points and conditions are registered
 * by name. Each later DTO of that name is folded together with the stored one by mergePluginDTO
 * and mergeAssociationsTo. The two registration maps are created per merge call and passed down,
 * so associations seen earlier decide whether a later one is appended or merged. Deletable flags
 * on conditions and extension points are combined with AND, with a null flag counting as false.
 */
package com.galdarex.granite.platform.plugin.manager.utils;

import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.persistence.key.LongKey;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Calls noWork, associationIdPresent, findMatchingAssociation and replaceAssociation without
 * defining them here, and overrides sameAssociationFrom below so that associations match by
 * extension point name.
 */
public class PluginRegistryMerger extends Merger {

    /**
     * Combines the joined condition lists of two associations that point at the same extension
     * point.
     */
    private PluginConditionMerger conditionMerger;

    public PluginRegistryMerger(final PluginConditionMerger conditionMerger) {
        super();
        this.conditionMerger = conditionMerger;
    }

    /**
     * 
     * @param plugins
     *            The list of plugins that are to be installed.
     * @param conditions
     *            All the conditions that are present in the GraPE database.
     * @return The list of plugins to be installed with the plugin conditions
     *         properly merged.
     */
    public List<PluginRegistryDTO> merge(final List<PluginRegistryDTO> plugins,
            final List<PluginConditionDTO> conditions) {

        // When noWork reports nothing to do, the input list itself is returned, not a new list.
        if (noWork(plugins)) {
            return plugins;
        }

        // Holds one DTO per plugin name; a repeated name replaces the stored entry with the merged
        // result.
        final Map<String, PluginRegistryDTO> intermediate = new HashMap<String, PluginRegistryDTO>();

        // Stands for registered extension points. Ext points from plugin XML,
        // databases
        // and other plugins
        final Map<String, PluginExtensionPointDTO> registeredExtPoints = new HashMap<String, PluginExtensionPointDTO>();
        // Seeded from the given database conditions, then overwritten by name with the conditions
        // of each first-seen plugin, so a plugin condition later stands in for a database one of
        // the same name.
        final Map<String, PluginConditionDTO> registeredConditions = new HashMap<String, PluginConditionDTO>();

        // Fill in the registered conditions map from the existing
        // installation.
        if (conditions != null) {
            for (final PluginConditionDTO conditionDTO : conditions) {
                registeredConditions.put(conditionDTO.getName(),
                        conditionDTO);
            }
        }

        for (final PluginRegistryDTO current : plugins) {
            PluginRegistryDTO found = intermediate.get(current.getName());
            if (found == null) {
                intermediate.put(current.getName(), current);
                // Runs before this plugin's own conditions are registered below, so each condition
                // is compared with the database entry or an earlier plugin's entry of the same
                // name, not with itself.
                ensureConditionsMarkedDeletedCorrectly(current,
                        registeredConditions);
                collectAssociatedExtensionPointNames(registeredExtPoints,
                        current);
                collectAssociatedPluginConditionNames(registeredConditions,
                        current);
            } else {
                // On a repeated name, mergePluginDTO returns either the stored DTO or current, and
                // the condition flags are rechecked on that result.
                final PluginRegistryDTO merged = mergePluginDTO(current, found,
                        registeredExtPoints, registeredConditions);
                ensureConditionsMarkedDeletedCorrectly(merged,
                        registeredConditions);
                // Both DTOs carry the same name, so this swaps the map entry for whichever DTO was
                // kept.
                intermediate.remove(current.getName());
                intermediate.put(merged.getName(), merged);
            }
        }
        // Values come out in HashMap order, so the result does not keep the input order.
        return new ArrayList<PluginRegistryDTO>(intermediate.values());
    }

    /**
     * For each condition of the plugin whose name is registered, loads into its field 11 the AND
     * of the registered condition's deletable flag and its own flag, with null counting as false;
     * unregistered conditions are left alone. Example: registered true and own null give false,
     * while registered true and own true give true.
     */
    private void ensureConditionsMarkedDeletedCorrectly(
            final PluginRegistryDTO current,
            final Map<String, PluginConditionDTO> registeredConditions) {
        if (current.getAssociations() != null) {
            for (final PluginAssociationDTO association : current
                    .getAssociations()) {
                if (association.getConditions() != null) {
                    for (final PluginConditionDTO condition : association
                            .getConditions()) {
                        if (registeredConditions.containsKey(condition
                                .getName())) {
                            boolean deletable = registeredConditions
                                    .get(condition.getName()).getDeletable() == null ? false
                                    : registeredConditions.get(
                                            condition.getName())
                                            .getDeletable().booleanValue();
                            deletable = deletable
                                    && (condition.getDeletable() == null ? false
                                            : condition.getDeletable()
                                                    .booleanValue());
                            condition.getField(11).load(deletable);
                        }
                    }
                }
            }
        }

    }

    /**
     * found is kept only when it has a positive plugin id; otherwise current is kept, even if
     * neither has an id. The other DTO passes on its false deletable flag and its associations.
     */
    private PluginRegistryDTO mergePluginDTO(final PluginRegistryDTO current,
            final PluginRegistryDTO found,
            final Map<String, PluginExtensionPointDTO> registeredExtPoints,
            final Map<String, PluginConditionDTO> registeredConditions) {

        // The DTO that already has an id is kept; the associations of the
        // other one are merged into it.

        if (idPresent(found)) {
            applyDeleteableFlagTo(found, current);
            mergeAssociationsTo(found, current, registeredExtPoints,
                    registeredConditions);
            return found;
        } else {
            applyDeleteableFlagTo(current, found);
            mergeAssociationsTo(current, found, registeredExtPoints,
                    registeredConditions);
            return current;
        }
    }

    /**
     * Requires from to have an association list and each association to have an extension point,
     * since neither is null-checked. Works per extension point name. An unregistered name is
     * appended and registered. A registered name with an association id goes through
     * replaceAssociation. Otherwise the association is either added to to or merged into the
     * matching association of to.
     */
    private void mergeAssociationsTo(final PluginRegistryDTO to,
            final PluginRegistryDTO from,
            final Map<String, PluginExtensionPointDTO> registeredExtPoints,
            final Map<String, PluginConditionDTO> registeredConditions) {

        for (final PluginAssociationDTO currentAssociation : from
                .getAssociations()) {
            final String currentAssociatedExtPoint = currentAssociation
                    .getPluginExtensionPoint().getName();
            if (registeredExtPoints.keySet().contains(currentAssociatedExtPoint)) {
                if (associationIdPresent(currentAssociation)) {
                    replaceAssociation(to.getAssociations(),
                            currentAssociation, registeredExtPoints
                                    .get(currentAssociatedExtPoint));
                } else {
                    final PluginAssociationDTO foundAssociationDto = findMatchingAssociation(
                            to.getAssociations(), currentAssociation);
                    if (foundAssociationDto == null) {
                        // The target's plugin id is stored through field 4 of the association only
                        // when it is positive; a null or zero id leaves that field as it was.
                        if (to.getPluginId() != null && to.getPluginId() > 0) {
                            currentAssociation.getField(4)
                                    .load(new LongKey(to.getPluginId()));
                        }
                        to.getAssociations()
                                .loadOne(currentAssociation);
                    } else {
                        // Takes the AND of the registered, matched and incoming extension point
                        // flags, with null counting as false, and loads it through field 4 of the
                        // matched one. Example: true, true and null give false.
                        boolean deleteable = registeredExtPoints.get(
                                currentAssociatedExtPoint).getDeletable() == null ? false
                                : registeredExtPoints.get(
                                        currentAssociatedExtPoint)
                                        .getDeletable().booleanValue();
                        deleteable = deleteable
                                && (foundAssociationDto
                                        .getPluginExtensionPoint()
                                        .getDeletable() == null ? false
                                        : foundAssociationDto
                                                .getPluginExtensionPoint()
                                                .getDeletable().booleanValue());
                        deleteable = deleteable
                                && (currentAssociation
                                        .getPluginExtensionPoint()
                                        .getDeletable() == null ? false
                                        : currentAssociation
                                                .getPluginExtensionPoint()
                                                .getDeletable().booleanValue());
                        foundAssociationDto.getPluginExtensionPoint()
                                .getField(4).load(deleteable);
                        // Existing conditions come first, then incoming ones; the merged list then
                        // replaces the matched association's conditions once they are cleared.
                        final List<PluginConditionDTO> allConditions = new ArrayList<PluginConditionDTO>();
                        allConditions
                                .addAll(foundAssociationDto.getConditions());
                        allConditions.addAll(currentAssociation.getConditions());
                        final List<PluginConditionDTO> mergedConditions = conditionMerger
                                .merge(allConditions);
                        // Applies the same AND rule as ensureConditionsMarkedDeletedCorrectly to
                        // each merged condition whose name is registered.
                        for (final PluginConditionDTO condition : mergedConditions) {
                            if (registeredConditions.containsKey(condition
                                    .getName())) {
                                boolean isCondDeletable = registeredConditions
                                        .get(condition.getName())
                                        .getDeletable() == null ? false
                                        : registeredConditions.get(
                                                condition.getName())
                                                .getDeletable().booleanValue();
                                isCondDeletable = isCondDeletable
                                        && (condition.getDeletable() == null ? false
                                                : condition.getDeletable()
                                                        .booleanValue());
                                condition.getField(11)
                                        .load(isCondDeletable);
                            }
                        }
                        foundAssociationDto.getConditions().clear();
                        foundAssociationDto.getConditions()
                                .load(mergedConditions);
                    }
                }
            } else {
                // For a first-seen extension point, the association is taken as it is and its
                // extension point is registered, so a later association with this name follows the
                // merge path.
                to.getAssociations().add(currentAssociation);
                registeredExtPoints.put(currentAssociatedExtPoint,
                        (PluginExtensionPointDTO) currentAssociation.getPluginExtensionPoint());
            }
        }
    }

    /**
     * Two associations match only when both have an extension point and the names are equal; a
     * null extension point on either side gives false.
     */
    @Override
    protected boolean sameAssociationFrom(
            final PluginAssociationDTO association1,
            final PluginAssociationDTO association2) {
        if (association1.getPluginExtensionPoint() != null
                && association2.getPluginExtensionPoint() != null
                && association1.getPluginExtensionPoint().getName()
                        .equals(association2.getPluginExtensionPoint().getName())) {
            return true;
        }
        return false;
    }

    /**
     * A false flag on from is copied only when to is null or true, so to ends false when either
     * was false; a null or true from leaves to unchanged. Example: to null and from false give
     * false, while to false and from true stay false.
     */
    private void applyDeleteableFlagTo(final PluginRegistryDTO to,
            final PluginRegistryDTO from) {
        if (from.getDeletable() != null && !from.getDeletable()) {
            if (to.getDeletable() == null || to.getDeletable()) {
                to.getField(10).load(false);
            }
        }
    }

    /**
     * A null, zero or negative id counts as no id.
     */
    private boolean idPresent(final PluginRegistryDTO input) {
        return input.getPluginId() != null && input.getPluginId() > 0;
    }

    /**
     * Skips associations without an extension point; a later association with the same name
     * overwrites the entry.
     */
    private void collectAssociatedExtensionPointNames(
            final Map<String, PluginExtensionPointDTO> registeredExtensionPoints,
            final PluginRegistryDTO plugin) {
        for (final PluginAssociationDTO associationDTO : plugin
                .getAssociations()) {
            if (associationDTO.getPluginExtensionPoint() != null) {
                registeredExtensionPoints.put(associationDTO
                        .getPluginExtensionPoint().getName(), (PluginExtensionPointDTO) associationDTO
                        .getPluginExtensionPoint());
            }
        }
    }

    /**
     * Overwrites by name, including entries seeded from the database conditions.
     */
    private void collectAssociatedPluginConditionNames(
            final Map<String, PluginConditionDTO> registeredPluginConditions,
            final PluginRegistryDTO plugin) {
        for (final PluginAssociationDTO associationDTO : plugin
                .getAssociations()) {
            if (associationDTO.getConditions() != null) {
                for (final PluginConditionDTO conditionDTO : associationDTO
                        .getConditions()) {
                    registeredPluginConditions.put(conditionDTO.getName(),
                            conditionDTO);
                }
            }
        }
    }
}
