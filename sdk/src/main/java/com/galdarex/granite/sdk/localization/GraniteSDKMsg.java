/*
 * Builds localized general SDK error messages using the same three-part pattern as
 * GraniteSDKLockServiceMsg: a key constant, a factory that calls
 * LocalizedMessageCache.getLocalizedMessage, and an accessor returning the key. Seven factories
 * pass their parameters in a new Object array in declaration order, and the nine without
 * parameters pass null. Only constants are held, so the methods can be called in any order.
 */
package com.galdarex.granite.sdk.localization;

import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.LocalizedMessageCache;

/**
 * Convenience class for LocalizedMessages of type GraniteSDKMsg.
 */
public class GraniteSDKMsg
{
    /**
     * Same value as the module id in GraniteSDKLockServiceMsg, but the two are separate private
     * constants, so changing one leaves the other unchanged.
     */
    private static final String SDK_MODULE_ID = "com.ericsson.granite.sdk";
    /**
     * Together with the GraniteSDKMsg key prefix, this is the only thing that distinguishes these
     * lookups from the lock-service ones.
     */
    private static final String RESOURCE_NAME = "graniteSDKMsg";

    public static final String TEST_ERROR_KEY = "GraniteSDKMsg.TEST_ERROR";
    /**
     * Takes no arguments and passes null as the last lookup argument, the same shape as every
     * other parameterless factory in this class.
     */
    public static LocalizedMessage TEST_ERROR()
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, TEST_ERROR_KEY, null, RESOURCE_NAME, null);
    }
    public static String TEST_ERROR_KEY()
    {
        return TEST_ERROR_KEY;
    }
    public static final String ANOTHER_TEST_ERROR_KEY = "GraniteSDKMsg.ANOTHER_TEST_ERROR";
    /**
     * The array order is dbField then key; here key is a caller-supplied value, separate from
     * ANOTHER_TEST_ERROR_KEY, the message key.
     */
    public static LocalizedMessage ANOTHER_TEST_ERROR(String dbField, String key)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, ANOTHER_TEST_ERROR_KEY, null, RESOURCE_NAME, new Object[]
        { dbField, key });
    }
    public static String ANOTHER_TEST_ERROR_KEY()
    {
        return ANOTHER_TEST_ERROR_KEY;
    }
    public static final String PROPERTY_NOT_SET_KEY = "GraniteSDKMsg.PROPERTY_NOT_SET";
    /**
     * The array order is propertyName then classOrBeanName, so the lookup receives the property
     * name at position zero.
     */
    public static LocalizedMessage PROPERTY_NOT_SET(String propertyName, String classOrBeanName)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, PROPERTY_NOT_SET_KEY, null, RESOURCE_NAME, new Object[]
        { propertyName, classOrBeanName });
    }
    public static String PROPERTY_NOT_SET_KEY()
    {
        return PROPERTY_NOT_SET_KEY;
    }
    public static final String UNKNOW_ASI_SERVICE_FACTORY_EXC_KEY = "GraniteSDKMsg.UNKNOW_ASI_SERVICE_FACTORY_EXC";
    public static LocalizedMessage UNKNOW_ASI_SERVICE_FACTORY_EXC()
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, UNKNOW_ASI_SERVICE_FACTORY_EXC_KEY, null, RESOURCE_NAME, null);
    }
    public static String UNKNOW_ASI_SERVICE_FACTORY_EXC_KEY()
    {
        return UNKNOW_ASI_SERVICE_FACTORY_EXC_KEY;
    }
    public static final String CANNOT_INSTANTIATE_PLUGIN_KEY = "GraniteSDKMsg.CANNOT_INSTANTIATE_PLUGIN";
    public static LocalizedMessage CANNOT_INSTANTIATE_PLUGIN(String pluginClassName)
    {
        // The call is wrapped across lines, but it passes the same five arguments in the same
        // positions as the single-line calls.
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, CANNOT_INSTANTIATE_PLUGIN_KEY, null, RESOURCE_NAME,
                new Object[]
                { pluginClassName });
    }
    public static String CANNOT_INSTANTIATE_PLUGIN_KEY()
    {
        return CANNOT_INSTANTIATE_PLUGIN_KEY;
    }
    public static final String PLTFRM_DTO_HELPER_STORE_KEY = "GraniteSDKMsg.PLTFRM_DTO_HELPER_STORE";
    /**
     * The three PLTFRM_DTO_HELPER factories take no arguments, so no caller value reaches the
     * lookup; only their key constants, ending in STORE, LOAD and DELASSOC, tell them apart.
     */
    public static LocalizedMessage PLTFRM_DTO_HELPER_STORE()
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, PLTFRM_DTO_HELPER_STORE_KEY, null, RESOURCE_NAME, null);
    }
    public static String PLTFRM_DTO_HELPER_STORE_KEY()
    {
        return PLTFRM_DTO_HELPER_STORE_KEY;
    }
    public static final String PLTFRM_DTO_HELPER_LOAD_KEY = "GraniteSDKMsg.PLTFRM_DTO_HELPER_LOAD";
    public static LocalizedMessage PLTFRM_DTO_HELPER_LOAD()
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, PLTFRM_DTO_HELPER_LOAD_KEY, null, RESOURCE_NAME, null);
    }
    public static String PLTFRM_DTO_HELPER_LOAD_KEY()
    {
        return PLTFRM_DTO_HELPER_LOAD_KEY;
    }
    public static final String PLTFRM_DTO_HELPER_DELASSOC_KEY = "GraniteSDKMsg.PLTFRM_DTO_HELPER_DELASSOC";
    public static LocalizedMessage PLTFRM_DTO_HELPER_DELASSOC()
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, PLTFRM_DTO_HELPER_DELASSOC_KEY, null, RESOURCE_NAME, null);
    }
    public static String PLTFRM_DTO_HELPER_DELASSOC_KEY()
    {
        return PLTFRM_DTO_HELPER_DELASSOC_KEY;
    }
    public static final String INVALID_PICKLIST_ENTRY_VALUE_KEY = "GraniteSDKMsg.INVALID_PICKLIST_ENTRY_VALUE";
    /**
     * This is the widest factory, with four values in the order fieldName, picklistEntryValue,
     * picklistDefinitionName, validEntries. validEntries is a single String, so any set of allowed
     * values reaches the lookup as one string.
     */
    public static LocalizedMessage INVALID_PICKLIST_ENTRY_VALUE(String fieldName, String picklistEntryValue, String picklistDefinitionName,
                                                                String validEntries)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, INVALID_PICKLIST_ENTRY_VALUE_KEY, null, RESOURCE_NAME,
                new Object[]
                { fieldName, picklistEntryValue, picklistDefinitionName, validEntries });
    }
    public static String INVALID_PICKLIST_ENTRY_VALUE_KEY()
    {
        return INVALID_PICKLIST_ENTRY_VALUE_KEY;
    }
    public static final String QUALIFIED_DEFINITION_ID_INVALID_KEY = "GraniteSDKMsg.QUALIFIED_DEFINITION_ID_INVALID";
    /**
     * Carries the rejected id as the single array element, while QUALIFIED_DEFINITION_ID_BLANK
     * below takes nothing and passes null.
     */
    public static LocalizedMessage QUALIFIED_DEFINITION_ID_INVALID(String qualifiedDefinitionId)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, QUALIFIED_DEFINITION_ID_INVALID_KEY, null, RESOURCE_NAME,
                new Object[]
                { qualifiedDefinitionId });
    }
    public static String QUALIFIED_DEFINITION_ID_INVALID_KEY()
    {
        return QUALIFIED_DEFINITION_ID_INVALID_KEY;
    }
    public static final String QUALIFIED_DEFINITION_ID_BLANK_KEY = "GraniteSDKMsg.QUALIFIED_DEFINITION_ID_BLANK";
    public static LocalizedMessage QUALIFIED_DEFINITION_ID_BLANK()
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, QUALIFIED_DEFINITION_ID_BLANK_KEY, null, RESOURCE_NAME, null);
    }
    public static String QUALIFIED_DEFINITION_ID_BLANK_KEY()
    {
        return QUALIFIED_DEFINITION_ID_BLANK_KEY;
    }
    public static final String STATE_MACHINE_FILE_NOT_FOUND_KEY = "GraniteSDKMsg.STATE_MACHINE_FILE_NOT_FOUND";
    /**
     * STATE_MACHINE_FILE_NOT_FOUND and STATE_MACHINE_COULD_NOT_LOAD take the same single file-name
     * parameter and differ only in key constant, so callers choose the message by which method
     * they call.
     */
    public static LocalizedMessage STATE_MACHINE_FILE_NOT_FOUND(String stateMachineFileName)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, STATE_MACHINE_FILE_NOT_FOUND_KEY, null, RESOURCE_NAME,
                new Object[]
                { stateMachineFileName });
    }
    public static String STATE_MACHINE_FILE_NOT_FOUND_KEY()
    {
        return STATE_MACHINE_FILE_NOT_FOUND_KEY;
    }
    public static final String STATE_MACHINE_COULD_NOT_LOAD_KEY = "GraniteSDKMsg.STATE_MACHINE_COULD_NOT_LOAD";
    public static LocalizedMessage STATE_MACHINE_COULD_NOT_LOAD(String stateMachineFileName)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, STATE_MACHINE_COULD_NOT_LOAD_KEY, null, RESOURCE_NAME,
                new Object[]
                { stateMachineFileName });
    }
    public static String STATE_MACHINE_COULD_NOT_LOAD_KEY()
    {
        return STATE_MACHINE_COULD_NOT_LOAD_KEY;
    }
    public static final String CREATE_FAILED_KEY = "GraniteSDKMsg.CREATE_FAILED";
    /**
     * CREATE_FAILED, UPDATE_FAILED and DELETE_FAILED take no arguments and pass null, so no caller
     * value reaches the lookup for these three keys.
     */
    public static LocalizedMessage CREATE_FAILED()
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, CREATE_FAILED_KEY, null, RESOURCE_NAME, null);
    }
    public static String CREATE_FAILED_KEY()
    {
        return CREATE_FAILED_KEY;
    }
    public static final String UPDATE_FAILED_KEY = "GraniteSDKMsg.UPDATE_FAILED";
    public static LocalizedMessage UPDATE_FAILED()
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, UPDATE_FAILED_KEY, null, RESOURCE_NAME, null);
    }
    public static String UPDATE_FAILED_KEY()
    {
        return UPDATE_FAILED_KEY;
    }
    public static final String DELETE_FAILED_KEY = "GraniteSDKMsg.DELETE_FAILED";
    public static LocalizedMessage DELETE_FAILED()
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, DELETE_FAILED_KEY, null, RESOURCE_NAME, null);
    }
    /**
     * Like every accessor in both classes, it returns its constant unchanged, so the accessor and
     * the field always agree.
     */
    public static String DELETE_FAILED_KEY()
    {
        return DELETE_FAILED_KEY;
    }

}
