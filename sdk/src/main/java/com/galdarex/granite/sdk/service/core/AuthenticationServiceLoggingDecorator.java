/*
 * Wraps another AuthenticationService and logs the start and end of each operation around a call
 * to it. Each method logs its arguments only when debug logging is enabled, then calls the wrapped
 * service. It logs either the result or the thrown exception or error, and rethrows the same
 * object unchanged. Callers therefore see the same results and failures as without the decorator.
 * The wrapped service and the logger are held by the base class.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceLoggingDecorator;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

import org.slf4j.Logger;

public class AuthenticationServiceLoggingDecorator extends AbstractGraniteServiceLoggingDecorator implements AuthenticationService {

	public AuthenticationServiceLoggingDecorator(AuthenticationService decoratedService, Logger logger) {
		super(decoratedService, logger);
	}

	@Override
	public GraniteSession loginWithGraniteCredentials(GraniteCredentials credentials) throws GraniteException, Exception {
		// The argument array is built only when debug is on, which saves the allocation otherwise.
		// logEndMethod below is called without this check.
		if (getLogger().isDebugEnabled()) {
			final Object[] graniteOperationArgs = { credentials };
			logBeginMethod("loginWithGraniteCredentials", graniteOperationArgs);
		}

		try {
			GraniteSession graniteOperationResult = getAuthenticationService().loginWithGraniteCredentials(credentials);
			logEndMethod("loginWithGraniteCredentials", graniteOperationResult);
			return graniteOperationResult;
		} catch (Exception e) {
			logEndMethod("loginWithGraniteCredentials", e);
			throw e;
		} catch (Error e) {
			logEndMethod("loginWithGraniteCredentials", e);
			throw e;
		}
	}

	@Override
	public GraniteSession loginWithOpiToken(String opiToken) throws GraniteException, Exception {
		if (getLogger().isDebugEnabled()) {
			final Object[] graniteOperationArgs = { opiToken };
			logBeginMethod("loginWithOpiToken", graniteOperationArgs);
		}

		try {
			GraniteSession graniteOperationResult = getAuthenticationService().loginWithOpiToken(opiToken);
			logEndMethod("loginWithOpiToken", graniteOperationResult);
			return graniteOperationResult;
		} catch (Exception e) {
			logEndMethod("loginWithOpiToken", e);
			throw e;
		} catch (Error e) {
			logEndMethod("loginWithOpiToken", e);
			throw e;
		}
	}

	@Override
	public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws GraniteException, Exception {
		if (getLogger().isDebugEnabled()) {
			final Object[] graniteOperationArgs = { webAuthenticationToken };
			logBeginMethod("loginWithWebAuthenticationToken", graniteOperationArgs);
		}

		try {
			// The token is logged as an argument whenever debug is enabled, in the same way as the
			// credentials and the other token.
			GraniteSession graniteOperationResult = getAuthenticationService().loginWithWebAuthenticationToken(webAuthenticationToken);
			logEndMethod("loginWithWebAuthenticationToken", graniteOperationResult);
			return graniteOperationResult;
		} catch (Exception e) {
			logEndMethod("loginWithWebAuthenticationToken", e);
			throw e;
		} catch (Error e) {
			logEndMethod("loginWithWebAuthenticationToken", e);
			throw e;
		}
	}

	@Override
	public void logout() throws GraniteException, Exception {
		if (getLogger().isDebugEnabled()) {
			// These operations take no arguments, so an empty array is logged.
			final Object[] graniteOperationArgs = {};
			logBeginMethod("logout", graniteOperationArgs);
		}

		try {
			getAuthenticationService().logout();
			// The overload without a result is used, since there is no value to record.
			logEndMethod("logout");
			return;
		} catch (Exception e) {
			logEndMethod("logout", e);
			throw e;
		} catch (Error e) {
			logEndMethod("logout", e);
			throw e;
		}
	}

	@Override
	public void keepSessionAlive() throws GraniteException, Exception {
		if (getLogger().isDebugEnabled()) {
			final Object[] graniteOperationArgs = {};
			logBeginMethod("keepSessionAlive", graniteOperationArgs);
		}

		try {
			getAuthenticationService().keepSessionAlive();
			logEndMethod("keepSessionAlive");
			return;
		} catch (Exception e) {
			logEndMethod("keepSessionAlive", e);
			throw e;
		} catch (Error e) {
			logEndMethod("keepSessionAlive", e);
			throw e;
		}
	}

	public AuthenticationService getAuthenticationService() {
		// The cast throws ClassCastException if the decorated service held by the base class is
		// not an AuthenticationService.
		return (AuthenticationService) super.getDecoratedService();
	}

}
