package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

/**
 * Implemented by DTO objects that were configured to join on a specific
 * column value to differentiate one type of joined DTO from another.
 * This interface gives you access to the metadata and value of the
 * discriminator for the object.
 */
public interface Discriminated {
    
    /**
     * Returns the current value of the discriminator for this object.
     * @return The discriminator value.
     */
    public Object getDiscriminatorValue();
    
    /**
     * Returns the field metadata for the discriminator column.
     * @return The field metadata.
     */
    public FieldMetadata getDiscriminatorMetadata();
}
