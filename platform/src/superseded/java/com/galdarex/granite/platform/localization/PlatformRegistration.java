/*
 * Provides localized messages for application registration problems: the core application cannot
 * be unregistered, an object type is still used by an application, or a context factory, JNDI name
 * or URL is not specified. Each method gives LocalizedMessageCache the shared application name, a
 * PlatformRegistration key, the locale and its arguments, and each _KEY method returns that key.
 */
package com.galdarex.granite.platform.localization;

public class PlatformRegistration {

	/**
	 * It takes no values beyond the locale, so null is passed as the argument list.
	 */
	public static LocalizedMessage CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED(
			String locale) {
		return LocalizedMessageCache
				.getLocalizedMessage(
						"com.galdarex.CorePlatformApplication",
						"PlatformRegistration.CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED",
						locale, null);
	}

	public static String CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED_KEY() {
		return "PlatformRegistration.CORE_PLATFORM_APP_CANNOT_BE_UNREGISTERED";
	}

	/**
	 * objectName is placed before application in the array, following the parameter order, and the
	 * cache receives them in that order.
	 */
	public static LocalizedMessage OBJECT_TYPE_USED_BY_APPLICATION(
			String locale, String objectName, String application) {
		return LocalizedMessageCache
				.getLocalizedMessage(
						"com.galdarex.CorePlatformApplication",
						"PlatformRegistration.OBJECT_TYPE_USED_BY_APPLICATION",
						locale, (new Object[] { objectName, application }));
	}

	public static String OBJECT_TYPE_USED_BY_APPLICATION_KEY() {
		return "PlatformRegistration.OBJECT_TYPE_USED_BY_APPLICATION";
	}

	/**
	 * The three not-specified messages have the same shape and differ only in key; each passes the
	 * application as its only argument.
	 */
	public static LocalizedMessage APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED(
			String locale, String application) {
		return LocalizedMessageCache
				.getLocalizedMessage(
						"com.galdarex.CorePlatformApplication",
						"PlatformRegistration.APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED",
						locale, (new Object[] { application }));
	}

	public static String APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED_KEY() {
		return "PlatformRegistration.APPLICATION_CONTEXT_FACTORY_NOT_SPECIFIED";
	}

	public static LocalizedMessage APPLICATION_JNDI_NAME_NOT_SPECIFIED(
			String locale, String application) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformRegistration.APPLICATION_JNDI_NAME_NOT_SPECIFIED",
				locale, (new Object[] { application }));
	}

	public static String APPLICATION_JNDI_NAME_NOT_SPECIFIED_KEY() {
		return "PlatformRegistration.APPLICATION_JNDI_NAME_NOT_SPECIFIED";
	}

	public static LocalizedMessage APPLICATION_URL_NOT_SPECIFIED(String locale,
			String application) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformRegistration.APPLICATION_URL_NOT_SPECIFIED", locale,
				(new Object[] { application }));
	}

	public static String APPLICATION_URL_NOT_SPECIFIED_KEY() {
		return "PlatformRegistration.APPLICATION_URL_NOT_SPECIFIED";
	}
}
