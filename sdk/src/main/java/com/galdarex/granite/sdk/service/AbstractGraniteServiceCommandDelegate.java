package com.galdarex.granite.sdk.service;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.commandexecution.CommandExecutionService;
import com.galdarex.granite.sdk.service.intercept.GraniteServiceInterceptor;
import com.galdarex.granite.sdk.service.intercept.GraniteServiceInvocationContext;

/**
 * Base of the generated XxxCommandDelegate classes: each operation is packed into a command, passed along
 * the interceptors in order, and then run by the CommandExecutionService of the configured factory.
 */
public abstract class AbstractGraniteServiceCommandDelegate {

    private GraniteServiceFactory commandExecutionServiceFactory;
    private GraniteServiceInterceptor[] interceptors = new GraniteServiceInterceptor[0];

    /** The Granite service interface this delegate implements. */
    public abstract Class<?> getServiceClass();

    public void setCommandExecutionServiceFactory(GraniteServiceFactory commandExecutionServiceFactory) {
        this.commandExecutionServiceFactory = commandExecutionServiceFactory;
    }

    public void setInterceptors(GraniteServiceInterceptor... interceptors) {
        this.interceptors = interceptors == null ? new GraniteServiceInterceptor[0] : interceptors;
    }

    protected CommandResponse executeCommand(String operationName, Command command) throws Exception {
        CommandExecutionService commandExecutionService =
                commandExecutionServiceFactory.getService(CommandExecutionService.class);
        return new InvocationContext(operationName, command, commandExecutionService).proceed();
    }

    /** The state of one call along the interceptor chain. */
    private class InvocationContext implements GraniteServiceInvocationContext {
        private final String operationName;
        private final CommandExecutionService commandExecutionService;
        private Command command;
        /** Index of the next interceptor to invoke. */
        private int next = 0;

        InvocationContext(String operationName, Command command, CommandExecutionService commandExecutionService) {
            this.operationName = operationName;
            this.command = command;
            this.commandExecutionService = commandExecutionService;
        }

        @Override
        public Class<?> getServiceClass() {
            return AbstractGraniteServiceCommandDelegate.this.getServiceClass();
        }

        @Override
        public String getOperationName() {
            return operationName;
        }

        @Override
        public Command getCommand() {
            return command;
        }

        @Override
        public void setCommand(Command command) {
            this.command = command;
        }

        @Override
        public CommandResponse proceed() throws Exception {
            if (next < interceptors.length) {
                return interceptors[next++].invoke(this);
            }
            // the operation runs once; an interceptor calling proceed again after that is refused
            if (next++ > interceptors.length) {
                throw new GraniteException(GraniteSDKServiceMsg.PROCEED_CALLED_TOO_MANY_TIMES());
            }
            return commandExecutionService.executeCommand(command);
        }
    }
}
