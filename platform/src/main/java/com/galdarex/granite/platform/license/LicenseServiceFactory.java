/*
 * Picks the license service implementation and returns it. The no-argument getInstance reads the
 * implementation name from configuration and passes it to getInstance(String). That method maps
 * the name to a fully qualified class name, loads the class by reflection and returns whatever its
 * static getSingletonInstance method gives. Because the implementation classes are named only as
 * strings, they are needed on the classpath only when they are selected.
 */
package com.galdarex.granite.platform.license;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.lang.reflect.Method;

/**
 * The factory for implementing license services.
 * 
 */
public class LicenseServiceFactory
{
	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(LicenseServiceFactory.class);
	
    /**
     * Get an instance of the license server specified by the configuration parameter
     * galdarex.granite.platform.licenseServerImplementation.   Valid values are "Oracle",
     * "Mysql" or "Mock".
     */
	public static LicenseService getInstance() throws PlatformException
	{
		final Configuration config = Configuration.getInstance();
		
		// The property is looked up under the core platform application id, and Oracle is chosen
		// when it is unset.
		String implementationType = config.getProperty(Constants.CORE_PLATFORM_APPLICATION_ID, "galdarex.granite.platform.licenseServerImplementation", "Oracle");

		if(log.isDebugEnabled())
		{
			log.debug("Getting license server instance of type "+implementationType);
		}
		return getInstance(implementationType);
	}
	
	/**
	 * Get an instance of the license server specified by the parameter.   Valid values are "Oracle",
	 * "Mysql" or "Mock".
	 */
	public static LicenseService getInstance(String implementationType) throws PlatformException
	{
		if(implementationType == null)
		{
			throw new IllegalArgumentException("implementationType must not be null");
		}
		
		String className = null;
		LicenseService service = null;
		
		// Matching ignores case, so "mock" and "MOCK" both select the in-memory service; any other
		// name is logged and rejected before any class is loaded.
		if ("Oracle".equalsIgnoreCase(implementationType))
		{
			className = "com.galdarex.granite.platform.license.oracle.OracleLicenseService";
		}
		else if ("Mysql".equalsIgnoreCase(implementationType))
		{
			className = "com.galdarex.granite.platform.license.mysql.MysqlLicenseService";
		}
		else if ("Mock".equalsIgnoreCase(implementationType))
		{
			className = "com.galdarex.granite.platform.license.fake.FakeLicenseService";
		}
		else
		{
			final StringBuilder buf = new StringBuilder("License server implementationType of ");
			buf.append(implementationType).append(" not supported.");
			log.error(buf.toString());
			throw new IllegalArgumentException(buf.toString());
		}
		
		try 
		{
			// Invoking with a null target works because getSingletonInstance is static. Any
			// failure here, including a missing class, a missing method or a result that is not a
			// LicenseService, is reported as an IllegalArgumentException naming the class.
			final Method method = Class.forName(className).getMethod("getSingletonInstance");
			service = (LicenseService) method.invoke(null);
			return service;
		} 
		catch (Exception e) 
		{
			throw new IllegalArgumentException("Class "+className+" cannot be instantiated");
		} 
	}
}
