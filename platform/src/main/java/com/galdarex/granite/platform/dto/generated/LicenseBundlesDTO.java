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

public class LicenseBundlesDTO extends DTO implements Externalizable, ValidatableDTO {

    public static final long serialVersionUID = 1L;

    public static final String daoClassName = "com.galdarex.granite.platform.dao.generated.LicenseBundlesDAO";


    /**
     * initFields runs only for this exact class, after the fields array below exists.
     */
    public LicenseBundlesDTO() {
        if (this.getClass().equals(LicenseBundlesDTO.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    /**
     * Not one of the indexed fields. It reaches the stream only through writeExternal and
     * readExternal, and starts false on every new instance.
     */
    private boolean isConfirmed = false;
    /**
     * These positions must line up with LOCAL_FIELD_NAMES and the fields array.
     */
    public static final int FIELD_BundleId = 0;
    public static final int FIELD_IssuedBy = 1;
    public static final int FIELD_IssuedFor = 2;
    public static final int FIELD_IssuedOn = 3;
    public static final int FIELD_SchemaName = 4;
    public static final int FIELD_DbId = 5;
    public static final int FIELD_Signature = 6;

    /**
     * Must stay before FIELD_NAMES; static initializers run in textual order.
     */
    private static String[] LOCAL_FIELD_NAMES = new String[]{
            "bundleId",
            "issuedBy",
            "issuedFor",
            "issuedOn",
            "schemaName",
            "dbId",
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
     * Types by position: bundleId, issuedOn and dbId are Long, and the rest are String. A mismatch
     * with a getter's cast fails with ClassCastException.
     */
    protected Field[] fields = new Field[]{
            new LongField(),
            new StringField(),
            new StringField(),
            new LongField(),
            new StringField(),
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
        // The primary key here is the bundle id, as this class has no separate ID field.
        return new LongKey(((Long) getBundleId()));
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
     * Gets the value of the IssuedBy field
     */
    public String getIssuedBy() {
        return (String) fields[FIELD_IssuedBy].get();
    }

    /**
     * Sets the IssuedBy field to the given value
     */
    public void setIssuedBy(String value
    ) {
        fields[FIELD_IssuedBy].set(value);
    }

    public boolean isDirtyIssuedBy() {
        return fields[FIELD_IssuedBy].isDirty();
    }

    /**
     * Gets the value of the IssuedFor field
     */
    public String getIssuedFor() {
        return (String) fields[FIELD_IssuedFor].get();
    }

    /**
     * Sets the IssuedFor field to the given value
     */
    public void setIssuedFor(String value
    ) {
        fields[FIELD_IssuedFor].set(value);
    }

    public boolean isDirtyIssuedFor() {
        return fields[FIELD_IssuedFor].isDirty();
    }

    /**
     * Gets the value of the IssuedOn field
     */
    public Long getIssuedOn() {
        return (Long) fields[FIELD_IssuedOn].get();
    }

    /**
     * Sets the IssuedOn field to the given value
     */
    public void setIssuedOn(Long value
    ) {
        fields[FIELD_IssuedOn].set(value);
    }

    public boolean isDirtyIssuedOn() {
        return fields[FIELD_IssuedOn].isDirty();
    }

    /**
     * Gets the value of the SchemaName field
     */
    public String getSchemaName() {
        return (String) fields[FIELD_SchemaName].get();
    }

    /**
     * Sets the SchemaName field to the given value
     */
    public void setSchemaName(String value
    ) {
        fields[FIELD_SchemaName].set(value);
    }

    public boolean isDirtySchemaName() {
        return fields[FIELD_SchemaName].isDirty();
    }

    /**
     * Gets the value of the DbId field
     */
    public Long getDbId() {
        return (Long) fields[FIELD_DbId].get();
    }

    /**
     * Sets the DbId field to the given value
     */
    public void setDbId(Long value
    ) {
        fields[FIELD_DbId].set(value);
    }

    public boolean isDirtyDbId() {
        return fields[FIELD_DbId].isDirty();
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
        // Read before the inherited data because writeExternal writes it first; the two orders
        // must stay identical.
        isConfirmed = in.readBoolean();
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out
    ) throws IOException {
        // Written ahead of the superclass data; readExternal depends on this position.
        out.writeBoolean(isConfirmed);
        super.writeExternal(out);
    }
}
