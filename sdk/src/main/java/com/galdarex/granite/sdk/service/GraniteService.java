package com.galdarex.granite.sdk.service;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a GraniteService interface class with the name of the corresponding
 * EJB binding to be used by EjbGraniteServiceFactory. The attribute
 * 'shortServiceModelName' is the SME/SON/Tool name for the granite service
 * this is used so that multiple services with the same name can be logged
 * the shortServiceModelName.class allows the discrimination of the service
 * 
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface GraniteService {
	/**
	 * Specifies the EJB JNDI name to be used by EjbGraniteServiceFactory
	 * 
	 * @return the ejb JNDI name
	 */
	String ejbJndiName();
	
	/**
	 * Used as a prefix to the service name when monitoring the service,
	 * so that we can discriminate services that are declared multiple times
	 * 
	 * @return the short service model name, empty if none
	 */
	public String shortServiceModelName() default "";
}
