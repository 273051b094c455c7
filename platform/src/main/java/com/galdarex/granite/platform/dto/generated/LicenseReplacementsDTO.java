/*
 * Holds one replacement row with four slots: its own ID, a bundle id, the id it replaces, and a
 * signature string. Values live in an index-addressed Field array and are read and written through
 * typed getters and setters. The key comes from the ID slot. Beside the fields it carries a
 * confirmed flag for ValidatableDTO, which is serialized ahead of the DTO data.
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

@SuppressWarnings("serial")

public class LicenseReplacementsDTO extends DTO implements Externalizable, ValidatableDTO {

    public static final long serialVersionUID = 1L;

    public static final String daoClassName = "com.galdarex.granite.platform.dao.generated.LicenseReplacementsDAO";


    /**
     * A subclass's fields do not exist yet while a parent constructor runs, so the exact-class
     * test lets only the class actually built call initFields.
     */
    public LicenseReplacementsDTO() {
        if (this.getClass().equals(LicenseReplacementsDTO.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    /**
     * Kept outside the fields array, so none of the Field-based dirty checks cover it; only
     * setConfirmed and readExternal change it.
     */
    private boolean isConfirmed = false;
    /**
     * Indices 0 to 3 follow the order of both LOCAL_FIELD_NAMES and the fields array; changing any
     * one of the three lists means changing the other two.
     */
    public static final int FIELD_ID = 0;
    public static final int FIELD_BundleId = 1;
    public static final int FIELD_ReplacesId = 2;
    public static final int FIELD_Signature = 3;

    private static String[] LOCAL_FIELD_NAMES = new String[]{
            "ID",
            "bundleId",
            "replacesId",
            "signature"};
    private final static String[] FIELD_NAMES = StringUtils
            .merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames() {
        return FIELD_NAMES;
    }


    /**
     * Slot types match the getters' casts: three LongField slots for the Long ids, then one
     * StringField for the signature.
     */
    protected Field[] fields = new Field[]{
            new LongField(),
            new LongField(),
            new LongField(),
            new StringField()
    };

    public Field[] getFields() {
        return fields;
    }

    public Field getField(int fieldNo
    ) {
        return fields[fieldNo];
    }

    public String getDaoClassName() {
        return daoClassName;
    }

    /**
     * Returns the primary key field(s) for this DTO
     */
    public Key getKey() {
        // Built fresh from the ID slot on each call, so a later setID changes the key returned
        // afterwards.
        return new LongKey(((Long) getID()));
    }

    /**
     * Gets the value of the ID field
     */
    public Long getID() {
        return (Long) fields[FIELD_ID].get();
    }

    /**
     * Sets the ID field to the given value
     */
    public void setID(Long value
    ) {
        fields[FIELD_ID].set(value);
    }

    public boolean isDirtyID() {
        return fields[FIELD_ID].isDirty();
    }

    /**
     * Gets the value of the BundleId field
     */
    public Long getBundleId() {
        return (Long) fields[FIELD_BundleId].get();
    }

    /**
     * Sets the BundleId field to the given value
     */
    public void setBundleId(Long value
    ) {
        fields[FIELD_BundleId].set(value);
    }

    public boolean isDirtyBundleId() {
        return fields[FIELD_BundleId].isDirty();
    }

    /**
     * Gets the value of the ReplacesId field
     */
    public Long getReplacesId() {
        return (Long) fields[FIELD_ReplacesId].get();
    }

    /**
     * Sets the ReplacesId field to the given value
     */
    public void setReplacesId(Long value
    ) {
        fields[FIELD_ReplacesId].set(value);
    }

    public boolean isDirtyReplacesId() {
        return fields[FIELD_ReplacesId].isDirty();
    }

    /**
     * Gets the value of the Signature field
     */
    public String getSignature() {
        return (String) fields[FIELD_Signature].get();
    }

    /**
     * Sets the Signature field to the given value
     */
    public void setSignature(String value
    ) {
        fields[FIELD_Signature].set(value);
    }

    public boolean isDirtySignature() {
        return fields[FIELD_Signature].isDirty();
    }


    ////////////////////////////////
    // implementing ValidatableDTO
    public boolean isConfirmed() {
        return isConfirmed;
    }

    public void setConfirmed(boolean yesNo) {
        isConfirmed = yesNo;
    }
    ///////////////////////////////

    public void readExternal(ObjectInput in
    ) throws IOException, ClassNotFoundException {
        // Reads the flag before the DTO data because writeExternal puts it first. Both methods
        // must keep this order, or the boolean would be taken from the parent's bytes.
        isConfirmed = in.readBoolean();
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out
    ) throws IOException {
        out.writeBoolean(isConfirmed);
        super.writeExternal(out);
    }
}
