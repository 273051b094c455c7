package com.galdarex.granite.sdk.service;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Base of the generated XxxWsSkeleton web-service endpoints: the service factory the calls are passed to.
 */
public abstract class AbstractGraniteServiceWsSkeleton {

    private GraniteServiceFactory serviceFactory;

    public GraniteServiceFactory getServiceFactory() {
        return serviceFactory;
    }

    @Inject
    @Named("core.graniteServiceFactory")
    public void setServiceFactory(GraniteServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }
}
