/*
 * Client-side implementation that passes each call to the remote EJB and adds the delegate's
 * Granite session as an extra first argument.
 */
package com.galdarex.granite.sdk.service.commandexecution;

import com.galdarex.granite.platform.tracing.TraceSession;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceEjbDelegate;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.session.GraniteSession;

public class CommandExecutionServiceEjbDelegate extends AbstractGraniteServiceEjbDelegate implements
		CommandExecutionService {

	public CommandExecutionServiceEjbDelegate(CommandExecutionServiceRemote ejb) {
		super(ejb);
	}

	@Override
	public CommandResponse executeCommand(Command command)
			throws GraniteException, Exception {
		GraniteSession graniteSession = getGraniteSession();
		TraceSession traceSession = graniteSession.getTraceSession();
		// The session is replaced only when a trace session is present and switched on and the
		// index flag is set. The replacement trace session is then set on the clone, not on the
		// object that getGraniteSession returned.
		if ((traceSession != null) && traceSession.isTraceOn() && getIncrementTraceIndex()) {
			graniteSession = graniteSession.clone();
			graniteSession.setTraceSession(traceSession.prepareToContinueTrace());
		}
		// Whichever session was chosen above goes to the bean together with the unchanged command.
		return getCommandExecutionServiceEjb().executeCommand(graniteSession, command);
	}

	public CommandExecutionServiceRemote getCommandExecutionServiceEjb() {
		// The cast assumes the constructor was given a CommandExecutionServiceRemote, which is the
		// only type it accepts.
		return (CommandExecutionServiceRemote) getEjb();
	}

}
