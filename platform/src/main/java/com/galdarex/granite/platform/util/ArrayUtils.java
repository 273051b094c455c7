/*
 * Concatenates two arrays into a new array, but returns one input unchanged when the other is null
 * or empty.
 */
package com.galdarex.granite.platform.util;

import java.lang.reflect.Array;

public class ArrayUtils
{
    public static <T> T[] merge(T[] a1, T[] a2)
    {
        if (a1 == null || a1.length < 1)
            return a2;
        if (a2 == null || a2.length < 1)
            return a1;
        @SuppressWarnings("unchecked")
        T[] rslt = (T[])Array.newInstance(a1.getClass().getComponentType(), a1.length + a2.length);
        System.arraycopy(a1, 0, rslt, 0, a1.length);
        System.arraycopy(a2, 0, rslt, a1.length, a2.length);
        return rslt;
    }
}
