/*
 * Forwards service lookups to a Spring-based factory built once at construction from a fixed
 * bean-ref XML file and bean name.
 */
package com.galdarex.granite.sdk.service;

import com.galdarex.granite.sdk.exceptions.GraniteExceptionConverter;
import com.galdarex.granite.sdk.service.spring.SpringGraniteServiceFactory;

/**
 * A simple GraniteServiceFactory implementation for retrieving generated granite sdk service 
 * implementations running in a standalone container.
 * 
 */
public class StandaloneContainerGraniteServiceFactory extends AbstractImplementingGraniteServiceFactory {

	protected GraniteServiceFactory graniteServiceFactory;
	
    public StandaloneContainerGraniteServiceFactory() {
    	initialize();
    }

    /**
     * Runs from the constructor, so a subclass override of getGraniteServiceFactory executes
     * before that subclass's own fields are initialized.
     */
    protected void initialize() {
		try {
			graniteServiceFactory = getGraniteServiceFactory();
		} catch (Exception e) {
			// Creation failures are handed to the converter rather than propagated directly from
			// the constructor.
			GraniteExceptionConverter.convertException(e);
		}
    }
    
    protected GraniteServiceFactory getGraniteServiceFactory() throws Exception {
		SpringGraniteServiceFactory factory = new SpringGraniteServiceFactory();
		factory.setBeanRefXmlFileName("core-standalone-beanref-context.xml");
		factory.setServiceFactoryBeanName("core.graniteServiceFactory");
		return factory;
	}

	@Override
	public <T> T getService(Class<T> serviceInterfaceClass) throws Exception {
		return graniteServiceFactory.getService(serviceInterfaceClass);
	}
}
