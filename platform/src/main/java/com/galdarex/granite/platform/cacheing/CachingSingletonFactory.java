/*
 * Hands out one lazily created instance per class, built by its no-argument constructor and kept
 * in a static map.
 */
package com.galdarex.granite.platform.cacheing;

import java.util.HashMap;

public class CachingSingletonFactory {
    private static HashMap singletonMap = new HashMap();

    /**
     * Synchronized, so concurrent first calls for the same class share one instance.
     */
    public static synchronized <T> T getInstance( Class<T> cls) throws IllegalAccessException, InstantiationException
    {
        T instance = (T) singletonMap.get(cls);
        if (instance == null)
        {
            instance = cls.newInstance();
            singletonMap.put(cls, instance);
        }
        return instance;
   }

}
