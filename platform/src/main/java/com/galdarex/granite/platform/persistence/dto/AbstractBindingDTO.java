/*
 * Declares, on top of DTO, an abstract accessor contract for a binding record: nine properties,
 * each with a getter, a setter and an isDirty check. Subclasses supply the storage and the change
 * tracking behind them. Every value is a Long except the binding name, which is a String, and
 * nothing is implemented here.
 */
package com.galdarex.granite.platform.persistence.dto;

/**
 * Root abstract class for DTO subclass, which represents data stored in PERSISTENT_OBJECT_BINDING table defines the
 * non-bindingdata part.
 */
public abstract class AbstractBindingDTO extends DTO {

    public abstract Long getOwningObjectId();

    public abstract void setOwningObjectId(Long owningObj);

    public abstract boolean isDirtyOwningObjectId();

    public abstract String getBindingName();

    public abstract void setBindingName(String bindingName);

    public abstract boolean isDirtyBindingName();

    public abstract Long getAfter();

    public abstract void setAfter(Long after);

    public abstract boolean isDirtyAfter();

    public abstract Long getRevGroupId();

    public abstract void setRevGroupId(Long revGroupId);

    public abstract boolean isDirtyRevGroupId();

    public abstract Long getTargetObjectRevGroupId();

    public abstract void setTargetObjectRevGroupId(Long revGroupId);

    public abstract boolean isDirtyTargetObjectRevGroupId();

    public abstract Long getTargetObjectType();

    public abstract void setTargetObjectType(Long targetType);

    public abstract boolean isDirtyTargetObjectType();

    public abstract Long getTargetObjectId();

    public abstract void setTargetObjectId(Long targetId);

    public abstract boolean isDirtyTargetObjectId();

    /**
     * The binding data is described by an id and type pair, in the same way as the target object's
     * id and type pair above.
     */
    public abstract Long getBindingDataId();

    public abstract void setBindingDataId(Long bindingDataId);

    public abstract boolean isDirtyBindingDataId();

    public abstract Long getBindingDataType();

    public abstract void setBindingDataType(Long bindingDataType);

    public abstract boolean isDirtyBindingDataType();

}
