/*
 * Holds a two-slot record, a numeric id and a string name, keyed by dummyId. It keeps the same
 * slot indexing, name merging and externalization order as the other records in this package. The
 * FIELD_ constants, LOCAL_FIELD_NAMES and the fields array must stay in step.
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

public class AssocParamMapDTO extends DTO implements Externalizable, ValidatableDTO
{
    public static final long serialVersionUID = 1L;
	public static final String daoClassName = "com.galdarex.granite.platform.dao.AssocParamMapDAO";

    public AssocParamMapDTO() {
 		// Only an exact instance of this class calls initFields here; for a subclass instance the
 		// test is false.
 		if (this.getClass().equals(AssocParamMapDTO.class)) {
			this.initFields( new Field[AssocParamMapDTO.FIELD_NAMES.length] );
		}
    }
    private boolean isConfirmed = false;

// Column indexing...
    public static final int FIELD_DummyId = 0;
    public static final int FIELD_DummyName = 1;
    /**
     * Matches FIELD_DummyId = 0 and FIELD_DummyName = 1; it is declared before FIELD_NAMES so that
     * merge sees a non-null array.
     */
    private static String[] LOCAL_FIELD_NAMES = { "dummyId", "dummyName" };

	/**
	 * Its length is DTO's name count plus two, not fields.length.
	 */
	private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), AssocParamMapDTO.LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES()
	{
		return AssocParamMapDTO.FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames() { return AssocParamMapDTO.getFIELD_NAMES(); }

    /**
     * The LongField at index 0 backs both the Long cast in getDummyId and the LongKey in getKey.
     */
    protected Field[] fields = {new LongField(), new StringField()};

	/**
	 * Returns the live array, not a copy.
	 */
	@Override
	public Field[] getFields() { return this.fields; }

	/**
	 * Any index other than 0 or 1 throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public Field getField(int fieldNo) { return this.fields[fieldNo]; } 

	@Override
    public String getDaoClassName() {
    	return daoClassName;
    }

    /**
     * Built from dummyId alone.
     */
    @Override
    public Key getKey() {
        return new LongKey(this.getDummyId());
    }

//----- Attribute: DummyId -----
    public Long getDummyId() {
        return (Long)this.fields[FIELD_DummyId].get(); }

	public void setDummyId(Long value) {
        this.fields[FIELD_DummyId].set(value);
    }

	public boolean isDirtyDummyId() { return fields[FIELD_DummyId].isDirty(); }

//----- Attribute: DummyName -----
    public String getDummyName() {
        return (String)this.fields[FIELD_DummyName].get(); }

	public void setDummyName(String value) {
        this.fields[FIELD_DummyName].set(value);
    }

	public boolean isDirtyDummyName() { return fields[FIELD_DummyName].isDirty(); }


	public boolean isConfirmed() { return this.isConfirmed; }

	public void setConfirmed(boolean yesNo) { this.isConfirmed = yesNo; }

	/**
	 * The flag is read before DTO's state to match writeExternal; both orders must change
	 * together.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		this.isConfirmed = in.readBoolean();
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes the flag first, ahead of whatever DTO writes.
		out.writeBoolean(this.isConfirmed);
		super.writeExternal(out);
	}
}
