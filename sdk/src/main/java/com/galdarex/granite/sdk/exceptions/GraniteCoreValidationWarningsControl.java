package com.galdarex.granite.sdk.exceptions;

/**
 * Tells whether the current request has confirmed core and custom validation warnings.
 */
public interface GraniteCoreValidationWarningsControl { 
    /**
     * Needed for use in control logic in-method
     */
    public boolean getConfirmGraniteCoreWarnings();
    
    public boolean getConfirmGraniteCoreCustomWarnings();

}
