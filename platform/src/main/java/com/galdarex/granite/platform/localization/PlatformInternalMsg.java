/*
 * Builds the one localized message for a null parameter, passing a null locale, the name
 * "platformInternalMsg", then parameter and method as elements 0 and 1.
 */
package com.galdarex.granite.platform.localization;

public class PlatformInternalMsg {

    public static final String NULL_PARAMETER_KEY = "PlatformInternalMsg.NULL_PARAMETER";

    public static LocalizedMessage NULL_PARAMETER(String parameter, String method)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",NULL_PARAMETER_KEY, null, "platformInternalMsg", new Object[] {parameter, method});
    }
    public static String NULL_PARAMETER_KEY()
    {
       return NULL_PARAMETER_KEY;
    }
}
