package com.galdarex.granite.sdk.service.spring;

import com.galdarex.granite.platform.exceptions.NotImplementedException;
import com.galdarex.granite.sdk.service.GraniteService;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;

/**
 * Client service factory implementation which looks up client services in the
 * Spring application context. This can be configured in one of two ways:
 * <ul>
 * <li>If a {@link #serviceFactoryBeanName} is not set using the
 * {@link #setServiceFactoryBeanName(String)} method, then services are looked
 * up as beans in the application context. If no application context was
 * injected by Spring, it is obtained through
 * {@link ContextSingletonBeanFactoryLocator#getInstance(String)} with the xml
 * resource name {@link #beanRefXmlFileName}.</li>
 * <li>If a {@link #serviceFactoryBeanName} is set then the service lookup is
 * deferred to the named {@link GraniteServiceFactory} bean obtained from the
 * application context in {@link #getService(Class)}.</li>
 * </ul>
 */
public class SpringGraniteServiceFactory implements GraniteServiceFactory, ApplicationContextAware {

    /**
     * Same value as GraniteSpringApplicationContext.FACTORY_KEY, so both classes share one located
     * context.
     */
    public static final String FACTORY_KEY = "core.sdk.applicationContext";

    private BeanFactoryReference beanFactoryRef;

    private String beanRefXmlFileName;

    private String serviceFactoryBeanName;

    /**
     * Volatile because Spring may set it on one thread while getService reads it on another.
     */
    private volatile ApplicationContext applicationContext;

    public SpringGraniteServiceFactory() {
        super();
    }

    public void setBeanRefXmlFileName(String beanRefXmlFileName) {
        this.beanRefXmlFileName = beanRefXmlFileName;
    }

    /**
     * Sets the name of the service factory bean. When set, calls to getService are delegated to the named bean within
     * the application context.
     * <p>
     * If this property remains empty or unset then services are looked up directly as beans in the application
     * context.
     * 
     * @param serviceFactoryBeanName the name of the factory bean to lookup at runtime
     */
    public void setServiceFactoryBeanName(final String serviceFactoryBeanName) {
        this.serviceFactoryBeanName = serviceFactoryBeanName;
    }

    public void dispose() {
        BeanFactoryReference beanFactoryRefCopy = beanFactoryRef;
        if (beanFactoryRefCopy != null) {
            // Releasing the last reference closes the shared context. The cached context field is
            // not cleared.
            beanFactoryRefCopy.release();
        }
    }

    /**
     * {@inheritDoc}
     */
    public <T> T getService(final Class<T> serviceInterfaceClass) throws Exception {
        // Without a service factory bean name the service is looked up as a bean in the application context.
        if (StringUtils.isEmpty(serviceFactoryBeanName)) {
            // Only null or "" select bean lookup. A whitespace-only name such as " " is treated as
            // a factory bean name.
            return getServiceAsASpringBean(serviceInterfaceClass);
        }

        // Otherwise obtains the named service factory bean and delegates the service lookup to it.
        return getServiceFromSpringFactoryBean(serviceInterfaceClass);

    }

    /**
     * @see #getService(Class)
     */
    private <T> T getServiceAsASpringBean(final Class<T> serviceInterfaceClass) {
        // Use the service's short model name, when given, to scope the bean name
        GraniteService annotation = serviceInterfaceClass.getAnnotation(GraniteService.class);
        String beanName;
        // A blank short model name falls back to the simple name. With short model name "inv" and
        // interface FooService the bean name is "inv.FooService"; without it, it is "FooService".
        if (annotation == null || StringUtils.isBlank(annotation.shortServiceModelName())) {
            beanName = serviceInterfaceClass.getSimpleName();
        } else {
            beanName = annotation.shortServiceModelName() + "." + serviceInterfaceClass.getSimpleName();
        }
        // Spring throws if no bean has this name or the bean is not of the interface type.
        return getApplicationContext().getBean(beanName, serviceInterfaceClass);
    }

    /**
     * @see #getService(Class)
     */
    private <T> T getServiceFromSpringFactoryBean(final Class<T> serviceInterfaceClass) throws Exception {
        // The named factory is looked up again on every call, not cached.
        GraniteServiceFactory factoryInContainer = getApplicationContext().getBean(serviceFactoryBeanName,
                GraniteServiceFactory.class);
        return factoryInContainer.getService(serviceInterfaceClass);
    }

    /**
     * Overridden to receive the application context in the case this system is running in a Spring env and not using
     * the bean ref factory locator approach.
     */
    public void setApplicationContext(final ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * If no application context has already been set then it assumes the beanfactory locator hack is being used and
     * find it.
     * 
     * @return the application context
     */
    private ApplicationContext getApplicationContext() {
        if (applicationContext == null) {
            // The locator is used only when Spring never injected a context.
            getApplicationContextFromBeanRef();
        }
        return applicationContext;
    }

    /**
     * Obtains the application context from a bean ref.
     */
    private synchronized void getApplicationContextFromBeanRef() {
        // The reference is acquired once, so repeated lookups do not add further references to
        // release.
        if (beanFactoryRef == null) {
            BeanFactoryLocator beanFactoryLocator = ContextSingletonBeanFactoryLocator
                    .getInstance(beanRefXmlFileName);
            beanFactoryRef = beanFactoryLocator.useBeanFactory(FACTORY_KEY);
        }
        // The bean under FACTORY_KEY must be an ApplicationContext, otherwise this cast throws
        // ClassCastException.
        applicationContext = (ApplicationContext) beanFactoryRef.getFactory();
    }

    /**
     * @throws NotImplementedException
     * @see GraniteServiceFactory#loginWithGraniteCredentials(GraniteCredentials)
     */
    public GraniteSession loginWithGraniteCredentials(GraniteCredentials graniteCredentials) throws Exception {
        // Every login and logout method always throws; this factory supports only service lookup.
        throw new NotImplementedException();
    }

    /**
     * @throws NotImplementedException
     * @see GraniteServiceFactory#loginWithOpiToken(String)
     */
    public GraniteSession loginWithOpiToken(final String opiToken) throws Exception {
        throw new NotImplementedException();
    }

    /**
     * @throws NotImplementedException
     * @see GraniteServiceFactory#loginWithWebAuthenticationToken(String)
     */
    public GraniteSession loginWithWebAuthenticationToken(final String webAuthenticationToken) throws Exception {
        throw new NotImplementedException();
    }

    /**
     * @throws NotImplementedException
     * @see GraniteServiceFactory#logout()
     */
    public void logout() throws Exception {
        throw new NotImplementedException();
    }

}
