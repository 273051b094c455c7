/*
 * A ManagedList whose loading and insertion methods take binding data with each element.
 * Insertions are placed relative to an existing element, and getElements exposes the managed
 * element wrappers.
 */
package com.galdarex.granite.platform.persistence.dto;

import java.util.List;

public interface ManagedAssociationList<T, BD> extends ManagedList<T>
{
    void loadOne(T primary, BD backpointer);
    void addAfter(T after, T element, BD backpointer);
    void addBefore(T before, T element, BD backpointer);
    boolean add(T element, BD backpointer);
    void setBindingData(T element, BD bindingData);

    List<? extends ManagedElementList.ManagedElement<T>> getElements();
}
