/*
 * Reports whether an object has changed; ObjectField.isDirty asks its value this.
 */
package com.galdarex.granite.platform.persistence.dto;

public interface Modifiable
{
    boolean isModified();
}
