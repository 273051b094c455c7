package com.galdarex.granite.platform.persistence.dto;

/**
 * An object that provides an id used for locking.
 * 
 * 
 * @tpublic
 */
public interface Lockable {

    /**
     * @return the id used for locking.
     */
    public Long getIdForLocking();
}
