/*
 * Builds localized error messages for plugin management. Each message has a key constant, a
 * factory method that hands that key to LocalizedMessageCache.getLocalizedMessage, and an accessor
 * that returns the key. Every factory passes the same application id
 * "com.galdarex.CorePlatformApplication" and the bundle name "platformPluginMessages", and passes
 * null as the third argument. Callers can either build the message text or compare against the key
 * string, for example when an exception carries both.
 */
package com.galdarex.granite.platform.localization;

public class PluginMgrMsg {

	/**
	 * Each key is the class name, a dot, and the constant's name without the _KEY suffix, as in
	 * "PluginMgrMsg.MISSING_USER_SESSION". This string is the key sent to the cache, so editing it
	 * changes which entry is requested.
	 */
	public static final String MISSING_USER_SESSION_KEY
			= "PluginMgrMsg.MISSING_USER_SESSION";
	public static final String MISSING_METADATA_MANAGER_KEY
			= "PluginMgrMsg.MISSING_METADATA_MANAGER";
	public static final String MISSING_PARAMETER_PROCESSOR_KEY
			= "PluginMgrMsg.MISSING_PARAMETER_PROCESSOR";
	public static final String MISSING_CONDITION_PROCESSOR_KEY
			= "PluginMgrMsg.MISSING_CONDITION_PROCESSOR";
	public static final String MISSING_PLUGIN_INSTANTIATOR_KEY
			= "PluginMgrMsg.MISSING_PLUGIN_INSTANTIATOR";
	public static final String MISSING_PLUGIN_INSTANCE_CACHE_KEY
			= "PluginMgrMsg.MISSING_PLUGIN_INSTANCE_CACHE";
	public static final String MISSING_PLATFORM_CONTEXT_KEY
			= "PluginMgrMsg.MISSING_PLATFORM_CONTEXT";
	public static final String MISSING_APPLICATION_ID_KEY
			= "PluginMgrMsg.MISSING_APPLICATION_ID";
	public static final String UNKNOWN_EXCEPTION_KEY
			= "PluginMgrMsg.UNKNOWN_EXCEPTION";
	public static final String UNMATCHED_INTERFACES_KEY
			= "PluginMgrMsg.UNMATCHED_INTERFACES";
	public static final String PLUGIN_CLASS_NOT_FOUND_KEY
			= "PluginMgrMsg.PLUGIN_CLASS_NOT_FOUND";
	public static final String INVOKE_ERROR_ON_CONDITION_KEY
			= "PluginMgrMsg.INVOKE_ERROR_ON_CONDITION";
	public static final String INVOKE_ERROR_ON_PLUGIN_KEY
			= "PluginMgrMsg.INVOKE_ERROR_ON_PLUGIN";

	/**
	 * Messages without parameters pass null as the final argument rather than an empty array. The
	 * other messages up to UNKNOWN_EXCEPTION follow this same pattern with their own key.
	 */
	public static LocalizedMessage MISSING_USER_SESSION() {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", MISSING_USER_SESSION_KEY, null, "platformPluginMessages", null );
	}

	/**
	 * Returns the same constant as the public field. Callers that need only the key can get it
	 * without building a message.
	 */
	public static String MISSING_USER_SESSION_KEY() {
		return MISSING_USER_SESSION_KEY;
	}

	public static LocalizedMessage MISSING_METADATA_MANAGER() {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", MISSING_METADATA_MANAGER_KEY, null, "platformPluginMessages", null );
	}

	public static String MISSING_METADATA_MANAGER_KEY() {
		return MISSING_METADATA_MANAGER_KEY;
	}

	public static LocalizedMessage MISSING_PARAMETER_PROCESSOR() {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", MISSING_PARAMETER_PROCESSOR_KEY, null, "platformPluginMessages", null );
	}

	public static String MISSING_PARAMETER_PROCESSOR_KEY() {
		return MISSING_PARAMETER_PROCESSOR_KEY;
	}

