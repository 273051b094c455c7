package com.galdarex.granite.platform.localization;

/**
 * Holds the lookup keys for dynamic attribute messages and one static factory per key. Every
 * factory makes the same call to LocalizedMessageCache, with the same application name string and
 * the "dynamicAttributeMsg" bundle name. Only the key and the argument list differ between
 * methods, so a new message needs both a key constant and a matching factory.
 */
public class DynamicAttributeMsg {
  /**
   * Each key value is the class simple name, a dot, and the constant name without the _KEY suffix.
   * The string value is what reaches the lookup, not the constant's name. Changing a value changes
   * which message is found while every caller still compiles.
   */
  public static final String DUPLICATE_GROUP_NAME_KEY = "DynamicAttributeMsg.DUPLICATE_GROUP_NAME";
  public static final String DUPLICATE_GROUP_LABEL_KEY = "DynamicAttributeMsg.DUPLICATE_GROUP_LABEL";
  public static final String DUPLICATE_ATTR_NAME_KEY = "DynamicAttributeMsg.DUPLICATE_ATTR_NAME";
  public static final String DUPLICATE_ATTR_LABEL_KEY = "DynamicAttributeMsg.DUPLICATE_ATTR_LABEL";
  public static final String DUPLICATE_ATTR_LABEL_2_KEY = "DynamicAttributeMsg.DUPLICATE_ATTR_LABEL_2";
  public static final String NO_NAME_OR_ID_KEY = "DynamicAttributeMsg.NO_NAME_OR_ID";
  public static final String NO_SUCH_GROUP_ID_KEY = "DynamicAttributeMsg.NO_SUCH_GROUP_ID";
  public static final String NO_SUCH_GROUP_NAME_KEY = "DynamicAttributeMsg.NO_SUCH_GROUP_NAME";
  public static final String GROUP_ID_REQUIRED_KEY = "DynamicAttributeMsg.GROUP_ID_REQUIRED";
  public static final String NO_DEFINITION_NAME_OR_ID_KEY = "DynamicAttributeMsg.NO_DEFINITION_NAME_OR_ID";
  public static final String NO_SUCH_DEFINITION_ID_KEY = "DynamicAttributeMsg.NO_SUCH_DEFINITION_ID";
  public static final String NO_SUCH_DEFINITION_NAME_KEY = "DynamicAttributeMsg.NO_SUCH_DEFINITION_NAME";
  public static final String NO_SUCH_OBJECT_TYPE_ID_KEY = "DynamicAttributeMsg.NO_SUCH_OBJECT_TYPE_ID";
  public static final String MIN_VAL_SET_NON_NUMERIC_DATA_TYPE_KEY = "DynamicAttributeMsg.MIN_VAL_SET_NON_NUMERIC_DATA_TYPE";
  public static final String MAX_VAL_SET_NON_NUMERIC_DATA_TYPE_KEY = "DynamicAttributeMsg.MAX_VAL_SET_NON_NUMERIC_DATA_TYPE";
  public static final String MAX_LEN_SET_NON_STRING_DATA_TYPE_KEY = "DynamicAttributeMsg.MAX_LEN_SET_NON_STRING_DATA_TYPE";
  public static final String MUTUALLY_EXCLUSIVE_FLAGS_KEY = "DynamicAttributeMsg.MUTUALLY_EXCLUSIVE_FLAGS";
  public static final String MIN_VALUE_INCREASED_KEY = "DynamicAttributeMsg.MIN_VALUE_INCREASED";
  public static final String MAX_VALUE_DECREASED_KEY = "DynamicAttributeMsg.MAX_VALUE_DECREASED";
  public static final String MAX_LENGTH_DECREASED_KEY = "DynamicAttributeMsg.MAX_LENGTH_DECREASED";
  public static final String DATA_TYPE_CHANGED_KEY = "DynamicAttributeMsg.DATA_TYPE_CHANGED";
  public static final String CHANGED_TO_MANDATORY_KEY = "DynamicAttributeMsg.CHANGED_TO_MANDATORY";
  public static final String GROUP_DELETE_IN_USE_KEY = "DynamicAttributeMsg.GROUP_DELETE_IN_USE";
  public static final String ATTR_DELETE_IN_USE_KEY = "DynamicAttributeMsg.ATTR_DELETE_IN_USE";
  public static final String OBJECT_TYPE_DELETE_IN_USE_KEY = "DynamicAttributeMsg.OBJECT_TYPE_DELETE_IN_USE";
  public static final String MAX_LEN_EXCEEDED_KEY = "DynamicAttributeMsg.MAX_LEN_EXCEEDED";

