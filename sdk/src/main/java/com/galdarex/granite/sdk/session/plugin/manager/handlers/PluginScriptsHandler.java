/*
 * Invocation handler type that the plugin script handler factory instantiates reflectively.
 */
package com.galdarex.granite.sdk.session.plugin.manager.handlers;

import java.lang.reflect.InvocationHandler;

public interface PluginScriptsHandler extends InvocationHandler {
}
