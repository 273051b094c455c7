package com.galdarex.granite.sdk.service;

/**
 * A factory that wraps a service implementation in a decorator of the same service interface.
 */
public interface DecoratingGraniteServiceFactory {

    /**
     * Returns the decorated service.
     *
     * @param serviceInterfaceClass the Granite service interface the service implements
     * @param service the service to decorate
     * @return an implementation of the service interface wrapping service
     * @throws Exception if the service cannot be decorated
     */
    <T> T decorateService(Class<T> serviceInterfaceClass, T service) throws Exception;
}
