/*
 * Builds localized messages for the SDK service layer by pairing a fixed resource key with the
 * caller's values and handing both to LocalizedMessageCache, together with the class's bundle name
 * and base name. Each message comes as three parts: a constant key, a static lookup method that
 * wraps its parameters into an Object array in a set order, and a static accessor that returns the
 * same key. No lookup keeps state, since the only shared data are the private bundle constants and
 * the key constants, so the methods can be called at any time and in any order. Messages that take
 * no parameters pass null instead of an array.
 */
package com.galdarex.granite.sdk.localization;

import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.LocalizedMessageCache;

/**
 * Utility to look up localized messages in the graniteSDKService message
 * resource files. Each message in the message resource files is exposed with
 * two static methods as shown below with an example:
 * 
 * <pre>
 * // The example message has a single parameter, %1$s
 * 
 * // Method with unique name and that takes a Java Objects to substitute for the parameter
 * // as parameters and returns a LocalizedMessage object
 * static public LocalizedMessage EXAMPLE(String exampleParameter)
 * {
 *     return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, EXAMPLE_KEY(), null, BUNDLE_BASENAME,
 *         new Object[] { exampleParameter });
 * }
 * 
 * // Method with unique name that returns the resource bundle key for the example message.
 * static public String EXAMPLE_KEY()
 * {
 *     return EXAMPLE_KEY;
 * }
 * </pre>
 * 
 * @see LocalizedMessage
 * @see LocalizedMessageCache
 */
public class GraniteSDKServiceMsg {

    /**
     * The name of the resource bundle, passed to the LocalizedMessageCache
     * when a message is looked up.
     */
    private static final String BUNDLE_NAME = "com.ericsson.granite.sdk";

    /**
     * The base name of the resource bundle, passed to the LocalizedMessageCache
     * when a message is looked up.
     */
    private static final String BUNDLE_BASENAME = "graniteSDKServiceMsg";

    /**
     * Resource bundle keys
     */

    public static final String INVALID_KEY_KEY = "GraniteSDKServiceMsg.INVALID_KEY";