  /**
  * Used when user tries to define an attribute group with the same name as an existing group
  * 
  * @param groupName
  *           name of group
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage DUPLICATE_GROUP_NAME(String groupName) {
    // The third argument is null in every factory in this class. The group name is the only
    // message argument.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", DUPLICATE_GROUP_NAME_KEY, null, "dynamicAttributeMsg", groupName);
  }

  /** @return the key for DUPLICATE_GROUP_NAME */
  public static String DUPLICATE_GROUP_NAME_KEY() {
    // Gives the key through a method call. The value is identical to the constant above.
    return DUPLICATE_GROUP_NAME_KEY;
  }

  /**
  * Used when user tries to define an attribute group with the same label as an existing group
  * 
  * @param labelName
  * @param groupName
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage DUPLICATE_GROUP_LABEL(String labelName, String groupName) {
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", DUPLICATE_GROUP_LABEL_KEY, null, "dynamicAttributeMsg", labelName, groupName);
  }

  /** @return the key for DUPLICATE_GROUP_LABEL */
  public static String DUPLICATE_GROUP_LABEL_KEY() {
    return DUPLICATE_GROUP_LABEL_KEY;
  }

  /**
  * Used when user tries to define an attribute with the same name as an existing attribute in
  * this group
  * 
  * @param defName
  * @param groupName
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage DUPLICATE_ATTR_NAME(String defName, String groupName) {
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", DUPLICATE_ATTR_NAME_KEY, null, "dynamicAttributeMsg", defName, groupName);
  }

  /** @return the key for DUPLICATE_ATTR_NAME */
  public static String DUPLICATE_ATTR_NAME_KEY() {
    return DUPLICATE_ATTR_NAME_KEY;
  }

  /**
  * Used when user tries to define an attribute with the same label as an existing attribute in
  * this group and the object type
  * 
  * @param labelName
  * @param definitionName
  * @param groupName
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage DUPLICATE_ATTR_LABEL(String labelName, String definitionName, String groupName) {
    // Passes three arguments in the order label, definition name, group name.
    // DUPLICATE_ATTR_LABEL_2 reports the same kind of clash with only the label and group name, so
    // callers choose the form by how much context they hold.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", DUPLICATE_ATTR_LABEL_KEY, null, "dynamicAttributeMsg", labelName,
        definitionName, groupName);
  }

  /** @return the key for DUPLICATE_ATTR_LABEL */
  public static String DUPLICATE_ATTR_LABEL_KEY() {
    return DUPLICATE_ATTR_LABEL_KEY;
  }

  /**
  * Used when user tries to define an attribute with the same label as an existing attribute in
  * this group
  * 
  * @param labelName
  * @param groupName
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage DUPLICATE_ATTR_LABEL_2(String labelName, String groupName) {
    // Two-argument form of DUPLICATE_ATTR_LABEL. It has no definition name, so the group name
    // moves to the second position.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", DUPLICATE_ATTR_LABEL_2_KEY, null, "dynamicAttributeMsg", labelName,
        groupName);
  }

  /** @return the key for DUPLICATE_ATTR_LABEL_2 */
  public static String DUPLICATE_ATTR_LABEL_2_KEY() {
    return DUPLICATE_ATTR_LABEL_2_KEY;
  }

  /**
  * Used when user tries to retrieve a group using a custom Query Criteria utility.
  * When no name or Id are supplied as search terms.
  * 
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage NO_NAME_OR_ID() {
    // The cast hands over a null argument array rather than an array holding one null element. A
    // bare null here would draw a compiler warning about the inexact varargs type. Every factory
    // whose message takes no arguments uses this same form.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", NO_NAME_OR_ID_KEY, null, "dynamicAttributeMsg", (Object[]) null);
  }

  /** @return the key for NO_NAME_OR_ID */
  public static String NO_NAME_OR_ID_KEY() {
    return NO_NAME_OR_ID_KEY;
  }

