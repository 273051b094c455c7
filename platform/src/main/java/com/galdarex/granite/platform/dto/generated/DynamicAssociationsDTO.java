/*
 * Holds one association between an owner-side and an owned-side instance. Each side has an
 * instance id and an object type id, and there is also an association definition id. All six
 * values live in an array of typed field holders. Every getter and setter reaches its holder
 * through a FIELD_ index constant. getKey builds the primary key from the DynamicAssociationId
 * slot. A confirmation flag sits outside that array and is externalized by writing it before the
 * superclass data and reading it back in the same order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/* Generated source for DynamicAssociationsDTO */
public class DynamicAssociationsDTO extends DTO implements Externalizable, ValidatableDTO {
    public static final long serialVersionUID = 1L;

    /**
     * The getClass() test is false for subclasses, so initFields runs here only for a direct
     * instance. The array it receives is sized to the merged inherited-plus-local name count.
     * Instance initializers such as fields have already run by this point, because they execute
     * right after the implicit super() call.
     */
    public DynamicAssociationsDTO() {
        if (getClass().equals(DynamicAssociationsDTO.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    /**
     * Kept apart from the fields array, so it has no dirty flag of its own and reaches the stream
     * only through the externalization overrides below.
     */
    private boolean isConfirmed = false;
    public static final String daoClassName = "com.galdarex.granite.platform.dao.DynamicAssociationsDAO";

    /**
     * Each FIELD_ constant indexes both the local fields array and LOCAL_FIELD_NAMES. Positions 0
     * to 5 must therefore stay aligned across the constants, the names and the holder types.
     */
    public static final int FIELD_DynamicAssociationId = 0;
    public static final int FIELD_OwnerSideInstId = 1;
    public static final int FIELD_OwnerSideObjectTypeId = 2;
    public static final int FIELD_OwnedSideInstId = 3;
    public static final int FIELD_OwnedSideObjectTypeId = 4;
    public static final int FIELD_AssociationDefinitionId = 5;
    private static String[] LOCAL_FIELD_NAMES = { "DynamicAssociationId", "ownerSideInstId", "ownerSideObjectTypeId",
            "ownedSideInstId", "ownedSideObjectTypeId", "associationDefinitionId" };
    /**
     * Built once at class load. getFieldNames exposes this merged list, but getField only accepts
     * the local indices 0 to 5; any other index throws ArrayIndexOutOfBoundsException.
     */
    private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
    protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }
    @Override
    public String[] getFieldNames() { return FIELD_NAMES; }

    /**
     * Holder types match the accessors: LongFields at 0 to 4 for the ids and a StringField at 5
     * for the association definition id.
     */
    protected Field[] fields = new Field[] { new LongField(), new LongField(), new LongField(),
							new LongField(), new LongField(), new StringField() };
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
     * Wraps the current value of slot 0, so after setDynamicAssociationId(7L) the next call
     * returns a key around 7.
     */
    @Override
    public Key getKey() {
		return new LongKey(this.getDynamicAssociationId());	
    }

    /**
     * The cast assumes slot 0 holds a Long. Each getter below casts its own slot to its declared
     * type in the same way.
     */
    public Long getDynamicAssociationId() {
        return (Long)fields[FIELD_DynamicAssociationId].get();
    }

    public void setDynamicAssociationId(Long value) {
        fields[FIELD_DynamicAssociationId].set(value);
    }

    public boolean isDirtyDynamicAssociationId() {
        return fields[FIELD_DynamicAssociationId].isDirty();
    }

    public Long getOwnerSideInstId() {
        return (Long)fields[FIELD_OwnerSideInstId].get();
    }

    public void setOwnerSideInstId(Long value) {
        fields[FIELD_OwnerSideInstId].set(value);
    }

    public boolean isDirtyOwnerSideInstId() {
        return fields[FIELD_OwnerSideInstId].isDirty();
    }

    public Long getOwnerSideObjectTypeId() {
        return (Long)fields[FIELD_OwnerSideObjectTypeId].get();
    }

    public void setOwnerSideObjectTypeId(Long value) {
        fields[FIELD_OwnerSideObjectTypeId].set(value);
    }

    public boolean isDirtyOwnerSideObjectTypeId() {
        return fields[FIELD_OwnerSideObjectTypeId].isDirty();
    }

    public Long getOwnedSideInstId() {
        return (Long)fields[FIELD_OwnedSideInstId].get();
    }

    public void setOwnedSideInstId(Long value) {
        fields[FIELD_OwnedSideInstId].set(value);
    }

    public boolean isDirtyOwnedSideInstId() {
        return fields[FIELD_OwnedSideInstId].isDirty();
    }

    public Long getOwnedSideObjectTypeId() {
        return (Long)fields[FIELD_OwnedSideObjectTypeId].get();
    }

    public void setOwnedSideObjectTypeId(Long value) {
        fields[FIELD_OwnedSideObjectTypeId].set(value);
    }

    public boolean isDirtyOwnedSideObjectTypeId() {
        return fields[FIELD_OwnedSideObjectTypeId].isDirty();
    }

    public String getAssociationDefinitionId() {
        return (String)fields[FIELD_AssociationDefinitionId].get();
    }

    public void setAssociationDefinitionId(String value) {
        fields[FIELD_AssociationDefinitionId].set(value);
    }

    public boolean isDirtyAssociationDefinitionId() {
        return fields[FIELD_AssociationDefinitionId].isDirty();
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
        // Must mirror writeExternal: the boolean comes first in the stream, then the superclass
        // state. Swapping the order on either side misaligns every later read.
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
