/*
 * Holds one row of example_setting_bindings as ten typed fields, indexed by the FIELD_ constants 0
 * to 9 in the same order as the columns SettingBindingsDAO maps. The fields array is created with
 * the object and passed to initFields in the constructor. getField and getFields return this array
 * directly, so the typed accessors, the DAO's positional loads and the platform's parameter
 * builders all read and write the same Field objects. The key is rebuilt from the id field on each
 * call.
 */
package com.example.granite.persistence.dto;

import com.galdarex.granite.platform.persistence.dto.AbstractBindingDTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

/** A row of the example's binding table example_setting_bindings: the associations of one Setting. */
public class SettingBindingsDTO extends AbstractBindingDTO {

    private static final long serialVersionUID = 1L;

    /**
     * These numbers index the local fields array directly and match the position argument in
     * SettingBindingsDAO's field metadata.
     */
    public static final int FIELD_Id = 0;
    public static final int FIELD_OwningObjectId = 1;
    public static final int FIELD_BindingName = 2;
    public static final int FIELD_After = 3;
    public static final int FIELD_RevGroupId = 4;
    public static final int FIELD_TargetObjectRevGroupId = 5;
    public static final int FIELD_TargetObjectType = 6;
    public static final int FIELD_TargetObjectId = 7;
    public static final int FIELD_BindingDataId = 8;
    public static final int FIELD_BindingDataType = 9;

    /**
     * Inherited names come first, followed by the ten local names in field order.
     */
    private static final String[] FIELD_NAMES = StringUtils.merge(AbstractBindingDTO.getFIELD_NAMES(), new String[] { "id", "owningObjectId", "bindingName", "after", "revGroupId", "targetObjectRevGroupId", "targetObjectType", "targetObjectId", "bindingDataId", "bindingDataType" });

    /**
     * The order has to match the FIELD_ constants: only index 2, bindingName, is a StringField,
     * and the typed getters cast according to it.
     */
    protected final Field[] fields = {
        new LongField(),
        new LongField(),
        new StringField(),
        new LongField(),
        new LongField(),
        new LongField(),
        new LongField(),
        new LongField(),
        new LongField(),
        new LongField()
    };

    public SettingBindingsDTO() {
        // Instance field initializers run before the constructor body, so the array is already
        // filled with fresh Field objects when initFields receives it.
        initFields(fields);
    }

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    @Override
    public Field[] getFields() {
        return fields;
    }

    @Override
    public Field getField(int fieldNo) {
        // There is no bounds check, so a number outside 0 to 9 throws
        // ArrayIndexOutOfBoundsException.
        return fields[fieldNo];
    }

    @Override
    public String getDaoClassName() {
        return "com.example.granite.persistence.dao.SettingBindingsDAO";
    }

    @Override
    public Key getKey() {
        // Built from getId() on each call, so it follows later changes to the id; before any id is
        // set or loaded, it is built from null.
        return new LongKey(getId());
    }

    public Long getId() {
        // The cast holds because slot 0 is a LongField.
        return (Long) fields[FIELD_Id].get();
    }

    public void setId(Long value) {
        fields[FIELD_Id].set(value);
    }

    public boolean isDirtyId() {
        // Reads the dirty flag of the id field. After SettingBindingsDAO's fillDTOInstance calls
        // cleanAll, a loaded row starts from a clean state until a setter runs.
        return fields[FIELD_Id].isDirty();
    }

    public Long getOwningObjectId() {
        return (Long) fields[FIELD_OwningObjectId].get();
    }

    public void setOwningObjectId(Long value) {
        fields[FIELD_OwningObjectId].set(value);
    }

    public boolean isDirtyOwningObjectId() {
        return fields[FIELD_OwningObjectId].isDirty();
    }

    public String getBindingName() {
        // The only String accessor, matching the StringField at index 2.
        return (String) fields[FIELD_BindingName].get();
    }

    public void setBindingName(String value) {
        fields[FIELD_BindingName].set(value);
    }

    public boolean isDirtyBindingName() {
        return fields[FIELD_BindingName].isDirty();
    }

    public Long getAfter() {
        // Backed by the after_id column, since fieldMetadatas pairs the field name after with that
        // column.
        return (Long) fields[FIELD_After].get();
    }

    public void setAfter(Long value) {
        fields[FIELD_After].set(value);
    }

    public boolean isDirtyAfter() {
        return fields[FIELD_After].isDirty();
    }

    public Long getRevGroupId() {
        return (Long) fields[FIELD_RevGroupId].get();
    }

    public void setRevGroupId(Long value) {
        fields[FIELD_RevGroupId].set(value);
    }

    public boolean isDirtyRevGroupId() {
        return fields[FIELD_RevGroupId].isDirty();
    }

    public Long getTargetObjectRevGroupId() {
        return (Long) fields[FIELD_TargetObjectRevGroupId].get();
    }

    public void setTargetObjectRevGroupId(Long value) {
        fields[FIELD_TargetObjectRevGroupId].set(value);
    }

    public boolean isDirtyTargetObjectRevGroupId() {
        return fields[FIELD_TargetObjectRevGroupId].isDirty();
    }

    public Long getTargetObjectType() {
        // Held as a Long like the other ids; the DAO reads this column with getLong.
        return (Long) fields[FIELD_TargetObjectType].get();
    }

    public void setTargetObjectType(Long value) {
        fields[FIELD_TargetObjectType].set(value);
    }

    public boolean isDirtyTargetObjectType() {
        return fields[FIELD_TargetObjectType].isDirty();
    }

    public Long getTargetObjectId() {
        return (Long) fields[FIELD_TargetObjectId].get();
    }

    public void setTargetObjectId(Long value) {
        fields[FIELD_TargetObjectId].set(value);
    }

    public boolean isDirtyTargetObjectId() {
        return fields[FIELD_TargetObjectId].isDirty();
    }

    public Long getBindingDataId() {
        return (Long) fields[FIELD_BindingDataId].get();
    }

    public void setBindingDataId(Long value) {
        fields[FIELD_BindingDataId].set(value);
    }

    public boolean isDirtyBindingDataId() {
        return fields[FIELD_BindingDataId].isDirty();
    }

    public Long getBindingDataType() {
        return (Long) fields[FIELD_BindingDataType].get();
    }

    public void setBindingDataType(Long value) {
        fields[FIELD_BindingDataType].set(value);
    }

    public boolean isDirtyBindingDataType() {
        // Like the other isDirty methods, this checks the same Field object that the DAO loads
        // into and that the update parameters are drawn from.
        return fields[FIELD_BindingDataType].isDirty();
    }
}
