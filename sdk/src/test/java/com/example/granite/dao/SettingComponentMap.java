/*
 * Translates between a Setting and the one ConfigurationDTO component that holds its configuration
 * row, with the FIELDS pairs driving both directions. storeToComponents copies the key, when
 * complete, and only the dirty attributes into the component at index 0. loadFromComponents reads
 * the key and every paired attribute back from that component. Both reach the component through
 * getComponent(0), so a component must already sit in the holder before either is called. Adding
 * an attribute means adding one pair to FIELDS.
 */
package com.example.granite.dao;

import com.example.granite.dto.Setting;
import com.galdarex.granite.platform.composition.ComponentHolder;
import com.galdarex.granite.platform.composition.ComponentMap;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.KeyUtil;

/**
 * Maps the example object Setting onto its one component, the platform's ConfigurationDTO: each attribute onto
 * the column of the same name, the key onto configurationId.
 */
public class SettingComponentMap extends ComponentMap {

    private static final long serialVersionUID = 1L;

    /** Setting field and ConfigurationDTO field, pairwise. */
    private static final int[][] FIELDS = {
        { Setting.FIELD_keyname, ConfigurationDTO.FIELD_Keyname },
        { Setting.FIELD_value, ConfigurationDTO.FIELD_Value },
        { Setting.FIELD_applicationId, ConfigurationDTO.FIELD_ApplicationId },
        { Setting.FIELD_databaseId, ConfigurationDTO.FIELD_DatabaseId } };

    /**
     * A single holder, matching the single type in getComponentTypes; index 0 here and in
     * SettingDAO always refers to it.
     */
    private final ComponentHolder<?>[] holders = { new ComponentHolder<ConfigurationDTO>() };

    @Override
    public Class<?>[] getComponentTypes() {
        return new Class<?>[] { ConfigurationDTO.class };
    }

    @Override
    public ComponentHolder[] getComponentHolders() {
        return holders;
    }

    @Override
    public void storeToComponents(TransferObject dto, FetchSpec fetchSpec) {
        // The fetch spec plays no part in storing, so this overload hands off to the one-argument
        // form.
        storeToComponents(dto);
    }

    /** Copies the key and the changed attributes (those a caller set) into the component. */
    @Override
    @SuppressWarnings("unchecked")
    public void storeToComponents(TransferObject dto) {
        Setting setting = (Setting) dto;
        ConfigurationDTO component = getComponent(0);
        // A Setting without a complete key, such as one not yet inserted, leaves configurationId
        // untouched in the component.
        if (KeyUtil.isKeyComplete(setting.getKey())) {
            component.getField(ConfigurationDTO.FIELD_ConfigurationId).set(setting.getKey().getKeyValue());
        }
        for (int[] field : FIELDS) {
            // Only fields a caller set are copied; the component's other fields are not written
            // here.
            if (setting.getField(field[0]).isDirty()) {
                component.getField(field[1]).set(setting.getField(field[0]).get());
            }
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void loadFromComponents(TransferObject dto, FetchSpec fetchSpec) {
        Setting setting = (Setting) dto;
        ConfigurationDTO component = getComponent(0);
        // The cast assumes configurationId holds a Long, and the key is set before any attribute
        // is loaded.
        setting.setKeyFromLong((Long) component.getField(ConfigurationDTO.FIELD_ConfigurationId).get());
        for (int[] field : FIELDS) {
            // Every paired attribute is loaded, dirty or not, so after this call the Setting
            // mirrors the whole component.
            setting.getField(field[0]).load(component.getField(field[1]).get());
        }
    }
}