  /**
  * Used when user tries to retrieve a group by Id using a custom Query Criteria utility.
  * But that Id doesn't exist.
  * 
  * @param groupId
  *           Id of group
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage NO_SUCH_GROUP_ID(Long groupId) {
    // A single Long is wrapped as one vararg, so a null groupId still arrives as a one-element
    // array holding null. This differs from the no-argument factories, which pass no array at all.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", NO_SUCH_GROUP_ID_KEY, null, "dynamicAttributeMsg", groupId);
  }

  /** @return the key for NO_SUCH_GROUP_ID */
  public static String NO_SUCH_GROUP_ID_KEY() {
    return NO_SUCH_GROUP_ID_KEY;
  }

  /**
  * Used when user tries to retrieve a group by name using a custom Query Criteria utility.
  * But that name doesn't exist.
  * 
  * @param groupName
  *           name of group
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage NO_SUCH_GROUP_NAME(String groupName) {
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", NO_SUCH_GROUP_NAME_KEY, null, "dynamicAttributeMsg", groupName);
  }

  /** @return the key for NO_SUCH_GROUP_NAME */
  public static String NO_SUCH_GROUP_NAME_KEY() {
    return NO_SUCH_GROUP_NAME_KEY;
  }

  /**
  * Used when attempting to create and persist an attribute definition without providing essential
  * group information
  * 
  * @param defName
  *           - name of a new attribute
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage GROUP_ID_REQUIRED(String defName) {
    // The only argument is the new definition's name, not a group id. The message is raised
    // precisely when no group id is available to report.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", GROUP_ID_REQUIRED_KEY, null, "dynamicAttributeMsg", defName);
  }

  /** @return the key for GROUP_ID_REQUIRED */
  public static String GROUP_ID_REQUIRED_KEY() {
    return GROUP_ID_REQUIRED_KEY;
  }

  /**
  * Used when attempting to create and persist an attribute definition without providing essential
  * attibute definiton information
  * 
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage NO_DEFINITION_NAME_OR_ID() {
    // Takes no arguments, like NO_NAME_OR_ID, so the message cannot say which definition was
    // meant.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", NO_DEFINITION_NAME_OR_ID_KEY, null, "dynamicAttributeMsg", (Object[]) null);
  }

  /** @return the key for NO_DEFINITION_NAME_OR_ID */
  public static String NO_DEFINITION_NAME_OR_ID_KEY() {
    return NO_DEFINITION_NAME_OR_ID_KEY;
  }

  /**
  * Used when user tries to retrieve a attribute defintion by Id using a custom Query Criteria
  * utility.
  * But that Id doesn't exist.
  * 
  * @param attrDefId
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage NO_SUCH_DEFINITION_ID(Long attrDefId) {
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", NO_SUCH_DEFINITION_ID_KEY, null, "dynamicAttributeMsg", attrDefId);
  }

  /** @return the key for NO_SUCH_DEFINITION_ID */
  public static String NO_SUCH_DEFINITION_ID_KEY() {
    return NO_SUCH_DEFINITION_ID_KEY;
  }

  /**
  * Used when user tries to retrieve a attribute definition by name using a custom Query Criteria
  * utility.
  * But that name doesn't exist.
  * 
  * @param defName
  *           name of attribute definition
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage NO_SUCH_DEFINITION_NAME(String defName) {
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", NO_SUCH_DEFINITION_NAME_KEY, null, "dynamicAttributeMsg", defName);
  }

  /** @return the key for NO_SUCH_DEFINITION_NAME */
  public static String NO_SUCH_DEFINITION_NAME_KEY() {
    return NO_SUCH_DEFINITION_NAME_KEY;
  }

  /**
  * Used when user tries to retrieve a object type by Id using a custom Query Criteria utility.
  * But that Id doesn't exist.
  * 
  * @param attrDefId
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage NO_SUCH_OBJECT_TYPE_ID(Long attrDefId) {
    // The id passes through as the only argument, in the same way as NO_SUCH_DEFINITION_ID.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", NO_SUCH_OBJECT_TYPE_ID_KEY, null, "dynamicAttributeMsg", attrDefId);
  }

  /** @return the key for NO_SUCH_OBJECT_TYPE_ID */
  public static String NO_SUCH_OBJECT_TYPE_ID_KEY() {
    return NO_SUCH_OBJECT_TYPE_ID_KEY;
  }

