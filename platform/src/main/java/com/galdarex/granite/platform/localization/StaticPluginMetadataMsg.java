/*
 * Builds localized error messages for static plugin registration. It uses the same key, factory
 * and accessor pattern as the other message classes, with the bundle name
 * "platformStaticRegistrationMessages" and the core platform application id. Key strings are the
 * class name and the constant's name without the _KEY suffix.
 */
package com.galdarex.granite.platform.localization;

public class StaticPluginMetadataMsg {

	public static final String STATIC_INIT_FAILED_ON_FILE_KEY
			= "StaticPluginMetadataMsg.STATIC_INIT_FAILED_ON_FILE";
	public static final String STATIC_INIT_FAILED_KEY
			= "StaticPluginMetadataMsg.STATIC_INIT_FAILED";
	public static final String POJO_CONDITION_NOT_FOUND_KEY
			= "StaticPluginMetadataMsg.POJO_CONDITION_NOT_FOUND";
	public static final String INVALID_CONDITION_REFERENCE_KEY
			= "StaticPluginMetadataMsg.INVALID_CONDITION_REFERENCE";

	/**
	 * Passes registrationName as the single element of the argument array.
	 */
	public static LocalizedMessage STATIC_INIT_FAILED_ON_FILE(String registrationName) {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", STATIC_INIT_FAILED_ON_FILE_KEY, null, "platformStaticRegistrationMessages", new Object[] {registrationName} );
	}

	public static String STATIC_INIT_FAILED_ON_FILE_KEY() {
		return STATIC_INIT_FAILED_ON_FILE_KEY;
	}

	/**
	 * Passes null arguments, so only the key selects the message.
	 */
	public static LocalizedMessage STATIC_INIT_FAILED() {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", STATIC_INIT_FAILED_KEY, null, "platformStaticRegistrationMessages", null );
	}

	public static String STATIC_INIT_FAILED_KEY() {
		return STATIC_INIT_FAILED_KEY;
	}

	public static LocalizedMessage POJO_CONDITION_NOT_FOUND(String conditionName) {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", POJO_CONDITION_NOT_FOUND_KEY, null, "platformStaticRegistrationMessages", new Object[] {conditionName} );
	}

	public static String POJO_CONDITION_NOT_FOUND_KEY() {
		return POJO_CONDITION_NOT_FOUND_KEY;
	}

	public static LocalizedMessage INVALID_CONDITION_REFERENCE(String conditionName) {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", INVALID_CONDITION_REFERENCE_KEY, null, "platformStaticRegistrationMessages", new Object[] {conditionName} );
	}

	public static String INVALID_CONDITION_REFERENCE_KEY() {
		return INVALID_CONDITION_REFERENCE_KEY;
	}

}//StaticPluginMetadataMsg
