/*
 * Collapses a list of extension point DTOs so each name appears once, folding duplicates'
 * associations and deletable flags into one surviving DTO. merge walks the input in order, keeps
 * the first DTO seen for a name, and merges each later one into it through mergeExtensionPointDTO
 * and mergeAssociationsTo. A set of plugin registry names, together with the optional
 * StaticPluginCollector, decides whether an association's plugin is new or already known. That set
 * is seeded from first-seen DTOs and grows as associations are appended. The conditions of
 * matching associations are combined by the PluginConditionMerger given to the constructor.
 */
package com.galdarex.granite.platform.plugin.manager.utils;

import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.manager.StaticPluginCollector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ExtensionPointMerger extends Merger {
    private PluginConditionMerger conditionMerger;

    public ExtensionPointMerger(PluginConditionMerger pluginConditionMerger) {
        this.conditionMerger = pluginConditionMerger;
    }

    public List<PluginExtensionPointDTO> merge(List<PluginExtensionPointDTO> input, StaticPluginCollector collector) {
        if (noWork(input)) {
            // Null or empty input is returned as it is, not copied.
            return input;
        }
        Map<String, PluginExtensionPointDTO> intermediate = new HashMap<String, PluginExtensionPointDTO>();
        Set<String> registeredPlugins = new HashSet<String>();
        PluginExtensionPointDTO found;
        PluginExtensionPointDTO merged;
        for (PluginExtensionPointDTO current : input) {
            found = intermediate.get(current.getName());

            if (found == null) {
                intermediate.put(current.getName(), current);
                collectAssociatedPluginNames(registeredPlugins, current);
            } else {
                // The survivor is the side with a positive extension point id, with the earlier
                // DTO preferred. For example, if the earlier DTO has a null id and the later one
                // has id 7, the later DTO is kept and replaces the map entry.
                merged = mergeExtensionPointDTO(current, found, collector, registeredPlugins);
                intermediate.remove(current.getName());
                intermediate.put(merged.getName(), merged);
            }
        }
        // These are HashMap values, so the result order is unspecified and need not match the
        // input order.
        return new ArrayList<PluginExtensionPointDTO>(intermediate.values());
    }

    /**
     * Adds all plugin names associated with the specified extension point into the given set.
     * 
     * @param registeredPlugins
     *            Set of strings
     * @param current
     *            Extension point to check
     */
    private void collectAssociatedPluginNames(Set<String> registeredPlugins, PluginExtensionPointDTO current) {
        for (PluginAssociationDTO associationDTO : current.getAssociations()) {
            if (associationDTO.getPluginRegistry() != null) {
                registeredPlugins.add(associationDTO.getPluginRegistry().getName());
            }
        }
    }

    private PluginExtensionPointDTO mergeExtensionPointDTO(PluginExtensionPointDTO current,
            PluginExtensionPointDTO found, StaticPluginCollector collector, Set<String> registeredPlugins) {
        if (idPresent(found)) {
            applyDeleteableFlagTo(found, current);
            mergeAssociationsTo(found, current, collector, registeredPlugins);
            return found;
        }

        // Reached only when found has no positive id.
        if (idPresent(current)) {
            applyDeleteableFlagTo(current, found);
            mergeAssociationsTo(current, found, collector, registeredPlugins);
            return current;
        }

        // Neither side has an id, so the earlier DTO survives.
        applyDeleteableFlagTo(found, current);
        mergeAssociationsTo(found, current, collector, registeredPlugins);
        return found;
    }

    public void mergeAssociationsTo(PluginExtensionPointDTO to, PluginExtensionPointDTO from,
            StaticPluginCollector collector, Set<String> registeredPlugins) {

        PluginAssociationDTO foundAssociationDto;
        for (PluginAssociationDTO currentAssociation : from.getAssociations()) {

            String currentAssociatedPluginRegistry = currentAssociation.getPluginRegistry().getName();
            // A plugin that is neither in registeredPlugins nor in the collector's pluginMap
            // counts as new: its association is appended as it is and its name is recorded, so
            // later associations for it take the merge path.
            if (!isCollectedPlugin(currentAssociatedPluginRegistry, registeredPlugins, collector)) {
                to.getAssociations().loadOne(currentAssociation);
                registeredPlugins.add(currentAssociatedPluginRegistry);
            } else {
                // A known plugin's association with a positive id replaces every same-plugin
                // association in to. Without an id, it is merged into the first same-plugin match
                // or appended if there is none.
                if (associationIdPresent(currentAssociation)) {
                    replaceAssociation(to, currentAssociation);
                } else {
                    foundAssociationDto = findMatchingAssociation(to.getAssociations(), currentAssociation);

                    if (foundAssociationDto == null) {
                        // Only when to has a positive id is that id loaded, as a LongKey at field
                        // index 6, into the association before it is appended.
                        if (idPresent(to)) {
                            currentAssociation.getField(6).load(new LongKey(to.getExtPointId()));
                        }
                        to.getAssociations().loadOne(currentAssociation);
                    } else {
                        // Joins the matched association's conditions with the incoming ones and
                        // lets the condition merger deduplicate them by name, then swaps the list
                        // contents in place. findMatchingAssociation has already combined the two
                        // deletable flags.
                        List<PluginConditionDTO> allConditions = new ArrayList<PluginConditionDTO>();
                        allConditions.addAll(foundAssociationDto.getConditions());
                        allConditions.addAll(currentAssociation.getConditions());
                        List<PluginConditionDTO> mergedConditions = conditionMerger.merge(allConditions);

                        foundAssociationDto.getConditions().clear();
                        foundAssociationDto.getConditions().load(mergedConditions);
                    }
                }
            }
        }
    }

    private boolean isCollectedPlugin(String associatedPluginReg, Set<String> registeredPlugins,
            StaticPluginCollector collector) {
        // With a null collector, only registeredPlugins counts.
        return registeredPlugins.contains(associatedPluginReg)
                || (collector != null && collector.pluginMap.containsKey(associatedPluginReg));
    }

    private void replaceAssociation(PluginExtensionPointDTO to, PluginAssociationDTO currentAssociation) {
        PluginAssociationDTO assocDto;
        // Iterates over a toArray snapshot, so removing from the list inside the loop does not
        // disturb the iteration.
        for (Object assocObj : to.getAssociations().toArray()) {
            assocDto = (PluginAssociationDTO) assocObj;
            if (sameAssociationFrom(currentAssociation, assocDto)) {
                // When the replaced association's extension point is explicitly not deletable,
                // false is loaded at field index 4 of the incoming association's extension point.
                // applyDeleteableFlagTo writes to that same index.
                if (assocDto.getPluginExtensionPoint() != null
                        && assocDto.getPluginExtensionPoint().getDeletable() != null
                        && !assocDto.getPluginExtensionPoint().getDeletable()) {
                    if (currentAssociation.getPluginExtensionPoint() != null) {
                        currentAssociation.getPluginExtensionPoint().getField(4).load(false);
                    }
                }
                to.getAssociations().remove(assocObj);

                // Merge the conditions of the replaced association into the replacing one.
                List<PluginConditionDTO> allConditions = new ArrayList<PluginConditionDTO>();
                allConditions.addAll(assocDto.getConditions());
                allConditions.addAll(currentAssociation.getConditions());
                List<PluginConditionDTO> mergedConditions = conditionMerger.merge(allConditions);

                currentAssociation.getConditions().clear();
                currentAssociation.getConditions().load(mergedConditions);
            }
        }
        // Appended once after the loop, whether or not any association matched.
        to.getAssociations().loadOne(currentAssociation);
    }

    @Override
    protected boolean sameAssociationFrom(PluginAssociationDTO association1, PluginAssociationDTO association2) {
        // Matches on plugin registry name alone. A null registry on either side never matches.
        if (association1.getPluginRegistry() != null
                && association2.getPluginRegistry() != null
                && association1.getPluginRegistry().getName().equals(association2.getPluginRegistry().getName())) {
            return true;
        }
        return false;
    }

    private void applyDeleteableFlagTo(PluginExtensionPointDTO to, PluginExtensionPointDTO from) {
        // Null counts as false, so the result is true only when both flags are explicitly true.
        // For example, true and null gives false.
        boolean foundDeleteable = from.getDeletable() == null ? false : from.getDeletable();
        boolean currentDeleteable = to.getDeletable() == null ? false : to.getDeletable();

        to.getField(4).load(foundDeleteable && currentDeleteable);
    }

    private boolean idPresent(PluginExtensionPointDTO input) {
        // Zero or negative ids count as absent.
        return ((input.getExtPointId() != null) && (input.getExtPointId() > 0));
    }

}
