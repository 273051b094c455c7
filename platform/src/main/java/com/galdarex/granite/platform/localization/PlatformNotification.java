/*
 * Builds localized notification error messages by passing the application name
 * "com.galdarex.CorePlatformApplication", a key of the form "PlatformNotification.<NAME>", the
 * caller's locale and an argument array to LocalizedMessageCache.getLocalizedMessage. Each message
 * has a public key constant, a factory method that looks that key up, and a same-named no-argument
 * method that returns the constant, so callers can compare keys without building a message. The
 * class keeps no state, so its methods can be called in any order.
 */
package com.galdarex.granite.platform.localization;

public class PlatformNotification
{

    public final static String INSERT_FAILED_KEY = "PlatformNotification.INSERT_FAILED";

    /**
     * The single opt value is wrapped in a one-element array and fills the message's only argument
     * position.
     */
    public static LocalizedMessage INSERT_FAILED(String locale, String opt)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", INSERT_FAILED_KEY, locale,
            new Object[] { opt });
    }

    public static String INSERT_FAILED_KEY()
    {
        return INSERT_FAILED_KEY;
    }

    public final static String REGISTER_FAILED_KEY = "PlatformNotification.REGISTER_FAILED";

    /**
     * opt1 and opt2 go into the array in that order, so opt1 becomes the first argument and opt2
     * the second; for example ("en", "a", "b") passes {"a", "b"}, and swapping the parameters
     * swaps their places in the text.
     */
    public static LocalizedMessage REGISTER_FAILED(String locale, String opt1,
        String opt2)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", REGISTER_FAILED_KEY,
            locale, new Object[] { opt1, opt2 });
    }

    public static String REGISTER_FAILED_KEY()
    {
        return REGISTER_FAILED_KEY;
    }

    public final static String DELETE_FAILED_KEY = "PlatformNotification.DELETE_FAILED";

    /**
     * Built the same way as INSERT_FAILED, with its own key and the single opt value as the only
     * argument.
     */
    public static LocalizedMessage DELETE_FAILED(String locale, String opt)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", DELETE_FAILED_KEY, locale,
            new Object[] { opt });
    }

    public static String DELETE_FAILED_KEY()
    {
        return DELETE_FAILED_KEY;
    }

    public final static String NO_SUCH_NOTIFICATION_KEY = "PlatformNotification.NO_SUCH_NOTIFICATION";

    /**
     * The opt value is the only argument; the key accessor below returns the same constant that
     * this lookup uses.
     */
    public static LocalizedMessage NO_SUCH_NOTIFICATION(String locale,
        String opt)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", NO_SUCH_NOTIFICATION_KEY,
            locale, new Object[] { opt });
    }

    public static String NO_SUCH_NOTIFICATION_KEY()
    {
        return NO_SUCH_NOTIFICATION_KEY;
    }

}
