/*
 * Builds localized error messages for lock operations. Each message has three parts: a public key
 * constant, a factory method and an accessor that returns the key. The factory passes the key, the
 * shared module id and the resource name below to LocalizedMessageCache.getLocalizedMessage.
 * Factories with parameters wrap them in a new Object array in declaration order, and the one
 * without parameters passes null. All members are static and the only state is constants, so no
 * call order is needed.
 */
package com.galdarex.granite.sdk.localization;

import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.LocalizedMessageCache;

/**
 * Convenience class for LocalizedMessages of type GraniteSDKLockServiceMsg.
 */
public class GraniteSDKLockServiceMsg
{
    /**
     * Passed as the first argument of every lookup in this class; GraniteSDKMsg holds the same
     * value in its own private constant, so both classes ask for the same module and differ only
     * in resource name and key prefix.
     */
    private static final String SDK_MODULE_ID = "com.ericsson.granite.sdk";
    /**
     * Passed as the fourth argument of every lookup; it is what separates these messages from
     * GraniteSDKMsg's, which passes "graniteSDKMsg" instead.
     */
    private static final String RESOURCE_NAME = "graniteSDKLockServiceMsg";

    /**
     * Each key constant is the class name, a dot, then the same name as its factory method.
     * Besides the argument array, the constant is the only thing that changes between calls, so
     * editing it changes what the lookup is asked for.
     */
    public static final String LOAD_LOCKING_METADATA_FAILED_KEY = "GraniteSDKLockServiceMsg.LOAD_LOCKING_METADATA_FAILED";
    /**
     * LOAD_LOCKING_METADATA_FAILED is the only factory in this class with no parameters, so its
     * last lookup argument is null rather than an array.
     */
    public static LocalizedMessage LOAD_LOCKING_METADATA_FAILED()
    {
        // The third argument is null in every call in both classes; only the key constant and the
        // argument array vary from one factory to the next.
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, LOAD_LOCKING_METADATA_FAILED_KEY, null, RESOURCE_NAME, null);
    }
    /**
     * Java keeps fields and methods in separate namespaces, so the accessor can share its name
     * with the constant it returns, and callers that need the key without building the message can
     * use either one.
     */
    public static String LOAD_LOCKING_METADATA_FAILED_KEY()
    {
        return LOAD_LOCKING_METADATA_FAILED_KEY;
    }
    public static final String QUERY_OBJECT_LOCKS_FAILED_KEY = "GraniteSDKLockServiceMsg.QUERY_OBJECT_LOCKS_FAILED";
    /**
     * This is the only two-argument factory in this class, and the array holds dtoString then
     * operation; swapping the parameters or the array elements changes which value the lookup
     * receives at each position.
     */
    public static LocalizedMessage QUERY_OBJECT_LOCKS_FAILED(String dtoString, String operation)
    {
        // A fresh array is built on every call, so no argument values are kept between calls.
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, QUERY_OBJECT_LOCKS_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { dtoString, operation });
    }
    public static String QUERY_OBJECT_LOCKS_FAILED_KEY()
    {
        return QUERY_OBJECT_LOCKS_FAILED_KEY;
    }
    public static final String INSERT_OBJECT_LOCKS_FAILED_KEY = "GraniteSDKLockServiceMsg.INSERT_OBJECT_LOCKS_FAILED";
    public static LocalizedMessage INSERT_OBJECT_LOCKS_FAILED(String dtoString)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, INSERT_OBJECT_LOCKS_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { dtoString });
    }
    public static String INSERT_OBJECT_LOCKS_FAILED_KEY()
    {
        return INSERT_OBJECT_LOCKS_FAILED_KEY;
    }
    public static final String DELETE_OBJECT_LOCKS_FAILED_KEY = "GraniteSDKLockServiceMsg.DELETE_OBJECT_LOCKS_FAILED";
    /**
     * The delete, lock, unlock and break-lock factories take a key string, while insert and update
     * take a DTO string; the names only label what callers pass, and each builds the same
     * one-element array.
     */
    public static LocalizedMessage DELETE_OBJECT_LOCKS_FAILED(String keyString)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, DELETE_OBJECT_LOCKS_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { keyString });
    }
    public static String DELETE_OBJECT_LOCKS_FAILED_KEY()
    {
        return DELETE_OBJECT_LOCKS_FAILED_KEY;
    }
    public static final String UPDATE_OBJECT_LOCKS_FAILED_KEY = "GraniteSDKLockServiceMsg.UPDATE_OBJECT_LOCKS_FAILED";
    public static LocalizedMessage UPDATE_OBJECT_LOCKS_FAILED(String dtoString)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, UPDATE_OBJECT_LOCKS_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { dtoString });
    }
    public static String UPDATE_OBJECT_LOCKS_FAILED_KEY()
    {
        return UPDATE_OBJECT_LOCKS_FAILED_KEY;
    }
    public static final String ASI_LOCK_FAILED_KEY = "GraniteSDKLockServiceMsg.ASI_LOCK_FAILED";
    /**
     * ASI_LOCK_FAILED, ASI_UNLOCK_FAILED and ASI_BREAK_LOCK_FAILED share the keyString parameter
     * and the call shape, so callers choose among them only by which method they invoke.
     */
    public static LocalizedMessage ASI_LOCK_FAILED(String keyString)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, ASI_LOCK_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { keyString });
    }
    public static String ASI_LOCK_FAILED_KEY()
    {
        return ASI_LOCK_FAILED_KEY;
    }
    public static final String ASI_UNLOCK_FAILED_KEY = "GraniteSDKLockServiceMsg.ASI_UNLOCK_FAILED";
    public static LocalizedMessage ASI_UNLOCK_FAILED(String keyString)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, ASI_UNLOCK_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { keyString });
    }
    public static String ASI_UNLOCK_FAILED_KEY()
    {
        return ASI_UNLOCK_FAILED_KEY;
    }
    public static final String ASI_BREAK_LOCK_FAILED_KEY = "GraniteSDKLockServiceMsg.ASI_BREAK_LOCK_FAILED";
    public static LocalizedMessage ASI_BREAK_LOCK_FAILED(String keyString)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, ASI_BREAK_LOCK_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { keyString });
    }
    public static String ASI_BREAK_LOCK_FAILED_KEY()
    {
        return ASI_BREAK_LOCK_FAILED_KEY;
    }
    public static final String LOCKING_PROCESS_FAILURE_KEY = "GraniteSDKLockServiceMsg.LOCKING_PROCESS_FAILURE";
    /**
     * Takes a free-form message string rather than a key or DTO string, but still passes it as the
     * single array element.
     */
    public static LocalizedMessage LOCKING_PROCESS_FAILURE(String message)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, LOCKING_PROCESS_FAILURE_KEY, null, RESOURCE_NAME, new Object[]
        { message });
    }
    public static String LOCKING_PROCESS_FAILURE_KEY()
    {
        return LOCKING_PROCESS_FAILURE_KEY;
    }
    public static final String LOCK_BY_KEY_FAILED_KEY = "GraniteSDKLockServiceMsg.LOCK_BY_KEY_FAILED";
    public static LocalizedMessage LOCK_BY_KEY_FAILED(String key)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, LOCK_BY_KEY_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { key });
    }
    public static String LOCK_BY_KEY_FAILED_KEY()
    {
        return LOCK_BY_KEY_FAILED_KEY;
    }
    public static final String UNABLE_TO_ACQUIRE_LOCK_BY_KEY_KEY = "GraniteSDKLockServiceMsg.UNABLE_TO_ACQUIRE_LOCK_BY_KEY";
    /**
     * The parameter key is a caller-supplied value and is separate from
     * UNABLE_TO_ACQUIRE_LOCK_BY_KEY_KEY, the message key; the doubled suffix comes from appending
     * _KEY to a name that already ends in KEY.
     */
    public static LocalizedMessage UNABLE_TO_ACQUIRE_LOCK_BY_KEY(String key)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, UNABLE_TO_ACQUIRE_LOCK_BY_KEY_KEY, null, RESOURCE_NAME, new Object[]
        { key });
    }
    public static String UNABLE_TO_ACQUIRE_LOCK_BY_KEY_KEY()
    {
        return UNABLE_TO_ACQUIRE_LOCK_BY_KEY_KEY;
    }
    public static final String TRY_LOCK_BY_KEY_FAILED_KEY = "GraniteSDKLockServiceMsg.TRY_LOCK_BY_KEY_FAILED";
    public static LocalizedMessage TRY_LOCK_BY_KEY_FAILED(String key)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, TRY_LOCK_BY_KEY_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { key });
    }
    public static String TRY_LOCK_BY_KEY_FAILED_KEY()
    {
        return TRY_LOCK_BY_KEY_FAILED_KEY;
    }
    public static final String LOCK_OBJECT_FAILED_KEY = "GraniteSDKLockServiceMsg.LOCK_OBJECT_FAILED";
    /**
     * LOCK_OBJECT_FAILED and UNLOCK_FAILED take a parameter named object, but its type is String,
     * so callers must render the object to text before calling.
     */
    public static LocalizedMessage LOCK_OBJECT_FAILED(String object)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, LOCK_OBJECT_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { object });
    }
    public static String LOCK_OBJECT_FAILED_KEY()
    {
        return LOCK_OBJECT_FAILED_KEY;
    }
    public static final String UNLOCK_FAILED_KEY = "GraniteSDKLockServiceMsg.UNLOCK_FAILED";
    public static LocalizedMessage UNLOCK_FAILED(String object)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, UNLOCK_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { object });
    }
    public static String UNLOCK_FAILED_KEY()
    {
        return UNLOCK_FAILED_KEY;
    }
    public static final String UNLOCK_BY_KEY_FAILED_KEY = "GraniteSDKLockServiceMsg.UNLOCK_BY_KEY_FAILED";
    public static LocalizedMessage UNLOCK_BY_KEY_FAILED(String key)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, UNLOCK_BY_KEY_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { key });
    }
    public static String UNLOCK_BY_KEY_FAILED_KEY()
    {
        return UNLOCK_BY_KEY_FAILED_KEY;
    }
    public static final String BREAK_LOCK_FAILED_KEY = "GraniteSDKLockServiceMsg.BREAK_LOCK_FAILED";
    /**
     * BREAK_LOCK_FAILED takes a lock string, whereas BREAK_LOCK_BY_KEY_FAILED takes a key; each
     * has its own key constant, so the lookup receives a different key depending on which one is
     * called.
     */
    public static LocalizedMessage BREAK_LOCK_FAILED(String lock)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, BREAK_LOCK_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { lock });
    }
    public static String BREAK_LOCK_FAILED_KEY()
    {
        return BREAK_LOCK_FAILED_KEY;
    }
    public static final String BREAK_LOCK_BY_KEY_FAILED_KEY = "GraniteSDKLockServiceMsg.BREAK_LOCK_BY_KEY_FAILED";
    public static LocalizedMessage BREAK_LOCK_BY_KEY_FAILED(String key)
    {
        return LocalizedMessageCache.getLocalizedMessage(SDK_MODULE_ID, BREAK_LOCK_BY_KEY_FAILED_KEY, null, RESOURCE_NAME, new Object[]
        { key });
    }
    /**
     * This is the last accessor. A new message follows the same three-part pattern, with its key
     * string prefixed by the class name and a dot.
     */
    public static String BREAK_LOCK_BY_KEY_FAILED_KEY()
    {
        return BREAK_LOCK_BY_KEY_FAILED_KEY;
    }

}
