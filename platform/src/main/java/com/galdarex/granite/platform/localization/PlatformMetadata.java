/*
 * Builds localized messages for metadata errors: invalid parent, application, database or key, id
 * mismatches, a missing parent or application, and XML import and versioning errors. It also
 * covers unknown names or properties, an unversioned object and a blob export error. Each message
 * has a key constant, a factory forwarding that key, the caller's locale and any arguments to
 * LocalizedMessageCache, and a method returning the same key. The class keeps no state, and each
 * factory call goes straight to the cache.
 */
package com.galdarex.granite.platform.localization;

public class PlatformMetadata {

    /**
     * Each constant is the class name, a dot and the message name, which keeps these keys distinct
     * from those of the other message classes that share the same application id.
     */
    public static final String INVALID_PARENT_KEY = "PlatformMetadata.INVALID_PARENT";
    public static final String INVALID_APPLICATION_KEY = "PlatformMetadata.INVALID_APPLICATION";
    public static final String INVALID_DATABASE_KEY = "PlatformMetadata.INVALID_DATABASE";
    public static final String APPLICATION_ID_MISMATCH_KEY = "PlatformMetadata.APPLICATION_ID_MISMATCH";
    public static final String DATABASE_ID_MISMATCH_KEY = "PlatformMetadata.DATABASE_ID_MISMATCH";
    /**
     * The constant is INVALID_KEY_KEY because the message is named INVALID_KEY and every key
     * constant adds the _KEY suffix.
     */
    public static final String INVALID_KEY_KEY = "PlatformMetadata.INVALID_KEY";
    public static final String NO_PARENT_OR_APP_KEY = "PlatformMetadata.NO_PARENT_OR_APP";
    public static final String IMPORT_XML_ERROR_KEY = "PlatformMetadata.IMPORT_XML_ERROR";
    public static final String NO_SUCH_NAME_KEY = "PlatformMetadata.NO_SUCH_NAME";
    public static final String NO_SUCH_PROPERTY_KEY = "PlatformMetadata.NO_SUCH_PROPERTY";
    public static final String NOT_VERSIONED_KEY = "PlatformMetadata.NOT_VERSIONED";
    public static final String IMPORT_VERSIONING_ERROR_KEY = "PlatformMetadata.IMPORT_VERSIONING_ERROR";
    public static final String EXPORT_BLOB_ERROR_KEY = "PlatformMetadata.EXPORT_BLOB_ERROR";

    /**
     * Messages without arguments pass null rather than an empty array; ten of the thirteen
     * factories here do so.
     */
    public static LocalizedMessage INVALID_PARENT(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",INVALID_PARENT_KEY, locale, null);
    }
    /**
     * Returns the constant of the same name; Java keeps fields and methods in separate namespaces,
     * so the two can share a name.
     */
    public static String INVALID_PARENT_KEY()
    {
       return INVALID_PARENT_KEY;
    }

    public static LocalizedMessage INVALID_APPLICATION(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",INVALID_APPLICATION_KEY, locale, null);
    }
    public static String INVALID_APPLICATION_KEY()
    {
       return INVALID_APPLICATION_KEY;
    }
    public static LocalizedMessage INVALID_DATABASE(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",INVALID_DATABASE_KEY, locale, null);
    }
    public static String INVALID_DATABASE_KEY()
    {
       return INVALID_DATABASE_KEY;
    }
    /**
     * Neither mismatch factory takes the ids being compared; only the key and locale reach the
     * cache.
     */
    public static LocalizedMessage APPLICATION_ID_MISMATCH(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",APPLICATION_ID_MISMATCH_KEY, locale, null);
    }
    public static String APPLICATION_ID_MISMATCH_KEY()
    {
       return APPLICATION_ID_MISMATCH_KEY;
    }
    public static LocalizedMessage DATABASE_ID_MISMATCH(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",DATABASE_ID_MISMATCH_KEY, locale, null);
    }
    public static String DATABASE_ID_MISMATCH_KEY()
    {
       return DATABASE_ID_MISMATCH_KEY;
    }
    public static LocalizedMessage INVALID_KEY(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",INVALID_KEY_KEY, locale, null);
    }
    public static String INVALID_KEY_KEY()
    {
       return INVALID_KEY_KEY;
    }
    public static LocalizedMessage NO_PARENT_OR_APP(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",NO_PARENT_OR_APP_KEY, locale, null);
    }
    public static String NO_PARENT_OR_APP_KEY()
    {
       return NO_PARENT_OR_APP_KEY;
    }
    /**
     * XML import failures have two messages: this one without arguments, and
     * IMPORT_VERSIONING_ERROR with a name.
     */
    public static LocalizedMessage IMPORT_XML_ERROR(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",IMPORT_XML_ERROR_KEY, locale, null);
    }
    public static String IMPORT_XML_ERROR_KEY()
    {
       return IMPORT_XML_ERROR_KEY;
    }
    /**
     * name is element 0 of the argument array; NO_SUCH_PROPERTY and IMPORT_VERSIONING_ERROR are
     * the only other factories here that take an argument, also as element 0.
     */
    public static LocalizedMessage NO_SUCH_NAME(String locale, String name)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",NO_SUCH_NAME_KEY, locale, new Object[] {name});
    }
    public static String NO_SUCH_NAME_KEY()
    {
       return NO_SUCH_NAME_KEY;
    }
    public static LocalizedMessage NO_SUCH_PROPERTY(String locale, String name)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",NO_SUCH_PROPERTY_KEY, locale, new Object[] {name});
    }
    public static String NO_SUCH_PROPERTY_KEY()
    {
       return NO_SUCH_PROPERTY_KEY;
    }
    public static LocalizedMessage NOT_VERSIONED(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",NOT_VERSIONED_KEY, locale, null);
    }
    public static String NOT_VERSIONED_KEY()
    {
       return NOT_VERSIONED_KEY;
    }
    public static LocalizedMessage IMPORT_VERSIONING_ERROR(String locale, String name)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",IMPORT_VERSIONING_ERROR_KEY, locale, new Object[] {name});
    }
    public static String IMPORT_VERSIONING_ERROR_KEY()
    {
       return IMPORT_VERSIONING_ERROR_KEY;
    }
    /**
     * The last factory follows the same shape: the caller's locale and a null argument array.
     */
    public static LocalizedMessage EXPORT_BLOB_ERROR(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",EXPORT_BLOB_ERROR_KEY, locale, null);
    }
    public static String EXPORT_BLOB_ERROR_KEY()
    {
       return EXPORT_BLOB_ERROR_KEY;
    }
}
