/*
 * Builds localized messages for validation failures and missing platform prerequisites, passing
 * every lookup to LocalizedMessageCache under one shared application-name string. Each message is
 * a trio: a public key constant, a static factory that takes a locale plus the message's
 * arguments, and a no-argument static method that returns the same constant. Callers either create
 * the message through the factory or read the key alone through the constant or its accessor. The
 * class holds no mutable state, so its members can be called in any order and from any thread
 * without setup. Each key string is "PlatformValidation." followed by the constant's name without
 * its _KEY suffix.
 */
package com.galdarex.granite.platform.localization;

/**
 * Platform validation messages
 * 
 */
public class PlatformValidation {
	/**
	 * The cache is asked for this string, not the constant's name, so renaming the constant leaves
	 * lookups unchanged, while editing the string changes which entry is requested for every
	 * caller.
	 */
	public static final String OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING_KEY = "PlatformValidation.OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING";

	/**
	 * Returns whatever the cache gives for this key and locale; objectType is the only argument,
	 * at position 0 of the array.
	 */
	public static LocalizedMessage OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING(
			String locale, String objectType) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING_KEY, locale,
				new Object[] { objectType });
	}

	/**
	 * Java keeps fields and methods in separate namespaces, so this method can share the
	 * constant's name: the bare name reads the field, and the same name followed by parentheses
	 * calls this accessor.
	 */
	public static String OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING_KEY() {
		return OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING_KEY;
	}

	public static final String LOCKED_BY_OTHER_KEY = "PlatformValidation.LOCKED_BY_OTHER";

	/**
	 * The arguments are passed in the order userName, then time, at positions 0 and 1. Both are
	 * strings, so the caller must format the time before it gets here.
	 */
	public static LocalizedMessage LOCKED_BY_OTHER(String locale,
			String userName, String time) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication", LOCKED_BY_OTHER_KEY,
				locale, new Object[] { userName, time });
	}

	public static String LOCKED_BY_OTHER_KEY() {
		return LOCKED_BY_OTHER_KEY;
	}

	public static final String USER_SESSION_NOT_PROVIDED_KEY = "PlatformValidation.USER_SESSION_NOT_PROVIDED";

	/**
	 * Passes null rather than an empty array when the message takes no arguments; every
	 * no-argument factory below does the same.
	 */
	public static LocalizedMessage USER_SESSION_NOT_PROVIDED(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				USER_SESSION_NOT_PROVIDED_KEY, locale, null);
	}

	public static String USER_SESSION_NOT_PROVIDED_KEY() {
		return USER_SESSION_NOT_PROVIDED_KEY;
	}

	public static final String APPLICATION_ID_NOT_PROVIDED_KEY = "PlatformValidation.APPLICATION_ID_NOT_PROVIDED";

	/**
	 * Takes only a locale, so the message cannot name which application id was expected.
	 */
	public static LocalizedMessage APPLICATION_ID_NOT_PROVIDED(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				APPLICATION_ID_NOT_PROVIDED_KEY, locale, null);
	}

	public static String APPLICATION_ID_NOT_PROVIDED_KEY() {
		return APPLICATION_ID_NOT_PROVIDED_KEY;
	}

	public static final String VALIDATABLE_NOT_PROVIDED_KEY = "PlatformValidation.VALIDATABLE_NOT_PROVIDED";

	/**
	 * Singular form; VALIDATABLES_NOT_PROVIDED below uses a separate key for the plural case, and
	 * the two are looked up independently.
	 */
	public static LocalizedMessage VALIDATABLE_NOT_PROVIDED(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				VALIDATABLE_NOT_PROVIDED_KEY, locale, null);
	}

	public static String VALIDATABLE_NOT_PROVIDED_KEY() {
		return VALIDATABLE_NOT_PROVIDED_KEY;
	}

	public static final String VALIDATABLES_NOT_PROVIDED_KEY = "PlatformValidation.VALIDATABLES_NOT_PROVIDED";

	public static LocalizedMessage VALIDATABLES_NOT_PROVIDED(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				VALIDATABLES_NOT_PROVIDED_KEY, locale, null);
	}

	public static String VALIDATABLES_NOT_PROVIDED_KEY() {
		return VALIDATABLES_NOT_PROVIDED_KEY;
	}

	public static final String DAO_NOT_PROVIDED_KEY = "PlatformValidation.DAO_NOT_PROVIDED";

	/**
	 * Like the other no-argument factories, the result depends only on the key and the locale
	 * given.
	 */
	public static LocalizedMessage DAO_NOT_PROVIDED(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication", DAO_NOT_PROVIDED_KEY,
				locale, null);
	}

	public static String DAO_NOT_PROVIDED_KEY() {
		return DAO_NOT_PROVIDED_KEY;
	}

	public static final String VALIDATION_EXCEPTION_NOT_PROVIDED_KEY = "PlatformValidation.VALIDATION_EXCEPTION_NOT_PROVIDED";

	/**
	 * Paired with the plural VALIDATION_EXCEPTIONS_NOT_PROVIDED below; both pass null arguments
	 * and differ only in key.
	 */
	public static LocalizedMessage VALIDATION_EXCEPTION_NOT_PROVIDED(
			String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				VALIDATION_EXCEPTION_NOT_PROVIDED_KEY, locale, null);
	}

	public static String VALIDATION_EXCEPTION_NOT_PROVIDED_KEY() {
		return VALIDATION_EXCEPTION_NOT_PROVIDED_KEY;
	}

	public static final String VALIDATION_EXCEPTIONS_NOT_PROVIDED_KEY = "PlatformValidation.VALIDATION_EXCEPTIONS_NOT_PROVIDED";

	public static LocalizedMessage VALIDATION_EXCEPTIONS_NOT_PROVIDED(
			String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				VALIDATION_EXCEPTIONS_NOT_PROVIDED_KEY, locale, null);
	}

	public static String VALIDATION_EXCEPTIONS_NOT_PROVIDED_KEY() {
		return VALIDATION_EXCEPTIONS_NOT_PROVIDED_KEY;
	}

	public static final String VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH_KEY = "PlatformValidation.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH";

	/**
	 * No arguments are passed, so neither the arrays nor their lengths appear in the message.
	 */
	public static LocalizedMessage VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(
			String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH_KEY, locale, null);
	}

	public static String VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH_KEY() {
		return VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH_KEY;
	}

	public static final String PK_VALUE_NOT_PROVIDED_KEY = "PlatformValidation.PK_VALUE_NOT_PROVIDED";

	/**
	 * fieldName becomes the single argument at position 0.
	 */
	public static LocalizedMessage PK_VALUE_NOT_PROVIDED(String locale,
			String fieldName) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				PK_VALUE_NOT_PROVIDED_KEY, locale, new Object[] { fieldName });
	}

	public static String PK_VALUE_NOT_PROVIDED_KEY() {
		return PK_VALUE_NOT_PROVIDED_KEY;
	}

	public static final String PK_VALUES_NOT_PROVIDED_KEY = "PlatformValidation.PK_VALUES_NOT_PROVIDED";

	/**
	 * fieldNames is one String, not an array, so the caller joins several names into one value and
	 * the argument array still has one element, e.g. a joined "id, version" is passed as {"id,
	 * version"}.
	 */
	public static LocalizedMessage PK_VALUES_NOT_PROVIDED(String locale,
			String fieldNames) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				PK_VALUES_NOT_PROVIDED_KEY, locale,
				new Object[] { fieldNames });
	}

	public static String PK_VALUES_NOT_PROVIDED_KEY() {
		return PK_VALUES_NOT_PROVIDED_KEY;
	}

	public static final String FIELD_NOT_UNIQUE_KEY = "PlatformValidation.FIELD_NOT_UNIQUE";

	/**
	 * The field name goes at position 0 and the rejected value at position 1. The value arrives as
	 * a String, so non-text values must be converted by the caller.
	 */
	public static LocalizedMessage FIELD_NOT_UNIQUE(String locale,
			String fieldName, String value) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication", FIELD_NOT_UNIQUE_KEY,
				locale, new Object[] { fieldName, value });
	}

	public static String FIELD_NOT_UNIQUE_KEY() {
		return FIELD_NOT_UNIQUE_KEY;
	}

	public static final String FIELDS_NOT_UNIQUE_KEY = "PlatformValidation.FIELDS_NOT_UNIQUE";

	/**
	 * Plural counterpart of FIELD_NOT_UNIQUE: the names and the values each arrive as one
	 * pre-joined string, giving a two-element array in the same name-then-value order.
	 */
	public static LocalizedMessage FIELDS_NOT_UNIQUE(String locale,
			String fieldNames, String values) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication", FIELDS_NOT_UNIQUE_KEY,
				locale, new Object[] { fieldNames, values });
	}

	public static String FIELDS_NOT_UNIQUE_KEY() {
		return FIELDS_NOT_UNIQUE_KEY;
	}

	public static final String REQUIRED_FIELD_NOT_PROVIDED_KEY = "PlatformValidation.REQUIRED_FIELD_NOT_PROVIDED";

	public static LocalizedMessage REQUIRED_FIELD_NOT_PROVIDED(String locale,
			String fieldName) {
		// The field name is the only argument, so the message can say which field was missing but
		// not which object it belongs to.
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				REQUIRED_FIELD_NOT_PROVIDED_KEY, locale,
				new Object[] { fieldName });
	}

	public static String REQUIRED_FIELD_NOT_PROVIDED_KEY() {
		return REQUIRED_FIELD_NOT_PROVIDED_KEY;
	}

	public static final String READONLY_FIELD_CHANGED_KEY = "PlatformValidation.READONLY_FIELD_CHANGED";

	/**
	 * Same one-argument shape as REQUIRED_FIELD_NOT_PROVIDED, with its own key.
	 */
	public static LocalizedMessage READONLY_FIELD_CHANGED(String locale,
			String fieldName) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				READONLY_FIELD_CHANGED_KEY, locale,
				new Object[] { fieldName });
	}

	public static String READONLY_FIELD_CHANGED_KEY() {
		return READONLY_FIELD_CHANGED_KEY;
	}

	public static final String MIN_LENGTH_NOT_REACHED_KEY = "PlatformValidation.MIN_LENGTH_NOT_REACHED";

	/**
	 * The limit is a boxed Long passed unchanged after the field name, e.g. ("en", "name", 3L)
	 * sends {"name", 3L}; a null limit is passed through as null.
	 */
	public static LocalizedMessage MIN_LENGTH_NOT_REACHED(String locale,
			String fieldName, Long minLength) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				MIN_LENGTH_NOT_REACHED_KEY, locale, new Object[] { fieldName,
						minLength });
	}

	public static String MIN_LENGTH_NOT_REACHED_KEY() {
		return MIN_LENGTH_NOT_REACHED_KEY;
	}

	public static final String MAX_LENGTH_EXCEEDED_KEY = "PlatformValidation.MAX_LENGTH_EXCEEDED";

	/**
	 * Same shape as MIN_LENGTH_NOT_REACHED: the field name at position 0 and the Long maximum at
	 * position 1.
	 */
	public static LocalizedMessage MAX_LENGTH_EXCEEDED(String locale,
			String fieldName, Long maxLength) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				MAX_LENGTH_EXCEEDED_KEY, locale, new Object[] { fieldName,
						maxLength });
	}

	public static String MAX_LENGTH_EXCEEDED_KEY() {
		return MAX_LENGTH_EXCEEDED_KEY;
	}

	public static final String MIN_VALUE_NOT_REACHED_KEY = "PlatformValidation.MIN_VALUE_NOT_REACHED";

	/**
	 * Value bounds are Doubles, unlike the Long length bounds above, so the cache receives a
	 * Double at position 1, e.g. {"price", 0.5}.
	 */
	public static LocalizedMessage MIN_VALUE_NOT_REACHED(String locale,
			String fieldName, Double minValue) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				MIN_VALUE_NOT_REACHED_KEY, locale, new Object[] { fieldName,
						minValue });
	}

	public static String MIN_VALUE_NOT_REACHED_KEY() {
		return MIN_VALUE_NOT_REACHED_KEY;
	}

	public static final String MAX_VALUE_EXCEEDED_KEY = "PlatformValidation.MAX_VALUE_EXCEEDED";

	/**
	 * Mirrors MIN_VALUE_NOT_REACHED with the maximum bound at position 1.
	 */
	public static LocalizedMessage MAX_VALUE_EXCEEDED(String locale,
			String fieldName, Double maxValue) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				MAX_VALUE_EXCEEDED_KEY, locale, new Object[] { fieldName,
						maxValue });
	}

	public static String MAX_VALUE_EXCEEDED_KEY() {
		return MAX_VALUE_EXCEEDED_KEY;
	}

	public static final String REGEX_PATTERN_NOT_MATCHED_KEY = "PlatformValidation.REGEX_PATTERN_NOT_MATCHED";

	/**
	 * Three arguments in the fixed order field name, offending value, pattern; the pattern is
	 * passed as a String, not as a compiled regex object.
	 */
	public static LocalizedMessage REGEX_PATTERN_NOT_MATCHED(String locale,
			String fieldName, String value, String pattern) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				REGEX_PATTERN_NOT_MATCHED_KEY, locale,
				new Object[] { fieldName, value, pattern });
	}

	public static String REGEX_PATTERN_NOT_MATCHED_KEY() {
		return REGEX_PATTERN_NOT_MATCHED_KEY;
	}

	public static final String LIST_VALUE_NOT_VALID_KEY = "PlatformValidation.LIST_VALUE_NOT_VALID";

	/**
	 * The field name and the rejected value go at positions 0 and 1; the list of allowed values is
	 * not passed.
	 */
	public static LocalizedMessage LIST_VALUE_NOT_VALID(String locale,
			String fieldName, String value) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				LIST_VALUE_NOT_VALID_KEY, locale,
				new Object[] { fieldName, value });
	}

	public static String LIST_VALUE_NOT_VALID_KEY() {
		return LIST_VALUE_NOT_VALID_KEY;
	}

	public static final String VALIDATION_LOGIC_PLUGIN_INVOKATION_FAILED_KEY = "PlatformValidation.VALIDATION_LOGIC_PLUGIN_INVOKATION_FAILED";

	/**
	 * Only the locale is left out of the array; the plugin name, bundle name and Integer bundle
	 * version fill positions 0 to 2 in that order.
	 */
	public static LocalizedMessage VALIDATION_LOGIC_PLUGIN_INVOKATION_FAILED(
			String locale, String logicPluginName,
			String logicPluginBundleName, Integer logicPluginBundleVersion) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				VALIDATION_LOGIC_PLUGIN_INVOKATION_FAILED_KEY, locale,
				new Object[] { logicPluginName, logicPluginBundleName,
						logicPluginBundleVersion });
	}

	public static String VALIDATION_LOGIC_PLUGIN_INVOKATION_FAILED_KEY() {
		return VALIDATION_LOGIC_PLUGIN_INVOKATION_FAILED_KEY;
	}

	public static final String NO_PLATFORM_CONTEXT_KEY = "PlatformValidation.NO_PLATFORM_CONTEXT";

	/**
	 * Takes only a locale, so this message can be built before any other platform state exists.
	 */
	public static LocalizedMessage NO_PLATFORM_CONTEXT(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				NO_PLATFORM_CONTEXT_KEY, locale, null);
	}

	public static String NO_PLATFORM_CONTEXT_KEY() {
		return NO_PLATFORM_CONTEXT_KEY;
	}

	public static final String NO_PLATFORM_DATASOURCE_KEY = "PlatformValidation.NO_PLATFORM_DATASOURCE";

	/**
	 * Separate key from NO_APPLICATION_DATASOURCE below, so the platform data source and the
	 * application data source are reported by distinct messages.
	 */
	public static LocalizedMessage NO_PLATFORM_DATASOURCE(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				NO_PLATFORM_DATASOURCE_KEY, locale, null);
	}

	public static String NO_PLATFORM_DATASOURCE_KEY() {
		return NO_PLATFORM_DATASOURCE_KEY;
	}

	public static final String NO_APPLICATION_DATASOURCE_KEY = "PlatformValidation.NO_APPLICATION_DATASOURCE";

	/**
	 * The last trio follows the same pattern: a null argument array, and the shared
	 * application-name string passed first to the cache.
	 */
	public static LocalizedMessage NO_APPLICATION_DATASOURCE(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				NO_APPLICATION_DATASOURCE_KEY, locale, null);
	}

	public static String NO_APPLICATION_DATASOURCE_KEY() {
		return NO_APPLICATION_DATASOURCE_KEY;
	}

}
