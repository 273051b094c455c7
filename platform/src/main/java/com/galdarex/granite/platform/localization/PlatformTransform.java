/*
 * Builds localized transform error messages by passing the shared application name, a
 * "PlatformTransform.<NAME>" key, the locale and the argument values to
 * LocalizedMessageCache.getLocalizedMessage. Each message has a key constant and a same-named
 * accessor that returns it.
 */
package com.galdarex.granite.platform.localization;

public class PlatformTransform
{

    // **
    // INVALID_TYPE
    // **
    public final static String INVALID_TYPE_KEY = "PlatformTransform.INVALID_TYPE";

    /**
     * name is the first argument and type the second; for example ("en", "total", "date") passes
     * {"total", "date"}.
     */
    public static LocalizedMessage INVALID_TYPE(String locale, String name,
        String type)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", INVALID_TYPE_KEY, locale,
            new Object[] { name, type });
    }

    public static String INVALID_TYPE_KEY()
    {
        return INVALID_TYPE_KEY;
    }

    // **
    // NODE_NOT_FOUND
    // **
    public final static String NODE_NOT_FOUND_KEY = "PlatformTransform.NODE_NOT_FOUND";

    /**
     * name goes first and transform second, in that order within the array.
     */
    public static LocalizedMessage NODE_NOT_FOUND(String locale, String name,
        String transform)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", NODE_NOT_FOUND_KEY,
            locale, new Object[] { name, transform });
    }

    public static String NODE_NOT_FOUND_KEY()
    {
        return NODE_NOT_FOUND_KEY;
    }

    // **
    // TRANSFORM_ERROR
    // **
    public final static String TRANSFORM_ERROR_KEY = "PlatformTransform.TRANSFORM_ERROR";

    /**
     * name is the message's only argument.
     */
    public static LocalizedMessage TRANSFORM_ERROR(String locale, String name)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", TRANSFORM_ERROR_KEY,
            locale, new Object[] { name });
    }

    public static String TRANSFORM_ERROR_KEY()
    {
        return TRANSFORM_ERROR_KEY;
    }

}
