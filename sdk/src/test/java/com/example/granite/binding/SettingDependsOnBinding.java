package com.example.granite.binding;

import com.example.granite.dto.Setting;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;

/** The binding dependsOn of the example's association settingDependency: from a Setting to Settings. */
public class SettingDependsOnBinding extends ManagedObjectBinding<Setting> {

    private static final long serialVersionUID = 1L;
}
