/*
 * Test message holder with the same pattern, using the bundle name "testMsg".
 */
package com.galdarex.granite.platform.localization;

public class TestMsg {

	public static final String TEST_ERROR_KEY
			= "TestMsg.TEST_ERROR";
	public static final String ANOTHER_TEST_ERROR_KEY
			= "TestMsg.ANOTHER_TEST_ERROR";

	public static LocalizedMessage TEST_ERROR() {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", TEST_ERROR_KEY, null, "testMsg", null );
	}

	public static String TEST_ERROR_KEY() {
		return TEST_ERROR_KEY;
	}

	/**
	 * The argument order is dbField first, then key.
	 */
	public static LocalizedMessage ANOTHER_TEST_ERROR(String dbField , String key) {
		return LocalizedMessageCache.getLocalizedMessage( "com.galdarex.CorePlatformApplication", ANOTHER_TEST_ERROR_KEY, null, "testMsg", new Object[] {dbField , key} );
	}

	public static String ANOTHER_TEST_ERROR_KEY() {
		return ANOTHER_TEST_ERROR_KEY;
	}

}//TestMsg
