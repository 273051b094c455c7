package com.galdarex.granite.sdk.service.commandexecution;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceCommandDispatcher;
import com.galdarex.granite.sdk.service.ReflectionGraniteServiceFactory;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.command.CommandUtil;

/**
 * The SDK's CommandExecutionService, found by name by ReflectionGraniteServiceFactory (in the remote bean and
 * the command delegates). A command <code>com.x.command.FooService_Op</code> belongs to the service
 * <code>com.x.FooService</code>: it is run by <code>com.x.FooServiceCommandDispatcher</code> on the service
 * implementation the reflection factory finds for that interface.
 */
public class CommandExecutionServiceImpl implements CommandExecutionService {

	@Override
	public CommandResponse executeCommand(Command command) throws GraniteException, Exception {
		String commandPackage = command.getClass().getPackage().getName();
		String serviceClassName = commandPackage.substring(0, commandPackage.lastIndexOf('.') + 1)
				+ CommandUtil.getServiceName(command);
		AbstractGraniteServiceCommandDispatcher commandDispatcher;
		Class<?> serviceClass;
		try {
			serviceClass = Class.forName(serviceClassName);
			commandDispatcher = (AbstractGraniteServiceCommandDispatcher) Class.forName(serviceClassName + "CommandDispatcher")
					.newInstance();
		} catch (ClassNotFoundException e) {
			throw new GraniteException(GraniteSDKServiceMsg.COULD_NOT_DISPATCH_COMMAND(serviceClassName + "CommandDispatcher",
					command.getClass().getName()), e);
		}
		commandDispatcher.setTargetService(new ReflectionGraniteServiceFactory().getService(serviceClass));
		return commandDispatcher.executeCommand(command);
	}
}
