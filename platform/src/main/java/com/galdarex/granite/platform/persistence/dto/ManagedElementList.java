package com.galdarex.granite.platform.persistence.dto;

import java.io.Serializable;
import java.util.List;

import javax.xml.bind.annotation.XmlEnum;

/**
 * An ordered list of objects that includes ways of accessing information about, and
 * manipulating, elements of that list.  This interface abstracts an ordered list of elements,
 * managing the elements persistent state.
 *
 * @param <T> the type of the element of this ordered element list
 */
public interface ManagedElementList<T> extends Serializable
{
    /**
     * Each element carries its mode and optional placement as well as its value.
     */
    List<? extends ManagedElement<T>> getElements();

    /**
     * The values of the elements in DELETED mode, and of those in UPDATED mode.
     */
    List<T> getDeletedObjects();

    List<T> getUpdatedObjects();

    public interface ManagedElement<T> extends Serializable
    {
        @XmlEnum(String.class)
        enum Mode
        {
            /**
             * LOADED means the element is unchanged from the store. ADDED, DELETED and UPDATED are
             * changes waiting to be persisted.
             */
            LOADED, ADDED, DELETED, UPDATED;
        }
        
        @XmlEnum(String.class)
        enum Placement
        {
            /**
             * Gives the element's position relative to a neighbouring element.
             */
            AFTER, BEFORE;
        }

        Mode getMode();

        Placement getPlacement();

        T getValue();

        boolean isAdded();

        boolean isLoaded();

        boolean isMoved();

        boolean isUpdated();

        /**
         * Both clone methods return a new element rather than changing this one.
         */
        ManagedElement<T> cloneWithMode(Mode newMode);
        
        ManagedElement<T> cloneWithPlacement(Placement newPlacement);
    }
}
