/*
 * Builds localized messages for licensing failures: a missing or unregistered license, an invalid
 * database id, bundle or license, an internal error and invalid XML. Each message pairs a key
 * constant with a factory and with a method returning the key. The factory forwards the key, the
 * caller's locale and any arguments to LocalizedMessageCache under the fixed application id. The
 * database id, internal error and XML messages take no arguments and pass null in place of the
 * array.
 */
package com.galdarex.granite.platform.localization;

public class PlatformLicensing {

    /**
     * Each key is the class name, a dot and the message name; the factory and its key method both
     * read the constant, so changing it changes both at once.
     */
    public static final String NO_LICENSE_AVAILABLE_KEY = "PlatformLicensing.NO_LICENSE_AVAILABLE";
    public static final String NO_LICENSE_REGISTERED_KEY = "PlatformLicensing.NO_LICENSE_REGISTERED";
    public static final String INVALID_DBID_KEY = "PlatformLicensing.INVALID_DBID";
    public static final String INVALID_BUNDLE_KEY = "PlatformLicensing.INVALID_BUNDLE";
    public static final String INVALID_LICENSE_KEY = "PlatformLicensing.INVALID_LICENSE";
    public static final String INTERNAL_ERROR_KEY = "PlatformLicensing.INTERNAL_ERROR";
    public static final String INVALID_XML_KEY = "PlatformLicensing.INVALID_XML";

    /**
     * licenseName becomes element 0 of the argument array; NO_LICENSE_REGISTERED below uses the
     * same one-element shape.
     */
    public static LocalizedMessage NO_LICENSE_AVAILABLE(String locale, String licenseName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",NO_LICENSE_AVAILABLE_KEY, locale, new Object[] {licenseName});
    }
    public static String NO_LICENSE_AVAILABLE_KEY()
    {
       return NO_LICENSE_AVAILABLE_KEY;
    }
    public static LocalizedMessage NO_LICENSE_REGISTERED(String locale, String licenseName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",NO_LICENSE_REGISTERED_KEY, locale, new Object[] {licenseName});
    }
    public static String NO_LICENSE_REGISTERED_KEY()
    {
       return NO_LICENSE_REGISTERED_KEY;
    }
    public static LocalizedMessage INVALID_DBID(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",INVALID_DBID_KEY, locale, null);
    }
    public static String INVALID_DBID_KEY()
    {
       return INVALID_DBID_KEY;
    }
    public static LocalizedMessage INVALID_BUNDLE(String locale, String bundleName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",INVALID_BUNDLE_KEY, locale, new Object[] {bundleName});
    }
    public static String INVALID_BUNDLE_KEY()
    {
       return INVALID_BUNDLE_KEY;
    }
    /**
     * The parameter is named keyname but goes in as element 0, like every other single argument in
     * this class.
     */
    public static LocalizedMessage INVALID_LICENSE(String locale, String keyname)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",INVALID_LICENSE_KEY, locale, new Object[] {keyname});
    }
    public static String INVALID_LICENSE_KEY()
    {
       return INVALID_LICENSE_KEY;
    }
    public static LocalizedMessage INTERNAL_ERROR(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",INTERNAL_ERROR_KEY, locale, null);
    }
    public static String INTERNAL_ERROR_KEY()
    {
       return INTERNAL_ERROR_KEY;
    }
    public static LocalizedMessage INVALID_XML(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",INVALID_XML_KEY, locale, null);
    }
    public static String INVALID_XML_KEY()
    {
       return INVALID_XML_KEY;
    }
}
