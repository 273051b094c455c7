package com.example.granite.service;

import com.example.granite.dto.Setting;
import com.example.granite.dto.SettingKey;
import com.galdarex.granite.sdk.service.core.CoreServiceBase;

/** The example's service implementation: all of it is the SDK's CoreServiceBase. */
public class SettingServiceImpl extends CoreServiceBase<SettingKey, Setting> implements SettingService {

    public SettingServiceImpl() throws Exception {
        super();
    }
}
