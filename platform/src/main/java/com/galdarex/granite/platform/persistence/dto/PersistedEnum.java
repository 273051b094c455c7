package com.galdarex.granite.platform.persistence.dto;

import java.io.Serializable;

/**
 * The interface subscribed to be persisted enum type defined by the application.
 * 
 * @param <T> the persistable class
 * @param <E> the enum type defined by the application
 */
public interface PersistedEnum<T, E> extends Serializable
{
    /**
     * Return the persistable value corresponding to this enum.
     * 
     * @return the persistable value
     */
    public T getValue();

    /**
     * Return the enum type defined by the application corresponding to the persistable value.
     * 
     * @param value the persisted value
     */
    public E getEnum(T value);
}
