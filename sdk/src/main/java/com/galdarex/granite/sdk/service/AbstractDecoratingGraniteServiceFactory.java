package com.galdarex.granite.sdk.service;

import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

/**
 * Base of the factories that decorate the services of another factory. Used on its own (no factory set),
 * it only decorates, as in GraniteServiceBeanPostProcessor; logins and logout go to the other factory.
 */
public abstract class AbstractDecoratingGraniteServiceFactory implements GraniteServiceFactory,
        DecoratingGraniteServiceFactory {

    private GraniteServiceFactory graniteServiceFactory;

    public AbstractDecoratingGraniteServiceFactory() {
        super();
    }

    public AbstractDecoratingGraniteServiceFactory(GraniteServiceFactory graniteServiceFactory) {
        this.graniteServiceFactory = graniteServiceFactory;
    }

    public GraniteServiceFactory getGraniteServiceFactory() {
        return graniteServiceFactory;
    }

    public void setGraniteServiceFactory(GraniteServiceFactory graniteServiceFactory) {
        this.graniteServiceFactory = graniteServiceFactory;
    }

    @Override
    public abstract <T> T decorateService(Class<T> serviceInterfaceClass, T service) throws Exception;

    /**
     * Returns the decorated service of the decorated factory.
     */
    @Override
    public <T> T getService(Class<T> serviceInterfaceClass) throws Exception {
        return decorateService(serviceInterfaceClass, graniteServiceFactory.getService(serviceInterfaceClass));
    }

    @Override
    public GraniteSession loginWithGraniteCredentials(GraniteCredentials graniteCredentials) throws Exception {
        return graniteServiceFactory.loginWithGraniteCredentials(graniteCredentials);
    }

    @Override
    public GraniteSession loginWithOpiToken(String opiToken) throws Exception {
        return graniteServiceFactory.loginWithOpiToken(opiToken);
    }

    @Override
    public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws Exception {
        return graniteServiceFactory.loginWithWebAuthenticationToken(webAuthenticationToken);
    }

    @Override
    public void logout() throws Exception {
        graniteServiceFactory.logout();
    }
}
