package com.galdarex.granite.sdk.service.intercept;

import com.galdarex.granite.sdk.exceptions.GraniteExceptionConverter;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.core.AuthenticationService;
import com.galdarex.granite.sdk.service.plugin.PluginHandler;

/**
 * A Granite Service Interceptor that invokes each Granite Service operation with the proper pre- and post- operation
 * execution plugins. Operations are only invoked with post-operation plugins if they execute successfully; operations
 * are invoked with post-operation failure plugins if they fail.
 */
public class EntryExitPluginInterceptor implements GraniteServiceInterceptor {

    private PluginHandler pluginHandler;

    /**
     * @param pluginHandler the pluginHandler to set
     */
    public void setPluginHandler(PluginHandler pluginHandler) {
        this.pluginHandler = pluginHandler;
    }

    @Override
    public CommandResponse invoke(GraniteServiceInvocationContext context) throws Exception {
        // Skip plugin invocation for the AuthenticationService
        if (AuthenticationService.class.isAssignableFrom(context.getServiceClass())) {
            return context.proceed();
        }
        final Class<?> serviceClass = context.getServiceClass();
        final String operationName = context.getOperationName();
        Command command = context.getCommand();
        try {
            // Run the entry plugins, which may replace the command
            command = pluginHandler.onEntry(serviceClass, operationName, command);
            context.setCommand(command);

            // Invoke the operation
            CommandResponse response = context.proceed();

            // Run the success plugins after the operation has finished
            response = pluginHandler.onSuccess(serviceClass, operationName, command, response);
            return response;

        } catch (Exception e) {
            Exception e1;

            try {
                // Run the failure plugins after the operation has failed
                e1 = pluginHandler.onFailure(serviceClass, operationName, command, e);

            } catch (Exception exception) {
                // If an exception is thrown in the onFailure() method, use that Exception instead of the original one
                e1 = exception;
            }

            // Convert the Exception to a GraniteException before throwing it
            throw GraniteExceptionConverter.convertException(e1);
        }
    }

}
