/*
 * Produces localized messages for password checks: expiry, a required change, length, character
 * mix, reuse and rejection. Each message method hands its key, the locale and either its values in
 * parameter order or null to LocalizedMessageCache. Each _KEY method returns the same key text as
 * a separate literal, so the two must be edited together.
 */
package com.galdarex.granite.platform.localization;

/**
 * Every key is looked up under the shared "com.galdarex.CorePlatformApplication" name and
 * prefixed with this class's name, like the other localization classes.
 */
public class PlatformPasswordErrors {

	/**
	 * days goes in as the single message argument; a null days still yields a one-element array
	 * holding null, not a null argument list.
	 */
	public static LocalizedMessage PASSWORD_EXPIRING(String locale, Integer days) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPasswordErrors.PASSWORD_EXPIRING", locale,
				(new Object[] { days }));
	}

	public static String PASSWORD_EXPIRING_KEY() {
		return "PlatformPasswordErrors.PASSWORD_EXPIRING";
	}

	/**
	 * Messages with no values, like this one, pass null rather than an empty array.
	 */
	public static LocalizedMessage PASSWORD_EXPIRED(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPasswordErrors.PASSWORD_EXPIRED", locale, null);
	}

	public static String PASSWORD_EXPIRED_KEY() {
		return "PlatformPasswordErrors.PASSWORD_EXPIRED";
	}

	public static LocalizedMessage PASSWORD_CHANGE_REQUIRED(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPasswordErrors.PASSWORD_CHANGE_REQUIRED", locale, null);
	}

	public static String PASSWORD_CHANGE_REQUIRED_KEY() {
		return "PlatformPasswordErrors.PASSWORD_CHANGE_REQUIRED";
	}

	public static LocalizedMessage PASSWORD_TOO_SHORT(String locale, Integer minlength) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPasswordErrors.PASSWORD_TOO_SHORT", locale,
				(new Object[] { minlength }));
	}

	public static String PASSWORD_TOO_SHORT_KEY() {
		return "PlatformPasswordErrors.PASSWORD_TOO_SHORT";
	}

	/**
	 * The array holds mindigits, minletters, minspecials and specials in that order, and the cache
	 * receives them in that order, so swapping entries changes which value sits at which position.
	 */
	public static LocalizedMessage PASSWORD_NOT_SUFFICIENT(String locale,
			Integer mindigits, Integer minletters, Integer minspecials,
			String specials) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPasswordErrors.PASSWORD_NOT_SUFFICIENT", locale,
				(new Object[] { mindigits, minletters, minspecials, specials }));
	}

	public static String PASSWORD_NOT_SUFFICIENT_KEY() {
		return "PlatformPasswordErrors.PASSWORD_NOT_SUFFICIENT";
	}

	public static LocalizedMessage PASSWORD_NOT_DIFFERENT(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPasswordErrors.PASSWORD_NOT_DIFFERENT", locale, null);
	}

	public static String PASSWORD_NOT_DIFFERENT_KEY() {
		return "PlatformPasswordErrors.PASSWORD_NOT_DIFFERENT";
	}

	/**
	 * uses is forwarded without any check, so a zero or negative count reaches the message as
	 * given.
	 */
	public static LocalizedMessage PASSWORD_USED_TOO_SOON(String locale, Integer uses) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPasswordErrors.PASSWORD_USED_TOO_SOON", locale,
				(new Object[] { uses }));
	}

	public static String PASSWORD_USED_TOO_SOON_KEY() {
		return "PlatformPasswordErrors.PASSWORD_USED_TOO_SOON";
	}

	public static LocalizedMessage PASSWORD_REJECTED(String locale) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformPasswordErrors.PASSWORD_REJECTED", locale, null);
	}

	public static String PASSWORD_REJECTED_KEY() {
		return "PlatformPasswordErrors.PASSWORD_REJECTED";
	}

}
