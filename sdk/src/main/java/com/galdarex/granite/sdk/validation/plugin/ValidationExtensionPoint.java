/*
 * Runs a validation script plugin: the PluginManager given at construction supplies the plugin for
 * an extension point name, and validate forwards the call to it.
 */
package com.galdarex.granite.sdk.validation.plugin;

import com.galdarex.granite.platform.plugin.manager.PluginManager;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.session.GraniteSession;

public class ValidationExtensionPoint {

    private PluginManager manager;

    public ValidationExtensionPoint (PluginManager manager) {
        this.manager = manager;
    }

    public ValidationScriptResponse validate (GraniteSession session, String extensionPoint, String[] paramNames, Object[] params) throws GraniteException {
    	
        // The fourth argument is passed as null, and the plugin's response is returned unchanged.
        ValidationScriptPlugin plugin = manager.retrieve (extensionPoint, ValidationScriptPlugin.class);
        return plugin.validate (session, paramNames, params, null);
    }
}
