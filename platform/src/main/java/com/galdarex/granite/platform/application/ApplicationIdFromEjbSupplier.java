package com.galdarex.granite.platform.application;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.ejb.RegistratorBusiness;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.PlatformMsg;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.session.UserSession;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supplies the Application ID for the application that instantiated this service, this lookups
 * the registered application against the platform's application ejb using the application name.
 */
public class ApplicationIdFromEjbSupplier implements Supplier<Long> {

	private Logger logger = LoggerFactory.getLogger(ApplicationIdFromEjbSupplier.class);
	
	private final RegistratorBusiness registrator;
	private final String applicationName;
	
	/**
	 * Default constructor. If you do not know the application name or do not have access
	 * to the Registrator business object you should not be constructing this object.
	 * 
	 * @param registrator The registrator business object to retrieve the application information.
	 * @param applicationName The application name to retrieve the registered application for.
	 */
	public ApplicationIdFromEjbSupplier(RegistratorBusiness registrator, String applicationName) {
		if(registrator == null) {
			throw new PlatformRuntimeException(null, "The ApplicationIdFromEjbSupplier was initialized with a NULL Registrator");
		}
		
		if(applicationName == null) {
			throw new PlatformRuntimeException(null, "The ApplicationIdFromEjbSupplier was initialized with a NULL applicationName");
		}
		
		this.registrator = registrator; 
		this.applicationName = applicationName;
	}
	
	/**
	 * If there is an exception retrieving the Application ID, it is logged and rethrown.
	 */
	@Override
	public Long get() {

		ApplicationRegistryDTO applicationRegistry;
		
		try {
			UserSession userSession = PlatformRequestContext.getRequestContext().getUserSession();
			
			if(userSession == null) {
				throw new PlatformRuntimeException(null, "The ApplicationIdFromEjbSupplier.get was called " +
						"and a UserSession was not retrieved from the PlatformRequestContext");
			}
			
			applicationRegistry = registrator.getRegisteredApplication(userSession, applicationName);
			
		} catch (Exception e) {
			logger.error("Exception encountered while retriveing the Application ID for " + applicationName, e);
			throw new PlatformRuntimeException(PlatformMsg.COULD_NOT_DETERMINE_APPLICATION_ID(applicationName), e);
		}
		
		if(applicationRegistry == null) {
			logger.error("No application registry found for " + applicationName);
			throw new PlatformRuntimeException(PlatformMsg.NO_REGISTERED_APPLICATION_WITH_SUCH_NAME(applicationName));
		}
		
		return applicationRegistry.getApplicationId();
	}
}
