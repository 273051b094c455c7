/*
 * Names four kinds of change a cache can undergo; the constants carry no behaviour in this file.
 */
package com.galdarex.granite.platform.cacheing;

public enum CacheOperation {
    CACHE_INSERT,
    CACHE_DELETE,
    CACHE_UPDATE,
    CACHE_RELOAD;
}
