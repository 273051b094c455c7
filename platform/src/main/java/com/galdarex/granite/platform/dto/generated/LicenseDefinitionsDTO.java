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

public class LicenseDefinitionsDTO extends DTO implements Externalizable, ValidatableDTO {

    public static final long serialVersionUID = 1L;

    public static final String daoClassName = "com.galdarex.granite.platform.dao.generated.LicenseDefinitionsDAO";


    /**
     * initFields runs only for this exact class, after the fields array below exists.
     */
    public LicenseDefinitionsDTO() {
        if (this.getClass().equals(LicenseDefinitionsDTO.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    /**
     * Kept outside the fields array, so only the explicit boolean in writeExternal and
     * readExternal carries it. It starts false.
     */
    private boolean isConfirmed = false;
    /**
     * These positions must line up with LOCAL_FIELD_NAMES and the fields array.
     */
    public static final int FIELD_ID = 0;
    public static final int FIELD_BundleId = 1;
    public static final int FIELD_LicenseType = 2;
    public static final int FIELD_ParentType = 3;
    public static final int FIELD_MaxCount = 4;
    public static final int FIELD_ExpiresOn = 5;
    public static final int FIELD_Description = 6;
    public static final int FIELD_Signature = 7;

    /**
     * Must stay before FIELD_NAMES; static initializers run in textual order.
     */
    private static String[] LOCAL_FIELD_NAMES = new String[]{
            "ID",
            "bundleId",
            "licenseType",
            "parentType",
            "maxCount",
            "expiresOn",
            "description",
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
     * Types by position: ID, bundleId, maxCount and expiresOn are Long, and the rest are String.
     * Each getter casts to the type at its index.
     */
    protected Field[] fields = new Field[]{
            new LongField(),
            new LongField(),
            new StringField(),
            new StringField(),
            new LongField(),
            new LongField(),
            new StringField(),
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
        // The key comes from ID, not from bundleId; bundleId is an ordinary field here.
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
     * Gets the value of the LicenseType field
     */
    public String getLicenseType() {
        return (String) fields[FIELD_LicenseType].get();
    }

    /**
     * Sets the LicenseType field to the given value
     */
    public void setLicenseType(String value
    ) {
        fields[FIELD_LicenseType].set(value);
    }

    public boolean isDirtyLicenseType() {
        return fields[FIELD_LicenseType].isDirty();
    }

    /**
     * Gets the value of the ParentType field
     */
    public String getParentType() {
        return (String) fields[FIELD_ParentType].get();
    }

    /**
     * Sets the ParentType field to the given value
     */
    public void setParentType(String value
    ) {
        fields[FIELD_ParentType].set(value);
    }

    public boolean isDirtyParentType() {
        return fields[FIELD_ParentType].isDirty();
    }

    /**
     * Gets the value of the MaxCount field
     */
    public Long getMaxCount() {
        return (Long) fields[FIELD_MaxCount].get();
    }

    /**
     * Sets the MaxCount field to the given value
     */
    public void setMaxCount(Long value
    ) {
        fields[FIELD_MaxCount].set(value);
    }

    public boolean isDirtyMaxCount() {
        return fields[FIELD_MaxCount].isDirty();
    }

    /**
     * Gets the value of the ExpiresOn field
     */
    public Long getExpiresOn() {
        return (Long) fields[FIELD_ExpiresOn].get();
    }

    /**
     * Sets the ExpiresOn field to the given value
     */
    public void setExpiresOn(Long value
    ) {
        fields[FIELD_ExpiresOn].set(value);
    }

    public boolean isDirtyExpiresOn() {
        return fields[FIELD_ExpiresOn].isDirty();
    }

    /**
     * Gets the value of the Description field
     */
    public String getDescription() {
        return (String) fields[FIELD_Description].get();
    }

    /**
     * Sets the Description field to the given value
     */
    public void setDescription(String value
    ) {
        fields[FIELD_Description].set(value);
    }

    public boolean isDirtyDescription() {
        return fields[FIELD_Description].isDirty();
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

    /**
     * Only this setter and readExternal change the flag.
     */
    public void setConfirmed(boolean yesNo) {
        isConfirmed = yesNo;
    }
    ///////////////////////////////

    public void readExternal(ObjectInput in
    ) throws IOException, ClassNotFoundException {
        // Must come before super.readExternal to mirror writeExternal, which writes the boolean
        // first.
        isConfirmed = in.readBoolean();
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out
    ) throws IOException {
        // Written ahead of the superclass data; readExternal reads it back at the same position.
        out.writeBoolean(isConfirmed);
        super.writeExternal(out);
    }
}
