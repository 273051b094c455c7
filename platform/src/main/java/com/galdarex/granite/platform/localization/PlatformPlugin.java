/*
 * Builds localized plugin error messages by passing the shared application name, a
 * "PlatformPlugin.<NAME>" key, the locale and an argument array to
 * LocalizedMessageCache.getLocalizedMessage. The first group of messages pairs a public key
 * constant, a factory method and a same-named accessor that returns the constant. The last four
 * methods build their key strings inline and have no constant or accessor, so their keys can only
 * be matched by repeating the literal. Messages with no variable part pass null in place of the
 * argument array.
 */
package com.galdarex.granite.platform.localization;

public class PlatformPlugin
{

    // **
    // PLUGIN_EXT_POINT_ALREADY_USED
    // **
    public final static String PLUGIN_EXT_POINT_ALREADY_USED_KEY = "PlatformPlugin.PLUGIN_EXT_POINT_ALREADY_USED";

    /**
     * The extension point name is the message's only argument.
     */
    public static LocalizedMessage PLUGIN_EXT_POINT_ALREADY_USED(String locale,
        String pluginExtensionPoint)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            PLUGIN_EXT_POINT_ALREADY_USED_KEY, locale,
            new Object[] { pluginExtensionPoint });
    }

    public static String PLUGIN_EXT_POINT_ALREADY_USED_KEY()
    {
        return PLUGIN_EXT_POINT_ALREADY_USED_KEY;
    }

    // **
    // PLATFORM_PLUGIN_EXT_POINT_CAN_NOT_BE_DELETED
    // **
    public final static String PLATFORM_PLUGIN_EXT_POINT_CAN_NOT_BE_DELETED_KEY = "PlatformPlugin.PLATFORM_PLUGIN_EXT_POINT_CAN_NOT_BE_DELETED";

    /**
     * Same single-argument pattern as PLUGIN_EXT_POINT_ALREADY_USED, under its own key.
     */
    public static LocalizedMessage PLATFORM_PLUGIN_EXT_POINT_CAN_NOT_BE_DELETED(
        String locale, String pluginExtensionPoint)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            PLATFORM_PLUGIN_EXT_POINT_CAN_NOT_BE_DELETED_KEY, locale,
            new Object[] { pluginExtensionPoint });
    }

    public static String PLATFORM_PLUGIN_EXT_POINT_CAN_NOT_BE_DELETED_KEY()
    {
        return PLATFORM_PLUGIN_EXT_POINT_CAN_NOT_BE_DELETED_KEY;
    }

    // **
    // PLUGIN_EXT_POINT_IN_USE
    // **
    public final static String PLUGIN_EXT_POINT_IN_USE_KEY = "PlatformPlugin.PLUGIN_EXT_POINT_IN_USE";

    /**
     * The pluginExtensionPoint value becomes the only argument of the message.
     */
    public static LocalizedMessage PLUGIN_EXT_POINT_IN_USE(String locale,
        String pluginExtensionPoint)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            PLUGIN_EXT_POINT_IN_USE_KEY, locale,
            new Object[] { pluginExtensionPoint });
    }

    public static String PLUGIN_EXT_POINT_IN_USE_KEY()
    {
        return PLUGIN_EXT_POINT_IN_USE_KEY;
    }

    // **
    // INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE
    // **
    public final static String INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE_KEY = "PlatformPlugin.INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE";

    /**
     * Takes no value to insert, so null is passed instead of an argument array.
     */
    public static LocalizedMessage INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE(
        String locale)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE_KEY, locale, null);
    }

    public static String INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE_KEY()
    {
        return INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE_KEY;
    }

    // **
    // PLUGIN_NAME_ALREADY_USED
    // **
    public final static String PLUGIN_NAME_ALREADY_USED_KEY = "PlatformPlugin.PLUGIN_NAME_ALREADY_USED";

    /**
     * pluginName is wrapped in a one-element array, for example {"reports"} for
     * PLUGIN_NAME_ALREADY_USED("en", "reports").
     */
    public static LocalizedMessage PLUGIN_NAME_ALREADY_USED(String locale,
        String pluginName)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            PLUGIN_NAME_ALREADY_USED_KEY, locale, new Object[] { pluginName });
    }

    public static String PLUGIN_NAME_ALREADY_USED_KEY()
    {
        return PLUGIN_NAME_ALREADY_USED_KEY;
    }

    // **
    // PLUGIN_REGISTRY_IN_USE
    // **
    public final static String PLUGIN_REGISTRY_IN_USE_KEY = "PlatformPlugin.PLUGIN_REGISTRY_IN_USE";

    /**
     * pluginRegistry is the only argument.
     */
    public static LocalizedMessage PLUGIN_REGISTRY_IN_USE(String locale,
        String pluginRegistry)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            PLUGIN_REGISTRY_IN_USE_KEY, locale, new Object[] { pluginRegistry });
    }

    public static String PLUGIN_REGISTRY_IN_USE_KEY()
    {
        return PLUGIN_REGISTRY_IN_USE_KEY;
    }

    // **
    // COND_NAME_ALREADY_USED
    // **
    public final static String COND_NAME_ALREADY_USED_KEY = "PlatformPlugin.COND_NAME_ALREADY_USED";

    /**
     * pluginConditionName fills the single argument slot.
     */
    public static LocalizedMessage COND_NAME_ALREADY_USED(String locale,
        String pluginConditionName)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            COND_NAME_ALREADY_USED_KEY, locale,
            new Object[] { pluginConditionName });
    }

    public static String COND_NAME_ALREADY_USED_KEY()
    {
        return COND_NAME_ALREADY_USED_KEY;
    }

    // **
    // COND_REGISTRY_IN_USE
    // **
    public final static String COND_REGISTRY_IN_USE_KEY = "PlatformPlugin.COND_REGISTRY_IN_USE";

    /**
     * pluginCondition is passed as the only argument, under the COND_REGISTRY_IN_USE key.
     */
    public static LocalizedMessage COND_REGISTRY_IN_USE(String locale,
        String pluginCondition)
    {
        return LocalizedMessageCache.getLocalizedMessage(
            "com.galdarex.CorePlatformApplication",
            COND_REGISTRY_IN_USE_KEY, locale, new Object[] { pluginCondition });
    }

    public static String COND_REGISTRY_IN_USE_KEY()
    {
        return COND_REGISTRY_IN_USE_KEY;
    }

    // **
    // Messages of the older plugin type and plugin set API
    // **
	public static LocalizedMessage PLUGIN_TYPE_ALREADY_USED(String locale,
			String pluginType) {
		// Unlike the messages above, the key is a string literal, so a misspelling is not caught
		// at compile time and any code comparing keys has to repeat the same string.
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPlugin.PLUGIN_TYPE_ALREADY_USED", locale,
				(new Object[] { pluginType }));
	}

	/**
	 * Inline key with pluginType as the single argument; no matching key constant exists.
	 */
	public static LocalizedMessage PLATFORM_PLUGIN_TYPE_CAN_NOT_BE_DELETED(
			String locale, String pluginType) {
		return LocalizedMessageCache
				.getLocalizedMessage(
						"com.galdarex.CorePlatformApplication",
						"PlatformPlugin.PLATFORM_PLUGIN_TYPE_CAN_NOT_BE_DELETED",
						locale, (new Object[] { pluginType }));
	}

	/**
	 * Looks up its inline key with pluginType as the only argument.
	 */
	public static LocalizedMessage PLUGIN_TYPE_IN_USE(String locale,
			String pluginType) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPlugin.PLUGIN_TYPE_IN_USE", locale,
				(new Object[] { pluginType }));
	}

	/**
	 * Inline key and null in place of the argument array, as this message has no variable part.
	 */
	public static LocalizedMessage INVALID_PLATFORM_SET_AND_OR_VALUE(
			String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPlugin.INVALID_PLATFORM_SET_AND_OR_VALUE", locale,
				null);
	}
}
