/*
 * Builds localized messages about object locks: held by another user, not locked, and already
 * locked. Each has a key constant, a factory forwarding the key, the caller's locale and any
 * arguments to LocalizedMessageCache, and a method returning the key.
 */
package com.galdarex.granite.platform.localization;

public class PlatformLocks {

    public static final String LOCKED_BY_OTHER_KEY = "PlatformLocks.LOCKED_BY_OTHER";
    public static final String OBJECT_NOT_LOCKED_KEY = "PlatformLocks.OBJECT_NOT_LOCKED";
    public static final String OBJECT_IS_LOCKED_KEY = "PlatformLocks.OBJECT_IS_LOCKED";

    /**
     * userId is element 0 and date element 1; date arrives as a string, so its format is whatever
     * the caller produced, and OBJECT_IS_LOCKED uses the same order.
     */
    public static LocalizedMessage LOCKED_BY_OTHER(String locale, String userId, String date)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",LOCKED_BY_OTHER_KEY, locale, new Object[] {userId, date});
    }
    public static String LOCKED_BY_OTHER_KEY()
    {
       return LOCKED_BY_OTHER_KEY;
    }
    public static LocalizedMessage OBJECT_NOT_LOCKED(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",OBJECT_NOT_LOCKED_KEY, locale, null);
    }
    public static String OBJECT_NOT_LOCKED_KEY()
    {
       return OBJECT_NOT_LOCKED_KEY;
    }
    public static LocalizedMessage OBJECT_IS_LOCKED(String locale, String userId, String date)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",OBJECT_IS_LOCKED_KEY, locale, new Object[] {userId, date});
    }
    public static String OBJECT_IS_LOCKED_KEY()
    {
       return OBJECT_IS_LOCKED_KEY;
    }
}
