/*
 * Deduplicates plugin conditions by name, keeping the first condition seen for each name and
 * folding every later same-named condition into it. Folding combines the deletable flags and
 * merges associations. Two associations match only when both their plugin registry names and their
 * extension point names agree. ExtensionPointMerger calls merge on the joined conditions of
 * matched associations.
 */
package com.galdarex.granite.platform.plugin.manager.utils;

import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PluginConditionMerger extends Merger {

    /**
     * Merges a list of PluginConditions so that no two conditions have the same name.
     */
    public List<PluginConditionDTO> merge(List<PluginConditionDTO> pluginConditions) {
        // A LinkedHashMap keeps first-seen order, so the output follows the order of the input
        // names.
        Map<String, PluginConditionDTO> intermediate = new LinkedHashMap<String, PluginConditionDTO>();
        PluginConditionDTO found;
        for (PluginConditionDTO current : pluginConditions) {
            if (intermediate.containsKey(current.getName())) {
                found = intermediate.get(current.getName());
                applyDeletableFlagTo(current, found);
                // If the kept condition has no associations, all of the later condition's
                // associations are loaded as they are, including incomplete ones that the branch
                // below would skip.
                if (listIsNotEmpty(found.getAssociations())) {
                    for (PluginAssociationDTO currentAssociation : current.getAssociations()) {
                        // Skip associations without an extension point or a plugin registry.
                        if (currentAssociation.getPluginExtensionPoint() == null
                                || currentAssociation.getPluginRegistry() == null) {
                            continue;
                        }

                        boolean matched = false;
                        for (PluginAssociationDTO foundAssociation : found.getAssociations()) {
                            if (sameAssociationFrom(currentAssociation, foundAssociation)) {
                                // A matching incoming association with a positive id replaces the
                                // kept one, using its own extension point as the flag source.
                                // Without an id, the kept association stays and the incoming one
                                // is dropped.
                                if (associationIdPresent(currentAssociation)) {
                                    replaceAssociation(found.getAssociations(), currentAssociation,
                                            currentAssociation.getPluginExtensionPoint());
                                }
                                matched = true;
                                break;
                            }
                        }

                        // Only unmatched complete associations are appended to the kept condition.
                        if (!matched) {
                            found.getAssociations().loadOne(currentAssociation);
                        }
                    }
                } else {
                    found.getAssociations().load(current.getAssociations());
                }
            } else {
                intermediate.put(current.getName(), current);
            }
        }

        return new ArrayList<PluginConditionDTO>(intermediate.values());
    }

    private void applyDeletableFlagTo(PluginConditionDTO current, PluginConditionDTO found) {
        boolean foundDeleteable = (found.getDeletable() == null) ? false : found.getDeletable();
        boolean currentDeleteable = (current.getDeletable() == null) ? false : current.getDeletable();

        // The kept condition's value at field index 11 becomes true only when both conditions were
        // explicitly true.
        found.getField(11).load(foundDeleteable && currentDeleteable);
    }

    @Override
    protected boolean sameAssociationFrom(PluginAssociationDTO association1, PluginAssociationDTO association2) {
        // Unlike ExtensionPointMerger, this also requires matching extension point names, and any
        // null registry or extension point on either side means no match.
        if (association1.getPluginRegistry() != null
                && association1.getPluginExtensionPoint() != null
                && association2.getPluginRegistry() != null
                && association2.getPluginExtensionPoint() != null
                && association1.getPluginRegistry().getName().equals(association2.getPluginRegistry().getName())
                && association1.getPluginExtensionPoint().getName()
                        .equals(association2.getPluginExtensionPoint().getName())) {
            return true;
        }
        return false;
    }

}
