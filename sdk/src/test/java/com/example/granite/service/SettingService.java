/*
 * Declares the example's Setting service: operations that create, fetch, query by example, count,
 * update, delete and copy Setting objects, addressed by SettingKey. Several take a
 * ManagedObjectFetchSpec alongside. The @GraniteService annotation gives the short service model
 * name example. SettingServiceImpl implements it entirely through CoreServiceBase.
 */
package com.example.granite.service;

import com.example.granite.dto.Setting;
import com.example.granite.dto.SettingKey;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.service.GraniteService;

/** The example's service for Settings, as the object model's code generator would write it. */
@GraniteService(ejbJndiName = "n/a", shortServiceModelName = "example")
public interface SettingService {

    /**
     * Every operation declares throws Exception, so callers must handle failures as checked
     * exceptions.
     */
    SettingKey create(Setting setting) throws Exception;

    Setting createAndFetch(Setting setting, ManagedObjectFetchSpec fetchSpec) throws Exception;

    Setting fetchByKey(SettingKey key, ManagedObjectFetchSpec fetchSpec) throws Exception;

    Setting tryFetchByKey(SettingKey key, ManagedObjectFetchSpec fetchSpec) throws Exception;

    Setting[] queryByExample(Setting example, ManagedObjectFetchSpec fetchSpec) throws Exception;

    Long count(Setting example) throws Exception;

    void update(Setting setting) throws Exception;

    Setting updateAndFetch(Setting setting, ManagedObjectFetchSpec fetchSpec) throws Exception;

    void updateByKeys(SettingKey[] keys, Setting changes) throws Exception;

    void deleteByKey(SettingKey key) throws Exception;

    void deleteByKeys(SettingKey[] keys) throws Exception;

    void cascadeDeleteByKey(SettingKey key) throws Exception;

    Setting copyFrom(SettingKey key) throws Exception;
}
