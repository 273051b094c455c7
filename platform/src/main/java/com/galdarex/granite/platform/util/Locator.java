/*
 * Supplies a value on demand; locate may throw any exception.
 */
package com.galdarex.granite.platform.util;

public interface Locator<T> {

    T locate() throws Exception;
    
}
