package com.galdarex.granite.platform.plugin.static_registration;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * JAXB reads this registry when a JAXBContext is built for the package, and uses its create
 * methods to instantiate the bound classes.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * Create a new ObjectFactory that can be used to create new instances of
     * schema derived classes for package: com.galdarex.granite.platform.plugin.static_registration
     * 
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PluginRegistrations.PluginCondition }
     * 
     */
    public PluginRegistrations.PluginCondition createPluginRegistrationsPluginCondition() {
        // Each method returns a new empty instance with nothing set. Names follow the nesting path
        // of the class.
        return new PluginRegistrations.PluginCondition();
    }

    /**
     * Create an instance of {@link Parameter }
     * 
     */
    public Parameter createParameter() {
        return new Parameter();
    }

    /**
     * Create an instance of {@link PluginRegistrations.Plugin.ExecuteAt }
     * 
     */
    public PluginRegistrations.Plugin.ExecuteAt createPluginRegistrationsPluginExecuteAt() {
        return new PluginRegistrations.Plugin.ExecuteAt();
    }

    /**
     * Create an instance of {@link PluginRegistrations.Plugin.ExecuteAt.OnCondition }
     * 
     */
    public PluginRegistrations.Plugin.ExecuteAt.OnCondition createPluginRegistrationsPluginExecuteAtOnCondition() {
        return new PluginRegistrations.Plugin.ExecuteAt.OnCondition();
    }

    /**
     * Create an instance of {@link PluginRegistrations }
     * 
     */
    public PluginRegistrations createPluginRegistrations() {
        return new PluginRegistrations();
    }

    /**
     * Create an instance of {@link PluginRegistrations.Plugin }
     * 
     */
    public PluginRegistrations.Plugin createPluginRegistrationsPlugin() {
        return new PluginRegistrations.Plugin();
    }

}
