/*
 * Unchecked exception for methods not yet implemented; its message is either given or built from
 * the frame that created it.
 */
package com.galdarex.granite.platform.util;

public class NotYetImplemented extends RuntimeException {
    
    private final String message;
    
    public NotYetImplemented () {
        this.message = this.message();
    }
    
    public NotYetImplemented (String message) {
        this.message = message;
    }
    
    @Override
    public String getMessage() {
        return this.message;
    }
    
    /**
     * Frame 0 is the method that created the exception, so the message reads, for example, Method
     * 'com.x.Foo#bar' is not yet implemented.
     */
    private String message() {
        StackTraceElement st = this.getStackTrace()[0];
        return String.format("Method '%s#%s' is not yet implemented", st.getClassName(), st.getMethodName());
    }
    
}
