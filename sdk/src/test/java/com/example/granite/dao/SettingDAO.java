/*
 * Persists Setting objects by converting each one to a ConfigurationDTO through
 * SettingComponentMap and passing it to the component adapter at index 0. Bindings are then kept
 * in step through MappedBindingHelper, using the same adapter. Every write or query first clears
 * the map's components and rebuilds the component from the Setting, and every read builds a fresh
 * Setting from a returned component. The map's single holder is therefore overwritten on each call
 * and holds nothing between calls that callers may rely on.
 */
package com.example.granite.dao;

import com.example.granite.dto.Setting;
import com.example.granite.dto.SettingKey;
import com.galdarex.granite.platform.composition.ComponentAdapter;
import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.composition.FetchSpec;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.platform.MappedBindingHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The composed DAO of the example object Setting: it stores a Setting through the component adapter the SDK's
 * service DAO factory puts on its component map (a platform adapter over the platform's ConfigurationDAO), and its
 * bindings in the binding table through the SDK's MappedBindingHelper.
 */
public class SettingDAO extends ComposedDAO<Setting> {

    private static final long serialVersionUID = 1L;

    public SettingDAO() {
        // The map has to be set here, because every other method reaches the adapter and the
        // component holder through getComponentMap().
        setComponentMap(new SettingComponentMap());
    }

    @Override
    public Class<Setting> getDTOClass() {
        return Setting.class;
    }

    @Override
    public Setting getDTOInstance() {
        return new Setting();
    }

    private ComponentAdapter adapter() {
        return getComponentMap().getComponentAdapter(0);
    }

    private static LongKey platformKey(Key key) {
        // Rewraps the value in a plain LongKey, so a SettingKey from a caller reaches the adapter
        // as a LongKey. Any key that is not a LongKey fails the cast with ClassCastException.
        return new LongKey(((LongKey) key).getKeyValue());
    }

    private Serializable component(Setting dto) {
        // Clearing first matters because the store copies only dirty fields: without it, values
        // left from an earlier call would stay in the component.
        getComponentMap().clearComponents();
        getComponentMap().storeToComponents(dto);
        return getComponentMap().getComponent(0);
    }

    private Setting toSetting(Serializable component, FetchSpec spec) {
        Setting setting = getDTOInstance();
        // Cleared before the returned component is set, so nothing from a previous call takes part
        // in the load.
        getComponentMap().clearComponents();
        getComponentMap().setComponent(0, component);
        getComponentMap().loadFromComponents(setting, spec);
        return setting;
    }

    @Override
    public Key insert(Setting dto) throws PlatformException {
        // The adapter's LongKey is wrapped as a SettingKey, and the bindings are written only
        // after the insert, using that new key.
        SettingKey key = new SettingKey((LongKey) adapter().insert(component(dto)));
        MappedBindingHelper.updateBindingsForDtoInstance(adapter(), key, dto);
        return key;
    }

    @Override
    public Setting get(Key key, FetchSpec spec) throws PlatformException {
        Serializable component = adapter().get(platformKey(key), spec);
        // A missing row gives null, and no bindings are looked up.
        if (component == null) {
            return null;
        }
        Setting setting = toSetting(component, spec);
        // Bindings are loaded only for a ManagedObjectFetchSpec; with any other spec the Setting
        // carries its attributes alone.
        if (spec instanceof ManagedObjectFetchSpec) {
            MappedBindingHelper.loadBindingsForDtoInstance(adapter(), setting, (ManagedObjectFetchSpec) spec);
        }
        return setting;
    }

    @Override
    public List<Setting> query(Setting dto, FetchSpec spec) throws PlatformException {
        List<Setting> result = new ArrayList<Setting>();
        List<ConfigurationDTO> components = adapter().query(dto, getComponentMap(), 0, component(dto), spec);
        // A null list from the adapter is treated the same as an empty one.
        if (components != null) {
            for (ConfigurationDTO component : components) {
                result.add(toSetting(component, spec));
            }
        }
        if (spec instanceof ManagedObjectFetchSpec) {
            // Bindings for all results are loaded in one call rather than once per Setting; an
            // empty result list still reaches this call.
            MappedBindingHelper.loadBindingsForDtoInstances(adapter(), result, (ManagedObjectFetchSpec) spec);
        }
        return result;
    }

    @Override
    public Long count(Setting dto) throws PlatformException {
        // Counts from the same component built from the dirty fields that query uses.
        return adapter().count(component(dto));
    }

    @Override
    public void update(Key key, Setting dto) throws PlatformException {
        // The row is updated before its bindings; the key is rewrapped for the adapter and cast to
        // LongKey for the helper.
        adapter().update(platformKey(key), component(dto));
        MappedBindingHelper.updateBindingsForDtoInstance(adapter(), (LongKey) key, dto);
    }

    @Override
    public void delete(Key key) throws PlatformException {
        // Bindings are removed first, then the row itself.
        MappedBindingHelper.deleteAllBindingsForDtoInstance(adapter(), Setting.class, (LongKey) key);
        adapter().delete(platformKey(key));
    }

    @Override
    public void delete(Key key, String fieldName) throws PlatformException {
        // The field name is ignored, so this removes the whole Setting and its bindings.
        delete(key);
    }
}
