package com.galdarex.granite.platform.persistence.dto;

import java.util.List;

/**
 * A list mechanism that keeps track of all individual additions and deletions.
 * When this is available, only the additions and deletions can be
 * transmitted. The absence of this interface indicates the list must be
 * transmitted in full.
 * 
 * @tpublic
 */
public interface ManagedList<T> extends List<T> {

    /**
     * If the receiver maintains proxies, a getForUpdate should be called to
     * assure the proxy is isolated for updating.
     * 
     * @param ordinalPosition
     *                in list.
     * @return the instance to update (possibly a proxy).
     */
    public T getForUpdate(int ordinalPosition);

    /**
     * This method provides access to the deleted object list.
     * 
     * @return List of deleted objects.
     */
    public List<T> getDeletedObjects();

    /**
     * This method provides access to the added object list.
     * 
     * @return List of Added objects.
     */
    public List<T> getAddedObjects();

    /**
     * This method provides access to the added and updated object list.
     * 
     * @return List of updated objects.
     */
    public List<T> getUpdatedObjects();

    /**
     * This method adds the passed item to a list, building a deleted list if
     * needed.
     * 
     * @param obj
     *                The object to be added to the deleted list.
     */
    public void addDeleted(T obj);

    /**
     * This method adds the passed item to a list, building an updated list if
     * needed.
     * 
     * @param obj
     *                The object to be added to the updated list.
     */
    public void addUpdated(T obj);

    /**
     * Advise list if all fields have been serialized.
     * 
     * @param flag
     *                true if all objects are being mapped.
     */
    public void serializeAllLists(boolean flag);


    /**
     * 
     * @return true if the list should just send a "full list".
     */
    public boolean isAllSerialized();
}
