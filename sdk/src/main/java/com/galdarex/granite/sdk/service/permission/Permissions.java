package com.galdarex.granite.sdk.service.permission;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Used to annotate a service operation on a (service interface or implementation) to specify what system permissions
 * are needed to execute that operation.
 * 
 * 
 * 
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Permissions {

    /**
     * System permissions needed to execute a service operation.
     */
    String[] value();
}
