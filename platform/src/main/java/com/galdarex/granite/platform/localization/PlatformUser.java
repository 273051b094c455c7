/*
 * Builds localized user error messages by passing the shared application name, a
 * "PlatformUser.<NAME>" key, the locale and an argument array to
 * LocalizedMessageCache.getLocalizedMessage. The role-mapping messages insert the user name, and
 * one also inserts a database name. The two invalid-value messages pass null because they insert
 * nothing. Each key constant has a same-named accessor returning it, so callers can compare keys
 * without fetching text.
 */
package com.galdarex.granite.platform.localization;

public class PlatformUser
{

    // **
    // USER_DB_ROLE_MAP_NO_APPLICATION
    // **
    public final static String USER_DB_ROLE_MAP_NO_APPLICATION_KEY = "PlatformUser.USER_DB_ROLE_MAP_NO_APPLICATION";

    /**
     * userName is wrapped in a one-element array and becomes the only argument.
     */
    public static LocalizedMessage USER_DB_ROLE_MAP_NO_APPLICATION(
        String locale, String userName)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            USER_DB_ROLE_MAP_NO_APPLICATION_KEY, locale,
            new Object[] { userName });
    }

    public static String USER_DB_ROLE_MAP_NO_APPLICATION_KEY()
    {
        return USER_DB_ROLE_MAP_NO_APPLICATION_KEY;
    }

    // **
    // USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION
    // **
    public final static String USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION_KEY = "PlatformUser.USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION";

    /**
     * userName goes first and databaseName second; for example ("en", "alice", "sales") passes
     * {"alice", "sales"}.
     */
    public static LocalizedMessage USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION(
        String locale, String userName, String databaseName)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION_KEY, locale,
            new Object[] { userName, databaseName });
    }

    public static String USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION_KEY()
    {
        return USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION_KEY;
    }

    // **
    // USER_NAME_INVALID
    // **
    public final static String USER_NAME_INVALID_KEY = "PlatformUser.USER_NAME_INVALID";

    /**
     * Takes only the locale; null is passed as the argument array.
     */
    public static LocalizedMessage USER_NAME_INVALID(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", USER_NAME_INVALID_KEY,
            locale, null);
    }

    public static String USER_NAME_INVALID_KEY()
    {
        return USER_NAME_INVALID_KEY;
    }

    // **
    // USER_KEY_INVALID
    // **
    public final static String USER_KEY_INVALID_KEY = "PlatformUser.USER_KEY_INVALID";

    /**
     * Like USER_NAME_INVALID, this looks up its key with no arguments and passes null.
     */
    public static LocalizedMessage USER_KEY_INVALID(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", USER_KEY_INVALID_KEY,
            locale, null);
    }

    public static String USER_KEY_INVALID_KEY()
    {
        return USER_KEY_INVALID_KEY;
    }

}
