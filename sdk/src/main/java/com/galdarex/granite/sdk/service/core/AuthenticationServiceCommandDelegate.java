/*
 * Implements the authentication operations on the calling side by turning each call into a command
 * object and passing it to executeCommand, which the base class supplies. Each method builds the
 * matching AuthenticationService_* command and copies its argument into it. It passes the command
 * to executeCommand together with the operation name. The login methods then cast the response to
 * the paired response type and return the session it carries. The constructor installs a
 * ReflectionGraniteServiceFactory as the command execution service factory before any operation is
 * called.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceCommandDelegate;
import com.galdarex.granite.sdk.service.ReflectionGraniteServiceFactory;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_KeepSessionAlive;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithGraniteCredentials;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithGraniteCredentialsResponse;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithOpiToken;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithOpiTokenResponse;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithWebAuthenticationToken;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithWebAuthenticationTokenResponse;
import com.galdarex.granite.sdk.service.core.command.AuthenticationService_Logout;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

public class AuthenticationServiceCommandDelegate extends AbstractGraniteServiceCommandDelegate implements AuthenticationService {

	public AuthenticationServiceCommandDelegate() {
		super();
		// The factory is set once per instance here; none of the operation methods below set one
		// themselves.
		setCommandExecutionServiceFactory(new ReflectionGraniteServiceFactory());
	}

	@Override
	public GraniteSession loginWithGraniteCredentials(GraniteCredentials credentials) throws GraniteException, Exception {
		AuthenticationService_LoginWithGraniteCredentials graniteCommand = new AuthenticationService_LoginWithGraniteCredentials();
		graniteCommand.setCredentials(credentials);
		// The cast assumes executeCommand returns the response class paired with this command. A
		// response of any other type fails here with ClassCastException instead of yielding a
		// session.
		AuthenticationService_LoginWithGraniteCredentialsResponse graniteCommandResponse = (AuthenticationService_LoginWithGraniteCredentialsResponse) executeCommand("loginWithGraniteCredentials", graniteCommand);
		return graniteCommandResponse.getReturn();
	}

	@Override
	public GraniteSession loginWithOpiToken(String opiToken) throws GraniteException, Exception {
		AuthenticationService_LoginWithOpiToken graniteCommand = new AuthenticationService_LoginWithOpiToken();
		// A null token is copied into the command as is; nothing here checks it.
		graniteCommand.setOpiToken(opiToken);
		AuthenticationService_LoginWithOpiTokenResponse graniteCommandResponse = (AuthenticationService_LoginWithOpiTokenResponse) executeCommand("loginWithOpiToken", graniteCommand);
		return graniteCommandResponse.getReturn();
	}

	@Override
	public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws GraniteException, Exception {
		AuthenticationService_LoginWithWebAuthenticationToken graniteCommand = new AuthenticationService_LoginWithWebAuthenticationToken();
		graniteCommand.setWebAuthenticationToken(webAuthenticationToken);
		// The operation name passed with each command is the same as the interface method name.
		AuthenticationService_LoginWithWebAuthenticationTokenResponse graniteCommandResponse = (AuthenticationService_LoginWithWebAuthenticationTokenResponse) executeCommand(
				"loginWithWebAuthenticationToken", graniteCommand);
		return graniteCommandResponse.getReturn();
	}

	@Override
	public void logout() throws GraniteException, Exception {
		AuthenticationService_Logout graniteCommand = new AuthenticationService_Logout();
		// Logout yields no value, so the response is discarded, and only exceptions thrown by
		// executeCommand reach the caller.
		executeCommand("logout", graniteCommand);
	}

	@Override
	public void keepSessionAlive() throws GraniteException, Exception {
		AuthenticationService_KeepSessionAlive graniteCommand = new AuthenticationService_KeepSessionAlive();
		// Like logout, this sends a command with no fields and ignores the response.
		executeCommand("keepSessionAlive", graniteCommand);
	}

	@Override
	public Class<?> getServiceClass() {
		// Returns the interface rather than this class, so the service is identified by its
		// contract and not by the delegate type.
		return AuthenticationService.class;
	}

}