    /**
     * Wraps operation as the only element of the argument array, so it fills the message's first
     * parameter, %1$s. A null operation still produces a one-element array that holds null.
     */
    public static LocalizedMessage INVALID_KEY(String operation) {
        // Takes the key from INVALID_KEY_KEY() instead of reading the field directly, so the
        // lookup and the accessor always agree on the key. The null third argument is passed
        // unchanged by every lookup in this class.
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_KEY_KEY(), null, BUNDLE_BASENAME, new Object[] {
                operation });
    }

    /**
     * Returns the exact key the INVALID_KEY lookup passes, so a caller can compare keys without
     * building the message.
     */
    public static String INVALID_KEY_KEY() {
        return INVALID_KEY_KEY;
    }

    /**
     * Key strings follow the pattern of the class prefix, a dot and the message name. This one,
     * for example, pairs with FETCH_FAILED.
     */
    public static final String FETCH_FAILED_KEY = "GraniteSDKServiceMsg.FETCH_FAILED";

    /**
     * keyValue is a boxed Long placed first and objType second. For keyValue 42 and objType
     * "Card", the array is {42L, "Card"}, and a null keyValue goes in as a null element.
     */
    public static LocalizedMessage FETCH_FAILED(Long keyValue, String objType) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, FETCH_FAILED_KEY(), null, BUNDLE_BASENAME, new Object[] {
                keyValue, objType });
    }

    public static String FETCH_FAILED_KEY() {
        return FETCH_FAILED_KEY;
    }

    /**
     * Separate key from INVALID_DEL_ASSOC_KEY, so the two messages can carry different text even
     * though callers pass the same single objType value.
     */
    public static final String INVALID_DEL_ASSOC_ON_CREATE_KEY = "GraniteSDKServiceMsg.INVALID_DEL_ASSOC_ON_CREATE";

    /**
     * Same shape as INVALID_DEL_ASSOC: one objType string as the only substitution value.
     */
    public static LocalizedMessage INVALID_DEL_ASSOC_ON_CREATE(String objType) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_DEL_ASSOC_ON_CREATE_KEY(), null, BUNDLE_BASENAME,
                new Object[] { objType });
    }

    public static String INVALID_DEL_ASSOC_ON_CREATE_KEY() {
        return INVALID_DEL_ASSOC_ON_CREATE_KEY;
    }

    public static final String INVALID_DEL_ASSOC_KEY = "GraniteSDKServiceMsg.INVALID_DEL_ASSOC";

    /**
     * objType is the only element of the array, matching INVALID_DEL_ASSOC_ON_CREATE, so only the
     * key tells the two messages apart.
     */
    public static LocalizedMessage INVALID_DEL_ASSOC(String objType) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_DEL_ASSOC_KEY(), null, BUNDLE_BASENAME,
                new Object[] { objType });
    }

    public static String INVALID_DEL_ASSOC_KEY() {
        return INVALID_DEL_ASSOC_KEY;
    }

    /**
     * Key for a parameterless message. Its accessor and lookup use this constant the same way the
     * parameterized ones do.
     */
    public static final String PROCEED_CALLED_TOO_MANY_TIMES_KEY = "GraniteSDKServiceMsg.PROCEED_CALLED_TOO_MANY_TIMES";

    /**
     * Supplies no values, passing null where other lookups pass an Object array, so the message
     * gets nothing to substitute.
     */
    public static LocalizedMessage PROCEED_CALLED_TOO_MANY_TIMES() {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, PROCEED_CALLED_TOO_MANY_TIMES_KEY(), null, BUNDLE_BASENAME,
                null);
    }

    public static String PROCEED_CALLED_TOO_MANY_TIMES_KEY() {
        return PROCEED_CALLED_TOO_MANY_TIMES_KEY;
    }

    /**
     * Key whose message takes two string values, the dispatcher class name and the command name.
     */
    public static final String COULD_NOT_DISPATCH_COMMAND_KEY = "GraniteSDKServiceMsg.COULD_NOT_DISPATCH_COMMAND";

    /**
     * dispatcherClass comes first and commandName second. Both are String, so swapping them at a
     * call site still compiles; the array order here is what decides which value lands in which
     * parameter.
     */
    public static LocalizedMessage COULD_NOT_DISPATCH_COMMAND(String dispatcherClass, String commandName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, COULD_NOT_DISPATCH_COMMAND_KEY(), null, BUNDLE_BASENAME,
                new Object[] { dispatcherClass, commandName });
    }

    public static String COULD_NOT_DISPATCH_COMMAND_KEY() {
        return COULD_NOT_DISPATCH_COMMAND_KEY;
    }

    public static final String INTERCEPTORS_COULD_NOT_BE_APPLIED_KEY = "GraniteSDKServiceMsg.INTERCEPTORS_COULD_NOT_BE_APPLIED";

    /**
     * Wraps serviceClassName as the only element. For "OrderServiceImpl", the array is
     * {"OrderServiceImpl"}.
     */
    public static LocalizedMessage INTERCEPTORS_COULD_NOT_BE_APPLIED(String serviceClassName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INTERCEPTORS_COULD_NOT_BE_APPLIED_KEY(), null,
                BUNDLE_BASENAME, new Object[] { serviceClassName });
    }

    public static String INTERCEPTORS_COULD_NOT_BE_APPLIED_KEY() {
        return INTERCEPTORS_COULD_NOT_BE_APPLIED_KEY;
    }

    public static final String COULD_NOT_AUTHENTICATE_PLATFORM_USER_KEY = "GraniteSDKServiceMsg.COULD_NOT_AUTHENTICATE_PLATFORM_USER";

    /**
     * No arguments, so null is passed in place of the array, as with the other parameterless
     * messages.
     */
    public static LocalizedMessage COULD_NOT_AUTHENTICATE_PLATFORM_USER() {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, COULD_NOT_AUTHENTICATE_PLATFORM_USER_KEY(), null,
                BUNDLE_BASENAME, null);
    }

    public static String COULD_NOT_AUTHENTICATE_PLATFORM_USER_KEY() {
        return COULD_NOT_AUTHENTICATE_PLATFORM_USER_KEY;
    }

    public static final String MISSING_LOCKABLE_KEY_KEY = "GraniteSDKServiceMsg.MISSING_LOCKABLE_KEY";

    /**
     * Takes only the object type. MISSING_PARENT_LOCKABLE_KEY adds the parent binding as a second
     * value.
     */
    public static LocalizedMessage MISSING_LOCKABLE_KEY(String objectType) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, MISSING_LOCKABLE_KEY_KEY(), null, BUNDLE_BASENAME,
                new Object[] { objectType });
    }

    public static String MISSING_LOCKABLE_KEY_KEY() {
        return MISSING_LOCKABLE_KEY_KEY;
    }

    public static final String MISSING_PARENT_LOCKABLE_KEY_KEY = "GraniteSDKServiceMsg.MISSING_PARENT_LOCKABLE_KEY";

    /**
     * objectType fills the first parameter and parentBinding the second. Passing them reversed
     * would still compile, since both are String.
     */
    public static LocalizedMessage MISSING_PARENT_LOCKABLE_KEY(String objectType, String parentBinding) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, MISSING_PARENT_LOCKABLE_KEY_KEY(), null, BUNDLE_BASENAME,
                new Object[] { objectType, parentBinding });
    }

    public static String MISSING_PARENT_LOCKABLE_KEY_KEY() {
        return MISSING_PARENT_LOCKABLE_KEY_KEY;
    }

    public static final String NUMBER_OF_SUFFIXES_PREFIXES_MISMATCH_KEY = "GraniteSDKServiceMsg.NUMBER_OF_SUFFIXES_PREFIXES_MISMATCH";

    /**
     * Both int counts are autoboxed to Integer when the array is built, prefixes first and
     * suffixes second, which follows the parameter list and not the order in the method name. For
     * example, 3 prefixes and 2 suffixes give {3, 2}.
     */
    public static LocalizedMessage NUMBER_OF_SUFFIXES_PREFIXES_MISMATCH(int numServiceImplPrefixes, int numServiceImplSuffixes) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, NUMBER_OF_SUFFIXES_PREFIXES_MISMATCH_KEY(), null,
                BUNDLE_BASENAME, new Object[] { numServiceImplPrefixes, numServiceImplSuffixes });
    }

    public static String NUMBER_OF_SUFFIXES_PREFIXES_MISMATCH_KEY() {
        return NUMBER_OF_SUFFIXES_PREFIXES_MISMATCH_KEY;
    }

    public static final String SERVICE_IMPLEMENTATION_CLASSES_NOT_FOUND_KEY = "GraniteSDKServiceMsg.SERVICE_IMPLEMENTATION_CLASSES_NOT_FOUND";

    /**
     * serviceImplClasses is a single String, so several class names reach the message only as text
     * the caller has already joined. The interface name comes first in the array.
     */
    public static LocalizedMessage SERVICE_IMPLEMENTATION_CLASSES_NOT_FOUND(String serviceInterfaceName, String serviceImplClasses) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, SERVICE_IMPLEMENTATION_CLASSES_NOT_FOUND_KEY(), null,
                BUNDLE_BASENAME, new Object[] { serviceInterfaceName, serviceImplClasses });
    }

    public static String SERVICE_IMPLEMENTATION_CLASSES_NOT_FOUND_KEY() {
        return SERVICE_IMPLEMENTATION_CLASSES_NOT_FOUND_KEY;
    }

    public static final String OBJECT_REGISTRY_NOT_FOUND_KEY = "GraniteSDKServiceMsg.OBJECT_REGISTRY_NOT_FOUND";

    /**
     * The query string is the only substitution value. A null query becomes a one-element array
     * holding null.
     */
    public static LocalizedMessage OBJECT_REGISTRY_NOT_FOUND(String query) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, OBJECT_REGISTRY_NOT_FOUND_KEY(), null, BUNDLE_BASENAME,
                new Object[] { query });
    }

    public static String OBJECT_REGISTRY_NOT_FOUND_KEY() {
        return OBJECT_REGISTRY_NOT_FOUND_KEY;
    }

    public static final String NOT_A_GRANITE_SERVICE_INTERFACE_KEY = "GraniteSDKServiceMsg.NOT_A_GRANITE_SERVICE_INTERFACE";

    /**
     * Same single-argument shape as NOT_A_GRANITE_WEBSERVICE_INTERFACE, but with its own key, so
     * callers choose the message by method and not by argument.
     */
    public static LocalizedMessage NOT_A_GRANITE_SERVICE_INTERFACE(String serviceInterfaceName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, NOT_A_GRANITE_SERVICE_INTERFACE_KEY(), null,
                BUNDLE_BASENAME, new Object[] { serviceInterfaceName });
    }

    public static String NOT_A_GRANITE_SERVICE_INTERFACE_KEY() {
        return NOT_A_GRANITE_SERVICE_INTERFACE_KEY;
    }

    public static final String NOT_A_GRANITE_WEBSERVICE_INTERFACE_KEY = "GraniteSDKServiceMsg.NOT_A_GRANITE_WEBSERVICE_INTERFACE";

    /**
     * Wraps serviceInterfaceName alone, exactly like NOT_A_GRANITE_SERVICE_INTERFACE. Only the key
     * differs between the two.
     */
    public static LocalizedMessage NOT_A_GRANITE_WEBSERVICE_INTERFACE(String serviceInterfaceName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, NOT_A_GRANITE_WEBSERVICE_INTERFACE_KEY(), null,
                BUNDLE_BASENAME, new Object[] { serviceInterfaceName });
    }

    public static String NOT_A_GRANITE_WEBSERVICE_INTERFACE_KEY() {
        return NOT_A_GRANITE_WEBSERVICE_INTERFACE_KEY;
    }

    public static final String COULD_NOT_CREATE_WEBSERVICES_PROXY_KEY = "GraniteSDKServiceMsg.COULD_NOT_CREATE_WEBSERVICES_PROXY";

    /**
     * serviceInterfaceName is the only value passed. The web services proxy and REST client
     * messages share this shape but use separate keys.
     */
    public static LocalizedMessage COULD_NOT_CREATE_WEBSERVICES_PROXY(String serviceInterfaceName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, COULD_NOT_CREATE_WEBSERVICES_PROXY_KEY(), null,
                BUNDLE_BASENAME, new Object[] { serviceInterfaceName });
    }

    public static String COULD_NOT_CREATE_WEBSERVICES_PROXY_KEY() {
        return COULD_NOT_CREATE_WEBSERVICES_PROXY_KEY;
    }

    public static final String COULD_NOT_CREATE_REST_CLIENT_KEY = "GraniteSDKServiceMsg.COULD_NOT_CREATE_REST_CLIENT";

    /**
     * Mirrors COULD_NOT_CREATE_WEBSERVICES_PROXY with a different key and the same one-element
     * array.
     */
    public static LocalizedMessage COULD_NOT_CREATE_REST_CLIENT(String serviceInterfaceName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, COULD_NOT_CREATE_REST_CLIENT_KEY(), null, BUNDLE_BASENAME,
                new Object[] { serviceInterfaceName });
    }

    public static String COULD_NOT_CREATE_REST_CLIENT_KEY() {
        return COULD_NOT_CREATE_REST_CLIENT_KEY;
    }

    public static final String DELETE_OPERATION_NOT_SUPPORTED_FOR_COMPOSITION_CHILDREN_KEY = "GraniteSDKServiceMsg.DELETE_OPERATION_NOT_SUPPORTED_FOR_COMPOSITION_CHILDREN";

    /**
     * The long key name makes the call wrap over several lines. The argument order is still bundle
     * name, key, null, base name, then the array holding dtoClassName.
     */
    public static LocalizedMessage DELETE_OPERATION_NOT_SUPPORTED_FOR_COMPOSITION_CHILDREN(String dtoClassName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME,
                DELETE_OPERATION_NOT_SUPPORTED_FOR_COMPOSITION_CHILDREN_KEY(), null, BUNDLE_BASENAME,
                new Object[] { dtoClassName });
    }

    public static String DELETE_OPERATION_NOT_SUPPORTED_FOR_COMPOSITION_CHILDREN_KEY() {
        return DELETE_OPERATION_NOT_SUPPORTED_FOR_COMPOSITION_CHILDREN_KEY;
    }

    public static final String DELETE_OPERATION_NOT_SUPPORTED_FOR_AGGREGATION_CHILDREN_KEY = "GraniteSDKServiceMsg.DELETE_OPERATION_NOT_SUPPORTED_FOR_AGGREGATION_CHILDREN";

    /**
     * Aggregation counterpart of the composition delete message. It takes the same dtoClassName
     * argument but a separate key.
     */
    public static LocalizedMessage DELETE_OPERATION_NOT_SUPPORTED_FOR_AGGREGATION_CHILDREN(String dtoClassName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME,
                DELETE_OPERATION_NOT_SUPPORTED_FOR_AGGREGATION_CHILDREN_KEY(), null, BUNDLE_BASENAME,
                new Object[] { dtoClassName });
    }

    public static String DELETE_OPERATION_NOT_SUPPORTED_FOR_AGGREGATION_CHILDREN_KEY() {
        return DELETE_OPERATION_NOT_SUPPORTED_FOR_AGGREGATION_CHILDREN_KEY;
    }

    public static final String KEY_CLASS_HAS_ABSTRACT_SERVICE_CLASS_KEY = "GraniteSDKServiceMsg.KEY_CLASS_HAS_ABSTRACT_SERVICE_CLASS";

    /**
     * The key class name goes first and the service class name second. For ("PortKey",
     * "PortService"), the array is {"PortKey", "PortService"}.
     */
    public static LocalizedMessage KEY_CLASS_HAS_ABSTRACT_SERVICE_CLASS(String dtoKeyClassName, String dtoServiceClassName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, KEY_CLASS_HAS_ABSTRACT_SERVICE_CLASS_KEY(), null,
                BUNDLE_BASENAME, new Object[] { dtoKeyClassName, dtoServiceClassName });
    }

    public static String KEY_CLASS_HAS_ABSTRACT_SERVICE_CLASS_KEY() {
        return KEY_CLASS_HAS_ABSTRACT_SERVICE_CLASS_KEY;
    }

    public static final String QUERY_RETURNED_MORE_THAN_ONE_OBJECT_KEY = "GraniteSDKServiceMsg.QUERY_RETURNED_MORE_THAN_ONE_OBJECT";

    /**
     * dtoClassName first, then the key text. A key value is passed as a String here, unlike
     * FETCH_FAILED, which takes a Long.
     */
    public static LocalizedMessage QUERY_RETURNED_MORE_THAN_ONE_OBJECT(String dtoClassName, String key) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, QUERY_RETURNED_MORE_THAN_ONE_OBJECT_KEY(), null,
                BUNDLE_BASENAME, new Object[] { dtoClassName, key });
    }

    public static String QUERY_RETURNED_MORE_THAN_ONE_OBJECT_KEY() {
        return QUERY_RETURNED_MORE_THAN_ONE_OBJECT_KEY;
    }

    public static final String NO_MODELED_OBJECT_DEFINITION_KEY = "GraniteSDKServiceMsg.NO_MODELED_OBJECT_DEFINITION";

    /**
     * Single dtoClassName value. A null class name is placed in the array as null, not dropped.
     */
    public static LocalizedMessage NO_MODELED_OBJECT_DEFINITION(String dtoClassName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, NO_MODELED_OBJECT_DEFINITION_KEY(), null, BUNDLE_BASENAME,
                new Object[] { dtoClassName });
    }

    public static String NO_MODELED_OBJECT_DEFINITION_KEY() {
        return NO_MODELED_OBJECT_DEFINITION_KEY;
    }

    public static final String ATTRIBUTE_NOT_BULKUPDATABLE_KEY = "GraniteSDKServiceMsg.ATTRIBUTE_NOT_BULKUPDATABLE";

    /**
     * Class name first, then attribute name. Note that FIELD_NOT_FOUND uses the opposite order.
     */
    public static LocalizedMessage ATTRIBUTE_NOT_BULKUPDATABLE(String dtoClassName, String attributeName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, ATTRIBUTE_NOT_BULKUPDATABLE_KEY(), null, BUNDLE_BASENAME,
                new Object[] { dtoClassName, attributeName });
    }

    public static String ATTRIBUTE_NOT_BULKUPDATABLE_KEY() {
        return ATTRIBUTE_NOT_BULKUPDATABLE_KEY;
    }

    public static final String FIELD_NOT_FOUND_KEY = "GraniteSDKServiceMsg.FIELD_NOT_FOUND";

    /**
     * fieldName comes before dtoClassName, the reverse of ATTRIBUTE_NOT_BULKUPDATABLE. Callers
     * copying arguments between the two must swap them.
     */
    public static LocalizedMessage FIELD_NOT_FOUND(String fieldName, String dtoClassName) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, FIELD_NOT_FOUND_KEY(), null, BUNDLE_BASENAME,
                new Object[] { fieldName, dtoClassName });
    }

    public static String FIELD_NOT_FOUND_KEY() {
        return FIELD_NOT_FOUND_KEY;
    }

    public static final String INVALID_FOREIGN_KEY_KEY = "GraniteSDKServiceMsg.INVALID_FOREIGN_KEY";

    /**
     * The foreign key value is passed as text in a one-element array, whatever type the key has at
     * the call site.
     */
    public static LocalizedMessage INVALID_FOREIGN_KEY(String foreignKeyValue) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_FOREIGN_KEY_KEY(), null, BUNDLE_BASENAME,
                new Object[] { foreignKeyValue });
    }

    public static String INVALID_FOREIGN_KEY_KEY() {
        return INVALID_FOREIGN_KEY_KEY;
    }

    public static final String TEMPLATE_NOT_ALLOWED_ON_UPDATE_KEY = "GraniteSDKServiceMsg.TEMPLATE_NOT_ALLOWED_ON_UPDATE";

    /**
     * Parameterless lookup. It passes null for the argument array, as every no-argument message
     * here does.
     */
    public static LocalizedMessage TEMPLATE_NOT_ALLOWED_ON_UPDATE() {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, TEMPLATE_NOT_ALLOWED_ON_UPDATE_KEY(), null,
                BUNDLE_BASENAME, null);
    }

    public static String TEMPLATE_NOT_ALLOWED_ON_UPDATE_KEY() {
        return TEMPLATE_NOT_ALLOWED_ON_UPDATE_KEY;
    }

    public static final String DUPLICATE_EXISTS_KEY = "GraniteSDKServiceMsg.DUPLICATE_EXISTS";

    /**
     * Single dtoClassName value. The lookup shape is the same as NO_MODELED_OBJECT_DEFINITION, but
     * the key differs.
     */
    public static LocalizedMessage DUPLICATE_EXISTS(String dtoClassName) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, DUPLICATE_EXISTS_KEY(), null, BUNDLE_BASENAME,
                new Object[] { dtoClassName });
    }

    public static String DUPLICATE_EXISTS_KEY() {
        return DUPLICATE_EXISTS_KEY;
    }

    public static final String MISSING_REQUIRED_FIELD_KEY = "GraniteSDKServiceMsg.MISSING_REQUIRED_FIELD";

    /**
     * action, dtoClassName and fieldName are placed in that order. For ("create", "Port", "name"),
     * the array is {"create", "Port", "name"}.
     */
    public static LocalizedMessage MISSING_REQUIRED_FIELD(String action, String dtoClassName, String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, MISSING_REQUIRED_FIELD_KEY(), null, BUNDLE_BASENAME,
                new Object[] { action, dtoClassName, fieldName });
    }

    public static String MISSING_REQUIRED_FIELD_KEY() {
        return MISSING_REQUIRED_FIELD_KEY;
    }

    public static final String SETTING_READ_ONLY_FIELD_KEY = "GraniteSDKServiceMsg.SETTING_READ_ONLY_FIELD";

    /**
     * Same three-string signature and order as MISSING_REQUIRED_FIELD and
     * SETTING_NOT_UPDATABLE_FIELD, so only the key separates these messages.
     */
    public static LocalizedMessage SETTING_READ_ONLY_FIELD(String action, String dtoClassName, String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, SETTING_READ_ONLY_FIELD_KEY(), null, BUNDLE_BASENAME,
                new Object[] { action, dtoClassName, fieldName });
    }

    public static String SETTING_READ_ONLY_FIELD_KEY() {
        return SETTING_READ_ONLY_FIELD_KEY;
    }

    public static final String SETTING_NOT_UPDATABLE_FIELD_KEY = "GraniteSDKServiceMsg.SETTING_NOT_UPDATABLE_FIELD";

    /**
     * Follows the action, class, field order shared with the two messages above. Any change to
     * that order must be made at every call site too.
     */
    public static LocalizedMessage SETTING_NOT_UPDATABLE_FIELD(String action, String dtoClassName, String fieldName) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, SETTING_NOT_UPDATABLE_FIELD_KEY(), null, BUNDLE_BASENAME,
                new Object[] { action, dtoClassName, fieldName });
    }

    public static String SETTING_NOT_UPDATABLE_FIELD_KEY() {
        return SETTING_NOT_UPDATABLE_FIELD_KEY;
    }

    public static final String INVALID_FIELD_LENGTH_KEY = "GraniteSDKServiceMsg.INVALID_FIELD_LENGTH";

    /**
     * maxLength is an Integer and not an int, so a caller can pass null, which then becomes the
     * third array element as null.
     */
    public static LocalizedMessage INVALID_FIELD_LENGTH(String dtoClassName, String fieldName, Integer maxLength) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_FIELD_LENGTH_KEY(), null, BUNDLE_BASENAME,
                new Object[] { dtoClassName, fieldName, maxLength });
    }

    public static String INVALID_FIELD_LENGTH_KEY() {
        return INVALID_FIELD_LENGTH_KEY;
    }

    public static final String INVALID_FIELD_VALUE_KEY = "GraniteSDKServiceMsg.INVALID_FIELD_VALUE";

    /**
     * Four values in order: class name, field name, minimum, maximum. For ("Port", "speed", 0.0,
     * 100.0), the array is {"Port", "speed", 0.0, 100.0}, and either bound may be null because the
     * bounds are boxed Doubles.
     */
    public static LocalizedMessage INVALID_FIELD_VALUE(String dtoClassName, String fieldName, Double minValue, Double maxValue) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_FIELD_VALUE_KEY(), null, BUNDLE_BASENAME,
                new Object[] { dtoClassName, fieldName, minValue, maxValue });
    }

    public static String INVALID_FIELD_VALUE_KEY() {
        return INVALID_FIELD_VALUE_KEY;
    }

    public static final String INVALID_BINDING_PASSED_IN_KEY = "GraniteSDKServiceMsg.INVALID_BINDING_PASSED_IN";

    /**
     * dtoClassName is the only value. ABSTRACT_BINDING_PASSED_IN takes the same argument under its
     * own key.
     */
    public static LocalizedMessage INVALID_BINDING_PASSED_IN(String dtoClassName) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_BINDING_PASSED_IN_KEY(), null, BUNDLE_BASENAME,
                new Object[] { dtoClassName });

    }

    public static String INVALID_BINDING_PASSED_IN_KEY() {
        return INVALID_BINDING_PASSED_IN_KEY;
    }

    public static final String ABSTRACT_BINDING_PASSED_IN_KEY = "GraniteSDKServiceMsg.ABSTRACT_BINDING_PASSED_IN";

    /**
     * Same one-element array as INVALID_BINDING_PASSED_IN, with a different key.
     */
    public static LocalizedMessage ABSTRACT_BINDING_PASSED_IN(String dtoClassName) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, ABSTRACT_BINDING_PASSED_IN_KEY(), null, BUNDLE_BASENAME,
                new Object[] { dtoClassName });

    }

    public static String ABSTRACT_BINDING_PASSED_IN_KEY() {
        return ABSTRACT_BINDING_PASSED_IN_KEY;
    }

    public static final String OVERLAPPING_DATES_KEY = "GraniteSDKServiceMsg.OVERLAPPING_DATES";

    /**
     * Six strings grouped by revision: A's number, scheduled date and decommission date, then B's
     * three in the same order. The message parameters receive them in that sequence.
     */
    public static LocalizedMessage OVERLAPPING_DATES(String revAnumber, String revAscheduledDate, String revAdecommissionDate,
            String revBnumber, String revBscheduledDate, String revBdecommissionDate) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, OVERLAPPING_DATES_KEY(), null, BUNDLE_BASENAME, 
                new Object[] { revAnumber, revAscheduledDate, revAdecommissionDate, revBnumber, revBscheduledDate,
                        revBdecommissionDate });
    }

    public static String OVERLAPPING_DATES_KEY() {
        return OVERLAPPING_DATES_KEY;
    }

    public static final String DECOMMISSION_IS_AFTER_START_KEY = "GraniteSDKServiceMsg.DECOMMISSION_IS_AFTER_START";

    /**
     * Five values. dateForMsg sits between revBnumber and revBstart, so it fills the fourth
     * parameter and revBstart the fifth.
     */
    public static LocalizedMessage DECOMMISSION_IS_AFTER_START(String revAnumber, String revAdecommissionDate, String revBnumber,
            String dateForMsg, String revBstart) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, DECOMMISSION_IS_AFTER_START_KEY(), null, BUNDLE_BASENAME,
                new Object[] { revAnumber, revAdecommissionDate, revBnumber, dateForMsg, revBstart });
    }

    public static String DECOMMISSION_IS_AFTER_START_KEY() {
        return DECOMMISSION_IS_AFTER_START_KEY;
    }

    public static final String DECOMMISSION_DATE_CONFLICT_KEY = "GraniteSDKServiceMsg.DECOMMISSION_DATE_CONFLICT";

    /**
     * Four values, pairing each revision number with its decommission date: A's pair first, then
     * B's.
     */
    public static LocalizedMessage DECOMMISSION_DATE_CONFLICT(String revAnumber, String revAdecommissionDate, String revBnumber,
            String revBdecommissionDate) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, DECOMMISSION_DATE_CONFLICT_KEY(), null, BUNDLE_BASENAME, 
                new Object[] { revAnumber, revAdecommissionDate, revBnumber, revBdecommissionDate });
    }

    public static String DECOMMISSION_DATE_CONFLICT_KEY() {
        return DECOMMISSION_DATE_CONFLICT_KEY;
    }

    public static final String INVALID_STATUS_TRANSITION_KEY = "GraniteSDKServiceMsg.INVALID_STATUS_TRANSITION";

    /**
     * action, objType and objectKey fill the first three parameters in that order.
     */
    public static LocalizedMessage INVALID_STATUS_TRANSITION(String action, String objType, String objectKey) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_STATUS_TRANSITION_KEY(), null, BUNDLE_BASENAME,
                new Object[] { action, objType, objectKey });
    }

    public static String INVALID_STATUS_TRANSITION_KEY() {
        return INVALID_STATUS_TRANSITION_KEY;
    }

    public static final String SCHEDULED_IS_AFTER_END_KEY = "GraniteSDKServiceMsg.SCHEDULED_IS_AFTER_END";

    /**
     * scheduledDate first and decommissionDate second. Both are already formatted strings, so no
     * date formatting happens in this class.
     */
    public static LocalizedMessage SCHEDULED_IS_AFTER_END(String scheduledDate, String decommissionDate) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, SCHEDULED_IS_AFTER_END_KEY(), null, BUNDLE_BASENAME,
                new Object[] { scheduledDate, decommissionDate });
    }

    public static String SCHEDULED_IS_AFTER_END_KEY() {
        return SCHEDULED_IS_AFTER_END_KEY;
    }

    public static final String SCHEDULED_IS_AFTER_IN_SERVICE_KEY = "GraniteSDKServiceMsg.SCHEDULED_IS_AFTER_IN_SERVICE";

    /**
     * scheduledDate first and inServiceDate second, with the same two-string shape as the
     * neighbouring date messages.
     */
    public static LocalizedMessage SCHEDULED_IS_AFTER_IN_SERVICE(String scheduledDate, String inServiceDate) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, SCHEDULED_IS_AFTER_IN_SERVICE_KEY(), null, BUNDLE_BASENAME, new Object[] { scheduledDate, inServiceDate });
    }

    public static String SCHEDULED_IS_AFTER_IN_SERVICE_KEY() {
        return SCHEDULED_IS_AFTER_IN_SERVICE_KEY;
    }

    public static final String IN_SERVICE_IS_AFTER_END_KEY = "GraniteSDKServiceMsg.IN_SERVICE_IS_AFTER_END";

    /**
     * inServiceDate first and decommissionDate second. The three date-pair messages differ only in
     * their key and in which dates they carry.
     */
    public static LocalizedMessage IN_SERVICE_IS_AFTER_END(String inServiceDate, String decommissionDate) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, IN_SERVICE_IS_AFTER_END_KEY(), null, BUNDLE_BASENAME,
                new Object[] { inServiceDate, decommissionDate });
    }

    public static String IN_SERVICE_IS_AFTER_END_KEY() {
        return IN_SERVICE_IS_AFTER_END_KEY;
    }

    public static final String DIFFERENT_GROUP_KEYS_KEY = "GraniteSDKServiceMsg.DIFFERENT_GROUP_KEYS";

    /**
     * The group revision id is the only value passed.
     */
    public static LocalizedMessage DIFFERENT_GROUP_KEYS(String groupRevisionId) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, DIFFERENT_GROUP_KEYS_KEY(), null, BUNDLE_BASENAME,
                new Object[] { groupRevisionId });
    }

    public static String DIFFERENT_GROUP_KEYS_KEY() {
        return DIFFERENT_GROUP_KEYS_KEY;
    }

    public static final String NOT_REVISIONABLE_KEY = "GraniteSDKServiceMsg.NOT_REVISIONABLE";

    /**
     * className alone. CREATE_HAS_KEY below has the same shape under another key.
     */
    public static LocalizedMessage NOT_REVISIONABLE(String className) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, NOT_REVISIONABLE_KEY(), null, BUNDLE_BASENAME,
                new Object[] { className });
    }

    public static String NOT_REVISIONABLE_KEY() {
        return NOT_REVISIONABLE_KEY;
    }

    public static final String CREATE_HAS_KEY_KEY = "GraniteSDKServiceMsg.CREATE_HAS_KEY";

    /**
     * className is wrapped in a one-element array, as in NOT_REVISIONABLE.
     */
    public static LocalizedMessage CREATE_HAS_KEY(String className) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, CREATE_HAS_KEY_KEY(), null, BUNDLE_BASENAME,
                new Object[] { className });
    }

    public static String CREATE_HAS_KEY_KEY() {
        return CREATE_HAS_KEY_KEY;
    }

    public static final String REVISION_GROUP_KEY_SET_KEY = "GraniteSDKServiceMsg.REVISION_GROUP_KEY_SET";

    /**
     * Only the action string is substituted.
     */
    public static LocalizedMessage REVISION_GROUP_KEY_SET(String action) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, REVISION_GROUP_KEY_SET_KEY(), null, BUNDLE_BASENAME,
                new Object[] { action });
    }

    public static String REVISION_GROUP_KEY_SET_KEY() {
        return REVISION_GROUP_KEY_SET_KEY;
    }

    public static final String ASSOCIATIONS_NOT_ALLOWED_KEY = "GraniteSDKServiceMsg.ASSOCIATIONS_NOT_ALLOWED";

    /**
     * No values are supplied, so null stands in for the argument array.
     */
    public static LocalizedMessage ASSOCIATIONS_NOT_ALLOWED() {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, ASSOCIATIONS_NOT_ALLOWED_KEY(), null, BUNDLE_BASENAME,
                null);
    }

    public static String ASSOCIATIONS_NOT_ALLOWED_KEY() {
        return ASSOCIATIONS_NOT_ALLOWED_KEY;
    }

    public static final String INVALID_STATUS_KEY = "GraniteSDKServiceMsg.INVALID_STATUS";

    /**
     * className first, then the rejected status.
     */
    public static LocalizedMessage INVALID_STATUS(String className, String status) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_STATUS_KEY(), null, BUNDLE_BASENAME,
                new Object[] { className, status });
    }

    public static String INVALID_STATUS_KEY() {
        return INVALID_STATUS_KEY;
    }

    public static final String INVALID_ACTIVE_STATUS_KEY = "GraniteSDKServiceMsg.INVALID_ACTIVE_STATUS";

    /**
     * pendingStatus comes before activeStatus in the array.
     */
    public static LocalizedMessage INVALID_ACTIVE_STATUS(String pendingStatus, String activeStatus) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_ACTIVE_STATUS_KEY(), null, BUNDLE_BASENAME,
                new Object[] { pendingStatus, activeStatus });
    }

    public static String INVALID_ACTIVE_STATUS_KEY() {
        return INVALID_ACTIVE_STATUS_KEY;
    }

    public static final String INVALID_REVISION_GROUP_SEQUENCE_KEY = "GraniteSDKServiceMsg.INVALID_REVISION_GROUP_SEQUENCE";

    /**
     * Revision A's number and root status, then revision B's. For ("1", "Pending", "2", "Active"),
     * the array is {"1", "Pending", "2", "Active"}.
     */
    public static LocalizedMessage INVALID_REVISION_GROUP_SEQUENCE(String revAnumber, String revArootStatus, String revBnumber,
            String revBrootStatus) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_REVISION_GROUP_SEQUENCE_KEY(), null,
                BUNDLE_BASENAME, new Object[] { revAnumber, revArootStatus, revBnumber, revBrootStatus });
    }

    public static String INVALID_REVISION_GROUP_SEQUENCE_KEY() {
        return INVALID_REVISION_GROUP_SEQUENCE_KEY;
    }

    public static final String INVALID_REVISION_GROUP_GAP_KEY = "GraniteSDKServiceMsg.INVALID_REVISION_GROUP_GAP";

    /**
     * The order starts with a date, unlike OVERLAPPING_DATES: A's decommission date, number and
     * root status, then B's scheduled date, number and root status.
     */
    public static LocalizedMessage INVALID_REVISION_GROUP_GAP(String revAdecommissionDate, String revAnumber,
            String revArootStatus, String revBscheduledDate, String revBnumber, String revBrootStatus) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, INVALID_REVISION_GROUP_GAP_KEY(), null, BUNDLE_BASENAME,
                new Object[] { revAdecommissionDate, revAnumber, revArootStatus, revBscheduledDate, revBnumber,
                        revBrootStatus });
    }

    public static String INVALID_REVISION_GROUP_GAP_KEY() {
        return INVALID_REVISION_GROUP_GAP_KEY;
    }

    public static final String DECOMMISSIONED_DATE_MISSING_KEY = "GraniteSDKServiceMsg.DECOMMISSIONED_DATE_MISSING";

    /**
     * The revision number is the only value.
     */
    public static LocalizedMessage DECOMMISSIONED_DATE_MISSING(String revNumber) {

        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, DECOMMISSIONED_DATE_MISSING_KEY(), null, BUNDLE_BASENAME,
                new Object[] { revNumber });
    }

    public static String DECOMMISSIONED_DATE_MISSING_KEY() {
        return DECOMMISSIONED_DATE_MISSING_KEY;
    }

    public static final String SOURCE_KEY_MISSING_KEY = "GraniteSDKServiceMsg.SOURCE_KEY_MISSING";

    /**
     * SOURCE_KEY_MISSING and MISSING_SOURCE are separate parameterless messages with distinct
     * keys. Callers choose between them by name, not by argument.
     */
    public static LocalizedMessage SOURCE_KEY_MISSING() {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, SOURCE_KEY_MISSING_KEY(), null, BUNDLE_BASENAME, null);
    }

    public static String SOURCE_KEY_MISSING_KEY() {
        return SOURCE_KEY_MISSING_KEY;
    }

    public static final String MISSING_SOURCE_KEY = "GraniteSDKServiceMsg.MISSING_SOURCE";

    /**
     * Parameterless lookup that passes null for the argument array.
     */
    public static LocalizedMessage MISSING_SOURCE() {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, MISSING_SOURCE_KEY(), null, BUNDLE_BASENAME, null);
    }

    public static String MISSING_SOURCE_KEY() {
        return MISSING_SOURCE_KEY;
    }

    public static final String EMPTY_TARGET_LIST_KEY = "GraniteSDKServiceMsg.EMPTY_TARGET_LIST";

    /**
     * Parameterless lookup that takes no target list, so the message carries no count or detail.
     */
    public static LocalizedMessage EMPTY_TARGET_LIST() {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, EMPTY_TARGET_LIST_KEY(), null, BUNDLE_BASENAME, null);
    }

    public static String EMPTY_TARGET_LIST_KEY() {
        return EMPTY_TARGET_LIST_KEY;
    }

    public static final String CREATE_PARENT_FROM_CHILD_NOT_ALLOWED_KEY = "GraniteSDKServiceMsg.CREATE_PARENT_FROM_CHILD_NOT_ALLOWED";

    /**
     * Parent class name first and child class name second, both as strings.
     */
    public static LocalizedMessage CREATE_PARENT_FROM_CHILD_NOT_ALLOWED(String parentClass, String childClass) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, CREATE_PARENT_FROM_CHILD_NOT_ALLOWED_KEY(), null,
                BUNDLE_BASENAME, new Object[] { parentClass, childClass });
    }

    public static String CREATE_PARENT_FROM_CHILD_NOT_ALLOWED_KEY() {
        return CREATE_PARENT_FROM_CHILD_NOT_ALLOWED_KEY;
    }

    public static final String ASSOCIATION_TO_ITSELF_NOT_ALLOWED_KEY = "GraniteSDKServiceMsg.ASSOCIATION_TO_ITSELF_NOT_ALLOWED";

    /**
     * objectType first, then the key text of the object.
     */
    public static LocalizedMessage ASSOCIATION_TO_ITSELF_NOT_ALLOWED(String objectType, String key) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, ASSOCIATION_TO_ITSELF_NOT_ALLOWED_KEY(), null,
                BUNDLE_BASENAME, new Object[] { objectType, key });
    }

    public static String ASSOCIATION_TO_ITSELF_NOT_ALLOWED_KEY() {
        return ASSOCIATION_TO_ITSELF_NOT_ALLOWED_KEY;
    }

    public static final String CANNOT_BREAK_COMPOSITION_ASSOCIATION_KEY = "GraniteSDKServiceMsg.CANNOT_BREAK_COMPOSITION_ASSOCIATION";

    /**
     * Only the association name is substituted.
     */
    public static LocalizedMessage CANNOT_BREAK_COMPOSITION_ASSOCIATION(String associationName) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, CANNOT_BREAK_COMPOSITION_ASSOCIATION_KEY(), null,
                BUNDLE_BASENAME, new Object[] { associationName });
    }

    public static String CANNOT_BREAK_COMPOSITION_ASSOCIATION_KEY() {
        return CANNOT_BREAK_COMPOSITION_ASSOCIATION_KEY;
    }

    public static final String FIELD_NOT_QUERYABLE_KEY = "GraniteSDKServiceMsg.FIELD_NOT_QUERYABLE";

    /**
     * attributeId is the only value passed, as a String.
     */
    public static LocalizedMessage FIELD_NOT_QUERYABLE(String attributeId) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, FIELD_NOT_QUERYABLE_KEY(), null, BUNDLE_BASENAME,
                new Object[] { attributeId });
    }

    public static String FIELD_NOT_QUERYABLE_KEY() {
        return FIELD_NOT_QUERYABLE_KEY;
    }

    public static final String END_STATE_VALIDATION_FAILURE_KEY = "GraniteSDKServiceMsg.END_STATE_VALIDATION_FAILURE";

    /**
     * detailList is a single String, so any list of details must be turned into text before this
     * call.
     */
    public static LocalizedMessage END_STATE_VALIDATION_FAILURE(String detailList) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, END_STATE_VALIDATION_FAILURE_KEY(), null, BUNDLE_BASENAME, new Object[] { detailList });
    }

    public static String END_STATE_VALIDATION_FAILURE_KEY() {
        return END_STATE_VALIDATION_FAILURE_KEY;
    }

    public static final String END_STATE_VALIDATION_PROBLEM_KEY = "GraniteSDKServiceMsg.END_STATE_VALIDATION_PROBLEM";

    /**
     * Four strings in order: class name, key value, operation, exception text.
     * EVENT_NOTIFICATION_PROBLEM uses the same order.
     */
    public static LocalizedMessage END_STATE_VALIDATION_PROBLEM(String className, String keyValue, String operation,
            String exception) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, END_STATE_VALIDATION_PROBLEM_KEY(), null, BUNDLE_BASENAME, new Object[] { className, keyValue, operation, exception });
    }

    public static String END_STATE_VALIDATION_PROBLEM_KEY() {
        return END_STATE_VALIDATION_PROBLEM_KEY;
    }

    public static final String EVENT_NOTIFICATION_PROBLEM_KEY = "GraniteSDKServiceMsg.EVENT_NOTIFICATION_PROBLEM";

    /**
     * Same signature and array order as END_STATE_VALIDATION_PROBLEM. Only the key differs, and
     * the exception is passed as text and not as a Throwable.
     */
    public static LocalizedMessage EVENT_NOTIFICATION_PROBLEM(String className, String keyValue, String operation,
            String exception) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, EVENT_NOTIFICATION_PROBLEM_KEY(), null, BUNDLE_BASENAME, new Object[] { className, keyValue, operation, exception });
    }

    public static String EVENT_NOTIFICATION_PROBLEM_KEY() {
        return EVENT_NOTIFICATION_PROBLEM_KEY;
    }

    public static final String LOGOUT_CALLED_BEFORE_LOGIN_KEY = "GraniteSDKServiceMsg.LOGOUT_CALLED_BEFORE_LOGIN";

    /**
     * Parameterless lookup that passes null as the array.
     */
    public static LocalizedMessage LOGOUT_CALLED_BEFORE_LOGIN() {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, LOGOUT_CALLED_BEFORE_LOGIN_KEY(), null, BUNDLE_BASENAME, null);
    }

    public static String LOGOUT_CALLED_BEFORE_LOGIN_KEY() {
        return LOGOUT_CALLED_BEFORE_LOGIN_KEY;
    }

    public static final String CRUD_EXCEPTION_HINT_KEY = "GraniteSDKServiceMsg.CRUD_EXCEPTION_HINT";

    /**
     * operationName first and objectType second.
     */
    public static LocalizedMessage CRUD_EXCEPTION_HINT(String operationName, String objectType) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, CRUD_EXCEPTION_HINT_KEY(), null, BUNDLE_BASENAME, new Object[] { operationName, objectType });
    }

    public static String CRUD_EXCEPTION_HINT_KEY() {
        return CRUD_EXCEPTION_HINT_KEY;
    }

    public static final String POLY_ASSOC_INCLUSION_ERROR_KEY = "GraniteSDKServiceMsg.POLY_ASSOC_INCLUSION_ERROR";

    /**
     * objectType is the only substitution value.
     */
    public static LocalizedMessage POLY_ASSOC_INCLUSION_ERROR(String objectType) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, POLY_ASSOC_INCLUSION_ERROR_KEY(), null, BUNDLE_BASENAME, new Object[] { objectType });
    }

    public static String POLY_ASSOC_INCLUSION_ERROR_KEY() {
        return POLY_ASSOC_INCLUSION_ERROR_KEY;
    }

    public static final String AFFECTED_OBJECT_OPERATION_NOT_ALLOWED_KEY = "GraniteSDKServiceMsg.AFFECTED_OBJECT_OPERATION_NOT_ALLOWED";

    /**
     * keyValue is a boxed Long in second position between objectType and operation, followed by
     * previousOperation. For ("Port", 7L, "delete", "update"), the array is {"Port", 7L, "delete",
     * "update"}.
     */
    public static LocalizedMessage AFFECTED_OBJECT_OPERATION_NOT_ALLOWED(String objectType, Long keyValue, String operation,
            String previousOperation) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, AFFECTED_OBJECT_OPERATION_NOT_ALLOWED_KEY(), null, BUNDLE_BASENAME, new Object[] { objectType, keyValue, operation, previousOperation });
    }

    public static String AFFECTED_OBJECT_OPERATION_NOT_ALLOWED_KEY() {
        return AFFECTED_OBJECT_OPERATION_NOT_ALLOWED_KEY;
    }

    public static final String CANNOT_ADD_DERIVED_ASSOCIATION_KEY = "GraniteSDKServiceMsg.CANNOT_ADD_DERIVED_ASSOCIATION";

    /**
     * associationName first, then the object's description as a string.
     */
    public static LocalizedMessage CANNOT_ADD_DERIVED_ASSOCIATION(String associationName, String object) {
        return LocalizedMessageCache.getLocalizedMessage(BUNDLE_NAME, CANNOT_ADD_DERIVED_ASSOCIATION_KEY(), null, BUNDLE_BASENAME,
                new Object[] { associationName, object });
    }

    /**
     * Returns the same constant the lookup above passes to the cache.
     */
    public static String CANNOT_ADD_DERIVED_ASSOCIATION_KEY() {
        return CANNOT_ADD_DERIVED_ASSOCIATION_KEY;
    }

}
