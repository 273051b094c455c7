/*
 * Routes every method call on a dynamic proxy to a service transformer, passing the method name,
 * the current extension point name, a message endpoint and the call arguments, and returns its
 * result unchanged. The endpoint is the plugin registry's class name, read once at construction.
 * The extension point name is asked of the supplier on each call and stays null when no supplier
 * was given.
 */
package com.galdarex.granite.sdk.session.plugin.manager.handlers;

import com.galdarex.granite.platform.dto.IAbstractPluginRegistryDTO;
import com.galdarex.granite.platform.plugin.manager.ExtensionPointNameSupplier;
import com.galdarex.granite.sdk.ei.ServiceTransformer;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

public class ServiceTransformerPluginHandler implements InvocationHandler {

    private ServiceTransformer serviceTransformer;
    private String messageEndPoint;
    private ExtensionPointNameSupplier extensionPointNameSupplier;

    public ServiceTransformerPluginHandler(ServiceTransformer serviceTransformer, IAbstractPluginRegistryDTO pluginRegistry, ExtensionPointNameSupplier extensionPointNameSupplier) {
        this.serviceTransformer = serviceTransformer;
        messageEndPoint = pluginRegistry.getClassName();
        this.extensionPointNameSupplier = extensionPointNameSupplier;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        String extPtName = null;
        if (extensionPointNameSupplier != null) {
            extPtName = extensionPointNameSupplier.get();
        }
        return serviceTransformer.execute(method.getName(), extPtName, messageEndPoint, args);
    }
}
