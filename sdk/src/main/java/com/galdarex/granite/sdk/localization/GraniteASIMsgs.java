/*
 * Holds the delete-failure message. A key constant is built as the class name plus the message
 * name, and a factory looks it up in LocalizedMessageCache under the name "graniteASIMsgs" with
 * the object key as its only argument. A method of the same name as the constant returns the key.
 */
package com.galdarex.granite.sdk.localization;

import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.LocalizedMessageCache;

/**
 * Definition of Granite ASI key messages.
 * 
 */
public class GraniteASIMsgs {

	public static final String OBJECT_DELETE_FAILURE_KEY = "GraniteASIMsgs.OBJECT_DELETE_FAILURE";

	/**
	 * Failed to delete object {0}
	 * 
	 */
	public static LocalizedMessage OBJECT_DELETE_FAILURE(final String objKey) {
		return LocalizedMessageCache.getLocalizedMessage("com.ericsson.granite.sdk", OBJECT_DELETE_FAILURE_KEY, null, "graniteASIMsgs", new Object[] { objKey });
	}

	public static String OBJECT_DELETE_FAILURE_KEY() {
		return OBJECT_DELETE_FAILURE_KEY;
	}

}
