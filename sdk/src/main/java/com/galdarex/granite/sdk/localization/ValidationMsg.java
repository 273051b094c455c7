/*
 * Supplies validation-related messages through static factory methods, each paired with a public
 * key constant and an accessor that returns that constant. Every factory passes the same namespace
 * string, its own key, a null third argument, the bundle name "graniteSDKValidationMsg" and an
 * optional argument array to LocalizedMessageCache.getLocalizedMessage. It returns whatever that
 * call yields. Nothing is stored between calls, so any method may be called at any time and in any
 * order. The keys fall into session, overall-result, per-check success and failure, and
 * composite-result groups.
 */
package com.galdarex.granite.sdk.localization;

import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.LocalizedMessageCache;

/**
 * Every member is static, so callers go through the class name. Each message name is used by both
 * a field and a method, which Java allows because fields and methods are looked up separately.
 */
public class ValidationMsg {

    /**
     * The factory below writes this key out again as a literal rather than reading the constant.
     * If the key is renamed, both places must change, or the constant and the looked-up key will
     * diverge.
     */
    public static final String INVALID_SESSION_PROVIDED_KEY = "ValidationMsg.INVALID_SESSION_PROVIDED";

    /**
     * Takes no values, so it passes null as the argument array instead of an empty array.
     */
    public static LocalizedMessage INVALID_SESSION_PROVIDED() {

        // The third argument is null in every lookup in this class. The first and fourth strings
        // are the same in every method, so only the key and the argument array tell the messages
        // apart.
        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.INVALID_SESSION_PROVIDED", null, "graniteSDKValidationMsg", null);
    }

    /**
     * Returns the same String as the field with the same name, for code that reads keys through
     * calls rather than field access.
     */
    public static String INVALID_SESSION_PROVIDED_KEY() {
        return INVALID_SESSION_PROVIDED_KEY;
    }

    /**
     * Key for the general validation-fault message. Like every key here, it starts with
     * "ValidationMsg." followed by the method name.
     */
    public static final String VALIDATION_FAULT_KEY = "ValidationMsg.VALIDATION_FAULT";

