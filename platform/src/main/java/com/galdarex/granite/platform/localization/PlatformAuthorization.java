/*
 * Builds the authorization error messages of the core platform application. Each message pairs a
 * key constant with a factory method and a same-named accessor that returns the key. Every factory
 * asks LocalizedMessageCache for the key under "com.galdarex.CorePlatformApplication" through its
 * four-argument overload. The lookup tries the given locale, or the request's locale when the
 * locale is null, then the "default" entries, and then the "messages" and "platformMessages"
 * bundles. The factory's extra arguments are wrapped, in order, into the params array of the
 * returned message.
 */
package com.galdarex.granite.platform.localization;

/**
 * Localized messages for platform authorization
 * 
 */
public class PlatformAuthorization {

    /**
     * The key is the class name, a dot and the constant's name. Renaming it requires the same
     * change in the localization metadata and in the bundles.
     */
    public static final String INSUFFICIENT_PERMISSION_KEY = "PlatformAuthorization.INSUFFICIENT_PERMISSION";

    /**
     * operation goes at index 0 and permission at index 1 of the message parameters.
     */
    public static LocalizedMessage INSUFFICIENT_PERMISSION(String locale,
                                                           String operation,
                                                           String permission)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",
                                                         INSUFFICIENT_PERMISSION_KEY, locale, new Object[] { operation,
                                                                                                         permission });
    }

    /**
     * Returns the same string as the field of the same name, for callers that use a method.
     */
    public static String INSUFFICIENT_PERMISSION_KEY()
    {
        return INSUFFICIENT_PERMISSION_KEY;
    }

    public static final String APPLICATION_MISMATCH_KEY = "PlatformAuthorization.APPLICATION_MISMATCH";

    /**
     * Both ids are passed on as Long objects, unformatted. A null id still takes its slot, so
     * resource_application always sits at index 1.
     */
    public static LocalizedMessage APPLICATION_MISMATCH(String locale,
                                                        Long activeApplication,
                                                        Long resource_application)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",
                                                         APPLICATION_MISMATCH_KEY, locale, new Object[] { activeApplication,
                                                                                                      resource_application });
    }

    public static String APPLICATION_MISMATCH_KEY()
    {
        return APPLICATION_MISMATCH_KEY;
    }

    public static final String NO_APPLICATION_CONTEXT_KEY = "PlatformAuthorization.NO_APPLICATION_CONTEXT";

    /**
     * No parameters: the literal null becomes the params array of the returned message.
     */
    public static LocalizedMessage NO_APPLICATION_CONTEXT(String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",
                                                         NO_APPLICATION_CONTEXT_KEY, locale, null);
    }

    public static String NO_APPLICATION_CONTEXT_KEY()
    {
        return NO_APPLICATION_CONTEXT_KEY;
    }

    public static final String INVALID_APPLICATION_ID_KEY = "PlatformAuthorization.INVALID_APPLICATION_ID";

    /**
     * applicationId is the single parameter, at index 0.
     */
    public static LocalizedMessage INVALID_APPLICATION_ID(String locale,
                                                          Long applicationId)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",
                                                         INVALID_APPLICATION_ID_KEY, locale, new Object[] { applicationId });
    }

    public static String INVALID_APPLICATION_ID_KEY()
    {
        return INVALID_APPLICATION_ID_KEY;
    }

    public static final String ROLE_REFERENCE_TO_SELF_KEY = "PlatformAuthorization.ROLE_REFERENCE_TO_SELF";

    /**
     * roleName is the single parameter, at index 0.
     */
    public static LocalizedMessage ROLE_REFERENCE_TO_SELF(String locale,
                                                          String roleName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",
                                                         ROLE_REFERENCE_TO_SELF_KEY, locale, new Object[] { roleName });
    }

    public static String ROLE_REFERENCE_TO_SELF_KEY()
    {
        return ROLE_REFERENCE_TO_SELF_KEY;
    }

    public static final String NO_PERMISSION_KEY = "PlatformAuthorization.NO_PERMISSION";

    /**
     * Only the permission is passed, at index 0. Unlike INSUFFICIENT_PERMISSION, no operation is
     * included.
     */
    public static LocalizedMessage NO_PERMISSION(String locale,
                                                 String permission)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",
                                                         NO_PERMISSION_KEY, locale, new Object[] { permission });
    }

    public static String NO_PERMISSION_KEY()
    {
        return NO_PERMISSION_KEY;
    }

    public static final String PARENT_ROLE_CAUSES_CIRCULAR_REFERENCE_KEY = "PlatformAuthorization.PARENT_ROLE_CAUSES_CIRCULAR_REFERENCE";

    /**
     * Same parameter shape as CHILD_ROLE_CAUSES_CIRCULAR_REFERENCE: only roleName, at index 0. The
     * two differ only in their keys.
     */
    public static LocalizedMessage PARENT_ROLE_CAUSES_CIRCULAR_REFERENCE(String locale,
                                                                         String roleName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",
                                                         PARENT_ROLE_CAUSES_CIRCULAR_REFERENCE_KEY, locale, new Object[] { roleName });
    }

    public static String PARENT_ROLE_CAUSES_CIRCULAR_REFERENCE_KEY()
    {
        return PARENT_ROLE_CAUSES_CIRCULAR_REFERENCE_KEY;
    }

    public static final String CHILD_ROLE_CAUSES_CIRCULAR_REFERENCE_KEY = "PlatformAuthorization.CHILD_ROLE_CAUSES_CIRCULAR_REFERENCE";

    /**
     * roleName is the single parameter, at index 0. The key tells this child case apart from the
     * parent case.
     */
    public static LocalizedMessage CHILD_ROLE_CAUSES_CIRCULAR_REFERENCE(String locale,
                                                                        String roleName)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",
                                                         CHILD_ROLE_CAUSES_CIRCULAR_REFERENCE_KEY, locale, new Object[] { roleName });
    }

    public static String CHILD_ROLE_CAUSES_CIRCULAR_REFERENCE_KEY()
    {
        return CHILD_ROLE_CAUSES_CIRCULAR_REFERENCE_KEY;
    }

    public static final String ROLE_IN_USE_BY_USER_KEY = "PlatformAuthorization.ROLE_IN_USE_BY_USER";

    /**
     * users is a single String, so it takes one slot, at index 1, after roleName at index 0.
     */
    public static LocalizedMessage ROLE_IN_USE_BY_USER(String locale,
                                                       String roleName,
                                                       String users)
    {
        return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication",
                                                         ROLE_IN_USE_BY_USER_KEY, locale, new Object[] { roleName, users });
    }

    /**
     * Returns the ROLE_IN_USE_BY_USER key, matching the key the factory above looks up.
     */
    public static String ROLE_IN_USE_BY_USER_KEY()
    {
        return ROLE_IN_USE_BY_USER_KEY;
    }

}
