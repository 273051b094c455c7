/*
 * Holds a Setting's four attributes in the platform's field array, placed after the fields
 * ManagedObject declares, and keeps its key apart as a SettingKey. The FIELD_ constants index that
 * array, and FIELD_NAMES lists names in the same order, so SettingComponentMap and the typed
 * getters reach each attribute by its number. The constructor sizes the array from FIELD_NAMES,
 * and initFields fills this class's slots before passing the array up. The two class-name methods
 * name the map and the DAO that handle this object.
 */
package com.example.granite.dto;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.object.dto.ManagedObject;

/**
 * The example object Setting, as the object model's code generator would write it: one field per attribute
 * (named by the attribute id), the key kept apart.
 */
public class Setting extends ManagedObject {

    private static final long serialVersionUID = 1L;

    /**
     * Local indices start after the inherited ones: if ManagedObject declared 3 fields, keyname
     * would be index 3 and databaseId index 6.
     */
    private static final int FIRST_FIELD_INDEX = ManagedObject.getFIELD_NAMES().length;
    public static final int FIELD_keyname = FIRST_FIELD_INDEX + 0;
    public static final int FIELD_value = FIRST_FIELD_INDEX + 1;
    public static final int FIELD_applicationId = FIRST_FIELD_INDEX + 2;
    public static final int FIELD_databaseId = FIRST_FIELD_INDEX + 3;

    private static final String[] LOCAL_FIELD_NAMES = { "keyname", "value", "applicationId", "databaseId" };
    /**
     * The merged order, inherited names and then local names, has to match the FIELD_ constants
     * above, index for index.
     */
    private static final String[] FIELD_NAMES = StringUtils.merge(ManagedObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    private SettingKey key;

    public Setting() {
        // The array is sized for inherited plus local fields, and the overridden initFields fills
        // it.
        initFields(new Field[FIELD_NAMES.length]);
    }

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    @Override
    protected void initFields(Field[] fields) {
        fields[FIELD_keyname] = new StringField();
        fields[FIELD_value] = new StringField();
        fields[FIELD_applicationId] = new LongField();
        fields[FIELD_databaseId] = new LongField();
        // Fills this class's four slots, then hands the array to the parent for the inherited
        // ones.
        super.initFields(fields);
    }

    @Override
    public String getComponentMapClassName() {
        // The class is named by a string, so renaming or moving SettingComponentMap or SettingDAO
        // requires updating these strings as well.
        return "com.example.granite.dao.SettingComponentMap";
    }

    @Override
    public String getDaoClassName() {
        return "com.example.granite.dao.SettingDAO";
    }

    @Override
    public SettingKey getKey() {
        return key;
    }

    @Override
    public void setKey(LongKey key) {
        // Null stays null, a SettingKey is kept as it is, and any other LongKey is wrapped, so
        // getKey returns either a SettingKey or null.
        this.key = key == null || key instanceof SettingKey ? (SettingKey) key : new SettingKey(key);
    }

    public String getKeyname() {
        // The casts in these accessors rely on the field types chosen in initFields: StringField
        // for the text attributes and LongField for the two ids.
        return (String) getField(FIELD_keyname).get();
    }

    public void setKeyname(String keyname) {
        getField(FIELD_keyname).set(keyname);
    }

    public String getValue() {
        return (String) getField(FIELD_value).get();
    }

    public void setValue(String value) {
        getField(FIELD_value).set(value);
    }

    public Long getApplicationId() {
        return (Long) getField(FIELD_applicationId).get();
    }

    public void setApplicationId(Long applicationId) {
        getField(FIELD_applicationId).set(applicationId);
    }

    public Long getDatabaseId() {
        return (Long) getField(FIELD_databaseId).get();
    }

    public void setDatabaseId(Long databaseId) {
        getField(FIELD_databaseId).set(databaseId);
    }
}
