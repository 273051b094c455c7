/*
 * Authenticates "ASILogin" requests by comparing the supplied password with a key computed from
 * the credentials class name and the user name. On a match it looks the name up in USERS. A found
 * user logs in under their own name, and anyone else gets the "platformadmin" login. Every other
 * path ends in an AuthenticationException carrying a password-incorrect message. Login completion
 * and logout do nothing.
 */
package com.galdarex.granite.platform.authentication;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.exceptions.AuthenticationException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthentication;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.EJBException;

public class PlatformKeyAuthenticationPlugin implements AuthenticationPlugin {

	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(PlatformAuthenticator.class.getName());
	
	/**
	 * If the password supplied by the user matches the key computed for their user name they will be
	 * allowed to login. Also, this will check to see if the user is registered in the USERS table,
	 * if they are not, they will be given the 'platformadmin' user.
	 */
	@Override
	public AuthenticationResponse authenticate(AuthenticationRequest authenticationRequest) throws EJBException,
			RemoteException, AuthenticationException {

		// Starts empty so the failure message can still be built when the request is null or of
		// another type and no user name was read.
		String userName = "";
		
		if (authenticationRequest != null && "ASILogin".equals(authenticationRequest.getObjectType())) {

			// The cast assumes an ASILogin payload is DefaultAuthenticationCredentials;
			// canAuthenticate checks only the type, so another payload fails here with
			// ClassCastException.
			DefaultAuthenticationCredentials creds = (DefaultAuthenticationCredentials) authenticationRequest.getPayload();

			userName = creds.getUsername();
			
			String key = PlatformAccess.computeKey(DefaultAuthenticationCredentials.class.getCanonicalName(), userName);

			// Calling equals on the computed key lets a null password simply fail the match
			// instead of throwing.
			if(key.equals(creds.getPassword())) {
				
				String sql = "select USER_ID from USERS where NAME = ?" ;
				
				Long userId = null;
				
				// Try-with-resources releases the platform data source after the single query; SQL
				// failures are logged and rethrown wrapped as AuthenticationException.
				try (DsReference platformDs = Configuration.getPlatformDataSource();){
					userId = JDBCUtils.doLongSingleQuery(platformDs.getConnection(), sql, userName);
				} catch (SQLException sqe) {
					log.error("SQL Exception encountered attempting to locate a user in the platform schema", sqe);
					throw new AuthenticationException(sqe);
				}
				
				// A null result is treated as no matching row, which selects the platformadmin
				// fallback below.
				if(userId != null) {
					log.debug("User " + userName + " already registered in the platform db.");
					return new AuthenticationResponse(userName);
				}
				
				log.debug("User " + userName + " not found in platform schema, returning default platform user.");
				return new AuthenticationResponse("platformadmin");
			}
		}

		// Reached for a null request, a different object type, or a key mismatch alike.
		LocalizedMessage lm = PlatformAuthentication.PASSWORD_INCORRECT("default", userName);
		
		throw new AuthenticationException(lm.getFormattedValue(), lm.getMessageCode());
	}

	@Override
	public boolean canAuthenticate(AuthenticationRequest request) throws EJBException, RemoteException {
		
		if (request != null && "ASILogin".equals(request.getObjectType())){
			return true;
		}
		
		return false;
	}

	@Override
	public void loginCompleted(AuthenticationRequest authenticationRequest, boolean succeeded) throws EJBException, RemoteException {
		// Nothing to clean up.
	}
	
	@Override
	public void logout(AuthenticationRequest authenticationRequest) throws EJBException, RemoteException {
		//Nothing to do
	}
}
