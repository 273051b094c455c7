package com.galdarex.granite.platform.authentication;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.AuthenticationException;
import com.galdarex.granite.platform.exceptions.LoginException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthentication;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin;
import com.galdarex.granite.platform.plugin.manager.PluginManager;
import com.galdarex.granite.platform.plugin.password.PasswordPlugin;
import com.galdarex.granite.platform.util.HashedPasswordSecurity;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.PasswordSecurity;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Authenticates a user against the USERS table of the platform schema, allowing the user to
 * establish a transient identity in which actions performed against the system can be
 * attributable to themselves.
 */
public class PlatformAuthenticator implements AuthenticationPlugin {

	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(PlatformAuthenticator.class.getName());

	private static final UserDAO userDAO = DAOSingletonFactory.getDAO(UserDAO.class);

	private static final FetchSet userFetchSet = FetchSet.getFetchSet(userDAO, new int[]{0, 3, 8, 11, 9, 10, 5});
	
	private PluginManager pluginManager; 
	/**
	 * Attempts to authenticate the user and determine their identity.
	 * 
	 * @param authenticationRequest The credentials used when performing the authentication.
	 * @return The authentication response, or null if this request cannot be authenticated here.
	 * @throws RemoteException If the call fails for some underlying business method failure,
	 * 		   it is wrapped and returned here.
	 * @throws AuthenticationException If the user does not exist or the password is invalid.
	 * @pre $none
	 * @post $none
	 */
	public AuthenticationResponse authenticate(AuthenticationRequest authenticationRequest)
			throws RemoteException, AuthenticationException {
		AuthenticationResponse response = null;
		
		if (canAuthenticate(authenticationRequest)) {

			DefaultAuthenticationCredentials credentials = (DefaultAuthenticationCredentials)
					authenticationRequest.getPayload();

			try(DsReference ds = new DsReference(Configuration.getPlatformDataSourceName());) {
				UserDTO query = new UserDTO();
				query.setName(credentials.getUsername());
				List<UserDTO> userInfos = userDAO.get(ds, query, userFetchSet);

				if (userInfos == null ||
						userInfos.size()<1) {
					if (log.isWarnEnabled()) {
						log.warn("User " + credentials.getUsername() + " is invalid.");
					}
					LocalizedMessage lm = PlatformAuthentication.USER_DOES_NOT_EXIST("default", credentials.getUsername());
					throw new AuthenticationException(lm.getFormattedValue(), lm.getMessageCode());
				}

				if (userInfos.size() > 1) {
					log.error("Multiple entries in USERS table for user " + credentials.getUsername());
				}

				UserDTO user = userInfos.get(0);

				// now we have to verify the password for the user
				String encryptedDbPassword = user.getPassword();
				if (encryptedDbPassword != null && encryptedDbPassword.length()>0) {
					boolean valid = false;
					Long oImportUserId = user.getImportUserId();
					if (oImportUserId != null && oImportUserId > 0) {
						// Old method of validating where the import-user 
						// is the seed value for the encryption:
						Long lSeed = oImportUserId;
						
						// decrypt the password in the DB
						String decryptedDbPassword = PasswordSecurity.decryptPassword(encryptedDbPassword, lSeed);
						
						// decrypt the password passed in
						String decryptedOriginal = PasswordSecurity.decryptPassword(credentials.getUsername(), credentials.getPassword());
						
						valid = decryptedDbPassword.equals(decryptedOriginal);
					} else {
						// new method of validating where the user-id is the
						// seed value to the hashing encryption:
						Long lSeed = user.getUserId();						
						valid = HashedPasswordSecurity.getInstance().validatePassword(credentials.getPassword(), lSeed.toString(), user.getPassword());
					}

					if (!valid) {
						if (log.isWarnEnabled()) {
							log.warn("The password for user " + credentials.getUsername() + " was incorrect.");
						}
						LocalizedMessage lm = PlatformAuthentication.PASSWORD_INCORRECT("default", credentials.getUsername());
						throw new AuthenticationException(lm.getFormattedValue(), lm.getMessageCode());
					}
				} else if (credentials.getPassword() != null && credentials.getPassword().length()>0) {
					if (log.isWarnEnabled()) {
						log.warn("The password for user " + credentials.getUsername() + " was incorrect.");
					}
					LocalizedMessage lm = PlatformAuthentication.PASSWORD_INCORRECT("default", credentials.getUsername());
					throw new AuthenticationException(lm.getFormattedValue(), lm.getMessageCode());
				}

				LoginException le = null;

				// Checks if the password needs to be changed.
				if(pluginManager != null){
					PasswordPlugin passwordPlugin = pluginManager.retrieve("Password", PasswordPlugin.class);
					if (passwordPlugin != null) {
						le = passwordPlugin.checkPasswordValidity(ds, user);
						if(le != null && le.getSeverity() == 'E'){
							log.error(le.getLocalizedMessage());
							AuthenticationException ae = new AuthenticationException(le.getLocalizedMessage(), le.getErrorCode());
							ae.setSeverity(le.getSeverity());
							throw ae;
						}
					}
				}

				// We are successfully authenticated if we get here
				response = new AuthenticationResponse(credentials.getUsername(), credentials.getDbserver(), credentials.getDatabase());
				response.setStatus(com.galdarex.granite.platform.plugin.PluginResponse.Status.ACCEPT);

				// this is an informational exception, we have to set this for the session to display the information.
				if (le != null && le.getSeverity() == 'I') {
					response.setLoginException(le);
				}

			} catch(SQLException e) {
				log.error("Authenticate caught SQL exception", e);
				throw new AuthenticationException(e);
			} catch (AuthenticationException e) {
				log.error("Authenticate caught Authentication exception", e);
				throw e;
			} catch (PlatformException e) {
				log.error("Authenticate caught Platform exception", e);
				throw new AuthenticationException(e);
			}
		}

		return response;
	}

	/**
	 * Method used to test if an authentication is both properly formed as well as 
	 * supports the operation (in other words it knows how to handle this authentication).
	 * <br>
	 * This implementation handles platform login requests whose payload is a
	 * DefaultAuthenticationCredentials object.
	 * 
	 * @param authenticationRequest The credentials to check as to whether they are supported
	 * 		  by this authenticator.
	 * @return True if this request can be authenticated.
	 * @throws RemoteException If the call fails for some underlying business method failure
	 * 		   it is wrapped and returned here.
	 * @pre $none
	 * @post $none
	 */
	public boolean canAuthenticate(AuthenticationRequest authenticationRequest) throws RemoteException
	{
		String type = authenticationRequest.getObjectType();

		if ("PlatformLogin".equals(type)
				&& DefaultAuthenticationCredentials.class.isInstance(authenticationRequest.getPayload())) {
			return true;
		}
		return false;
	}

	public void loginCompleted(AuthenticationRequest authenticationRequest, boolean succeeded) throws RemoteException {
		// Nothing to clean up.
	}

	public void logout(AuthenticationRequest authenticationRequest) throws RemoteException {
		//Nothing to do
	}
	/**
	 * This method is used to inject the PluginManager so that other plugins can be loaded.
	 * @param pluginManager The plugin manager used to retrieve the password plugin.
	 */
	@Inject
    @Named("core.pluginManager")
    public void setPluginManager(PluginManager pluginManager) {
        this.pluginManager = pluginManager;
    }

	
}
