/*
 * Builds the single localized message for updating a non-reserved message log, passing the
 * caller's locale, a null argument array and the key that the key method also returns.
 */
package com.galdarex.granite.platform.localization;

public class PlatformMessageLog {

    public static final String CANNOT_UPDATE_NON_RESERVED_MESSAGE_LOG_KEY = "PlatformMessageLog.CANNOT_UPDATE_NON_RESERVED_MESSAGE_LOG";

    public static LocalizedMessage CANNOT_UPDATE_NON_RESERVED_MESSAGE_LOG(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",CANNOT_UPDATE_NON_RESERVED_MESSAGE_LOG_KEY, locale, null);
    }
    public static String CANNOT_UPDATE_NON_RESERVED_MESSAGE_LOG_KEY()
    {
       return CANNOT_UPDATE_NON_RESERVED_MESSAGE_LOG_KEY;
    }
}
