package com.galdarex.granite.sdk.validation.plugin.impl;

import com.galdarex.granite.sdk.object.dto.DynamicAttribute;
import com.galdarex.granite.sdk.object.dto.ManagedObject;

/**
 * Contains some useful functions for plugin authors.
 * 
 */
public class ValidationPluginHelper {
    /**
     * Determines if every character in a given string S, is in the given character set.
     * 
     * @param s
     *            The string to test
     * @param set
     *            The target character set
     */
    public static boolean isInCharacterSet(String s, String set) {
        boolean ret = true;
        // A null string counts as inside any set, and so does an empty one.
        if (s == null) {
            return ret;
        }
        for (int i = 0; i < s.length(); i++) {
            // A null set throws NullPointerException once s has at least one character.
            if (set.indexOf(s.charAt(i)) == -1) {
                ret = false;
                break;
            }
        }
        return ret;
    }

    /**
     * Get the value of a given dynamic attribute from an object.
     * 
     * @param o
     *            The managed object whose value is sought
     * @param groupName
     *            The name of the group that contains the attribute
     * @param attributeName
     *            The name of the attribute within the group
     * @return The value of the dynamic attribute, or null if the attribute is absent
     */
    public static Object getDynamicAttributeValue(ManagedObject o,
            String groupName,
            String attributeName) {
        // A null object throws NullPointerException.
        DynamicAttribute av = o.getDynamicAttribute(groupName, attributeName);

        // Null means either that the attribute is absent or that its value is null. Callers cannot
        // tell which.
        return av == null ? null : av.getAttributeValue();
    }
}// EOF
