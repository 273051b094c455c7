/*
 * Holds a record of three numeric ids (source, destination and role), each in a LongField slot
 * reached through typed getters and setters. The key is built from sourceId alone, so destId and
 * roleId play no part in it. Slot indexing, field-name merging and the serialization order of the
 * confirmation flag follow the same rules as the other records in this package.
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

public class AssumedRolesDTO extends DTO implements Externalizable, ValidatableDTO
{
    public static final long serialVersionUID = 1L;
	public static final String daoClassName = "com.galdarex.granite.platform.dao.AssumedRolesDAO";

    public AssumedRolesDTO() {
 		// initFields is called only when the object is exactly this class, with an array sized to
 		// the merged name list.
 		if (this.getClass().equals(AssumedRolesDTO.class)) {
			this.initFields( new Field[AssumedRolesDTO.FIELD_NAMES.length] );
		}
    }
    /**
     * Not a Field slot; it is serialized directly and starts false for each new instance.
     */
    private boolean isConfirmed = false;

// Column indexing...
    public static final int FIELD_SourceId = 0;
    public static final int FIELD_DestId = 1;
    public static final int FIELD_RoleId = 2;
    /**
     * Three names in the order of FIELD_SourceId, FIELD_DestId and FIELD_RoleId (0 to 2). It is
     * declared above FIELD_NAMES because static initializers run in textual order.
     */
    private static String[] LOCAL_FIELD_NAMES = { "sourceId", "destId", "roleId" };

	/**
	 * Its length is DTO's name count plus three, while fields holds only the three local slots.
	 */
	private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), AssumedRolesDTO.LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES()
	{
		return AssumedRolesDTO.FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames() { return AssumedRolesDTO.getFIELD_NAMES(); }

    /**
     * All three slots are LongFields, matching the Long cast in each getter.
     */
    protected Field[] fields = {new LongField(), new LongField(), new LongField()};

	/**
	 * Returns the live array, so edits to its entries reach this object.
	 */
	@Override
	public Field[] getFields() { return this.fields; }

	/**
	 * Indices outside 0..2 throw ArrayIndexOutOfBoundsException.
	 */
	@Override
	public Field getField(int fieldNo) { return this.fields[fieldNo]; } 

	@Override
    public String getDaoClassName() {
    	return daoClassName;
    }

    /**
     * Only sourceId feeds the key; changing destId or roleId leaves the key's input unchanged.
     */
    @Override
    public Key getKey() {
        return new LongKey(this.getSourceId());
    }

//----- Attribute: SourceId -----
    public Long getSourceId() {
        return (Long)this.fields[FIELD_SourceId].get(); }

	public void setSourceId(Long value) {
        this.fields[FIELD_SourceId].set(value);
    }

	public boolean isDirtySourceId() { return fields[FIELD_SourceId].isDirty(); }

//----- Attribute: DestId -----
    public Long getDestId() {
        return (Long)this.fields[FIELD_DestId].get(); }

	public void setDestId(Long value) {
        this.fields[FIELD_DestId].set(value);
    }

	public boolean isDirtyDestId() { return fields[FIELD_DestId].isDirty(); }

//----- Attribute: RoleId -----
    public Long getRoleId() {
        return (Long)this.fields[FIELD_RoleId].get(); }

	public void setRoleId(Long value) {
        this.fields[FIELD_RoleId].set(value);
    }

	public boolean isDirtyRoleId() { return fields[FIELD_RoleId].isDirty(); }


	public boolean isConfirmed() { return this.isConfirmed; }

	public void setConfirmed(boolean yesNo) { this.isConfirmed = yesNo; }

	/**
	 * The flag is read first because writeExternal writes it first; if either order changes, every
	 * later read in DTO's data is shifted.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.isConfirmed = in.readBoolean();
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes the flag before DTO's state, the order readExternal expects.
		out.writeBoolean(this.isConfirmed);
		super.writeExternal(out);
	}
}
