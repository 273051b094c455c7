/*
 * Wraps another CommandExecutionService, logs the start and the end of each executeCommand call,
 * and returns the wrapped result unchanged.
 */
package com.galdarex.granite.sdk.service.commandexecution;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceLoggingDecorator;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;

import org.slf4j.Logger;

public class CommandExecutionServiceLoggingDecorator extends AbstractGraniteServiceLoggingDecorator implements CommandExecutionService {

	public CommandExecutionServiceLoggingDecorator(
			CommandExecutionService decoratedService, Logger logger) {
		super(decoratedService, logger);
	}

	@Override
	public CommandResponse executeCommand(Command command)
			throws GraniteException, Exception {
		// The argument array is built and the start is logged only at debug level, but the end is
		// logged on every path.
		if (getLogger().isDebugEnabled()) {
			Object[] graniteOperationArgs = { command };
			logBeginMethod("executeCommand", graniteOperationArgs);
		}
		try {
			// Failures of the wrapped service are caught below, logged and rethrown.
			CommandResponse graniteOperationResult = getCommandExecutionService().executeCommand(command);
			logEndMethod("executeCommand", graniteOperationResult);
			return graniteOperationResult;
		} catch (Exception e) {
			// The same exception is rethrown, so callers see what the wrapped service threw.
			logEndMethod("executeCommand", e);
			throw e;
		} catch (Error e) {
			// Errors get the same logging and rethrow, so the call is logged even for errors the
			// exception branch does not catch.
			logEndMethod("executeCommand", e);
			throw e;
		}
	}

	public CommandExecutionService getCommandExecutionService() {
		return (CommandExecutionService) super.getDecoratedService();
	}
}