    /**
     * Fixed text with no substituted values, looked up the same way as INVALID_SESSION_PROVIDED.
     */
    public static LocalizedMessage VALIDATION_FAULT() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.VALIDATION_FAULT", null, "graniteSDKValidationMsg", null);
    }

    /**
     * Returns VALIDATION_FAULT_KEY unchanged; no lookup happens here.
     */
    public static String VALIDATION_FAULT_KEY() {
        return VALIDATION_FAULT_KEY;
    }

    /**
     * Key paired with VALIDATION_FAULT_KEY for the opposite overall outcome.
     */
    public static final String VALIDATION_SUCCEEDED_KEY = "ValidationMsg.VALIDATION_SUCCEEDED";

    /**
     * No values are passed, so the looked-up text cannot name the script or field that passed.
     */
    public static LocalizedMessage VALIDATION_SUCCEEDED() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.VALIDATION_SUCCEEDED", null, "graniteSDKValidationMsg", null);
    }

    public static String VALIDATION_SUCCEEDED_KEY() {
        return VALIDATION_SUCCEEDED_KEY;
    }

    /**
     * Key for the only message in the first group that carries values.
     */
    public static final String VALIDATION_SET_HEADER_KEY = "ValidationMsg.VALIDATION_SET_HEADER";

    /**
     * Packs the two values into a new array in parameter order. For example,
     * VALIDATION_SET_HEADER("check.groovy", "onSave") sends {"check.groovy", "onSave"}: the script
     * is at position 0 and the extension point at position 1. Swapping the arguments swaps what
     * the text shows. A null argument still becomes a null element, because the array is always
     * built.
     */
    public static LocalizedMessage VALIDATION_SET_HEADER(String validationScript, String extensionPoint) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.VALIDATION_SET_HEADER", null, "graniteSDKValidationMsg", new Object[] {validationScript, extensionPoint });
    }

    /**
     * Returns VALIDATION_SET_HEADER_KEY without building any argument array.
     */
    public static String VALIDATION_SET_HEADER_KEY() {
        return VALIDATION_SET_HEADER_KEY;
    }

    /**
     * Key for the errors message; WARNINGS_KEY follows the same pattern.
     */
    public static final String ERRORS_KEY = "ValidationMsg.ERRORS";

    /**
     * Takes no parameters, so the result depends only on the key and what the lookup returns for
     * it.
     */
    public static LocalizedMessage ERRORS() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.ERRORS", null, "graniteSDKValidationMsg", null);
    }

    public static String ERRORS_KEY() {
        return ERRORS_KEY;
    }

    /**
     * Key for the warnings message, the counterpart of ERRORS_KEY.
     */
    public static final String WARNINGS_KEY = "ValidationMsg.WARNINGS";

    /**
     * Same shape as ERRORS: no values, with null as the array.
     */
    public static LocalizedMessage WARNINGS() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.WARNINGS", null, "graniteSDKValidationMsg", null);
    }

    public static String WARNINGS_KEY() {
        return WARNINGS_KEY;
    }

    /**
     * The per-check keys that follow come in SUCCESS and FAILURE pairs for the same check, and
     * both members of a pair take the same parameters.
     */
    public static final String TEST_IS_SUCCESS_KEY = "ValidationMsg.TEST_IS_SUCCESS";

    /**
     * Sends {fieldName, expected}. A caller can run one comparison and then pass the same two
     * strings to whichever of TEST_IS_SUCCESS or TEST_IS_FAILURE matches the result.
     */
    public static LocalizedMessage TEST_IS_SUCCESS(String fieldName, String expected) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName, expected });
    }

    public static String TEST_IS_SUCCESS_KEY() {
        return TEST_IS_SUCCESS_KEY;
    }

    public static final String TEST_IS_FAILURE_KEY = "ValidationMsg.TEST_IS_FAILURE";

    /**
     * Keeps the same argument order as TEST_IS_SUCCESS, so a given position in the array means the
     * same thing in both messages.
     */
    public static LocalizedMessage TEST_IS_FAILURE(String fieldName, String expected) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName, expected });
    }

    public static String TEST_IS_FAILURE_KEY() {
        return TEST_IS_FAILURE_KEY;
    }

    /**
     * Key for the negated form of TEST_IS_SUCCESS.
     */
    public static final String TEST_IS_NOT_SUCCESS_KEY = "ValidationMsg.TEST_IS_NOT_SUCCESS";

    /**
     * The negated checks name their second value "unexpected" rather than "expected", but it still
     * occupies position 1. For example, ("status", "DONE") sends {"status", "DONE"}.
     */
    public static LocalizedMessage TEST_IS_NOT_SUCCESS(String fieldName, String unexpected) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NOT_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName, unexpected });
    }

    public static String TEST_IS_NOT_SUCCESS_KEY() {
        return TEST_IS_NOT_SUCCESS_KEY;
    }

    public static final String TEST_IS_NOT_FAILURE_KEY = "ValidationMsg.TEST_IS_NOT_FAILURE";

    /**
     * Mirrors TEST_IS_NOT_SUCCESS, with the same two positions in the argument array.
     */
    public static LocalizedMessage TEST_IS_NOT_FAILURE(String fieldName, String unexpected) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NOT_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName, unexpected });
    }

    public static String TEST_IS_NOT_FAILURE_KEY() {
        return TEST_IS_NOT_FAILURE_KEY;
    }

    /**
     * The case, emptiness, dirty and null checks that follow each carry only the field name.
     */
    public static final String TEST_IS_UPPER_CASE_SUCCESS_KEY = "ValidationMsg.TEST_IS_UPPER_CASE_SUCCESS";

    /**
     * Builds a one-element array, {fieldName}. Position 0 is the only value available to the text.
     */
    public static LocalizedMessage TEST_IS_UPPER_CASE_SUCCESS(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_UPPER_CASE_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_UPPER_CASE_SUCCESS_KEY() {
        return TEST_IS_UPPER_CASE_SUCCESS_KEY;
    }

    public static final String TEST_IS_UPPER_CASE_FAILURE_KEY = "ValidationMsg.TEST_IS_UPPER_CASE_FAILURE";

    /**
     * Failure counterpart of TEST_IS_UPPER_CASE_SUCCESS, with the same single-value array.
     */
    public static LocalizedMessage TEST_IS_UPPER_CASE_FAILURE(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_UPPER_CASE_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_UPPER_CASE_FAILURE_KEY() {
        return TEST_IS_UPPER_CASE_FAILURE_KEY;
    }

    public static final String TEST_IS_LOWER_CASE_SUCCESS_KEY = "ValidationMsg.TEST_IS_LOWER_CASE_SUCCESS";

    /**
     * Same one-value shape as the upper-case messages, but under a lower-case key.
     */
    public static LocalizedMessage TEST_IS_LOWER_CASE_SUCCESS(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_LOWER_CASE_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_LOWER_CASE_SUCCESS_KEY() {
        return TEST_IS_LOWER_CASE_SUCCESS_KEY;
    }

    public static final String TEST_IS_LOWER_CASE_FAILURE_KEY = "ValidationMsg.TEST_IS_LOWER_CASE_FAILURE";

    /**
     * Passes only the field name, so the text cannot show the offending value.
     */
    public static LocalizedMessage TEST_IS_LOWER_CASE_FAILURE(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_LOWER_CASE_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_LOWER_CASE_FAILURE_KEY() {
        return TEST_IS_LOWER_CASE_FAILURE_KEY;
    }

    public static final String TEST_IS_EMPTY_SUCCESS_KEY = "ValidationMsg.TEST_IS_EMPTY_SUCCESS";

    /**
     * The key tells success and failure apart, while the argument array is identical. For example,
     * "name" gives {"name"} for both TEST_IS_EMPTY_SUCCESS and TEST_IS_EMPTY_FAILURE.
     */
    public static LocalizedMessage TEST_IS_EMPTY_SUCCESS(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_EMPTY_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_EMPTY_SUCCESS_KEY() {
        return TEST_IS_EMPTY_SUCCESS_KEY;
    }

    public static final String TEST_IS_EMPTY_FAILURE_KEY = "ValidationMsg.TEST_IS_EMPTY_FAILURE";

    /**
     * Failure side of the emptiness check, with the field name at position 0.
     */
    public static LocalizedMessage TEST_IS_EMPTY_FAILURE(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_EMPTY_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_EMPTY_FAILURE_KEY() {
        return TEST_IS_EMPTY_FAILURE_KEY;
    }

    public static final String TEST_IS_NOT_EMPTY_SUCCESS_KEY = "ValidationMsg.TEST_IS_NOT_EMPTY_SUCCESS";

    /**
     * Negated emptiness check. It uses its own key rather than reusing TEST_IS_EMPTY_FAILURE, even
     * though both take just the field name.
     */
    public static LocalizedMessage TEST_IS_NOT_EMPTY_SUCCESS(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NOT_EMPTY_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_NOT_EMPTY_SUCCESS_KEY() {
        return TEST_IS_NOT_EMPTY_SUCCESS_KEY;
    }

    public static final String TEST_IS_NOT_EMPTY_FAILURE_KEY = "ValidationMsg.TEST_IS_NOT_EMPTY_FAILURE";

    /**
     * Pairs with TEST_IS_NOT_EMPTY_SUCCESS; only the key differs between the two calls.
     */
    public static LocalizedMessage TEST_IS_NOT_EMPTY_FAILURE(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NOT_EMPTY_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_NOT_EMPTY_FAILURE_KEY() {
        return TEST_IS_NOT_EMPTY_FAILURE_KEY;
    }

    public static final String TEST_IS_DIRTY_SUCCESS_KEY = "ValidationMsg.TEST_IS_DIRTY_SUCCESS";

    /**
     * Dirty-state check on success; it carries only the field name.
     */
    public static LocalizedMessage TEST_IS_DIRTY_SUCCESS(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_DIRTY_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_DIRTY_SUCCESS_KEY() {
        return TEST_IS_DIRTY_SUCCESS_KEY;
    }

    public static final String TEST_IS_DIRTY_FAILURE_KEY = "ValidationMsg.TEST_IS_DIRTY_FAILURE";

    /**
     * Failure form of the dirty check, built with the same one-value array.
     */
    public static LocalizedMessage TEST_IS_DIRTY_FAILURE(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_DIRTY_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_DIRTY_FAILURE_KEY() {
        return TEST_IS_DIRTY_FAILURE_KEY;
    }

    public static final String TEST_IS_NOT_DIRTY_SUCCESS_KEY = "ValidationMsg.TEST_IS_NOT_DIRTY_SUCCESS";

    /**
     * Negated dirty check, kept separate from TEST_IS_DIRTY_FAILURE by its own key.
     */
    public static LocalizedMessage TEST_IS_NOT_DIRTY_SUCCESS(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NOT_DIRTY_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_NOT_DIRTY_SUCCESS_KEY() {
        return TEST_IS_NOT_DIRTY_SUCCESS_KEY;
    }

    public static final String TEST_IS_NOT_DIRTY_FAILURE_KEY = "ValidationMsg.TEST_IS_NOT_DIRTY_FAILURE";

    /**
     * Pairs with TEST_IS_NOT_DIRTY_SUCCESS and sends the same one-value array.
     */
    public static LocalizedMessage TEST_IS_NOT_DIRTY_FAILURE(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NOT_DIRTY_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_NOT_DIRTY_FAILURE_KEY() {
        return TEST_IS_NOT_DIRTY_FAILURE_KEY;
    }

    public static final String TEST_IS_NULL_SUCCESS_KEY = "ValidationMsg.TEST_IS_NULL_SUCCESS";

    /**
     * A null fieldName is still wrapped, giving an array with one null element rather than a null
     * array.
     */
    public static LocalizedMessage TEST_IS_NULL_SUCCESS(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NULL_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_NULL_SUCCESS_KEY() {
        return TEST_IS_NULL_SUCCESS_KEY;
    }

    public static final String TEST_IS_NULL_FAILURE_KEY = "ValidationMsg.TEST_IS_NULL_FAILURE";

    /**
     * Failure form of the null check, with fieldName at position 0.
     */
    public static LocalizedMessage TEST_IS_NULL_FAILURE(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NULL_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_NULL_FAILURE_KEY() {
        return TEST_IS_NULL_FAILURE_KEY;
    }

    public static final String TEST_IS_NOT_NULL_SUCCESS_KEY = "ValidationMsg.TEST_IS_NOT_NULL_SUCCESS";

    /**
     * Negated null check with its own key; the array shape matches TEST_IS_NULL_SUCCESS.
     */
    public static LocalizedMessage TEST_IS_NOT_NULL_SUCCESS(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NOT_NULL_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_NOT_NULL_SUCCESS_KEY() {
        return TEST_IS_NOT_NULL_SUCCESS_KEY;
    }

    public static final String TEST_IS_NOT_NULL_FAILURE_KEY = "ValidationMsg.TEST_IS_NOT_NULL_FAILURE";

    /**
     * Last of the single-value messages; the pattern, character set and comparison checks below go
     * back to two values.
     */
    public static LocalizedMessage TEST_IS_NOT_NULL_FAILURE(String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NOT_NULL_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName });
    }

    public static String TEST_IS_NOT_NULL_FAILURE_KEY() {
        return TEST_IS_NOT_NULL_FAILURE_KEY;
    }

    /**
     * Key for regex checks. The pattern is shown in the message, not applied here.
     */
    public static final String TEST_MATCHES_REGEX_SUCCESS_KEY = "ValidationMsg.TEST_MATCHES_REGEX_SUCCESS";

    /**
     * The pattern travels as a plain String at position 1 and is not compiled or checked here. For
     * example, ("zip", "\\d{5}") sends the Java string \d{5} as it is.
     */
    public static LocalizedMessage TEST_MATCHES_REGEX_SUCCESS(String fieldName, String pattern) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_MATCHES_REGEX_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName,
                        pattern });
    }

    public static String TEST_MATCHES_REGEX_SUCCESS_KEY() {
        return TEST_MATCHES_REGEX_SUCCESS_KEY;
    }

    public static final String TEST_MATCHES_REGEX_FAILURE_KEY = "ValidationMsg.TEST_MATCHES_REGEX_FAILURE";

    /**
     * Same {fieldName, pattern} order as the success form, so both messages show the pattern from
     * position 1.
     */
    public static LocalizedMessage TEST_MATCHES_REGEX_FAILURE(String fieldName, String pattern) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_MATCHES_REGEX_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName,
                        pattern });
    }

    public static String TEST_MATCHES_REGEX_FAILURE_KEY() {
        return TEST_MATCHES_REGEX_FAILURE_KEY;
    }

    public static final String TEST_IS_IN_CHARACTER_SET_SUCCESS_KEY = "ValidationMsg.TEST_IS_IN_CHARACTER_SET_SUCCESS";

    /**
     * The allowed characters are passed as one String at position 1. A caller holding a set of
     * characters must join them into a String before calling.
     */
    public static LocalizedMessage TEST_IS_IN_CHARACTER_SET_SUCCESS(String fieldName, String characters) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_IN_CHARACTER_SET_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName,
                        characters });
    }

    public static String TEST_IS_IN_CHARACTER_SET_SUCCESS_KEY() {
        return TEST_IS_IN_CHARACTER_SET_SUCCESS_KEY;
    }

    public static final String TEST_IS_IN_CHARACTER_SET_FAILURE_KEY = "ValidationMsg.TEST_IS_IN_CHARACTER_SET_FAILURE";

    /**
     * Mirrors TEST_IS_IN_CHARACTER_SET_SUCCESS with the same two values in the same order.
     */
    public static LocalizedMessage TEST_IS_IN_CHARACTER_SET_FAILURE(String fieldName, String characters) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_IN_CHARACTER_SET_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName,
                        characters });
    }

    public static String TEST_IS_IN_CHARACTER_SET_FAILURE_KEY() {
        return TEST_IS_IN_CHARACTER_SET_FAILURE_KEY;
    }

    public static final String TEST_IS_IN_SUCCESS_KEY = "ValidationMsg.TEST_IS_IN_SUCCESS";

    /**
     * Membership check. The set arrives already rendered as one String, so the caller decides its
     * format, for example "[A, B]" or "A|B".
     */
    public static LocalizedMessage TEST_IS_IN_SUCCESS(String fieldName, String set) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_IN_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName, set });
    }

    public static String TEST_IS_IN_SUCCESS_KEY() {
        return TEST_IS_IN_SUCCESS_KEY;
    }

    public static final String TEST_IS_IN_FAILURE_KEY = "ValidationMsg.TEST_IS_IN_FAILURE";

    /**
     * Failure side of the membership check; the set is at position 1, as in the success form.
     */
    public static LocalizedMessage TEST_IS_IN_FAILURE(String fieldName, String set) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_IN_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName, set });
    }

    public static String TEST_IS_IN_FAILURE_KEY() {
        return TEST_IS_IN_FAILURE_KEY;
    }

    public static final String TEST_IS_NOT_IN_SUCCESS_KEY = "ValidationMsg.TEST_IS_NOT_IN_SUCCESS";

    /**
     * Negated membership check with its own key, carrying the same two values as
     * TEST_IS_IN_SUCCESS.
     */
    public static LocalizedMessage TEST_IS_NOT_IN_SUCCESS(String fieldName, String set) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NOT_IN_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName,
                        set });
    }

    public static String TEST_IS_NOT_IN_SUCCESS_KEY() {
        return TEST_IS_NOT_IN_SUCCESS_KEY;
    }

    public static final String TEST_IS_NOT_IN_FAILURE_KEY = "ValidationMsg.TEST_IS_NOT_IN_FAILURE";

    /**
     * Pairs with TEST_IS_NOT_IN_SUCCESS. The array order {fieldName, set} is the same across all
     * four membership messages.
     */
    public static LocalizedMessage TEST_IS_NOT_IN_FAILURE(String fieldName, String set) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_NOT_IN_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName, set });
    }

    public static String TEST_IS_NOT_IN_FAILURE_KEY() {
        return TEST_IS_NOT_IN_FAILURE_KEY;
    }

    public static final String TEST_IS_LESS_THAN_SUCCESS_KEY = "ValidationMsg.TEST_IS_LESS_THAN_SUCCESS";

    /**
     * The limit is a String, so number formatting is up to the caller. For example, passing "10"
     * or "10.0" changes what the text shows, while this method stays the same.
     */
    public static LocalizedMessage TEST_IS_LESS_THAN_SUCCESS(String fieldName, String limit) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_LESS_THAN_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName, limit });
    }

    public static String TEST_IS_LESS_THAN_SUCCESS_KEY() {
        return TEST_IS_LESS_THAN_SUCCESS_KEY;
    }

    public static final String TEST_IS_LESS_THAN_FAILURE_KEY = "ValidationMsg.TEST_IS_LESS_THAN_FAILURE";

    /**
     * Failure form of the less-than check, with the limit at position 1.
     */
    public static LocalizedMessage TEST_IS_LESS_THAN_FAILURE(String fieldName, String limit) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_LESS_THAN_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName, limit });
    }

    public static String TEST_IS_LESS_THAN_FAILURE_KEY() {
        return TEST_IS_LESS_THAN_FAILURE_KEY;
    }

    public static final String TEST_IS_GREATER_THAN_SUCCESS_KEY = "ValidationMsg.TEST_IS_GREATER_THAN_SUCCESS";

    /**
     * Greater-than check, shaped exactly like the less-than pair: field name at position 0, limit
     * at position 1.
     */
    public static LocalizedMessage TEST_IS_GREATER_THAN_SUCCESS(String fieldName, String limit) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_GREATER_THAN_SUCCESS", null, "graniteSDKValidationMsg", new Object[] {fieldName, limit });
    }

    public static String TEST_IS_GREATER_THAN_SUCCESS_KEY() {
        return TEST_IS_GREATER_THAN_SUCCESS_KEY;
    }

    public static final String TEST_IS_GREATER_THAN_FAILURE_KEY = "ValidationMsg.TEST_IS_GREATER_THAN_FAILURE";

    /**
     * Failure form of the greater-than check; like every lookup here, it builds a new argument
     * array on each call.
     */
    public static LocalizedMessage TEST_IS_GREATER_THAN_FAILURE(String fieldName, String limit) {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.TEST_IS_GREATER_THAN_FAILURE", null, "graniteSDKValidationMsg", new Object[] {fieldName, limit });
    }

    public static String TEST_IS_GREATER_THAN_FAILURE_KEY() {
        return TEST_IS_GREATER_THAN_FAILURE_KEY;
    }

    /**
     * The composite-result messages from here to the end all take no parameters and pass null as
     * the argument array.
     */
    public static final String COMPOSITE_RESULT_CHANGE_ANY_KEY = "ValidationMsg.COMPOSITE_RESULT_CHANGE_ANY";

    /**
     * Fixed text under the ANY key. No counts or results are passed, so the text cannot report how
     * many checks passed.
     */
    public static LocalizedMessage COMPOSITE_RESULT_CHANGE_ANY() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.COMPOSITE_RESULT_CHANGE_ANY", null, "graniteSDKValidationMsg", null);
    }

    public static String COMPOSITE_RESULT_CHANGE_ANY_KEY() {
        return COMPOSITE_RESULT_CHANGE_ANY_KEY;
    }

    public static final String COMPOSITE_RESULT_CHANGE_ALL_KEY = "ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL";

    /**
     * Same no-value lookup under the ALL key.
     */
    public static LocalizedMessage COMPOSITE_RESULT_CHANGE_ALL() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL", null, "graniteSDKValidationMsg", null);
    }

    public static String COMPOSITE_RESULT_CHANGE_ALL_KEY() {
        return COMPOSITE_RESULT_CHANGE_ALL_KEY;
    }

    public static final String COMPOSITE_RESULT_CHANGE_IT_KEY = "ValidationMsg.COMPOSITE_RESULT_CHANGE_IT";

    /**
     * The IT key stands on its own; COMPOSITE_RESULT_CHANGE_IT_TRUE and the fail-fast form below
     * are separate keys.
     */
    public static LocalizedMessage COMPOSITE_RESULT_CHANGE_IT() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.COMPOSITE_RESULT_CHANGE_IT", null, "graniteSDKValidationMsg", null);
    }

    public static String COMPOSITE_RESULT_CHANGE_IT_KEY() {
        return COMPOSITE_RESULT_CHANGE_IT_KEY;
    }

    public static final String COMPOSITE_RESULT_CHANGE_IT_TRUE_KEY = "ValidationMsg.COMPOSITE_RESULT_CHANGE_IT_TRUE";

    /**
     * Separate key from COMPOSITE_RESULT_CHANGE_IT, so the two texts can differ even though
     * neither takes values.
     */
    public static LocalizedMessage COMPOSITE_RESULT_CHANGE_IT_TRUE() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.COMPOSITE_RESULT_CHANGE_IT_TRUE", null, "graniteSDKValidationMsg", null);
    }

    public static String COMPOSITE_RESULT_CHANGE_IT_TRUE_KEY() {
        return COMPOSITE_RESULT_CHANGE_IT_TRUE_KEY;
    }

    public static final String COMPOSITE_RESULT_CHANGE_ALL_FAIL_FAST_KEY = "ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_FAIL_FAST";

    /**
     * Fail-fast form of the ALL message. Each fail-fast form has its own key rather than a flag
     * argument, so callers choose it by calling a different method.
     */
    public static LocalizedMessage COMPOSITE_RESULT_CHANGE_ALL_FAIL_FAST() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_FAIL_FAST", null, "graniteSDKValidationMsg", null);
    }

    public static String COMPOSITE_RESULT_CHANGE_ALL_FAIL_FAST_KEY() {
        return COMPOSITE_RESULT_CHANGE_ALL_FAIL_FAST_KEY;
    }

    public static final String COMPOSITE_RESULT_CHANGE_IT_FAIL_FAST_KEY = "ValidationMsg.COMPOSITE_RESULT_CHANGE_IT_FAIL_FAST";

    /**
     * Fail-fast form of the IT message, again with no values.
     */
    public static LocalizedMessage COMPOSITE_RESULT_CHANGE_IT_FAIL_FAST() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.COMPOSITE_RESULT_CHANGE_IT_FAIL_FAST", null, "graniteSDKValidationMsg", null);
    }

    public static String COMPOSITE_RESULT_CHANGE_IT_FAIL_FAST_KEY() {
        return COMPOSITE_RESULT_CHANGE_IT_FAIL_FAST_KEY;
    }

    public static final String COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE_KEY = "ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE";

    /**
     * No count is passed, so the "one" in the key is not a substituted value.
     */
    public static LocalizedMessage COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE", null, "graniteSDKValidationMsg", null);
    }

    public static String COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE_KEY() {
        return COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE_KEY;
    }

    public static final String COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE_FAIL_FAST_KEY = "ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE_FAIL_FAST";

    /**
     * Fail-fast form of ALL_BUT_ONE, with the longest key in the class, following the same prefix
     * rule.
     */
    public static LocalizedMessage COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE_FAIL_FAST() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE_FAIL_FAST", null, "graniteSDKValidationMsg", null);
    }

    public static String COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE_FAIL_FAST_KEY() {
        return COMPOSITE_RESULT_CHANGE_ALL_BUT_ONE_FAIL_FAST_KEY;
    }

    public static final String COMPOSITE_RESULT_CHANGE_EXACTLY_ONE_KEY = "ValidationMsg.COMPOSITE_RESULT_CHANGE_EXACTLY_ONE";

    /**
     * Last message in the class, with no values; a new message would follow the same constant,
     * factory and accessor pattern.
     */
    public static LocalizedMessage COMPOSITE_RESULT_CHANGE_EXACTLY_ONE() {

        return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk",
                "ValidationMsg.COMPOSITE_RESULT_CHANGE_EXACTLY_ONE", null, "graniteSDKValidationMsg", null);
    }

    /**
     * Returns COMPOSITE_RESULT_CHANGE_EXACTLY_ONE_KEY, which is identical to the literal used by
     * the factory above.
     */
    public static String COMPOSITE_RESULT_CHANGE_EXACTLY_ONE_KEY() {
        return COMPOSITE_RESULT_CHANGE_EXACTLY_ONE_KEY;
    }

}
