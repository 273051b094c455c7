/*
 * Hook that ClasspathScanner calls at the very start of its initialize.
 */
package com.galdarex.granite.platform.util;

public interface ClasspathScannerInitializer {

    public void initialize();

}
