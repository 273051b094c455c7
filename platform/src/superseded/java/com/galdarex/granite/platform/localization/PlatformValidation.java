/*
 * Builds localized error messages for validation and locking failures in the core platform
 * application. Each message kind has a pair of static methods: one asks LocalizedMessageCache for
 * the message in the caller's locale, passing a shared bundle name, a fixed key and the caller's
 * values as an argument array, and the other returns that same key as plain text. Nothing is
 * stored between calls, so the methods need no setup and can be called in any order. Callers of
 * pairs like these, such as the lock checks, hand over the formatted message together with the key
 * string.
 */
package com.galdarex.granite.platform.localization;

/**
 * No fields and no instance methods, so the static methods can be called directly; any caching of
 * looked-up messages happens inside LocalizedMessageCache.
 */
public class PlatformValidation {
    /** error if the user tries to lock an object whose type does not exist */
    public static LocalizedMessage OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING(
            String localeString,
            String objectType) {
        // The object type is the only argument, wrapped in a one-element array; the same bundle
        // name is used for every message in this class.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING",
                localeString, new Object[] {objectType});
    }

    public static String OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING_KEY() {
        // Must stay character-for-character equal to the key used at the lookup above, or the
        // reported key would not name the message actually built.
        return "PlatformValidation.OBJECT_TYPE_DOES_NOT_EXIST_FOR_LOCKING";
    }

    /** if the user tries to lock an object currently locked by somebody else */
    public static LocalizedMessage LOCKED_BY_OTHER(String localeString,
            String userName, String time) {
        // User name comes first and time second in the array; the time is already a String, so the
        // caller formats it for the locale before calling.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.LOCKED_BY_OTHER",
                localeString, new Object[] {userName, time});
    }

    public static String LOCKED_BY_OTHER_KEY() {
        return "PlatformValidation.LOCKED_BY_OTHER";
    }

    /** if the supplied strategy does not have a UserSession */
    public static LocalizedMessage USER_SESSION_NOT_PROVIDED(
            String localeString) {
        // No argument array is passed because this message needs no caller values; the lookup
        // receives null rather than an empty array.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.USER_SESSION_NOT_PROVIDED",
                localeString, null);
    }

    public static String USER_SESSION_NOT_PROVIDED_KEY() {
        // Same key as the lookup above; a rename must change both together.
        return "PlatformValidation.USER_SESSION_NOT_PROVIDED";
    }

    /** if the supplied strategy does not have an Application ID */
    public static LocalizedMessage APPLICATION_ID_NOT_PROVIDED(
            String localeString) {
        // Like the other "not provided" messages, this lookup takes only the locale and passes
        // null for arguments.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.APPLICATION_ID_NOT_PROVIDED",
                localeString, null);
    }

    public static String APPLICATION_ID_NOT_PROVIDED_KEY() {
        return "PlatformValidation.APPLICATION_ID_NOT_PROVIDED";
    }

    /** if the validation strategy does not have a Validatable  */
    public static LocalizedMessage VALIDATABLE_NOT_PROVIDED(
            String localeString) {
        // The singular form, for one missing Validatable; the plural message below uses a
        // different key.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.VALIDATABLE_NOT_PROVIDED",
                localeString, null);
    }

    public static String VALIDATABLE_NOT_PROVIDED_KEY() {
        return "PlatformValidation.VALIDATABLE_NOT_PROVIDED";
    }

    /** if the validation strategy does not have an array of Validatable */
    public static LocalizedMessage VALIDATABLES_NOT_PROVIDED(
            String localeString) {
        // Separate key from the singular message so callers can tell a missing array apart from a
        // missing single element.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.VALIDATABLES_NOT_PROVIDED",
                localeString, null);
    }

    public static String VALIDATABLES_NOT_PROVIDED_KEY() {
        return "PlatformValidation.VALIDATABLES_NOT_PROVIDED";
    }

    /** if the validation strategy does not have a DAO  */
    public static LocalizedMessage DAO_NOT_PROVIDED(String localeString) {
        // Null arguments: the message does not say which DAO was expected.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.DAO_NOT_PROVIDED",
                localeString, null);
    }

    public static String DAO_NOT_PROVIDED_KEY() {
        return "PlatformValidation.DAO_NOT_PROVIDED";
    }

    /** if the validation strategy does not have a ValidationException  */
    public static LocalizedMessage VALIDATION_EXCEPTION_NOT_PROVIDED(
            String localeString) {
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.VALIDATION_EXCEPTION_NOT_PROVIDED",
                localeString, null);
    }

    public static String VALIDATION_EXCEPTION_NOT_PROVIDED_KEY() {
        return "PlatformValidation.VALIDATION_EXCEPTION_NOT_PROVIDED";
    }

    /** if the validation strategy does not have an array of ValidationException */
    public static LocalizedMessage VALIDATION_EXCEPTIONS_NOT_PROVIDED(
            String localeString) {
        // Passes null arguments, so the message cannot say which exception array was missing.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.VALIDATION_EXCEPTIONS_NOT_PROVIDED",
                localeString, null);
    }

    public static String VALIDATION_EXCEPTIONS_NOT_PROVIDED_KEY() {
        return "PlatformValidation.VALIDATION_EXCEPTIONS_NOT_PROVIDED";
    }

    /** if the validation strategy has Validatable and ValidationException array lengths that don't match*/
    public static LocalizedMessage VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH(
            String localeString) {
        // Neither array length is passed, so the message reports only that the lengths differ, not
        // by how much.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH",
                localeString, null);
    }

    public static String VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH_KEY() {
        return "PlatformValidation.VALIDATION_TOOLS_ARRAY_LENGTHS_DONT_MATCH";
    }

    /** pk field of a Validatable not provided */
    public static LocalizedMessage PK_VALUE_NOT_PROVIDED(String localeString,
            String fieldName) {
        // The one missing key field's name is the single argument.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.PK_VALUE_NOT_PROVIDED",
                localeString, new Object[] {fieldName});
    }

    public static String PK_VALUE_NOT_PROVIDED_KEY() {
        return "PlatformValidation.PK_VALUE_NOT_PROVIDED";
    }

    /** pk value(s) of a Validatable not provided */
    public static LocalizedMessage PK_VALUES_NOT_PROVIDED(String localeString,
            String fieldNames) {
        // All missing field names arrive as one String, so a caller with several names joins them
        // first; they are passed as one argument, not one per name.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.PK_VALUES_NOT_PROVIDED",
                localeString, new Object[] {fieldNames});
    }

    public static String PK_VALUES_NOT_PROVIDED_KEY() {
        return "PlatformValidation.PK_VALUES_NOT_PROVIDED";
    }

    /** field value of a Validatable not unique */
    public static LocalizedMessage FIELD_NOT_UNIQUE(String localeString,
            String fieldName, String value) {
        // Field name first, then the duplicated value, both already text.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.FIELD_NOT_UNIQUE",
                localeString, new Object[] {fieldName, value});
    }

    public static String FIELD_NOT_UNIQUE_KEY() {
        return "PlatformValidation.FIELD_NOT_UNIQUE";
    }

    /** field value(s) of a Validatable not unique */
    public static LocalizedMessage FIELDS_NOT_UNIQUE(String localeString,
            String fieldNames, String values) {
        // As with the plural key message above, names and values each come in as one pre-joined
        // String, giving a two-element array.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.FIELDS_NOT_UNIQUE",
                localeString, new Object[] {fieldNames, values});
    }

    public static String FIELDS_NOT_UNIQUE_KEY() {
        return "PlatformValidation.FIELDS_NOT_UNIQUE";
    }

    /** required field of a dto not provided */
    public static LocalizedMessage REQUIRED_FIELD_NOT_PROVIDED(
            String localeString, String fieldName) {
        // The field name is the only value placed into this message.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.REQUIRED_FIELD_NOT_PROVIDED",
                localeString, new Object[] {fieldName});
    }

    public static String REQUIRED_FIELD_NOT_PROVIDED_KEY() {
        return "PlatformValidation.REQUIRED_FIELD_NOT_PROVIDED";
    }

    /** changing value of a readonly field of a DTO */
    public static LocalizedMessage READONLY_FIELD_CHANGED(String localeString,
            String fieldName) {
        // Only the field name is passed; neither the old nor the new value appears in the message.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.READONLY_FIELD_CHANGED",
                localeString, new Object[] {fieldName});
    }

    public static String READONLY_FIELD_CHANGED_KEY() {
        return "PlatformValidation.READONLY_FIELD_CHANGED";
    }

    /** minimum string length for a field was not reached */
    public static LocalizedMessage MIN_LENGTH_NOT_REACHED(String localeString,
            String fieldName, Long minLength) {
        // The limit is passed as a Long object and is not turned into text here, so any number
        // formatting is left to the message lookup.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.MIN_LENGTH_NOT_REACHED",
                localeString, new Object[] {fieldName, minLength});
    }

    public static String MIN_LENGTH_NOT_REACHED_KEY() {
        return "PlatformValidation.MIN_LENGTH_NOT_REACHED";
    }

    /** maximum string length for a field was exceeded*/
    public static LocalizedMessage MAX_LENGTH_EXCEEDED(String localeString,
            String fieldName, Long maxLength) {
        // Mirrors the minimum-length message: field name, then the Long limit.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.MAX_LENGTH_EXCEEDED",
                localeString, new Object[] {fieldName, maxLength});
    }

    public static String MAX_LENGTH_EXCEEDED_KEY() {
        return "PlatformValidation.MAX_LENGTH_EXCEEDED";
    }

    /** minimum value for a field was not reached  */
    public static LocalizedMessage MIN_VALUE_NOT_REACHED(String localeString,
            String fieldName, Double minValue) {
        // Value limits are Doubles, unlike the Long length limits above, so fractional bounds such
        // as 0.5 can be passed.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.MIN_VALUE_NOT_REACHED",
                localeString, new Object[] {fieldName, minValue});
    }

    public static String MIN_VALUE_NOT_REACHED_KEY() {
        return "PlatformValidation.MIN_VALUE_NOT_REACHED";
    }

    /** maximum value for a field was exceeded  */
    public static LocalizedMessage MAX_VALUE_EXCEEDED(String localeString,
            String fieldName, Double maxValue) {
        // Field name then the Double upper bound, in the same order as the minimum-value message.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.MAX_VALUE_EXCEEDED",
                localeString, new Object[] {fieldName, maxValue});
    }

    public static String MAX_VALUE_EXCEEDED_KEY() {
        return "PlatformValidation.MAX_VALUE_EXCEEDED";
    }

    /** field value does not match regular expression */
    public static LocalizedMessage REGEX_PATTERN_NOT_MATCHED(
            String localeString, String fieldName, String value, String pattern) {
        // Three arguments in the order field name, rejected value, pattern; reordering them here
        // would change which text lands in each slot of the message.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.REGEX_PATTERN_NOT_MATCHED",
                localeString, new Object[] {fieldName, value, pattern});
    }

    public static String REGEX_PATTERN_NOT_MATCHED_KEY() {
        return "PlatformValidation.REGEX_PATTERN_NOT_MATCHED";
    }

    /** field value is not in the list of valid values */
    public static LocalizedMessage LIST_VALUE_NOT_VALID(String localeString,
            String fieldName, String value) {
        // The list of valid values is not passed, only the field name and the rejected value.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.LIST_VALUE_NOT_VALID",
                localeString, new Object[] {fieldName, value});
    }

    public static String LIST_VALUE_NOT_VALID_KEY() {
        return "PlatformValidation.LIST_VALUE_NOT_VALID";
    }

    /** if an exception occurred during the invokation of the logic plugin */
    public static LocalizedMessage VALIDATION_LOGIC_PLUGIN_INVOKATION_FAILED(
            String localeString, String logicPluginName,
            String logicPluginBundleName, Integer logicPluginBundleVersion) {
        // Plugin name, bundle name and bundle version, with the version kept as an Integer object;
        // the thrown cause itself is not part of the message.
        return LocalizedMessageCache.getLocalizedMessage(
                "com.galdarex.CorePlatformApplication",
                "PlatformValidation.VALIDATION_LOGIC_PLUGIN_INVOKATION_FAILED",
                localeString, new Object[] {logicPluginName,
                        logicPluginBundleName, logicPluginBundleVersion});
    }

    public static String VALIDATION_LOGIC_PLUGIN_INVOKATION_FAILED_KEY() {
        // Last key of the class; like every other key method it returns a fixed string and never
        // touches the cache.
        return "PlatformValidation.VALIDATION_LOGIC_PLUGIN_INVOKATION_FAILED";
    }
}
