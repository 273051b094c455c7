/*
 * Creates plugin instances as Spring beans so they get the application context's dependency
 * injection, and looks up existing beans by name. Spring supplies the context through
 * setApplicationContext because the class is ApplicationContextAware, and every other method needs
 * that context set first.
 */
package com.galdarex.granite.platform.plugin.manager.spring;

import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.PluginMgrMsg;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.RootBeanDefinition;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

public class SpringInjectionHelper implements ApplicationContextAware {

    private Logger logger = LoggerFactory.getLogger(SpringInjectionHelper.class);

    private ApplicationContext springApplicationContext;

    /**
     * Synchronized because the temporary bean name depends only on the class. Two concurrent calls
     * for the same class would otherwise register or remove each other's definition under that
     * shared name.
     */
    public synchronized <T> T registerAndReturnPlugin(final Class<T> pluginImplementationClass) {

        // Assumes the context's autowire-capable factory also implements BeanDefinitionRegistry;
        // if it does not, this cast throws.
        BeanDefinitionRegistry bdr = (BeanDefinitionRegistry) springApplicationContext.getAutowireCapableBeanFactory();
        BeanDefinition definition = new RootBeanDefinition(pluginImplementationClass);
        // register under a temporary name, create the bean, then drop the definition again
        String pluginBeanName = "#" + pluginImplementationClass.getName();
        bdr.registerBeanDefinition(pluginBeanName, definition);
        try {
            return springApplicationContext.getBean(pluginBeanName, pluginImplementationClass);
        } finally {
            // Runs whether or not getBean throws, so the definition does not stay registered.
            bdr.removeBeanDefinition(pluginBeanName);
        }
    }

    /**
     * Class.forName resolves the name with this class's defining class loader, and any failure to
     * load or initialise the class becomes a PlatformRuntimeException naming it. pluginInterface
     * only fixes the return type: the cast below is unchecked, so a type mismatch appears where
     * the caller uses the result.
     */
    public <T> T registerAndReturnPlugin(final String implementationClassName, final Class<T> pluginInterface) {
        Class pluginImpl = null;
        try {
            pluginImpl = Class.forName(implementationClassName);
        } catch (Exception e) {
            throw new PlatformRuntimeException(PluginMgrMsg.PLUGIN_CLASS_NOT_FOUND(implementationClassName), e);
        }
        return (T) this.registerAndReturnPlugin(pluginImpl);
    }

    public <T> T retrievePluginBySpringBeanName(final String beanName, final Class<T> pluginClass) {
        return springApplicationContext.getBean(beanName, pluginClass);
    }

    public ApplicationContext getSpringApplicationContext() {
        return springApplicationContext;
    }

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.springApplicationContext = applicationContext;
    }

}
