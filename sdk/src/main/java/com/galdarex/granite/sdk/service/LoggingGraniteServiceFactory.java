/*
 * Wraps a service in a logging decorator class found by naming convention, and hands that
 * decorator an SLF4J logger whose category is the interface class itself, or a configured prefix
 * joined to the interface's simple name.
 */
package com.galdarex.granite.sdk.service;

import java.lang.reflect.Constructor;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LoggingGraniteServiceFactory extends AbstractDecoratingGraniteServiceFactory {
	
	/** will be used for each service logger, if set  */
	private String loggingCategoryPrefix = null;
	
	/** default constructor */
	public LoggingGraniteServiceFactory() {
		super();
	}

	public LoggingGraniteServiceFactory(GraniteServiceFactory serviceFactory) {
		super(serviceFactory);
	}

	public void setLoggingCategoryPrefix(String loggingCategoryPrefix) {
		this.loggingCategoryPrefix = loggingCategoryPrefix;
	}

	/**
	 * @see AbstractDecoratingGraniteServiceFactory#decorateService(Class, Object)
	 */
   @SuppressWarnings("unchecked")
	@Override
	public <T> T decorateService(Class<T> serviceInterfaceClass, T service) throws Exception {
		try {
			// The decorator must share the interface's package and name plus 'LoggingDecorator',
			// and declare a public constructor taking the interface type and a Logger, since
			// getConstructor finds only public ones.
			String loggingDecoratorClassName = serviceInterfaceClass.getName() + "LoggingDecorator";
			Class<T> loggingDecoratorClass = (Class<T>) Class.forName(loggingDecoratorClassName);
			Logger logger = this.getServiceLogger(serviceInterfaceClass);
			Constructor<T> constructor = loggingDecoratorClass.getConstructor(serviceInterfaceClass, Logger.class);
			return constructor.newInstance(service, logger);
		} catch (Exception e) {
			// A missing class or constructor, or a failing constructor, all surface here as one
			// generic exception with the cause attached.
			throw new Exception("Could not create an instance of Service LoggingDelegate", e);
		}
	}

	private <T> Logger getServiceLogger(Class<T> serviceInterfaceClass) {
		// A null or empty prefix falls back to the class-named logger; otherwise prefix "app" with
		// com.example.FooService gives category "app.FooService", dropping the package.
		if(StringUtils.isEmpty(loggingCategoryPrefix)) {
			return LoggerFactory.getLogger(serviceInterfaceClass); 
		} else {
			// append the prefix
			String loggingCategory = loggingCategoryPrefix + '.' 
								+ serviceInterfaceClass.getSimpleName();
			return LoggerFactory.getLogger(loggingCategory);
		}
	}	
	
}
