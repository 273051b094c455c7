/*
 * Describes a group of dynamic attributes: id, name, label, owning application id and a
 * modification flag. It also holds two child collections: the attribute definitions in the group
 * and the object types the group allows. Scalar values use typed holders. Positions 5 and 6 hold
 * CollectionFields whose getters cast the stored value to ManagedList. The group id is the primary
 * key. The confirmation flag is externalized before the superclass state and read back in the same
 * order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

/* Generated source for DynamicAttributeGroupDTO */
public class DynamicAttributeGroupDTO extends DTO implements Externalizable, ValidatableDTO {
    public static final long serialVersionUID = 1L;

    /**
     * Like the other generated DTOs, only an exact instance calls initFields, with an array sized
     * to the merged name count.
     */
    public DynamicAttributeGroupDTO() {
        if (getClass().equals(DynamicAttributeGroupDTO.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    private boolean isConfirmed = false;
    public static final String daoClassName = "com.galdarex.granite.platform.dao.DynamicAttributeGroupDAO";

    /**
     * Indices 0 to 6 must match LOCAL_FIELD_NAMES and the holder array. The two collection slots
     * at 5 and 6 have only get and set accessors here.
     */
    public static final int FIELD_GroupId = 0;
    public static final int FIELD_GroupName = 1;
    public static final int FIELD_GroupLabel = 2;
    public static final int FIELD_OwningApplication = 3;
    public static final int FIELD_PreventModification = 4;
    public static final int FIELD_AttributeDefinitions = 5;
    public static final int FIELD_AllowedObjectTypes = 6;
    private static String[] LOCAL_FIELD_NAMES = { "groupId", "groupName", "groupLabel", "owningApplication",
            "preventModification", "attributeDefinitions", "allowedObjectTypes" };
    private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
    protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }
    @Override
    public String[] getFieldNames() { return FIELD_NAMES; }

    /**
     * Positions 5 and 6 are CollectionFields. Their elements are the DTO classes from the
     * com.galdarex.granite.platform.dto package, not the same-named generated classes in this
     * package.
     */
    protected Field[] fields = new Field[] { new LongField(), new StringField(), new StringField(),
							new LongField(), new BooleanField(), new CollectionField<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO>(), 
							new CollectionField<com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO>() };
    @Override
    public Field[] getFields() { return fields; }

    @Override
    public Field getField(final int fieldNo) {
        return fields[fieldNo];
    }

    @Override
    public String getDaoClassName() {
        return daoClassName;
    }

    /**
     * Wraps the current value of slot 0, so setting the group id changes the key returned by later
     * calls.
     */
    @Override
    public Key getKey() {
		return new LongKey(this.getGroupId());	
    }

    public Long getGroupId() {
        return (Long)fields[FIELD_GroupId].get();
    }

    public void setGroupId(Long value) {
        fields[FIELD_GroupId].set(value);
    }

    public boolean isDirtyGroupId() {
        return fields[FIELD_GroupId].isDirty();
    }

    public String getGroupName() {
        return (String)fields[FIELD_GroupName].get();
    }

    public void setGroupName(String value) {
        fields[FIELD_GroupName].set(value);
    }

    public boolean isDirtyGroupName() {
        return fields[FIELD_GroupName].isDirty();
    }

    public String getGroupLabel() {
        return (String)fields[FIELD_GroupLabel].get();
    }

    public void setGroupLabel(String value) {
        fields[FIELD_GroupLabel].set(value);
    }

    public boolean isDirtyGroupLabel() {
        return fields[FIELD_GroupLabel].isDirty();
    }

    public Long getOwningApplication() {
        return (Long)fields[FIELD_OwningApplication].get();
    }

    public void setOwningApplication(Long value) {
        fields[FIELD_OwningApplication].set(value);
    }

    public boolean isDirtyOwningApplication() {
        return fields[FIELD_OwningApplication].isDirty();
    }

    /**
     * The cast assumes slot 4 holds a Boolean from its BooleanField; the other scalar getters cast
     * their own slots the same way.
     */
    public Boolean getPreventModification() {
        return (Boolean)fields[FIELD_PreventModification].get();
    }

    public void setPreventModification(Boolean value) {
        fields[FIELD_PreventModification].set(value);
    }

    public boolean isDirtyPreventModification() {
        return fields[FIELD_PreventModification].isDirty();
    }

    /**
     * The cast to a parameterized type cannot be checked at run time. A ManagedList of other
     * elements would pass here and fail only when an element is used as a definition DTO. A stored
     * value that is not a ManagedList throws ClassCastException at this line.
     */
    @SuppressWarnings("unchecked")
	public ManagedList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> getAttributeDefinitions() {
        return (ManagedList<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO>)fields[FIELD_AttributeDefinitions].get();
    }

    /**
     * Accepts any List and passes it straight to the CollectionField. What the holder keeps, and
     * what a later getAttributeDefinitions returns from it, is decided by CollectionField.
     */
    @SuppressWarnings("unchecked")
	public void setAttributeDefinitions(List<com.galdarex.granite.platform.dto.DynamicAttributeDefinitionDTO> value) {
        fields[FIELD_AttributeDefinitions].set(value);
    }

    /**
     * Uses the same unchecked cast as getAttributeDefinitions, here for the allowed object types
     * at position 6.
     */
    @SuppressWarnings("unchecked")
	public ManagedList<com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO> getAllowedObjectTypes() {
        return (ManagedList<com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO>)fields[FIELD_AllowedObjectTypes].get();
    }

    @SuppressWarnings("unchecked")
	public void setAllowedObjectTypes(List<com.galdarex.granite.platform.dto.DynamicAttrGroupObjTypesDTO> value) {
        fields[FIELD_AllowedObjectTypes].set(value);
    }

    @Override
    public boolean isConfirmed() {
        return this.isConfirmed;
    }

    @Override
    public void setConfirmed(final boolean yesNo) {
        this.isConfirmed = yesNo;
    }

    /* overrides DTO.readExternal(ObjectInput in) */
    @Override
    public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads the flag before delegating, mirroring writeExternal. Reordering either method
        // corrupts the superclass data that follows in the stream.
        this.isConfirmed = in.readBoolean();
        super.readExternal(in);
    }

    /* overrides DTO.writeExternal(ObjectOutput out) */
    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        // Writes the flag ahead of the superclass fields, including both collections, so
        // readExternal must consume it first.
        out.writeBoolean(this.isConfirmed);
        super.writeExternal(out);
    }
}
