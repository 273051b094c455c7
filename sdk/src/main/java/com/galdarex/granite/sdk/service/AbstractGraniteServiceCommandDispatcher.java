package com.galdarex.granite.sdk.service;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.commandexecution.CommandExecutionService;

/**
 * Base of the generated XxxCommandDispatcher classes, which run each command of their service on the target
 * service. A command none of them knows ends here.
 */
public abstract class AbstractGraniteServiceCommandDispatcher implements CommandExecutionService {

    private Object targetService;

    public AbstractGraniteServiceCommandDispatcher() {
        super();
    }

    public AbstractGraniteServiceCommandDispatcher(Object targetService) {
        this.targetService = targetService;
    }

    public Object getTargetService() {
        return targetService;
    }

    public void setTargetService(Object targetService) {
        this.targetService = targetService;
    }

    @Override
    public CommandResponse executeCommand(Command command) throws GraniteException, Exception {
        throw new GraniteException(GraniteSDKServiceMsg.COULD_NOT_DISPATCH_COMMAND(getClass().getName(),
                command.getClass().getName()));
    }
}
