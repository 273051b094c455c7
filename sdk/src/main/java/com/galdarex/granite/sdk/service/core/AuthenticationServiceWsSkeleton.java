/*
 * Exposes the authentication operations for a web-service endpoint by forwarding each call to an
 * AuthenticationService taken from the base class's service factory. Each method passes its
 * argument through and returns the result unchanged. Any Exception, including one thrown while
 * resolving the service, is replaced by whatever GraniteExceptionConverter.convertException
 * returns.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteExceptionConverter;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceWsSkeleton;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

public class AuthenticationServiceWsSkeleton extends AbstractGraniteServiceWsSkeleton implements AuthenticationService {

	@Override
	public GraniteSession loginWithGraniteCredentials(GraniteCredentials credentials) throws GraniteException, Exception {
		try {
			return getService().loginWithGraniteCredentials(credentials);
		} catch (Exception e) {
			// Only Exception is caught, so an Error passes through unconverted.
			throw GraniteExceptionConverter.convertException(e);
		}
	}

	@Override
	public GraniteSession loginWithOpiToken(String opiToken) throws GraniteException, Exception {
		try {
			return getService().loginWithOpiToken(opiToken);
		} catch (Exception e) {
			throw GraniteExceptionConverter.convertException(e);
		}
	}

	@Override
	public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws GraniteException, Exception {
		try {
			return getService().loginWithWebAuthenticationToken(webAuthenticationToken);
		} catch (Exception e) {
			throw GraniteExceptionConverter.convertException(e);
		}
	}

	@Override
	public void logout() throws GraniteException, Exception {
		try {
			// The void operations convert failures in the same way and return nothing.
			getService().logout();
		} catch (Exception e) {
			throw GraniteExceptionConverter.convertException(e);
		}
	}

	@Override
	public void keepSessionAlive() throws GraniteException, Exception {
		try {
			getService().keepSessionAlive();
		} catch (Exception e) {
			throw GraniteExceptionConverter.convertException(e);
		}
	}

	protected AuthenticationService getService() throws Exception {
		// The service is looked up again for every operation; this class keeps no instance of it.
		return getServiceFactory().getService(AuthenticationService.class);
	}

}
