package com.galdarex.granite.platform.util;

/**
 * Provide a method to generate more detailed strings.  
 *
 */
public interface DetailedStringProvider {

    public String toDetailedString();

}
