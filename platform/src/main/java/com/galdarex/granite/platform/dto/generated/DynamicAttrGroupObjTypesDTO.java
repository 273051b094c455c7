/*
 * Links a group to an object type through three long ids, and the first id serves as the primary
 * key. Accessors read and write typed holders by FIELD_ index. The confirmation flag is
 * externalized ahead of the superclass data, in the same order on write and read.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/* Generated source for DynamicAttrGroupObjTypesDTO */
public class DynamicAttrGroupObjTypesDTO extends DTO implements Externalizable, ValidatableDTO {
    public static final long serialVersionUID = 1L;

    /**
     * Only an exact instance of this class calls initFields. A subclass reaches this constructor
     * with getClass() returning the subclass, so it skips the call.
     */
    public DynamicAttrGroupObjTypesDTO() {
        if (getClass().equals(DynamicAttrGroupObjTypesDTO.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    private boolean isConfirmed = false;
    public static final String daoClassName = "com.galdarex.granite.platform.dao.DynamicAttrGroupObjTypesDAO";

    /**
     * Indices 0 to 2 address the fields array and LOCAL_FIELD_NAMES alike. Adding a column means
     * extending the constants, the names and the holder array at the same position.
     */
    public static final int FIELD_GroupObjTypesId = 0;
    public static final int FIELD_GroupId = 1;
    public static final int FIELD_ObjectTypeId = 2;
    private static String[] LOCAL_FIELD_NAMES = { "groupObjTypesId", "groupId", "objectTypeId" };
    private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
    protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }
    @Override
    public String[] getFieldNames() { return FIELD_NAMES; }

    /**
     * All three holders are LongFields, matching the Long casts in the getters; getField rejects
     * any index outside 0 to 2.
     */
    protected Field[] fields = new Field[] { new LongField(), new LongField(), new LongField() };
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
     * Wraps the current value of slot 0; for example, after setGroupObjTypesId(42L) the key wraps
     * 42.
     */
    @Override
    public Key getKey() {
		return new LongKey(this.getGroupObjTypesId());	
    }

    public Long getGroupObjTypesId() {
        return (Long)fields[FIELD_GroupObjTypesId].get();
    }

    public void setGroupObjTypesId(Long value) {
        fields[FIELD_GroupObjTypesId].set(value);
    }

    public boolean isDirtyGroupObjTypesId() {
        return fields[FIELD_GroupObjTypesId].isDirty();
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

    public Long getObjectTypeId() {
        return (Long)fields[FIELD_ObjectTypeId].get();
    }

    public void setObjectTypeId(Long value) {
        fields[FIELD_ObjectTypeId].set(value);
    }

    public boolean isDirtyObjectTypeId() {
        return fields[FIELD_ObjectTypeId].isDirty();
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
        // Reads the flag first because writeExternal writes it first; the superclass then consumes
        // its own part of the stream.
        this.isConfirmed = in.readBoolean();
        super.readExternal(in);
    }

    /* overrides DTO.writeExternal(ObjectOutput out) */
    @Override
    public void writeExternal(final ObjectOutput out) throws IOException {
        out.writeBoolean(this.isConfirmed);
        super.writeExternal(out);
    }
}
