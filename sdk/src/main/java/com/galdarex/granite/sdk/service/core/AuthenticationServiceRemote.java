/*
 * Remote EJB contract for the authentication operations. The login methods take credentials or a
 * token and return a session. Logout and keep-alive take the session explicitly as an argument.
 * GraniteException is the only checked exception declared.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

import javax.ejb.Remote;

@Remote
public interface AuthenticationServiceRemote {

	GraniteSession loginWithGraniteCredentials(GraniteCredentials credentials) throws GraniteException;

	GraniteSession loginWithOpiToken(String opiToken) throws GraniteException;

	GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws GraniteException;

	void logout(GraniteSession graniteSession) throws GraniteException;

	void keepSessionAlive(GraniteSession graniteSession) throws GraniteException;

}
