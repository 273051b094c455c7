/*
 * Null-safe completeness check: a null key counts as incomplete.
 */
package com.galdarex.granite.platform.persistence.key;

public class KeyUtil {

	public static boolean isKeyComplete(Key<?> key) {
		return (key != null && key.isKeyComplete());
	}
}
