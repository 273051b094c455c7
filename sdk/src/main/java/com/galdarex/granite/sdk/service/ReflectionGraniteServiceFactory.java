package com.galdarex.granite.sdk.service;

import com.galdarex.granite.platform.exceptions.NotImplementedException;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

import org.apache.commons.lang.ArrayUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The Class ReflectionGraniteServiceFactory provides basic configuration to loading SDK service implementations
 * using reflection, using naming conventions based on the implementation class. 
 * 
 * <p>
 * The implementation classes are assumed to be named as follows: pick a character sequence s that should be prefixed to the service 
 * interface class name and another character sequence t that should be suffixed to the service interface class name, e.g. for 
 * TapiService the implementation equivalent class can be BasicTapiService or TapiServiceImpl. In the former case the character sequence
 * that should be prefixed is 'Basic' and no suffix, in the latter case the prefix is '' and the suffix 'Impl'. 
 * The implementation class is assumed to reside in the same java package as the interface. 
 * The default values of s and t are '' and 'Impl' respectively, i. e. the default implementation 
 * class name is <<service-interface-class-name>>Impl, e.g. TapiServiceImpl.  Subclasses can provide 
 * more flexible loading of service implementation classes (e.g. using patterns to discover or disambiguate names)
 * by extending this class and overriding  method <code> getImplClassNames</code>
 * </p>
 * 
 * <p> The first implementation class found on the classpath will be used, so it has to be the only service implementation 
 * for that (service interface) class or the classpath should be configured with the implementation we want to be 
 * used for the corresponding service interface
 * 
 * </p>
 * 
 */
public class ReflectionGraniteServiceFactory implements GraniteServiceFactory {
	
	/** The Constant log. */
	private static final Logger log = LoggerFactory.getLogger(ReflectionGraniteServiceFactory.class);
	
	/** The service impl prefixes. */
	private String[] serviceImplPrefixes = new String[] {""};

	/** The service impl suffixes. */
	private String[] serviceImplSuffixes = new String[] {"Impl"};

	/**
	 * Instantiates a new reflection granite service factory.
	 */
	public ReflectionGraniteServiceFactory() {
		super();
	}

	/**
	 * Instantiates a new reflection granite service factory.
	 * 
	 * @param serviceImplSuffix the service impl suffix
	 */
	public ReflectionGraniteServiceFactory(String serviceImplSuffix) {
		// Replaces only the suffixes. The prefixes stay {""}, so both arrays still have one entry.
		this.serviceImplSuffixes = new String[] {serviceImplSuffix};
	}
	
	/**
	 * Instantiates a new reflection granite service factory.
	 * 
	 * @param serviceImplPrefixes the service impl prefixes
	 * @param serviceImplSuffixes the service impl suffixes
	 */
	public ReflectionGraniteServiceFactory(String[] serviceImplPrefixes, String[] serviceImplSuffixes) {
		// The arrays must have equal length. This is checked only when getImplClassNames runs, not
		// here.
		super();
		this.serviceImplPrefixes = serviceImplPrefixes;
		this.serviceImplSuffixes = serviceImplSuffixes;
	}

	/**
	 * Sets the service impl prefixes.
	 * 
	 * @param serviceImplPrefixes the new service impl prefixes
	 */
	public void setServiceImplPrefixes(String... serviceImplPrefixes) {
		// Each setter changes one array only. Setting prefixes and suffixes to different lengths
		// makes every getService call throw.
		this.serviceImplPrefixes = serviceImplPrefixes;
	}

	/**
	 * Sets the service impl suffixes.
	 * 
	 * @param serviceImplSuffixes the new service impl suffixes
	 */
	public void setServiceImplSuffixes(String... serviceImplSuffixes) {
		this.serviceImplSuffixes = serviceImplSuffixes;
	}

	/**
	 * See {@link GraniteServiceFactory#getService(Class)}
	 */
	@SuppressWarnings("unchecked")
	@Override
	public <T> T getService(Class<T> serviceInterfaceClass) throws Exception {
		// Candidates are tried in array order and the first class that loads wins.
		String[] implClassNames = this.getImplClassNames(serviceInterfaceClass);
		for(String implClassName: implClassNames) {
			try {
				Class<T> implClass = (Class<T>) Class.forName(implClassName); 
				// Requires an accessible no-argument constructor. Only ClassNotFoundException
				// moves on to the next candidate; instantiation errors are thrown immediately.
				return implClass.newInstance();					
			} catch (ClassNotFoundException e) {
				// try the next implementation class
				log.trace("Class {} does not exist.  Will try another if any", implClassName);
			}
		}
		// Reached only when no candidate class exists. The message lists every name that was
		// tried.
		throw new GraniteException(GraniteSDKServiceMsg.SERVICE_IMPLEMENTATION_CLASSES_NOT_FOUND(
				serviceInterfaceClass.getName(), ArrayUtils.toString(implClassNames)));
	}
	
	/**
	 * Get possibles class names for an implementation class that implements 
	 * the specified service interface class. This allows subclasses to implement
	 * a different discovery algorithm by overriding this method.
	 * 
	 * @param serviceInterfaceClass
	 *            The requested service interface class
	 * 
	 * @return An array with possible names for service implementation classes
	 * 
	 * @throws Exception when an implementation class cannot be discovered  
	 */
	protected String[] getImplClassNames(Class<?> serviceInterfaceClass) throws Exception {
		if(serviceImplPrefixes.length != serviceImplSuffixes.length) {
			throw new GraniteException(GraniteSDKServiceMsg.NUMBER_OF_SUFFIXES_PREFIXES_MISMATCH(
				serviceImplPrefixes.length, serviceImplSuffixes.length));
		}
		String[] result = new String[serviceImplPrefixes.length];
		for(int i=0; i < serviceImplPrefixes.length; i++) {
			// Prefix "Basic" with suffix "" on com.x.TapiService gives com.x.BasicTapiService.
			// Prefix "" with suffix "Impl" gives com.x.TapiServiceImpl.
			result[i] = serviceInterfaceClass.getPackage().getName()
				+ '.'
				+ serviceImplPrefixes[i]
				+ serviceInterfaceClass.getSimpleName()
				+ serviceImplSuffixes[i];
		}
		return result;
	}

	@Override
	public GraniteSession loginWithGraniteCredentials(GraniteCredentials graniteCredentials) throws Exception {
		// This factory supports no authentication; all four session methods throw.
		throw new NotImplementedException();
	}

	@Override
	public GraniteSession loginWithOpiToken(String opiToken) throws Exception {
		throw new NotImplementedException();
	}

	@Override
	public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws Exception {
		throw new NotImplementedException();
	}

	@Override
	public void logout() throws Exception {
		throw new NotImplementedException();
	}
}
