/*
 * Builds the authentication error messages of the core platform application. Each message has
 * three parts: a key constant, a factory method that looks that key up through
 * LocalizedMessageCache under the fixed application name "com.galdarex.CorePlatformApplication",
 * and a same-named accessor that returns the key. The factory's locale argument passes straight
 * through, so a null locale picks up the current request's locale. Any further arguments become
 * the message parameters, in the order the method lists them. Every factory reaches the
 * four-argument overload with no section name, so when the cache has no entry the lookup searches
 * the "messages" and then the "platformMessages" resource bundles.
 */
package com.galdarex.granite.platform.localization;

/**
 * Localized messages for platform authentication
 * 
 */
public class PlatformAuthentication {

    /**
     * Each key is the class name, a dot and the constant's name. If no locale entry, "default"
     * entry or bundle entry has the key, callers still get a message whose value is a generated
     * "No message found" text, not an exception.
     */
    public static final String APP_ID_NOT_PROVIDED_KEY = "PlatformAuthentication.APP_ID_NOT_PROVIDED";
    public static final String USER_NAME_NOT_PROVIDED_KEY = "PlatformAuthentication.USER_NAME_NOT_PROVIDED";
    public static final String DB_SERVER_NAME_NOT_PROVIDED_KEY = "PlatformAuthentication.DB_SERVER_NAME_NOT_PROVIDED";
    public static final String DB_NAME_NOT_PROVIDED_KEY = "PlatformAuthentication.DB_NAME_NOT_PROVIDED";
    public static final String USER_DOES_NOT_EXIST_KEY = "PlatformAuthentication.USER_DOES_NOT_EXIST";
    public static final String APP_ID_DOES_NOT_EXIST_KEY = "PlatformAuthentication.APP_ID_DOES_NOT_EXIST";
    public static final String APP_NAME_DOES_NOT_EXIST_KEY = "PlatformAuthentication.APP_NAME_DOES_NOT_EXIST";
    public static final String USER_NOT_ASSIGNED_TO_APP_KEY = "PlatformAuthentication.USER_NOT_ASSIGNED_TO_APP";
    public static final String DB_NOT_REGISTERED_TO_APP_KEY = "PlatformAuthentication.DB_NOT_REGISTERED_TO_APP";
    public static final String PASSWORD_INCORRECT_KEY = "PlatformAuthentication.PASSWORD_INCORRECT";
    public static final String MULTIPLE_PLATFORM_LOGINS_FOR_SESSION_KEY = "PlatformAuthentication.MULTIPLE_PLATFORM_LOGINS_FOR_SESSION";
    public static final String MULTIPLE_APP_LOGINS_FOR_SESSION_KEY = "PlatformAuthentication.MULTIPLE_APP_LOGINS_FOR_SESSION";

