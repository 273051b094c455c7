/*
 * Builds localized messages for user database role mappings that have no application or point at
 * an unassigned one. Each method passes a PlatformUser key, the locale and the user name, plus the
 * database name in the second case, to LocalizedMessageCache, and each _KEY method returns that
 * same key.
 */
package com.galdarex.granite.platform.localization;

public class PlatformUser {

	public static LocalizedMessage USER_DB_ROLE_MAP_NO_APPLICATION(
			String locale, String userName) {
		return LocalizedMessageCache.getLocalizedMessage(
				"com.galdarex.CorePlatformApplication",
				"PlatformUser.USER_DB_ROLE_MAP_NO_APPLICATION", locale,
				(new Object[] { userName }));
	}

	public static String USER_DB_ROLE_MAP_NO_APPLICATION_KEY() {
		return "PlatformUser.USER_DB_ROLE_MAP_NO_APPLICATION";
	}

	public static LocalizedMessage USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION(
			String locale, String userName, String databaseName) {
		return LocalizedMessageCache
				.getLocalizedMessage(
						"com.galdarex.CorePlatformApplication",
						"PlatformUser.USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION",
						locale, (new Object[] { userName, databaseName }));
	}

	public static String USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION_KEY() {
		return "PlatformUser.USER_DB_ROLE_MAP_TO_UNASSIGNED_APPLICATION";
	}
}