  /**
  * Used when user tries to define an attribute with a non-numeric data type and sets the minimum
  * value
  * 
  * @param defName
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage MIN_VAL_SET_NON_NUMERIC_DATA_TYPE(String defName) {
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", MIN_VAL_SET_NON_NUMERIC_DATA_TYPE_KEY, null, "dynamicAttributeMsg",
        defName);
  }

  /** @return the key for MIN_VAL_SET_NON_NUMERIC_DATA_TYPE */
  public static String MIN_VAL_SET_NON_NUMERIC_DATA_TYPE_KEY() {
    return MIN_VAL_SET_NON_NUMERIC_DATA_TYPE_KEY;
  }

  /**
  * Used when user tries to define an attribute with a non-numeric data type and sets the maximum
  * value
  * 
  * @param defName
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage MAX_VAL_SET_NON_NUMERIC_DATA_TYPE(String defName) {
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", MAX_VAL_SET_NON_NUMERIC_DATA_TYPE_KEY, null, "dynamicAttributeMsg",
        defName);
  }

  /** @return the key for MAX_VAL_SET_NON_NUMERIC_DATA_TYPE */
  public static String MAX_VAL_SET_NON_NUMERIC_DATA_TYPE_KEY() {
    return MAX_VAL_SET_NON_NUMERIC_DATA_TYPE_KEY;
  }

  /**
  * Used when user tries to define an attribute with a non-string data type and sets the maximum
  * length
  * 
  * @param defName
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage MAX_LEN_SET_NON_STRING_DATA_TYPE(String defName) {
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", MAX_LEN_SET_NON_STRING_DATA_TYPE_KEY, null, "dynamicAttributeMsg",
        defName);
  }

  /** @return the key for MAX_LEN_SET_NON_STRING_DATA_TYPE */
  public static String MAX_LEN_SET_NON_STRING_DATA_TYPE_KEY() {
    return MAX_LEN_SET_NON_STRING_DATA_TYPE_KEY;
  }

  /**
  * Used when user tries to define an attribute with mutually exclusive flags
  * 
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage MUTUALLY_EXCLUSIVE_FLAGS() {
    // Takes no arguments, so the message does not name the flags or the definition involved.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", MUTUALLY_EXCLUSIVE_FLAGS_KEY, null, "dynamicAttributeMsg", (Object[]) null);
  }

  /** @return the key for MUTUALLY_EXCLUSIVE_FLAGS */
  public static String MUTUALLY_EXCLUSIVE_FLAGS_KEY() {
    return MUTUALLY_EXCLUSIVE_FLAGS_KEY;
  }

  /**
  * Returned when attempting to increase the minimum value for an attribute definition.
  * 
  * @param defName
  *           - definition name
  * @param count
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage MIN_VALUE_INCREASED(String defName, Long count) {
    // Arguments are passed as defName, then count. Any reordering here changes which value fills
    // each position of the message, and the same order is kept by every factory that takes a
    // count.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", MIN_VALUE_INCREASED_KEY, null, "dynamicAttributeMsg", defName, count);
  }

  /** @return the key for MIN_VALUE_INCREASED */
  public static String MIN_VALUE_INCREASED_KEY() {
    return MIN_VALUE_INCREASED_KEY;
  }

  /**
  * Returned when attempting to decrease the maximum value for an attribute definition.
  * 
  * @param defName
  *           - definition name
  * @param count
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage MAX_VALUE_DECREASED(String defName, Long count) {
    // Same argument shape as MIN_VALUE_INCREASED: name first, count second.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", MAX_VALUE_DECREASED_KEY, null, "dynamicAttributeMsg", defName, count);
  }

  /** @return the key for MAX_VALUE_DECREASED */
  public static String MAX_VALUE_DECREASED_KEY() {
    return MAX_VALUE_DECREASED_KEY;
  }

