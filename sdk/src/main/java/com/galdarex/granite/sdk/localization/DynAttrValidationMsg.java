/*
 * Supplies localized messages for dynamic attribute validation failures. Each message has a public
 * constant holding its lookup key and a static factory of the same name. The factory passes
 * LocalizedMessageCache.getLocalizedMessage the shared component string, that key, a null third
 * argument, the shared name "graniteSDKDynamicAttributeValidationMsg" and the caller's arguments.
 * A further static method, named like the constant, returns the key again; this is legal because
 * Java keeps fields and methods in separate namespaces.
 */
package com.galdarex.granite.sdk.localization;

import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.LocalizedMessageCache;

public class DynAttrValidationMsg {

	/**
	 * Returned unchanged by the same-named method below and passed as the second argument of the
	 * cache lookup.
	 */
	public static final String OBJ_TYPE_NOT_IN_GROUP_KEY = "DynAttrValidationMsg.OBJ_TYPE_NOT_IN_GROUP";

	/**
	 * The object id {0} doesn't match the group ${1}
	 * 
	 */
	public static LocalizedMessage OBJ_TYPE_NOT_IN_GROUP(final Long objectTypeId, final String groupDefName) {
		// Arguments go in parameter order, so objectTypeId fills slot 0 and groupDefName fills
		// slot 1 of the array.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", OBJ_TYPE_NOT_IN_GROUP_KEY, null, "graniteSDKDynamicAttributeValidationMsg",
				new Object[] { objectTypeId, groupDefName });
	}

	/**
	 * Returns the same string as the field; the parentheses at the call site tell the compiler
	 * which of the two is meant.
	 */
	public static String OBJ_TYPE_NOT_IN_GROUP_KEY() {
		return OBJ_TYPE_NOT_IN_GROUP_KEY;
	}

	/**
	 * Like every key here, the string is the class simple name, a dot, and the message name.
	 */
	public static final String NULL_GROUP_DEF_KEY = "DynAttrValidationMsg.NULL_GROUP_DEF";

	/**
	 * The group definition in the dynamic attribute definition is null
	 * 
	 */
	public static LocalizedMessage NULL_GROUP_DEF() {
		// Takes no arguments, so null is passed in place of an argument array rather than an empty
		// one.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", NULL_GROUP_DEF_KEY, null, "graniteSDKDynamicAttributeValidationMsg", null);
	}

	public static String NULL_GROUP_DEF_KEY() {
		return NULL_GROUP_DEF_KEY;
	}

	public static final String NULL_ATTR_DEF_KEY = "DynAttrValidationMsg.NULL_ATTR_DEF";

	/**
	 * An attribute definition exists with attribute definition is null
	 * 
	 */
	public static LocalizedMessage NULL_ATTR_DEF() {
		// Also passes null for the arguments; only the key differs from NULL_GROUP_DEF.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", NULL_ATTR_DEF_KEY, null, "graniteSDKDynamicAttributeValidationMsg", null);
	}

	public static String NULL_ATTR_DEF_KEY() {
		return NULL_ATTR_DEF_KEY;
	}

	public static final String NULL_ATTR_DEF_WITH_NAME_KEY = "DynAttrValidationMsg.NULL_ATTR_DEF_WITH_NAME";

	/**
	 * The attribute definition {0} is null
	 * 
	 */
	public static LocalizedMessage NULL_ATTR_DEF_WITH_NAME(final String attributeDefinitionName) {
		// Wraps the single name in a one-element array.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", NULL_ATTR_DEF_WITH_NAME_KEY, null, "graniteSDKDynamicAttributeValidationMsg",
				new Object[] { attributeDefinitionName });
	}

	public static String NULL_ATTR_DEF_WITH_NAME_KEY() {
		return NULL_ATTR_DEF_WITH_NAME_KEY;
	}

	public static final String ATTR_DEF_NAME_MISMATCH_KEY = "DynAttrValidationMsg.ATTR_DEF_NAME_MISMATCH";

	/**
	 * The attribute definition {0} does not match the definition {1}
	 * 
	 */
	public static LocalizedMessage ATTR_DEF_NAME_MISMATCH(final String attributeDefinitionName, final Long attributeDefinitionId) {
		// Slot 0 holds the name and slot 1 the numeric id, so a String and a Long share one Object
		// array.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", ATTR_DEF_NAME_MISMATCH_KEY, null, "graniteSDKDynamicAttributeValidationMsg",
				new Object[] { attributeDefinitionName, attributeDefinitionId });
	}

	public static String ATTR_DEF_NAME_MISMATCH_KEY() {
		return ATTR_DEF_NAME_MISMATCH_KEY;
	}

	public static final String GROUP_DEF_NAME_MISMATCH_KEY = "DynAttrValidationMsg.GROUP_DEF_NAME_MISMATCH";

	/**
	 * The group definition {0} does not match the definition {1}
	 * 
	 */
	public static LocalizedMessage GROUP_DEF_NAME_MISMATCH(final String attributeDefinitionName, final Long attributeDefinitionId) {
		// Uses the same argument layout as ATTR_DEF_NAME_MISMATCH, a String then a Long; only the
		// key differs.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", GROUP_DEF_NAME_MISMATCH_KEY, null, "graniteSDKDynamicAttributeValidationMsg",
				new Object[] { attributeDefinitionName, attributeDefinitionId });
	}

	public static String GROUP_DEF_NAME_MISMATCH_KEY() {
		return GROUP_DEF_NAME_MISMATCH_KEY;
	}

	public static final String ATTR_DEF_DATA_TYPE_MISMATCH_KEY = "DynAttrValidationMsg.ATTR_DEF_DATA_TYPE_MISMATCH";

	/**
	 * The attribute definition data type {0} does not match the definition {1}
	 * 
	 */
	public static LocalizedMessage ATTR_DEF_DATA_TYPE_MISMATCH(final String attributeDefinitionDataType, final String attributeDefinitionName) {
		// Both slots are strings here: the data type first, then the definition name.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", ATTR_DEF_DATA_TYPE_MISMATCH_KEY, null, "graniteSDKDynamicAttributeValidationMsg",
				new Object[] { attributeDefinitionDataType, attributeDefinitionName });
	}

	public static String ATTR_DEF_DATA_TYPE_MISMATCH_KEY() {
		return ATTR_DEF_DATA_TYPE_MISMATCH_KEY;
	}

	/**
	 * Each factory uses the constant declared just above it, so renaming a key touches only that
	 * constant, its factory and its key method.
	 */
	public static final String ATTR_DEF_MAXLENGTH_KEY = "DynAttrValidationMsg.ATTR_DEF_MAXLENGTH";

	/**
	 * The attribute definition max length {0} is greater than or equal to the abstract definition max length {1}
	 * 
	 */
	public static LocalizedMessage ATTR_DEF_MAXLENGTH(final String attributeDefinitionName, final Integer attributeDefinitionMaxLength) {
		// The Integer limit sits in slot 1 and is passed boxed, so a null limit stays null inside
		// the array.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", ATTR_DEF_MAXLENGTH_KEY, null, "graniteSDKDynamicAttributeValidationMsg",
				new Object[] { attributeDefinitionName, attributeDefinitionMaxLength });
	}

	public static String ATTR_DEF_MAXLENGTH_KEY() {
		return ATTR_DEF_MAXLENGTH_KEY;
	}

	public static final String ATTR_DEF_MAXVALUE_KEY = "DynAttrValidationMsg.ATTR_DEF_MAXVALUE";

	/**
	 * The attribute definition max value {0} is greater than or equal to the abstract definition max value {1}
	 * 
	 */
	public static LocalizedMessage ATTR_DEF_MAXVALUE(final String attributeDefinitionName, final Double attributeDefinitionMaxLength) {
		// Takes the limit as a Double in slot 1, after the definition name in slot 0.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", ATTR_DEF_MAXVALUE_KEY, null, "graniteSDKDynamicAttributeValidationMsg",
				new Object[] { attributeDefinitionName, attributeDefinitionMaxLength });
	}

	public static String ATTR_DEF_MAXVALUE_KEY() {
		return ATTR_DEF_MAXVALUE_KEY;
	}

	public static final String ATTR_DEF_MINVALUE_KEY = "DynAttrValidationMsg.ATTR_DEF_MINVALUE";

	/**
	 * The attribute definition min value {0} is less than or equal to the abstract definition min value {1}
	 * 
	 */
	public static LocalizedMessage ATTR_DEF_MINVALUE(final String attributeDefinitionName, final Double attributeDefinitionMaxLength) {
		// Uses the same layout as ATTR_DEF_MAXVALUE, a name then a Double; only the key differs.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", ATTR_DEF_MINVALUE_KEY, null, "graniteSDKDynamicAttributeValidationMsg",
				new Object[] { attributeDefinitionName, attributeDefinitionMaxLength });
	}

	public static String ATTR_DEF_MINVALUE_KEY() {
		return ATTR_DEF_MINVALUE_KEY;
	}

	public static final String ATTR_DEF_MANDATORY_KEY = "DynAttrValidationMsg.ATTR_DEF_MANDATORY";

	/**
	 * The attribute definition {0} is mandatory but the object does not have a value
	 * 
	 */
	public static LocalizedMessage ATTR_DEF_MANDATORY(final String attributeDefinitionName) {
		// One-argument message that carries the definition name only.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", ATTR_DEF_MANDATORY_KEY, null, "graniteSDKDynamicAttributeValidationMsg",
				new Object[] { attributeDefinitionName });
	}

	public static String ATTR_DEF_MANDATORY_KEY() {
		return ATTR_DEF_MANDATORY_KEY;
	}

	public static final String ATTR_DEF_READONLY_UPD_KEY = "DynAttrValidationMsg.ATTR_DEF_READONLY_UPD";

	/**
	 * The attribute definition {0} is defined as read only
	 * 
	 */
	public static LocalizedMessage ATTR_DEF_READONLY_UPD(final String attributeDefinitionName) {
		// Uses the same single-name layout as ATTR_DEF_MANDATORY, under its own key.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", ATTR_DEF_READONLY_UPD_KEY, null, "graniteSDKDynamicAttributeValidationMsg",
				new Object[] { attributeDefinitionName });
	}

	public static String ATTR_DEF_READONLY_UPD_KEY() {
		return ATTR_DEF_READONLY_UPD_KEY;
	}

	public static final String ATTR_DEF_READONLY_NULL_KEY = "DynAttrValidationMsg.ATTR_DEF_READONLY_NULL";

	/**
	 * The attribute definition {0} is defined as read only but the new object has no value
	 * 
	 */
	public static LocalizedMessage ATTR_DEF_READONLY_NULL(final String attributeDefinitionName) {
		// Uses the same single-name layout; the key ATTR_DEF_READONLY_NULL selects which text is
		// produced.
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", ATTR_DEF_READONLY_NULL_KEY, null, "graniteSDKDynamicAttributeValidationMsg",
				new Object[] { attributeDefinitionName });
	}

	public static String ATTR_DEF_READONLY_NULL_KEY() {
		return ATTR_DEF_READONLY_NULL_KEY;
	}

}
