package com.galdarex.granite.platform.persistence.dto;

import java.util.List;

/**
 * An ordered list of objects that includes ways of accessing information about, and
 * manipulating, elements of that list.  This interface abstracts an ordered list of elements,
 * managing the elements persistent state.
 *
 * @param <T> the type of the element of this ordered list
 */
public interface ManagedList<T> extends List<T>
{
    /**
     * Besides the normal List view, implementations keep added, deleted and updated entries apart
     * so the changes can be persisted. load() and loadOne() bring in values without counting them
     * as changes, and removeAll() moves every element to the deleted list. The After and Before
     * methods place a value relative to an entry already in the list.
     */
    T getForUpdate(int index);

    /**
     * Returns a list of all objects that were deleted from this set.
     */
    List<T> getDeletedObjects();

    /**
     * Returns a list of all objects that were added to this set.
     */
    List<T> getAddedObjects();

    /**
     * Returns a list of all objects that were updated in this set.
     */
    List<T> getUpdatedObjects();

    /**
     * Add a an object to the list of deleted entries
     */
    void addDeleted(T entry);

    /**
     * Add a an object to the list of updated entries
     */
    void addUpdated(T entry);

    /**
     * Load the contents of this set with the given values. As such, flag
     * entries that were added or deleted as loaded.
     */
    void load(List<T> values);

    /**
     * Load a single value in the set. As such, place the entry in either the added or delete lists based
     * on the entry's "deleted" flag.
     */
    void loadOne(T value);

    /**
     * Removes all elements from the set, sets their flags to deleted and adds them to the deleted list.
     */
    void removeAll();

    /**
     * Sets whether all list modifications should be serialized regardless of whether or not they are in
     * a transaction.
     *
     * @param serialized
     */
    void serializeAllLists(boolean serialized);

    /**
     * Indicates whether all changes to the list will be serialized for later reuse.
     *
     * @return true/false if the list contents use Java serialization, false if list currently only
     *         transient
     * @see #serializeAllLists(boolean)
     */
    boolean isAllSerialized();

    /**
     * Sets the value after an existing element.
     *
     * @param afterEntry
     * @param value
     */
    void setAfter(T afterEntry, T value);

    /**
     * Adds a value after an existing element.
     *
     * @param afterEntry
     * @param value
     */
    void addAfter(T afterEntry, T value);

    /**
     * Sets the value before an existing element.
     *
     * @param beforeEntry
     * @param value
     */
    void setBefore(T beforeEntry, T value);

    /**
     * Adds a value before an existing element.
     *
     * @param beforeEntry
     * @param value
     */
    void addBefore(T beforeEntry, T value);
}