  /**
  * Returned when attempting to decrease the maximum string length for an attribute definition.
  * 
  * @param defName
  *           - definition name
  * @param count
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage MAX_LENGTH_DECREASED(String defName, Long count) {
    // Same argument shape as MIN_VALUE_INCREASED, for the string length limit rather than a
    // numeric bound.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", MAX_LENGTH_DECREASED_KEY, null, "dynamicAttributeMsg", defName, count);

  }

  /** @return the key for MAX_LENGTH_DECREASED */
  public static String MAX_LENGTH_DECREASED_KEY() {
    return MAX_LENGTH_DECREASED_KEY;
  }

  /**
  * Returned when attempting to modify the data type of an existing attribute definition.
  * 
  * @param defName
  *           - definition name
  * @param count
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage DATA_TYPE_CHANGED(String defName, Long count) {
    // Same argument shape: definition name, then count.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", DATA_TYPE_CHANGED_KEY, null, "dynamicAttributeMsg", defName, count);
  }

  /** @return the key for DATA_TYPE_CHANGED */
  public static String DATA_TYPE_CHANGED_KEY() {
    return DATA_TYPE_CHANGED_KEY;
  }

  /**
  * Returned when attempting to change an optional attribute to mandatory.
  * 
  * @param defName
  *           - definition name
  * @param count
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage CHANGED_TO_MANDATORY(String defName, Long count) {
    // Same argument shape: definition name, then count.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", CHANGED_TO_MANDATORY_KEY, null, "dynamicAttributeMsg", defName, count);
  }

  /** @return the key for CHANGED_TO_MANDATORY */
  public static String CHANGED_TO_MANDATORY_KEY() {
    return CHANGED_TO_MANDATORY_KEY;
  }

  /**
  * Returned when attempting to delete a group that contains an attribute whose definition
  * is in use.
  * 
  * @param groupName
  *           - the group name
  * @param count
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage GROUP_DELETE_IN_USE(String groupName, Long count) {
    // Passes the group name, then the count. A null count still reaches the message as a null
    // element.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", GROUP_DELETE_IN_USE_KEY, null, "dynamicAttributeMsg", groupName, count);
  }

  /** @return the key for GROUP_DELETE_IN_USE */
  public static String GROUP_DELETE_IN_USE_KEY() {
    return GROUP_DELETE_IN_USE_KEY;
  }

  /**
  * Returned when attempting to delete an attribute whose definition is in use.
  * 
  * @param attributeName
  *           - the attribute name
  * @param count
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage ATTR_DELETE_IN_USE(String attributeName, Long count) {
    // Passes the attribute name, then the count, in the same order as the group and object type
    // variants.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", ATTR_DELETE_IN_USE_KEY, null, "dynamicAttributeMsg", attributeName, count);
  }

  /** @return the key for ATTR_DELETE_IN_USE */
  public static String ATTR_DELETE_IN_USE_KEY() {
    return ATTR_DELETE_IN_USE_KEY;
  }

  /**
  * Returned when attempting to delete an object type containing a group that contains an attribute
  * whose definition is in use.
  * 
  * @param groupName
  *           - the group name
  * @param count
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage OBJECT_TYPE_DELETE_IN_USE(String groupName, Long count) {
    // The first argument is a group name even though the message concerns deleting an object type.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", OBJECT_TYPE_DELETE_IN_USE_KEY, null, "dynamicAttributeMsg", groupName,
        count);
  }

  /** @return the key for OBJECT_TYPE_DELETE_IN_USE */
  public static String OBJECT_TYPE_DELETE_IN_USE_KEY() {
    return OBJECT_TYPE_DELETE_IN_USE_KEY;
  }

  /**
  * Returned when attempting to add or update an existing attribute value that exceeds the limit
  * defined for the definition.
  * 
  * @param defName
  * @return Returns a LocalizedMessage
  */
  public static LocalizedMessage MAX_LEN_EXCEEDED(String defName) {
    // Takes only the definition name. Unlike the other limit messages it carries no count or limit
    // value.
    return LocalizedMessageCache.getLocalizedMessage("com.galdarex.CorePlatformApplication", MAX_LEN_EXCEEDED_KEY, null, "dynamicAttributeMsg", defName);
  }

  /** @return the key for MAX_LEN_EXCEEDED */
  public static String MAX_LEN_EXCEEDED_KEY() {
    return MAX_LEN_EXCEEDED_KEY;
  }
}
