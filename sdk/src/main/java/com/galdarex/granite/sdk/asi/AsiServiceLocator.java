/*
 * Builds ASI services of one fixed type on demand by asking the request's service factory for a
 * new service each time locate is called.
 */
package com.galdarex.granite.sdk.asi;

import com.granite.asi.service.Service;
import com.granite.asi.util.Services;
import com.galdarex.granite.platform.util.Locator;

/**
 * Implementation of {@link Locator} for 
 * ASI services.
 */
public class AsiServiceLocator implements Locator<Service> {

	private final Services serviceType;
	
	public AsiServiceLocator(Services serviceType) {
		this.serviceType = serviceType;
	}

	/* (non-Javadoc)
	 * @see com.galdarex.granite.platform.util.Locator#locate()
	 */
	@Override
	public Service locate() throws Exception {
		// The factory is reused within one request context, but every call creates a new service.
		return AsiServiceFactoryLocator.locateServiceFactory().newService(serviceType);
	}

	
}
