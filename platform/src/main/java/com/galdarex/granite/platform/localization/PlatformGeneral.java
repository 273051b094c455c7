/*
 * Builds localized messages for a database exception, a Java exception and a null parameter, each
 * from a key constant, a factory passing the caller's locale and one text argument to
 * LocalizedMessageCache, and a method returning the key.
 */
package com.galdarex.granite.platform.localization;

public class PlatformGeneral {

    public static final String SQL_EXCEPTION_KEY = "PlatformGeneral.SQL_EXCEPTION";
    public static final String JAVA_EXCEPTION_KEY = "PlatformGeneral.JAVA_EXCEPTION";
    public static final String NULL_PARAM_KEY = "PlatformGeneral.NULL_PARAM";

    public static LocalizedMessage SQL_EXCEPTION(String locale, String exceptionStr)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",SQL_EXCEPTION_KEY, locale, new Object[] {exceptionStr});
    }
    public static String SQL_EXCEPTION_KEY()
    {
       return SQL_EXCEPTION_KEY;
    }
    public static LocalizedMessage JAVA_EXCEPTION(String locale, String exceptionStr)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",JAVA_EXCEPTION_KEY, locale, new Object[] {exceptionStr});
    }
    public static String JAVA_EXCEPTION_KEY()
    {
       return JAVA_EXCEPTION_KEY;
    }
    /**
     * This message takes a locale and a method name, unlike PlatformInternalMsg.NULL_PARAMETER,
     * which takes no locale and two arguments.
     */
    public static LocalizedMessage NULL_PARAM(String locale, String methodStr)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",NULL_PARAM_KEY, locale, new Object[] {methodStr});
    }
    public static String NULL_PARAM_KEY()
    {
       return NULL_PARAM_KEY;
    }
}
