/*
 * Supplies a whole key-to-value map in one call.
 */
package com.galdarex.granite.sdk.object.metadata;

import java.util.Map;

public interface CachePopulator<K,V> {

    Map<K,V> getMap();
    
}
