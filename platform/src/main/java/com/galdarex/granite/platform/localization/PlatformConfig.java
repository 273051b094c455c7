/*
 * Builds localized messages for failures loading, inserting, updating and deleting configuration
 * data, plus a test message. Each message has a key constant made of the class name, a dot and the
 * message name. A factory hands that key, the caller's locale and its arguments to
 * LocalizedMessageCache under the fixed application id. A no-argument method returns the same key,
 * and the class holds no state, so calls need no order.
 */
package com.galdarex.granite.platform.localization;

public class PlatformConfig {

    public static final String LOAD_FAILED_KEY = "PlatformConfig.LOAD_FAILED";
    public static final String INSERT_FAILED_KEY = "PlatformConfig.INSERT_FAILED";
    public static final String UPDATE_FAILED_KEY = "PlatformConfig.UPDATE_FAILED";
    public static final String DELETE_FAILED_KEY = "PlatformConfig.DELETE_FAILED";
    public static final String TEST_MSG_KEY = "PlatformConfig.TEST_MSG";

    /**
     * The single argument is wrapped in an Object array, so the cache receives thing as element 0.
     */
    public static LocalizedMessage LOAD_FAILED(String locale, String thing)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",LOAD_FAILED_KEY, locale, new Object[] {thing});
    }
    public static String LOAD_FAILED_KEY()
    {
       return LOAD_FAILED_KEY;
    }
    /**
     * Argument order matters: thing is element 0 and key element 1, and UPDATE_FAILED and
     * DELETE_FAILED keep the same order.
     */
    public static LocalizedMessage INSERT_FAILED(String locale, String thing, String key)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",INSERT_FAILED_KEY, locale, new Object[] {thing, key});
    }
    public static String INSERT_FAILED_KEY()
    {
       return INSERT_FAILED_KEY;
    }
    public static LocalizedMessage UPDATE_FAILED(String locale, String thing, String key)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",UPDATE_FAILED_KEY, locale, new Object[] {thing, key});
    }
    public static String UPDATE_FAILED_KEY()
    {
       return UPDATE_FAILED_KEY;
    }
    public static LocalizedMessage DELETE_FAILED(String locale, String thing, String key)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",DELETE_FAILED_KEY, locale, new Object[] {thing, key});
    }
    public static String DELETE_FAILED_KEY()
    {
       return DELETE_FAILED_KEY;
    }
    public static LocalizedMessage TEST_MSG(String locale)
    {
        // With no arguments, null is passed in place of the array.
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",TEST_MSG_KEY, locale, null);
    }
    public static String TEST_MSG_KEY()
    {
       return TEST_MSG_KEY;
    }
}