    /**
     * The literal null is passed as the params array, so the message carries no parameters. This
     * call binds to the four-argument overload, because the varargs overload needs a fifth
     * argument.
     */
    public static LocalizedMessage APP_ID_NOT_PROVIDED(String locale) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", APP_ID_NOT_PROVIDED_KEY, locale, null);
    }
    /**
     * Java keeps field and method names apart, so this accessor can share the constant's name; it
     * returns the same string as the field.
     */
    public static String APP_ID_NOT_PROVIDED_KEY() {
        return APP_ID_NOT_PROVIDED_KEY;
    }
    public static LocalizedMessage USER_NAME_NOT_PROVIDED(String locale) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", USER_NAME_NOT_PROVIDED_KEY, locale, null);
    }
    public static String USER_NAME_NOT_PROVIDED_KEY() {
        return USER_NAME_NOT_PROVIDED_KEY;
    }
    public static LocalizedMessage DB_SERVER_NAME_NOT_PROVIDED(String locale) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", DB_SERVER_NAME_NOT_PROVIDED_KEY, locale, null);
    }
    public static String DB_SERVER_NAME_NOT_PROVIDED_KEY() {
        return DB_SERVER_NAME_NOT_PROVIDED_KEY;
    }
    public static LocalizedMessage DB_NAME_NOT_PROVIDED(String locale) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", DB_NAME_NOT_PROVIDED_KEY, locale, null);
    }
    public static String DB_NAME_NOT_PROVIDED_KEY() {
        return DB_NAME_NOT_PROVIDED_KEY;
    }
    /**
     * userName becomes the only parameter, at index 0 of the array the message holds.
     */
    public static LocalizedMessage USER_DOES_NOT_EXIST(String locale, String userName) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", USER_DOES_NOT_EXIST_KEY, locale, new Object[ ] {userName});
    }
    public static String USER_DOES_NOT_EXIST_KEY() {
        return USER_DOES_NOT_EXIST_KEY;
    }
    /**
     * Unlike APP_NAME_DOES_NOT_EXIST, this message takes no parameter, so the missing id is not
     * part of it.
     */
    public static LocalizedMessage APP_ID_DOES_NOT_EXIST(String locale) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", APP_ID_DOES_NOT_EXIST_KEY, locale, null);
    }
    public static String APP_ID_DOES_NOT_EXIST_KEY() {
        return APP_ID_DOES_NOT_EXIST_KEY;
    }
    public static LocalizedMessage APP_NAME_DOES_NOT_EXIST(String locale, String applicationName) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", APP_NAME_DOES_NOT_EXIST_KEY, locale, new Object[ ] {applicationName});
    }
    public static String APP_NAME_DOES_NOT_EXIST_KEY() {
        return APP_NAME_DOES_NOT_EXIST_KEY;
    }
    /**
     * Parameter order is fixed: userName at index 0 and applicationName at index 1. The stored
     * message text must refer to them in that order.
     */
    public static LocalizedMessage USER_NOT_ASSIGNED_TO_APP(String locale, String userName, String applicationName) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", USER_NOT_ASSIGNED_TO_APP_KEY, locale, new Object[ ] {userName, applicationName});
    }
    public static String USER_NOT_ASSIGNED_TO_APP_KEY() {
        return USER_NOT_ASSIGNED_TO_APP_KEY;
    }
    /**
     * dbName goes at index 0 and applicationName at index 1.
     */
    public static LocalizedMessage DB_NOT_REGISTERED_TO_APP(String locale, String dbName, String applicationName) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", DB_NOT_REGISTERED_TO_APP_KEY, locale, new Object[ ] {dbName, applicationName});
    }
    public static String DB_NOT_REGISTERED_TO_APP_KEY() {
        return DB_NOT_REGISTERED_TO_APP_KEY;
    }
    public static LocalizedMessage PASSWORD_INCORRECT(String locale, String userName) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", PASSWORD_INCORRECT_KEY, locale, new Object[ ] {userName});
    }
    public static String PASSWORD_INCORRECT_KEY() {
        return PASSWORD_INCORRECT_KEY;
    }
    public static LocalizedMessage MULTIPLE_PLATFORM_LOGINS_FOR_SESSION(String locale) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", MULTIPLE_PLATFORM_LOGINS_FOR_SESSION_KEY, locale, null);
    }
    public static String MULTIPLE_PLATFORM_LOGINS_FOR_SESSION_KEY() {
        return MULTIPLE_PLATFORM_LOGINS_FOR_SESSION_KEY;
    }
    /**
     * Three parameters, in this order: application name, database server name, then database name.
     */
    public static LocalizedMessage MULTIPLE_APP_LOGINS_FOR_SESSION(String locale, String applicationName, String dbServerName, String dbName) {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", MULTIPLE_APP_LOGINS_FOR_SESSION_KEY, locale, new Object[ ] {applicationName, dbServerName, dbName});
    }
    public static String MULTIPLE_APP_LOGINS_FOR_SESSION_KEY() {
        return MULTIPLE_APP_LOGINS_FOR_SESSION_KEY;
    }

}
