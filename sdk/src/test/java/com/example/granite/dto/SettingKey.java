package com.example.granite.dto;

import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;

/** Key of the example object Setting: the configuration_id of its configuration row. */
public class SettingKey extends ManagedObjectKey {

    private static final long serialVersionUID = 1L;

    public SettingKey() {
        super();
    }

    public SettingKey(Long value) {
        super(value);
    }

    public SettingKey(LongKey key) {
        super(key);
    }
}
