/*
 * Builds localized password error messages by passing the shared application name, a
 * "PlatformPasswordErrors.<NAME>" key, the locale and any arguments to
 * LocalizedMessageCache.getLocalizedMessage. Messages that report a limit take boxed Integer
 * values, which are placed in the argument array in the order of the parameters. Messages with no
 * variable part pass null in place of the array. Every message also has a public key constant and
 * a same-named accessor that returns it, so code can match a key without asking the cache for
 * text.
 */
package com.galdarex.granite.platform.localization;

public class PlatformPasswordErrors
{

    public final static String PASSWORD_EXPIRING_KEY = "PlatformPasswordErrors.PASSWORD_EXPIRING";

    /**
     * The days value is the only argument; for example PASSWORD_EXPIRING("en", 5) passes the array
     * {5}.
     */
    public static LocalizedMessage PASSWORD_EXPIRING(String locale,
        Integer days)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", PASSWORD_EXPIRING_KEY,
            locale, new Object[] { days });
    }

    public static String PASSWORD_EXPIRING_KEY()
    {
        return PASSWORD_EXPIRING_KEY;
    }

    public final static String PASSWORD_EXPIRED_KEY = "PlatformPasswordErrors.PASSWORD_EXPIRED";

    /**
     * Passes null instead of an argument array because this message has no variable part; the
     * change-required, not-different and rejected messages below do the same.
     */
    public static LocalizedMessage PASSWORD_EXPIRED(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", PASSWORD_EXPIRED_KEY,
            locale, null);
    }

    public static String PASSWORD_EXPIRED_KEY()
    {
        return PASSWORD_EXPIRED_KEY;
    }

    // **
    // PASSWORD_CHANGE_REQUIRED
    // **
    public final static String PASSWORD_CHANGE_REQUIRED_KEY = "PlatformPasswordErrors.PASSWORD_CHANGE_REQUIRED";

    public static LocalizedMessage PASSWORD_CHANGE_REQUIRED(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            PASSWORD_CHANGE_REQUIRED_KEY, locale, null);
    }

    public static String PASSWORD_CHANGE_REQUIRED_KEY()
    {
        return PASSWORD_CHANGE_REQUIRED_KEY;
    }

    // **
    // PASSWORD_TOO_SHORT
    // **
    public final static String PASSWORD_TOO_SHORT_KEY = "PlatformPasswordErrors.PASSWORD_TOO_SHORT";

    /**
     * minlength fills the single argument slot; for example PASSWORD_TOO_SHORT("en", 8) passes
     * {8}.
     */
    public static LocalizedMessage PASSWORD_TOO_SHORT(String locale,
        Integer minlength)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", PASSWORD_TOO_SHORT_KEY,
            locale, new Object[] { minlength });
    }

    public static String PASSWORD_TOO_SHORT_KEY()
    {
        return PASSWORD_TOO_SHORT_KEY;
    }

    // **
    // PASSWORD_NOT_SUFFICIENT
    // **
    public final static String PASSWORD_NOT_SUFFICIENT_KEY = "PlatformPasswordErrors.PASSWORD_NOT_SUFFICIENT";

    /**
     * The four values go into the array in a fixed order: mindigits, minletters, minspecials, then
     * the specials string. For example (2, 3, 1, "!#") passes {2, 3, 1, "!#"}. Reordering the
     * array changes which value lands in each argument position of the message text.
     */
    public static LocalizedMessage PASSWORD_NOT_SUFFICIENT(String locale,
        Integer mindigits, Integer minletters, Integer minspecials,
        String specials)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            PASSWORD_NOT_SUFFICIENT_KEY, locale, new Object[] { mindigits,
                minletters, minspecials, specials });
    }

    public static String PASSWORD_NOT_SUFFICIENT_KEY()
    {
        return PASSWORD_NOT_SUFFICIENT_KEY;
    }

    // **
    // PASSWORD_NOT_DIFFERENT
    // **
    public final static String PASSWORD_NOT_DIFFERENT_KEY = "PlatformPasswordErrors.PASSWORD_NOT_DIFFERENT";

    /**
     * Takes only the locale; like PASSWORD_EXPIRED it hands null as the argument array.
     */
    public static LocalizedMessage PASSWORD_NOT_DIFFERENT(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            PASSWORD_NOT_DIFFERENT_KEY, locale, null);
    }

    public static String PASSWORD_NOT_DIFFERENT_KEY()
    {
        return PASSWORD_NOT_DIFFERENT_KEY;
    }

    // **
    // PASSWORD_USED_TOO_SOON
    // **
    public final static String PASSWORD_USED_TOO_SOON_KEY = "PlatformPasswordErrors.PASSWORD_USED_TOO_SOON";

    /**
     * The uses count is passed as the message's only argument; for example 4 passes {4}.
     */
    public static LocalizedMessage PASSWORD_USED_TOO_SOON(String locale,
        Integer uses)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            PASSWORD_USED_TOO_SOON_KEY, locale, new Object[] { uses });
    }

    public static String PASSWORD_USED_TOO_SOON_KEY()
    {
        return PASSWORD_USED_TOO_SOON_KEY;
    }

    // **
    // PASSWORD_REJECTED
    // **
    public final static String PASSWORD_REJECTED_KEY = "PlatformPasswordErrors.PASSWORD_REJECTED";

    /**
     * No arguments, so null is passed as the argument array.
     */
    public static LocalizedMessage PASSWORD_REJECTED(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication", PASSWORD_REJECTED_KEY,
            locale, null);
    }

    public static String PASSWORD_REJECTED_KEY()
    {
        return PASSWORD_REJECTED_KEY;
    }

}
