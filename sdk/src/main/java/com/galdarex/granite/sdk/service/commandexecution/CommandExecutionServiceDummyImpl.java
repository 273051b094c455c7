package com.galdarex.granite.sdk.service.commandexecution;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;

public class CommandExecutionServiceDummyImpl implements
		CommandExecutionService {

	@Override
	public CommandResponse executeCommand(Command command)
			throws GraniteException, Exception {
		// Any call at all throws at once, whatever command is passed.
		throw new UnsupportedOperationException(
				"Operation executeCommand is not supported by this service implementation");
	}

}
