/*
 * Static string helpers: merge delegates to ArrayUtils.merge, and isEmpty counts null as empty.
 */
package com.galdarex.granite.platform.util;

public class StringUtils {

    public static String[] merge(String[] array1, String[] array2) {
        return ArrayUtils.merge(array1, array2);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }
}
