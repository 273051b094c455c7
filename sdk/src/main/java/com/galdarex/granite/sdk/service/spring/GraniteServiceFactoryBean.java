package com.galdarex.granite.sdk.service.spring;

import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.util.BeanUtil;

import org.springframework.beans.factory.BeanNameAware;
import org.springframework.beans.factory.FactoryBean;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.config.AutowireCapableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Spring FactoryBean implementation for creating the singleton service instance
 * using the supplied GraniteServiceFactory instance. The service instance
 * returned by the factory bean is autowired on first use.
 * 
 * @param <T>
 *            the service type
 */
public class GraniteServiceFactoryBean<T> implements FactoryBean<T>,
        BeanNameAware, InitializingBean, ApplicationContextAware {

    private GraniteServiceFactory serviceFactory;

    private Class<T> serviceInterfaceClass;

    private String beanName;

    private ApplicationContext applicationContext;

    private T service;

    public GraniteServiceFactoryBean() {
        super();
    }

    /**
     * Sets the service factory to use to create the service from.
     * 
     * @param serviceFactory
     *            the factory instance
     */
    public void setServiceFactory(final GraniteServiceFactory serviceFactory) {
        this.serviceFactory = serviceFactory;
    }

    /**
     * Sets the service interface class, (be sure to use a fully tagged generic
     * class here if you are using Generics, same as when using the
     * {@link GraniteServiceFactory#getService(Class)} method).
     * 
     * @param serviceInterfaceClass
     *            the interface class
     */
    public void setServiceInterfaceClass(
            final Class<T> serviceInterfaceClass) {
        this.serviceInterfaceClass = serviceInterfaceClass;
    }

    /**
     * Sets the bean name property.
     * 
     * @param beanName
     *            the bean name.
     */
    public void setBeanName(final String beanName) {
        this.beanName = beanName;
    }

    /**
     * Receives the application context instance from Spring. This is used to
     * autowire the created service instance.
     * 
     * @param applicationContext
     *            the application context
     */
    public void setApplicationContext(
            final ApplicationContext applicationContext) {
        this.applicationContext = applicationContext;

    }

    /**
     * Called after bean property injection to ensure the service factory and
     * service interface properties have been set.
     */
    public void afterPropertiesSet() throws Exception {
        // Checked once, after injection, so getObject can assume both values are present.
        BeanUtil.validatePropertyIsSet(serviceFactory, "serviceFactory",
                beanName);
        BeanUtil.validatePropertyIsSet(serviceInterfaceClass,
                "serviceInterfaceClass", beanName);
    }

    /**
     * @return the service interface class type
     */
    public Class<T> getObjectType() {
        return serviceInterfaceClass;
    }

    /**
     * @return lazily creates (on first use) and returns the service instance
     */
    public T getObject() throws Exception {
        // The field is assigned only after creation and autowiring succeed. A failure in either
        // leaves it null, and the next call tries again.
        T tempService = null; // Never set the field unless complete
        // If the factory returns null, nothing is cached and every call asks the factory again.
        if (service == null) {
            tempService = serviceFactory
                    .getService(serviceInterfaceClass);

            // Autowire only if an application context is available
            if (applicationContext != null && tempService != null) {
                AutowireCapableBeanFactory autowireCapableBeanFactory = applicationContext
                        .getAutowireCapableBeanFactory();
                // Fills the created instance's injection points from the context. The instance
                // itself is not registered as a bean.
                autowireCapableBeanFactory.autowireBean(tempService);
            }
            service = tempService;
        }
        return service;
    }

    /**
     * @return true always
     */
    public boolean isSingleton() {
        // Spring caches the single object, which matches the caching in the service field.
        return true;
    }

}
