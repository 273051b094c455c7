package com.galdarex.granite.sdk.service.intercept;

import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;

/**
 * Per-call state shared along the interceptor chain. EntryExitPluginInterceptor calls setCommand
 * before proceed() so that the replaced command is the one passed on.
 */
public interface GraniteServiceInvocationContext {

    Class<?> getServiceClass();

    String getOperationName();

    Command getCommand();

    /**
     * Set the command. A new command may be set or the current command may be modified.
     * 
     * @param command
     *            the new command
     */
    void setCommand(Command command);

    /**
     * Invokes the next interceptor, or invokes the target operation if the current interceptor is the last
     * interceptor. Throws an exception if the service operation cannot be invoked for any reason.
     * 
     * @return the CommandResponse returned from the target operation
     * @throws Exception
     *             if the service operation cannot be invoked for any reason
     */
    CommandResponse proceed() throws Exception;
}
