/* Stand-in for the inventory middle tier (com.granite.middle), part of the ASI server API that cannot be had: only what the SDK calls. */
package com.granite.middle.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
