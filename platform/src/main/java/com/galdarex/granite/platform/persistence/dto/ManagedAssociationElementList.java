package com.galdarex.granite.platform.persistence.dto;

import java.util.List;

/**
 *
 * @param <T> the type of the element of this ordered element list
 * @param <BD> the type of the binding data associated with the element
 */
public interface ManagedAssociationElementList<T,BD> extends ManagedElementList<T>
{
    /**
     * Returns the elements together with their binding data of type BD.
     */
    List<? extends ObjectWithBindingData<T, BD>> getAssociationElements();
}
