/*
 * Receives authentication command objects and turns each one back into a call on a target
 * AuthenticationService, doing the reverse of the command delegate. executeCommand compares the
 * command's exact runtime class with each of the five command types in turn. For the matching type
 * it unpacks the command's fields and invokes the matching service method. It then wraps any
 * returned session in the paired response object. Unrecognised commands fall through to the base
 * dispatcher. The target service is held by the base class and read back through
 * getAuthenticationService.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceCommandDispatcher;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_KeepSessionAlive;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_KeepSessionAliveResponse;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithGraniteCredentials;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithGraniteCredentialsResponse;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithOpiToken;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithOpiTokenResponse;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithWebAuthenticationToken;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithWebAuthenticationTokenResponse;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_Logout;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LogoutResponse;
import com.galdarex.granite.sdk.session.GraniteSession;

public class AuthenticationServiceCommandDispatcher extends AbstractGraniteServiceCommandDispatcher {

	public AuthenticationServiceCommandDispatcher() {
		super();
	}

	public AuthenticationServiceCommandDispatcher(AuthenticationService targetService) {
		super(targetService);
	}

	@Override
	public CommandResponse executeCommand(Command command) throws GraniteException, Exception {
		// Matching uses equals on the exact class rather than instanceof, so a subclass of a
		// command type is not handled here and goes to super.executeCommand. A null command throws
		// NullPointerException at getClass.
		if (AuthenticationService_LoginWithGraniteCredentials.class.equals(command.getClass())) {
			AuthenticationService_LoginWithGraniteCredentials graniteCommand = (AuthenticationService_LoginWithGraniteCredentials) command;
			// Exceptions from the target service are not caught here; they propagate unchanged to
			// whoever called executeCommand.
			GraniteSession graniteResult = getAuthenticationService().loginWithGraniteCredentials(graniteCommand.getCredentials());
			AuthenticationService_LoginWithGraniteCredentialsResponse graniteCommandResponse = new AuthenticationService_LoginWithGraniteCredentialsResponse();
			graniteCommandResponse.setReturn(graniteResult);
			return graniteCommandResponse;
		}
		if (AuthenticationService_LoginWithOpiToken.class.equals(command.getClass())) {
			AuthenticationService_LoginWithOpiToken graniteCommand = (AuthenticationService_LoginWithOpiToken) command;
			// The token stored in the command is passed straight through, with no check, even when
			// it is null.
			GraniteSession graniteResult = getAuthenticationService().loginWithOpiToken(graniteCommand.getOpiToken());
			AuthenticationService_LoginWithOpiTokenResponse graniteCommandResponse = new AuthenticationService_LoginWithOpiTokenResponse();
			graniteCommandResponse.setReturn(graniteResult);
			return graniteCommandResponse;
		}
		if (AuthenticationService_LoginWithWebAuthenticationToken.class.equals(command.getClass())) {
			AuthenticationService_LoginWithWebAuthenticationToken graniteCommand = (AuthenticationService_LoginWithWebAuthenticationToken) command;
			GraniteSession graniteResult = getAuthenticationService().loginWithWebAuthenticationToken(graniteCommand.getWebAuthenticationToken());
			AuthenticationService_LoginWithWebAuthenticationTokenResponse graniteCommandResponse = new AuthenticationService_LoginWithWebAuthenticationTokenResponse();
			graniteCommandResponse.setReturn(graniteResult);
			return graniteCommandResponse;
		}
		// Logout and keep-alive return nothing, yet a new, empty response object is still returned
		// rather than null.
		if (AuthenticationService_Logout.class.equals(command.getClass())) {
			getAuthenticationService().logout();
			AuthenticationService_LogoutResponse graniteCommandResponse = new AuthenticationService_LogoutResponse();
			return graniteCommandResponse;
		}
		if (AuthenticationService_KeepSessionAlive.class.equals(command.getClass())) {
			getAuthenticationService().keepSessionAlive();
			AuthenticationService_KeepSessionAliveResponse graniteCommandResponse = new AuthenticationService_KeepSessionAliveResponse();
			return graniteCommandResponse;
		}
		// Any command class not matched above is left to the base dispatcher to handle or reject.
		return super.executeCommand(command);
	}

	public AuthenticationService getAuthenticationService() {
		// The cast throws ClassCastException if the target held by the base class is not an
		// AuthenticationService.
		return (AuthenticationService) super.getTargetService();
	}

}
