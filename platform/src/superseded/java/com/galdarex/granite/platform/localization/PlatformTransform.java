/*
 * Builds localized messages for transform failures, namely an invalid type, a missing node and a
 * general error. Each method passes a PlatformTransform key, the locale and the given names to
 * LocalizedMessageCache, and each _KEY method returns the same key.
 */
package com.galdarex.granite.platform.localization;

public class PlatformTransform {

	public static LocalizedMessage INVALID_TYPE(String locale, String name,
			String type) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformTransform.INVALID_TYPE", locale,
				(new Object[] { name, type }));
	}

	public static String INVALID_TYPE_KEY() {
		return "PlatformTransform.INVALID_TYPE";
	}

	/**
	 * name is passed first and transform second, so the cache receives them in that order.
	 */
	public static LocalizedMessage NODE_NOT_FOUND(String locale, String name,
			String transform) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformTransform.NODE_NOT_FOUND", locale,
				(new Object[] { name, transform }));
	}

	public static String NODE_NOT_FOUND_KEY() {
		return "PlatformTransform.NODE_NOT_FOUND";
	}

	public static LocalizedMessage TRANSFORM_ERROR(String locale, String name) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformTransform.TRANSFORM_ERROR", locale,
				(new Object[] { name }));
	}

	public static String TRANSFORM_ERROR_KEY() {
		return "PlatformTransform.TRANSFORM_ERROR";
	}

}
