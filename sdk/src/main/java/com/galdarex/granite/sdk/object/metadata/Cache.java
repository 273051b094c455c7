/*
 * Keyed cache contract that MetadataCacheImpl stores per region and reads through get and asMap.
 */
package com.galdarex.granite.sdk.object.metadata;

import java.util.Map;

public interface Cache<K,V> {

    public V get(K key);

    public void cleanUp();

    public Map<K,V> asMap();
}
