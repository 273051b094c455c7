/*
 * Supplies localized error messages about plugin and logic plugin types: a type already used, a
 * type in use, a type that cannot be deleted, a name already used, and invalid set, value or
 * registry class type entries. Every message method forwards the shared application name, a key of
 * the form PlatformPlugin plus the constant's name, the locale and either its one argument or null
 * to LocalizedMessageCache. The paired _KEY method returns that key as its own literal. Nothing is
 * stored between calls.
 */
package com.galdarex.granite.platform.localization;

public class PlatformPlugin {

	public static LocalizedMessage PLUGIN_TYPE_ALREADY_USED(String locale,
			String pluginType) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPlugin.PLUGIN_TYPE_ALREADY_USED", locale,
				(new Object[] { pluginType }));
	}

	public static String PLUGIN_TYPE_ALREADY_USED_KEY() {
		return "PlatformPlugin.PLUGIN_TYPE_ALREADY_USED";
	}

	/**
	 * The key is wrapped onto its own line here, but it must still match the literal returned by
	 * PLATFORM_PLUGIN_TYPE_CAN_NOT_BE_DELETED_KEY.
	 */
	public static LocalizedMessage PLATFORM_PLUGIN_TYPE_CAN_NOT_BE_DELETED(
			String locale, String pluginType) {
		return LocalizedMessageCache
				.getLocalizedMessage(
						"com.galdarex.CorePlatformApplication",
						"PlatformPlugin.PLATFORM_PLUGIN_TYPE_CAN_NOT_BE_DELETED",
						locale, (new Object[] { pluginType }));
	}

	public static String PLATFORM_PLUGIN_TYPE_CAN_NOT_BE_DELETED_KEY() {
		return "PlatformPlugin.PLATFORM_PLUGIN_TYPE_CAN_NOT_BE_DELETED";
	}

	public static LocalizedMessage PLUGIN_TYPE_IN_USE(String locale,
			String pluginType) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPlugin.PLUGIN_TYPE_IN_USE", locale,
				(new Object[] { pluginType }));
	}

	public static String PLUGIN_TYPE_IN_USE_KEY() {
		return "PlatformPlugin.PLUGIN_TYPE_IN_USE";
	}

	/**
	 * The two invalid-entry messages take no values, so their argument list is null rather than an
	 * empty array.
	 */
	public static LocalizedMessage INVALID_PLATFORM_SET_AND_OR_VALUE(
			String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPlugin.INVALID_PLATFORM_SET_AND_OR_VALUE", locale,
				null);
	}

	public static String INVALID_PLATFORM_SET_AND_OR_VALUE_KEY() {
		return "PlatformPlugin.INVALID_PLATFORM_SET_AND_OR_VALUE";
	}

	public static LocalizedMessage INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE(
			String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPlugin.INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE",
				locale, null);
	}

	public static String INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE_KEY() {
		return "PlatformPlugin.INVALID_PLATFORM_REGISTRY_CLASS_TYPE_VALUE";
	}

	/**
	 * The single argument arrives as pluginType and is forwarded unchanged as the only array
	 * element.
	 */
	public static LocalizedMessage PLUGIN_NAME_ALREADY_USED(String locale,
			String pluginType) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPlugin.PLUGIN_NAME_ALREADY_USED", locale,
				(new Object[] { pluginType }));
	}

	public static String PLUGIN_NAME_ALREADY_USED_KEY() {
		return "PlatformPlugin.PLUGIN_NAME_ALREADY_USED";
	}

	/**
	 * The logic plugin messages follow the same pattern as the plugin-type ones above, but they
	 * look up separate keys and take a logicPluginType argument.
	 */
	public static LocalizedMessage PLATFORM_LOGIC_PLUGIN_TYPE_CAN_NOT_BE_DELETED(
			String locale, String logicPluginType) {
		return LocalizedMessageCache
				.getLocalizedMessage(
						"com.galdarex.CorePlatformApplication",
						"PlatformPlugin.PLATFORM_LOGIC_PLUGIN_TYPE_CAN_NOT_BE_DELETED",
						locale, (new Object[] { logicPluginType }));
	}

	public static String PLATFORM_LOGIC_PLUGIN_TYPE_CAN_NOT_BE_DELETED_KEY() {
		return "PlatformPlugin.PLATFORM_LOGIC_PLUGIN_TYPE_CAN_NOT_BE_DELETED";
	}

	public static LocalizedMessage LOGIC_PLUGIN_TYPE_IN_USE(String locale,
			String logicPluginType) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPlugin.LOGIC_PLUGIN_TYPE_IN_USE", locale,
				(new Object[] { logicPluginType }));
	}

	public static String LOGIC_PLUGIN_TYPE_IN_USE_KEY() {
		return "PlatformPlugin.LOGIC_PLUGIN_TYPE_IN_USE";
	}

	public static LocalizedMessage LOGIC_PLUGIN_TYPE_ALREADY_USED(
			String locale, String logicPluginType) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPlugin.LOGIC_PLUGIN_TYPE_ALREADY_USED", locale,
				(new Object[] { logicPluginType }));
	}

	/**
	 * As with every key method here, this literal repeats the one in
	 * LOGIC_PLUGIN_TYPE_ALREADY_USED, so a rename must change both.
	 */
	public static String LOGIC_PLUGIN_TYPE_ALREADY_USED_KEY() {
		return "PlatformPlugin.LOGIC_PLUGIN_TYPE_ALREADY_USED";
	}
}
