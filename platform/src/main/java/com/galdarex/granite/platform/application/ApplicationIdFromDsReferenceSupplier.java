package com.galdarex.granite.platform.application;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.Constants;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Supplies the Application ID for the application name given when this supplier
 * was instantiated.
 * 
 * This is done by looking up the Application Name specified in the supplier instantiation and resolving 
 * that name against ApplicationRegistry DTOs returned from the application registry in the platform
 * data source and pulling out the key value. If no application is found, or the lookup fails, the
 * core platform application key is used.
 */
public class ApplicationIdFromDsReferenceSupplier implements Supplier<Long> {

	private Logger logger = LoggerFactory.getLogger(ApplicationIdFromDsReferenceSupplier.class);
	
	private final String applicationName;
	
	private ApplicationRegistryDAO applicationRegistryDAO = DAOSingletonFactory.getDAO(ApplicationRegistryDAO.class);
		
	/**
	 * Default constructor, if you don't know the Application Name, you shouldn't be constructing this object.
	 * @param applicationName The application name to look up; must not be null.
	 */
	public ApplicationIdFromDsReferenceSupplier(String applicationName) {
		if(applicationName == null) {
			throw new PlatformRuntimeException(null, "The ApplicationIdFromDsReferenceSupplier was initialized with a NULL applicationName");
		}
		this.applicationName = applicationName; 
	}
	
	/**
	 * Returns the key of the first registered application matching the application name.
	 * 
	 * If no application is found, or there are exceptions resolving the application name to an application ID,
	 * the core platform application key is returned.
	 */
	@Override
	public Long get() {

		LongKey defaultAppKey = Constants.CORE_PLATFORM_APPLICATION_KEY;
		
		ApplicationRegistryDTO example = new ApplicationRegistryDTO();
		example.setName(applicationName);
		
		try(DsReference dsReference = Configuration.getPlatformDataSource()) {
			List<ApplicationRegistryDTO> dtos = applicationRegistryDAO.get(dsReference, example);
			
			if(!dtos.isEmpty())
				defaultAppKey = (LongKey) dtos.get(0).getKey();
						
		} catch (Exception e) {
			logger.error("Exception encountered looking up the default application name set on the Plugin Manager, " +
					"utlizing the CORE_PLATFORM_APPLICATON key instead", e);
		}
		
		return defaultAppKey.getKeyValue();
	}
	
}
