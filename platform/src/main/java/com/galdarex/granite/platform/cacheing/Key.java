package com.galdarex.granite.platform.cacheing;

/**
 * Anything that can name a cache entry by a string.
 */
public interface Key {

    /**
     * @return a String representation of the key
     */
    String getKey();

}
