/*
 * Test-method annotation that ExpectedGraniteException reads for expected codes or texts; the
 * first non-empty of messageCode, messageCodes, message, messages is used.
 */
package com.galdarex.granite.sdk.exceptions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Runtime retention lets the rule read it through Description.getAnnotation while tests run.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface GraniteExceptionMsg {
    String messageCode() default "";
    
    String[] messageCodes() default {};
    
    String[] messages() default {};
    
    String message() default "";
}
