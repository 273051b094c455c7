/*
 * Contract for a clearable cache keyed by a Key subtype: get, put, invalidate, and listing the
 * keys under a node.
 */
package com.galdarex.granite.platform.cacheing;

public interface Cache<T extends Key> extends ClearableCache
{
   public abstract Object get(T key);

   public abstract void put(T key, Object value) throws NullPointerException;

   public abstract void invalidate(T key);

   public abstract String[] getKeysAtNode(T key);

}
