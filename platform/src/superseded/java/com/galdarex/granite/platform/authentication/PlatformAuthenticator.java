package com.galdarex.granite.platform.authentication;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.AuthenticationException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthentication;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.PasswordSecurity;

import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.List;

/**
 * Implementation of the {@link com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin} interface
 * which provides application login authentication based on the application user table. Logging into Granite requires
 * that a user exist in the database with a crypted password. See {@link #canAuthenticate(AuthenticationRequest)} for
 * more details.
 * 
 */
public class PlatformAuthenticator implements AuthenticationPlugin {

    private static final LoggerFactory.Logger log = LoggerFactory.getLogger(PlatformAuthenticator.class.getName());

    private static final UserDAO userDAO = DAOSingletonFactory.getDAO(UserDAO.class);

    private final static FetchSet userFetchSet = FetchSet.getFetchSet(userDAO, new int[] { 0, 3, 7 });

    /**
     * Method which performs the authentication and returns an {@link AuthenticationResponse}.<br/>
     * <br/>
     * Compatibility information:<br/>
     * The {@link AuthenticationRequest#getPayload()} field must be a {@link DefaultAuthenticationCredentials} object.
     * {@link AuthenticationRequest#getPayload()}.{@link DefaultAuthenticationCredentials#getUsername() getUsername()}
     * is used with the {@link UserDAO} for this plugin. Additionally,
     * {@link AuthenticationRequest#getPayload()}.{@link DefaultAuthenticationCredentials#getPassword() getPassword()}
     * is decrypted using the {@link PasswordSecurity} class and compared to the decrypted password stored in the user
     * table. If any of these checks fail then a {@link AuthenticationException} will be thrown and the login will fail.
     * 
     * @throws java.rmi.RemoteException
     */
    @Override
    public AuthenticationResponse authenticate(AuthenticationRequest authenticationRequest)
            throws RemoteException, AuthenticationException {
        DsReference ds = new DsReference(Configuration.getPlatformDataSourceName());
        try {
            DefaultAuthenticationCredentials credentials =
                    (DefaultAuthenticationCredentials) authenticationRequest.getPayload();

            UserDTO query = new UserDTO();
            query.setName(credentials.getUsername());
            List<UserDTO> userInfos = userDAO.get(ds, query, userFetchSet);
            if ((userInfos == null) || (userInfos.size() < 1)) {
                if (log.isWarnEnabled()) {
                    log.warn("User " + credentials.getUsername() + " is invalid.");
                }
                LocalizedMessage lm = PlatformAuthentication.USER_DOES_NOT_EXIST(
                        "default",
                        credentials.getUsername());
                throw new AuthenticationException(lm.getFormattedValue(), lm.getMessageCode());
            }
            if (userInfos.size() > 1) {
                log.error("Multiple entries in USERS table for user " + credentials.getUsername());
            }
            UserDTO user = userInfos.get(0);

            String encryptedDbPassword = user.getPassword();
            if ((encryptedDbPassword != null) && (encryptedDbPassword.length() > 0)) {
                // The stored password is keyed by the import user id when there is one, else by the user id
                long lSeed = 0L;
                Long oImportUserId = user.getImportUserId();
                if ((oImportUserId != null) && (oImportUserId.longValue() > 0)) {
                    lSeed = oImportUserId.longValue();
                } else {
                    lSeed = user.getUserId().longValue();
                }
                String decryptedDbPassword = PasswordSecurity.decryptPassword(encryptedDbPassword, lSeed);
                String decryptedOriginal =
                        PasswordSecurity.decryptPassword(credentials.getUsername(), credentials.getPassword());

                if (!decryptedDbPassword.equals(decryptedOriginal)) {
                    if (log.isWarnEnabled()) {
                        log.warn("The password for user " + credentials.getUsername() + " was incorrect.");
                    }
                    LocalizedMessage lm = PlatformAuthentication.PASSWORD_INCORRECT(
                            "default",
                            credentials.getUsername());
                    throw new AuthenticationException(lm.getFormattedValue(), lm.getMessageCode());
                }
            } else if ((credentials.getPassword() != null) && (credentials.getPassword().length() > 0)) {
                if (log.isWarnEnabled()) {
                    log.warn("The password for user " + credentials.getUsername() + " was incorrect.");
                }
                LocalizedMessage lm = PlatformAuthentication.PASSWORD_INCORRECT(
                        "default",
                        credentials.getUsername());
                throw new AuthenticationException(lm.getFormattedValue(), lm.getMessageCode());
            }

            return (new AuthenticationResponse(credentials.getUsername()));
        } catch (SQLException sqle) {
            log.error("Authenticate caught SQL exception", sqle);
            throw new AuthenticationException(sqle);
        } catch (AuthenticationException ae) {
            log.error("Authenticate caught Authentication exception", ae);
            throw ae;
        } catch (PlatformException ge) {
            log.error("Authenticate caught Platform exception", ge);
            throw new AuthenticationException(ge);
        } finally {
            ds.close();
        }
    }

    /**
     * Method which determines if this plugin can handle the authentication based on the passed
     * AuthenticationRequest.<br/>
     * <br/>
     * Compatibility information:<br/>
     * If the {@link AuthenticationRequest} passed to this method has an {@link AuthenticationRequest#getObjectType()}
     * field set to be <code>PlatformLogin</code> then this authentication plugin will return <code>true</code>. If
     * the {@link AuthenticationRequest#getObjectType()} field is null or set to any other value then this plugin will
     * return <code>false</code>.
     * 
     * @param authenticationRequest
     *            an AuthenticationRequest which contains the authentication information.
     * 
     * @return true if this plugin can authenticate the passed in AuthenticationRequest, else false.
     * 
     */
    @Override
    public boolean canAuthenticate(AuthenticationRequest authenticationRequest) throws RemoteException {
        String type = authenticationRequest.getObjectType();
        if (("PlatformLogin").equals(type)) {
            return true;
        }
        return false;
    }

    /**
     * This method is called after an authentication check has been made, with a success value of true or false
     * depending on the success of the authentication. This plugin does nothing here.
     * 
     * @param authenticationRequest
     * @param succeeded
     */
    @Override
    public void loginCompleted(AuthenticationRequest authenticationRequest, boolean succeeded)
            throws RemoteException {
    }

    /**
     * In the case of the logout we do not care what happens. We simply return.
     * 
     * @param authenticationRequest
     */
    @Override
    public void logout(AuthenticationRequest authenticationRequest) throws RemoteException {
    }
}
