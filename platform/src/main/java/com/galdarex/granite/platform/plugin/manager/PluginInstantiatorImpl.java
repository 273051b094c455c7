/*
 * Creates plugin instances from registry DTOs and checks their interface. A JAVA plugin goes
 * through the SpringInjectionHelper when one is set. SERVICE_TRANSFORMER and SCRIPT plugins are
 * not created and come back null, and all other cases use PluginHelper.instantiatePlugin. A
 * non-null result must list the requested interface or a PlatformRuntimeException is thrown.
 * createContext builds a JNDI context from a provider URL and the optional initialContextFactory.
 */
package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.dto.IAbstractPluginRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.PluginMgrMsg;
import com.galdarex.granite.platform.plugin.PluginHelper;
import com.galdarex.granite.platform.plugin.PluginTypes;
import com.galdarex.granite.platform.plugin.manager.spring.SpringInjectionHelper;
import com.galdarex.granite.platform.util.proxy.ProxyTools;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginInstantiatorImpl implements PluginInstantiator {

    private Logger logger = LoggerFactory.getLogger(PluginInstantiatorImpl.class);
    /**
     * Optional; when it is null, JAVA plugins are created through PluginHelper instead.
     */
    private SpringInjectionHelper springInjectionHelper;
    /**
     * Optional JNDI factory class name, left out of the environment when null or empty.
     */
    private String initialContextFactory;

    @Override
    @SuppressWarnings("unchecked")
    public <T> T instantiate(IAbstractPluginRegistryDTO dto, Class<T> pluginInterface) {

        T plugin = null;
        if (useSpringToInstantiateAndInjectBean(dto)) {
            logger.debug("Using SpringInjectionHelper to instantiate a POJO Plugin by registered class name {}",
                    dto.getClassName());
            plugin = springInjectionHelper.registerAndReturnPlugin(dto.getClassName(), pluginInterface);
        } else {
            // The plugin stays null here, and validateInstantiatedPlugin accepts null, so the
            // caller receives null for these types.
            if (dto.getClassType() == PluginTypes.SERVICE_TRANSFORMER || dto.getClassType() == PluginTypes.SCRIPT) {
                // Service transformer and script plugins are not instantiated here
            } else {

                logger.debug("Using the existing Platform PluginHelper to instantiate the plugin {}", dto.getClassName());
                plugin = (T) PluginHelper.instantiatePlugin(dto);
            }
        }

        // Validation runs after both creation paths.
        validateInstantiatedPlugin(pluginInterface, plugin);

        return plugin;
    }

    private Object getEJB3RemoteObject(IAbstractPluginRegistryDTO dto) {
        try {
            Context context = createContext(dto.getEjbUrl());

            // The registered class name serves as the JNDI lookup name, and a NamingException
            // leads to a printed stack trace and a null result.
            return context.lookup(dto.getClassName());

        } catch (NamingException e) {
            e.printStackTrace();
            return null;
        }
    }

    public InitialContext createContext(String providerUrl) throws NamingException {
        Properties environment = new Properties();
        // Without a factory, InitialContext takes its factory from the standard JNDI environment,
        // such as system properties or jndi.properties.
        if (StringUtils.isNotEmpty(initialContextFactory)) {
            environment.setProperty(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
        }

        environment.setProperty(Context.PROVIDER_URL, providerUrl);
        return new InitialContext(environment);
    }

    private boolean useSpringToInstantiateAndInjectBean(IAbstractPluginRegistryDTO dto) {
        // Example: a JAVA DTO with no helper set returns false, so the plugin goes through
        // PluginHelper instead.
        if (dto.getClassType() != PluginTypes.JAVA || springInjectionHelper == null) {
            return false;
        }
        return true;
    }

    private <T> void validateInstantiatedPlugin(Class<T> pluginInterface, T plugin) {
        // A null plugin skips the check.
        if (plugin != null) {
            if (!checkForMatchingInterfaces(pluginInterface, plugin)) {
                logger.error("All Plugins Must Implement the Provided Interface, {}.", pluginInterface);
                throw new PlatformRuntimeException(PluginMgrMsg.UNMATCHED_INTERFACES(pluginInterface.getName()));
            }
        }
    }

    private <T> boolean checkForMatchingInterfaces(Class<T> pluginInterface, T plugin) {
        // Comparison uses ==, so the requested interface itself must appear in the array
        // ProxyTools returns, and a sub-interface of it does not count; a null or empty array
        // means no match.
        Class[] interfaces = ProxyTools.getInterfaces(plugin);
        if (interfaces != null && interfaces.length > 0) {
            for (Class anInterface : interfaces) {
                if (anInterface == pluginInterface) {
                    return true;
                }
            }
        }
        return false;
    }

    public SpringInjectionHelper getSpringInjectionHelper() {
        return springInjectionHelper;
    }

    @Override
    public void setSpringInjectionHelper(SpringInjectionHelper springInjectionHelper) {
        this.springInjectionHelper = springInjectionHelper;
    }

    public void setInitialContextFactory(String initialContextFactory) {
        this.initialContextFactory = initialContextFactory;
    }

}
