/*
 * Shared helpers for the association mergers. Each subclass defines when two associations are the
 * same, and the base class uses that test to find or replace associations in a list. When it
 * combines deletable flags, the result is true only when both sides are explicitly true.
 */
package com.galdarex.granite.platform.plugin.manager.utils;

import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.generated.PluginExtensionPointDTO;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.ManagedList;

import java.util.List;

public abstract class Merger {

    protected abstract boolean sameAssociationFrom(PluginAssociationDTO association1, PluginAssociationDTO association2);

    /**
     * Null and empty lists are treated alike.
     */
    protected boolean noWork(List<? extends DTO> input) {
        return ((input == null) || (input.isEmpty()));
    }

    protected boolean associationIdPresent(PluginAssociationDTO input) {
        return ((input.getAssociationId() != null) && (input.getAssociationId() > 0));
    }

    protected PluginAssociationDTO findMatchingAssociation(List<PluginAssociationDTO> associations,
            PluginAssociationDTO currentAssociation) {
        PluginAssociationDTO foundAssociationDto = null;
        // Stops at the first match. Before returning it, loads at the match's field index 9 the
        // AND of both associations' deletable values, with null counting as false. For example,
        // true and null gives false.
        for (PluginAssociationDTO assoc : associations) {
            if (sameAssociationFrom(assoc, currentAssociation)) {

                boolean deletableAssociation = (assoc.getDeletable() == null) ? false : assoc.getDeletable();
                deletableAssociation = deletableAssociation && currentAssociation.getDeletable() != null
                        && currentAssociation.getDeletable();
                assoc.getField(9).load(deletableAssociation);

                foundAssociationDto = assoc;
                break;
            }
        }

        return foundAssociationDto;
    }

    protected boolean listIsNotEmpty(ManagedList<PluginAssociationDTO> listToCheck) {
        return (listToCheck != null && !listToCheck.isEmpty());
    }

    /**
     * Removes every list entry that matches currentAssociation and then appends currentAssociation
     * once, so the list ends with exactly one copy of it at the end.
     */
    protected void replaceAssociation(ManagedList<PluginAssociationDTO> associations,
            PluginAssociationDTO currentAssociation, PluginExtensionPointDTO extensionPointDTO) {
        PluginAssociationDTO assocDto;
        for (Object assocObj : associations.toArray()) {
            assocDto = (PluginAssociationDTO) assocObj;
            if (sameAssociationFrom(currentAssociation, assocDto)) {
                // The extension point flag comes from the extensionPointDTO argument, not from
                // either association. Null counts as false.
                boolean deletable = (extensionPointDTO.getDeletable() == null) ? false : extensionPointDTO
                        .getDeletable();
                // Adjusted only when the replaced association's extension point has a non-null
                // flag and the incoming association has an extension point. For example, an
                // argument of true and a replaced value of false loads false.
                if (assocDto.getPluginExtensionPoint() != null
                        && assocDto.getPluginExtensionPoint().getDeletable() != null
                        && currentAssociation.getPluginExtensionPoint() != null) {
                    currentAssociation.getPluginExtensionPoint().getField(4)
                            .load(deletable && assocDto.getPluginExtensionPoint().getDeletable());
                }

                boolean deletableAssociation = (assocDto.getDeletable() == null) ? false : assocDto.getDeletable();
                deletableAssociation = deletableAssociation && currentAssociation.getDeletable() != null
                        && currentAssociation.getDeletable();
                // Written on each match, before that entry is removed from the list.
                currentAssociation.getField(9).load(deletableAssociation);
                associations.remove(assocObj);
            }
        }
        associations.loadOne(currentAssociation);
    }
}
