/*
 * Remote EJB contract in which every command travels with an explicit Granite session.
 */
package com.galdarex.granite.sdk.service.commandexecution;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.session.GraniteSession;

import javax.ejb.Remote;

@Remote
public interface CommandExecutionServiceRemote {

	/**
	 * Unlike the client interface, this method declares only GraniteException.
	 */
	public CommandResponse executeCommand(GraniteSession graniteSession, Command command) throws GraniteException;
}
