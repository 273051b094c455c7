/*
 * Builds localized notification failure messages for insert, register, delete and
 * missing-notification cases. Each message method passes the shared application name, a key made
 * of the class name and the constant's name, the caller's locale and its arguments to
 * LocalizedMessageCache. Each paired _KEY method returns that same key without resolving it, and
 * no state is kept between calls.
 */
package com.galdarex.granite.platform.localization;

public class PlatformNotification {

	public static LocalizedMessage INSERT_FAILED(String locale, String type) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformNotification.INSERT_FAILED", locale,
				(new Object[] { type }));
	}

	/**
	 * The literal repeats the key used in INSERT_FAILED, so renaming one without the other makes
	 * the returned key and the resolved message disagree.
	 */
	public static String INSERT_FAILED_KEY() {
		return "PlatformNotification.INSERT_FAILED";
	}

	public static LocalizedMessage REGISTER_FAILED(String locale,
			String recipient, String type) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformNotification.REGISTER_FAILED", locale,
				(new Object[] { recipient, type }));
	}

	public static String REGISTER_FAILED_KEY() {
		return "PlatformNotification.REGISTER_FAILED";
	}

	public static LocalizedMessage DELETE_FAILED(String locale, String type) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformNotification.DELETE_FAILED", locale,
				(new Object[] { type }));
	}

	public static String DELETE_FAILED_KEY() {
		return "PlatformNotification.DELETE_FAILED";
	}

	public static LocalizedMessage NO_SUCH_NOTIFICATION(String locale,
			String type) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformNotification.NO_SUCH_NOTIFICATION", locale,
				(new Object[] { type }));
	}

	public static String NO_SUCH_NOTIFICATION_KEY() {
		return "PlatformNotification.NO_SUCH_NOTIFICATION";
	}

}
