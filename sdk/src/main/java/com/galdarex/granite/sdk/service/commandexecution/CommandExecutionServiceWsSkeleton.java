/*
 * Web-service endpoint that runs each command on a service from its factory and converts any
 * exception before rethrowing it.
 */
package com.galdarex.granite.sdk.service.commandexecution;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteExceptionConverter;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceWsSkeleton;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;

public class CommandExecutionServiceWsSkeleton extends AbstractGraniteServiceWsSkeleton implements CommandExecutionService {

	public CommandExecutionServiceWsSkeleton() {
	}

	/** {@inheritDoc} */
	@Override
	public CommandResponse executeCommand(Command command)
			throws GraniteException, Exception {
    	try {
    		return getService().executeCommand(command);
    	}
    	catch (Exception e) {
    		// Lookup failures and execution failures both pass through the converter.
    		throw GraniteExceptionConverter.convertException(e);
    	}
	}

	protected CommandExecutionService getService() throws Exception {
		// A fresh lookup is made on every call, so no implementation is kept between requests.
		return getServiceFactory().getService(CommandExecutionService.class);
	}
}
