/*
 * Builds localized messages for failures to find applications, roles and databases, a CP_SCANNER
 * resource error, a PLUG_MGR missing XSD and an unsupported FLOW_VIZ format. Unlike most of the
 * other message classes, no factory here takes a locale. Each passes null for it, adds the name
 * "platformMsg" through the cache's five-argument overload, then passes the arguments. Each
 * message still has a key constant and a method returning it.
 */
package com.galdarex.granite.platform.localization;

public class PlatformMsg {

    /**
     * Key strings keep the class-name prefix, so they stay distinct from similar keys in the other
     * classes even though all share one application id.
     */
    public static final String COULD_NOT_DETERMINE_APPLICATION_ID_KEY = "PlatformMsg.COULD_NOT_DETERMINE_APPLICATION_ID";
    public static final String NO_REGISTERED_APPLICATION_WITH_SUCH_NAME_KEY = "PlatformMsg.NO_REGISTERED_APPLICATION_WITH_SUCH_NAME";
    public static final String COULD_NOT_DETERMINE_ROLE_ID_KEY = "PlatformMsg.COULD_NOT_DETERMINE_ROLE_ID";
    public static final String COULD_NOT_DETERMINE_DATABASE_ID_KEY = "PlatformMsg.COULD_NOT_DETERMINE_DATABASE_ID";
    public static final String NO_REGISTERED_DATABASE_WITH_SUCH_NAME_KEY = "PlatformMsg.NO_REGISTERED_DATABASE_WITH_SUCH_NAME";
    public static final String CP_SCANNER_RESOURCE_EXC_KEY = "PlatformMsg.CP_SCANNER_RESOURCE_EXC";
    public static final String PLUG_MGR_NO_XSD_KEY = "PlatformMsg.PLUG_MGR_NO_XSD";
    public static final String FLOW_VIZ_UNSUPPORTED_FORMAT_KEY = "PlatformMsg.FLOW_VIZ_UNSUPPORTED_FORMAT";

    /**
     * The locale is fixed at null, so the caller cannot choose one for this message; the string
     * "platformMsg" goes in the slot after it.
     */
    public static LocalizedMessage COULD_NOT_DETERMINE_APPLICATION_ID(String appName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",COULD_NOT_DETERMINE_APPLICATION_ID_KEY, null, "platformMsg", new Object[] {appName});
    }
    public static String COULD_NOT_DETERMINE_APPLICATION_ID_KEY()
    {
       return COULD_NOT_DETERMINE_APPLICATION_ID_KEY;
    }
    /**
     * Takes the same single appName element as COULD_NOT_DETERMINE_APPLICATION_ID, but under a
     * different key, so the two messages can be told apart by their keys.
     */
    public static LocalizedMessage NO_REGISTERED_APPLICATION_WITH_SUCH_NAME(String appName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",NO_REGISTERED_APPLICATION_WITH_SUCH_NAME_KEY, null, "platformMsg", new Object[] {appName});
    }
    public static String NO_REGISTERED_APPLICATION_WITH_SUCH_NAME_KEY()
    {
       return NO_REGISTERED_APPLICATION_WITH_SUCH_NAME_KEY;
    }
    public static LocalizedMessage COULD_NOT_DETERMINE_ROLE_ID(String roleName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",COULD_NOT_DETERMINE_ROLE_ID_KEY, null, "platformMsg", new Object[] {roleName});
    }
    public static String COULD_NOT_DETERMINE_ROLE_ID_KEY()
    {
       return COULD_NOT_DETERMINE_ROLE_ID_KEY;
    }
    /**
     * The database pair mirrors the application pair: dbName is element 0 under both keys.
     */
    public static LocalizedMessage COULD_NOT_DETERMINE_DATABASE_ID(String dbName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",COULD_NOT_DETERMINE_DATABASE_ID_KEY, null, "platformMsg", new Object[] {dbName});
    }
    public static String COULD_NOT_DETERMINE_DATABASE_ID_KEY()
    {
       return COULD_NOT_DETERMINE_DATABASE_ID_KEY;
    }
    public static LocalizedMessage NO_REGISTERED_DATABASE_WITH_SUCH_NAME(String dbName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",NO_REGISTERED_DATABASE_WITH_SUCH_NAME_KEY, null, "platformMsg", new Object[] {dbName});
    }
    public static String NO_REGISTERED_DATABASE_WITH_SUCH_NAME_KEY()
    {
       return NO_REGISTERED_DATABASE_WITH_SUCH_NAME_KEY;
    }
    public static LocalizedMessage CP_SCANNER_RESOURCE_EXC(String resName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",CP_SCANNER_RESOURCE_EXC_KEY, null, "platformMsg", new Object[] {resName});
    }
    public static String CP_SCANNER_RESOURCE_EXC_KEY()
    {
       return CP_SCANNER_RESOURCE_EXC_KEY;
    }
    /**
     * The only factory in this class without arguments, so it passes null for both the locale and
     * the argument array.
     */
    public static LocalizedMessage PLUG_MGR_NO_XSD()
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",PLUG_MGR_NO_XSD_KEY, null, "platformMsg", null);
    }
    public static String PLUG_MGR_NO_XSD_KEY()
    {
       return PLUG_MGR_NO_XSD_KEY;
    }
    /**
     * format is not checked here; it is only placed in the array as element 0.
     */
    public static LocalizedMessage FLOW_VIZ_UNSUPPORTED_FORMAT(String format)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",FLOW_VIZ_UNSUPPORTED_FORMAT_KEY, null, "platformMsg", new Object[] {format});
    }
    public static String FLOW_VIZ_UNSUPPORTED_FORMAT_KEY()
    {
       return FLOW_VIZ_UNSUPPORTED_FORMAT_KEY;
    }
}
