/*
 * Builds a plugin script handler by reflection from a class name fixed at construction; the class
 * must declare a public (String, ApplicationContext) constructor and implement
 * PluginScriptsHandler, or the lookup, instantiation or cast throws.
 */
package com.galdarex.granite.sdk.session.plugin.manager.handlers;

import java.lang.reflect.Constructor;

import org.springframework.context.ApplicationContext;

public class PluginScriptsHandlerFactory {
    private final String handlerClassName;

    public PluginScriptsHandlerFactory(String handlerClassName) {
        this.handlerClassName = handlerClassName;
    }

    public PluginScriptsHandler createPluginScriptsHandler(String scriptName, ApplicationContext applicationContext) throws Exception {
        Constructor constructor = Class.forName(handlerClassName).getConstructor(String.class, ApplicationContext.class);
        return (PluginScriptsHandler) constructor.newInstance(scriptName, applicationContext);
    }

}
