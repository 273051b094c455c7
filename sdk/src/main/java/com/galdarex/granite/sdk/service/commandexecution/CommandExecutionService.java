/*
 * Declares the one command-execution operation that clients call, and binds it to a
 * document-literal wrapped SOAP form. The sibling classes implement it in different ways. The EJB
 * delegate forwards the call, with the caller's session, to the remote bean. The bean looks up an
 * implementation through its service factory. The logging decorator wraps another implementation,
 * and the web-service skeleton turns failures into converted exceptions.
 */
package com.galdarex.granite.sdk.service.commandexecution;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.GraniteService;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.permission.Permissions;

import javax.jws.soap.SOAPBinding;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The service annotation names the JNDI entry of the remote interface, which the delegate reaches
 * through its EJB.
 */
@GraniteService(ejbJndiName = "n/a/CommandExecutionService!"
		+ "com.galdarex.granite.sdk.service.commandexecution.CommandExecutionServiceRemote")
@SOAPBinding(
		style = SOAPBinding.Style.DOCUMENT,
		use = SOAPBinding.Use.LITERAL,
		parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
public interface CommandExecutionService {

	/**
	 * The request and response wrapper classes carry the single argument and the result over SOAP.
	 */
	@RequestWrapper(
			className = "com.galdarex.granite.sdk.service.commandexecution.command.CommandExecutionService_ExecuteCommand",
			targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:command:CommandExecutionService:command")
	@ResponseWrapper(
			className = "com.galdarex.granite.sdk.service.commandexecution.command.CommandExecutionService_ExecuteCommandResponse",
			targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:command:CommandExecutionService:command")
	@Permissions({})
	public CommandResponse executeCommand(Command command)
			throws GraniteException, Exception;

}
