package com.galdarex.granite.platform.persistence.key;

/**************************************************************************************************
 * Key made of a single value, e.g. one numeric or string id column
 *************************************************************************************************/
public interface SimpleKey<T> extends Key<T> {

	public T getKeyValue();

	public void setKeyValue(T value);
}
