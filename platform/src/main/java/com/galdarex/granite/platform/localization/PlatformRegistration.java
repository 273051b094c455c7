/*
 * Builds localized application-registration error messages by passing the shared application name,
 * a "PlatformRegistration.<NAME>" key, the locale and an argument array to
 * LocalizedMessageCache.getLocalizedMessage. Most messages take the affected application's name as
 * an argument. The message about the core platform application takes no argument and passes null.
 * Each message has a public key constant and a same-named accessor returning it, so callers can
 * test which error they hold without building the text.
 */
package com.galdarex.granite.platform.localization;

public class PlatformRegistration
{

    // **
    // CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED
    // **
    public final static String CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED_KEY = "PlatformRegistration.CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED";

    /**
     * Takes only the locale; null is passed because the message inserts no values.
     */
    public static LocalizedMessage CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED(
        String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED_KEY, locale, null);
    }

    public static String CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED_KEY()
    {
        return CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED_KEY;
    }

    // **
    // OBJECT_TYPE_USED_BY_APPLICATION
    // **
    public final static String OBJECT_TYPE_USED_BY_APPLICATION_KEY = "PlatformRegistration.OBJECT_TYPE_USED_BY_APPLICATION";

    /**
     * objectName goes first and application second; for example ("en", "Order", "Billing") passes
     * {"Order", "Billing"}, and reversing the parameters reverses them in the text.
     */
    public static LocalizedMessage OBJECT_TYPE_USED_BY_APPLICATION(
        String locale, String objectName, String application)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            OBJECT_TYPE_USED_BY_APPLICATION_KEY, locale, new Object[] {
                objectName, application });
    }

    public static String OBJECT_TYPE_USED_BY_APPLICATION_KEY()
    {
        return OBJECT_TYPE_USED_BY_APPLICATION_KEY;
    }

    // **
    // APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED
    // **
    public final static String APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED_KEY = "PlatformRegistration.APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED";

    /**
     * The application name is the only argument of the message.
     */
    public static LocalizedMessage APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED(
        String locale, String application)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED_KEY, locale,
            new Object[] { application });
    }

    public static String APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED_KEY()
    {
        return APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED_KEY;
    }

    // **
    // APPLICATION_JNDI_NAME_NOT_SPECIFIED
    // **
    public final static String APPLICATION_JNDI_NAME_NOT_SPECIFIED_KEY = "PlatformRegistration.APPLICATION_JNDI_NAME_NOT_SPECIFIED";

    /**
     * Same single-argument pattern as APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED, under the JNDI
     * name key.
     */
    public static LocalizedMessage APPLICATION_JNDI_NAME_NOT_SPECIFIED(
        String locale, String application)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            APPLICATION_JNDI_NAME_NOT_SPECIFIED_KEY, locale,
            new Object[] { application });
    }

    public static String APPLICATION_JNDI_NAME_NOT_SPECIFIED_KEY()
    {
        return APPLICATION_JNDI_NAME_NOT_SPECIFIED_KEY;
    }

    // **
    // APPLICATION_URL_NOT_SPECIFIED
    // **
    public final static String APPLICATION_URL_NOT_SPECIFIED_KEY = "PlatformRegistration.APPLICATION_URL_NOT_SPECIFIED";

    /**
     * application fills the only argument slot of the URL message.
     */
    public static LocalizedMessage APPLICATION_URL_NOT_SPECIFIED(String locale,
        String application)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            APPLICATION_URL_NOT_SPECIFIED_KEY, locale,
            new Object[] { application });
    }

    public static String APPLICATION_URL_NOT_SPECIFIED_KEY()
    {
        return APPLICATION_URL_NOT_SPECIFIED_KEY;
    }

}