	public static LocalizedMessage MISSING_CONDITION_PROCESSOR() {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", MISSING_CONDITION_PROCESSOR_KEY, null, "platformPluginMessages", null );
	}

	public static String MISSING_CONDITION_PROCESSOR_KEY() {
		return MISSING_CONDITION_PROCESSOR_KEY;
	}

	public static LocalizedMessage MISSING_PLUGIN_INSTANTIATOR() {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", MISSING_PLUGIN_INSTANTIATOR_KEY, null, "platformPluginMessages", null );
	}

	public static String MISSING_PLUGIN_INSTANTIATOR_KEY() {
		return MISSING_PLUGIN_INSTANTIATOR_KEY;
	}

	public static LocalizedMessage MISSING_PLUGIN_INSTANCE_CACHE() {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", MISSING_PLUGIN_INSTANCE_CACHE_KEY, null, "platformPluginMessages", null );
	}

	public static String MISSING_PLUGIN_INSTANCE_CACHE_KEY() {
		return MISSING_PLUGIN_INSTANCE_CACHE_KEY;
	}

	public static LocalizedMessage MISSING_PLATFORM_CONTEXT() {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", MISSING_PLATFORM_CONTEXT_KEY, null, "platformPluginMessages", null );
	}

	public static String MISSING_PLATFORM_CONTEXT_KEY() {
		return MISSING_PLATFORM_CONTEXT_KEY;
	}

	public static LocalizedMessage MISSING_APPLICATION_ID() {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", MISSING_APPLICATION_ID_KEY, null, "platformPluginMessages", null );
	}

	public static String MISSING_APPLICATION_ID_KEY() {
		return MISSING_APPLICATION_ID_KEY;
	}

	public static LocalizedMessage UNKNOWN_EXCEPTION() {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", UNKNOWN_EXCEPTION_KEY, null, "platformPluginMessages", null );
	}

	public static String UNKNOWN_EXCEPTION_KEY() {
		return UNKNOWN_EXCEPTION_KEY;
	}

	/**
	 * The parameter is wrapped in a one-element Object array and passed as the last argument of
	 * the lookup.
	 */
	public static LocalizedMessage UNMATCHED_INTERFACES(String interfaceName) {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", UNMATCHED_INTERFACES_KEY, null, "platformPluginMessages", new Object[] {interfaceName} );
	}

	public static String UNMATCHED_INTERFACES_KEY() {
		return UNMATCHED_INTERFACES_KEY;
	}

	public static LocalizedMessage PLUGIN_CLASS_NOT_FOUND(String className) {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", PLUGIN_CLASS_NOT_FOUND_KEY, null, "platformPluginMessages", new Object[] {className} );
	}

	public static String PLUGIN_CLASS_NOT_FOUND_KEY() {
		return PLUGIN_CLASS_NOT_FOUND_KEY;
	}

	/**
	 * Arguments go into the array in declaration order: conditionName first, then methodName.
	 * Swapping the parameters changes which value fills which position.
	 */
	public static LocalizedMessage INVOKE_ERROR_ON_CONDITION(String conditionName , String methodName) {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", INVOKE_ERROR_ON_CONDITION_KEY, null, "platformPluginMessages", new Object[] {conditionName , methodName} );
	}

	public static String INVOKE_ERROR_ON_CONDITION_KEY() {
		return INVOKE_ERROR_ON_CONDITION_KEY;
	}

	/**
	 * The order here is methodName first, then pluginName. This is the reverse of
	 * INVOKE_ERROR_ON_CONDITION, so check the order when moving code between the two.
	 */
	public static LocalizedMessage INVOKE_ERROR_ON_PLUGIN(String methodName , String pluginName) {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", INVOKE_ERROR_ON_PLUGIN_KEY, null, "platformPluginMessages", new Object[] {methodName , pluginName} );
	}

	public static String INVOKE_ERROR_ON_PLUGIN_KEY() {
		return INVOKE_ERROR_ON_PLUGIN_KEY;
	}

}//PluginMgrMsg
