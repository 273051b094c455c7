/*
 * Checked exception for binding failures; it carries a message and no cause.
 */
package com.galdarex.granite.platform.binding;

public class BindingException extends Exception {

    public BindingException(String message) {
        super(message);
    }

}
