package com.galdarex.granite.platform.persistence.dto;

/**
 * Abstraction for getting a ManagedElement from an instance of an object
 * and also getting an object from a ManagedElement.
 *
 * @param <T> the type of the element to get a ManagedElement for and the type of the
 *        ManagedElement
 */
public interface ManagedElementAdapter<T>
{
    /**
     * Converts an object into a managed element, and back again, with mode giving the element's
     * persistent state.
     */
    ManagedElementList.ManagedElement<T> makeNew(Object obj, ManagedElementList.ManagedElement.Mode mode);

    T getValue(ManagedElementList.ManagedElement<T> obj);
}
