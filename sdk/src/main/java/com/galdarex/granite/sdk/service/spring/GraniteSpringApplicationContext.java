package com.galdarex.granite.sdk.service.spring;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.access.BeanFactoryLocator;
import org.springframework.beans.factory.access.BeanFactoryReference;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.access.ContextSingletonBeanFactoryLocator;

/**
 * Gives access to the beans of the SDK Spring application context. The
 * application context is either injected by Spring or located through a bean
 * ref XML file using {@link ContextSingletonBeanFactoryLocator}.
 */
public class GraniteSpringApplicationContext implements ApplicationContextAware {

    /**
     * Must match the bean id in the bean ref XML file. It has the same value as
     * SpringGraniteServiceFactory.FACTORY_KEY, so both classes resolve the same shared context.
     */
    public static final String FACTORY_KEY = "core.sdk.applicationContext";

    private BeanFactoryReference beanFactoryRef;

    private String beanRefXmlFileName;
    
    /**
     * Volatile because Spring may set it on one thread while getBean reads it on another.
     */
    private volatile ApplicationContext applicationContext;
    
    public GraniteSpringApplicationContext() {
        super();
    }

    public void setBeanRefXmlFileName(String beanRefXmlFileName) {
        this.beanRefXmlFileName = beanRefXmlFileName;
    }
    
    public void dispose() {
        BeanFactoryReference beanFactoryRefCopy = beanFactoryRef;
        if (beanFactoryRefCopy != null) {
            // ContextSingletonBeanFactoryLocator counts references; the shared context closes when
            // the last one is released. Fields are left as they are.
            beanFactoryRefCopy.release();
        }
    }
    
    /**
     * Obtains the bean with the specified name in the bean factory and returns it,
     * throwing an exception if a bean with the specified name is not in the factory.
     * 
     * @param beanName the bean name
     * @param beanClass the bean class
     * @return the bean with the specified name
     */
    public <T> T getBean(final String beanName, final Class<T> beanClass) {
        return getApplicationContext().getBean(beanName, beanClass);
    }

    /**
     * Overridden to receive the application context in the case this system is running
     * in a Spring env and not using the bean ref factory locator approach.
     */
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.applicationContext = applicationContext;
    }

    /**
     * If no application context has already been set then it assumes the beanfactory locator
     * hack is being used and find it.
     * 
     * @return the application context
     */
    private ApplicationContext getApplicationContext() {
        // The locator is used only when Spring never injected a context.
        if (applicationContext == null) {
            getApplicationContextFromBeanRef();
        }
        return applicationContext;
    }

    private synchronized void getApplicationContextFromBeanRef() {
        // The reference is acquired once, so repeated lookups do not add further references to
        // release.
        if (beanFactoryRef == null) {
            // A null file name makes the locator use its default resource name.
            BeanFactoryLocator beanFactoryLocator = ContextSingletonBeanFactoryLocator.getInstance(beanRefXmlFileName);
            beanFactoryRef = beanFactoryLocator.useBeanFactory(FACTORY_KEY);    
        }
        // The bean under FACTORY_KEY must be an ApplicationContext, otherwise this cast throws
        // ClassCastException.
        this.applicationContext = (ApplicationContext) beanFactoryRef.getFactory();
    }
}
