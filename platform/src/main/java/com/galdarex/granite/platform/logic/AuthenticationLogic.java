package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.authentication.AuthenticationRequest;
import com.galdarex.granite.platform.authentication.AuthenticationResponse;
import com.galdarex.granite.platform.authentication.BasicApplicationAuthenticator;
import com.galdarex.granite.platform.authentication.DefaultAuthenticationCredentials;
import com.galdarex.granite.platform.authentication.PlatformAuthenticator;
import com.galdarex.granite.platform.authentication.PlatformKeyAuthenticationPlugin;
import com.galdarex.granite.platform.cacheing.ApplicationCache;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.PluginAssociationDAO;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.Enabled;
import com.galdarex.granite.platform.dto.PluginAssociationDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.exceptions.AuthenticationException;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.LoginException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.license.LicenseService;
import com.galdarex.granite.platform.license.LicenseServiceFactory;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthentication;
import com.galdarex.granite.platform.localization.PlatformLicensing;
import com.galdarex.granite.platform.locking.Locking;
import com.galdarex.granite.platform.persistence.dao.ComplexQueryBuilder;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.ComplexQuery;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginHelper;
import com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin;
import com.galdarex.granite.platform.plugin.manager.PluginManager;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.session.UserSessionManager;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * This class provides all of the support necessary to implement user authentication within the platform. At every
 * authenticating event a user opens a session, meaning it has logged in to the platform, the necessary housekeeping
 * duties are performed deal with licensing, and so on.
 */
public class AuthenticationLogic {
    private static LoggerFactory.Logger log = LoggerFactory.getLogger(AuthenticationLogic.class);

    /**
     * Handle to user DAO.
     */
    private UserDAO userDAO;

    /**
     * Null until setPluginManager is called. Once set, it overrides the database-configured
     * authentication plugins.
     */
    private PluginManager pluginManager;

    /**
     * Constructor for AuthenticationLogic
     */
    public AuthenticationLogic() {
        userDAO = DAOSingletonFactory.getDAO(UserDAO.class);
    }

    /**
     * Attempt to log in into a specific Application.
     * 
     * The steps to login into an application are:
     * <ol>
     * <li>Authenticate user</li>
     * <li>Validate that the user is assigned to the specified application</li>
     * <li>Validate that the specified database is registered for the application</li>
     * <li>Register the application context with the user session</li>
     * <li>Check out the application licenses</li>
     * </ol>
     * 
     * @param userSession the current UserSession
     * @param applicationKey application id of application user wants to log into
     * @param userName user entered username
     * @param password user entered password
     * @param databaseEnvironment database environment user wants to log into
     * @param databaseName database name that the user wants to log into
     * @return The new UserSession
     * @throws PlatformException Platform Exception
     * @throws SQLException SQL Exception
     */
    public final UserSession applicationLogin(UserSession userSession, LongKey applicationKey, String userName,
            String password, String databaseEnvironment, String databaseName) throws PlatformException, SQLException {
        // Validate that user entered all the information.
        validateCredentials(userSession, applicationKey, userName, databaseEnvironment, databaseName);
        // Declared outside the try so the finally block can close it. Both public overloads close
        // the reference after the private applicationLogin returns, so that method must not close
        // it itself.
        DsReference ds = null;
        // Validate that there is no existing context for application and database
        validateApplicationLogin(userSession, applicationKey, databaseEnvironment, databaseName);
        try {
            ds = userSession.getPlatformContext().getDsReference();
            // Create new Default Authentication credentials object
            DefaultAuthenticationCredentials dac = new DefaultAuthenticationCredentials(userName, password,
                    databaseEnvironment, databaseName);
            // The request type tag "ApplicationLogin" tells plugins which kind of login this is.
            // Platform logins use "PlatformLogin".
            AuthenticationRequest ar1 = new AuthenticationRequest(dac, "ApplicationLogin");
            // Authenticate user.
            AuthenticationResponse ar = authenticate(ds, ar1, applicationKey.getKeyValue());
            if (ar == null) {
                PlatformException ex = new PlatformException();
                ex.setErrorString("No Authentication Plugin returned a valid response");
                throw ex;
            }
            ar.getLoginName();
            // get userId
            Long importUserId = JDBCUtils.doLongSingleQuery(ds.getConnection(),
                    "select USER_ID from USERS where NAME = ?", userName);
            // A null id means no USERS row exists for this name, even though authentication
            // passed.
            if (importUserId == null) {
                LocalizedMessage lm = PlatformAuthentication.USER_DOES_NOT_EXIST("default", userName);
                throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
            }
            return applicationLogin(ds, userSession, applicationKey, importUserId, userName, databaseEnvironment,
                    databaseName);
        } finally {
            if (ds != null)
                ds.close();
        }
    }

    /**
     * Log into an application using an existing user session.
     * 
     * @param userSession the UserSession object for this user
     * @param applicationKey the application id of the application being logged into
     * @param databaseEnvironment database environment user wants to log into
     * @param databaseName database name that the user wants to log into
     * @return The new UserSession
     * @throws PlatformException Platform Exception
     * @throws SQLException SQL Exception
     */
    public final UserSession applicationLogin(UserSession userSession, LongKey applicationKey,
            String databaseEnvironment, String databaseName) throws PlatformException, SQLException {
        // The user name comes from the session's platform context, so no credentials are checked
        // again on this path.
        String userName = userSession.getPlatformContext().getUserName();
        // Validate that user entered all the information.
        validateCredentials(userSession, applicationKey, userName, databaseEnvironment, databaseName);
        DsReference ds = null;
        // Validate that there is no existing context for application and database
        validateApplicationLogin(userSession, applicationKey, databaseEnvironment, databaseName);
        try {
            ds = userSession.getPlatformContext().getDsReference();
            // The platform context's user id is reused instead of looking the user up by name.
            return applicationLogin(ds, userSession, applicationKey, userSession.getPlatformContext().getUserId(),
                    userName, databaseEnvironment, databaseName);
        } finally {
            if (ds != null)
                ds.close();
        }
    }

    private UserSession applicationLogin(DsReference ds, UserSession userSession, LongKey applicationKey,
            Long importUserId, String userName, String databaseEnvironment, String databaseName)
            throws PlatformException, SQLException {
        // get application name
        String applicationName = null;
        // Verify that user is assigned to the application.
        // get the ApplicationRegistryDTO
        ApplicationRegistryDTO ardto = RegistrationServerCache.getInstance().getRegisteredApplication(userSession,
                applicationKey);
        // The registry entry is required: its name is used in later messages and its application
        // id selects the license keys.
        if (ardto != null) {
            applicationName = ardto.getName();
        } else {
            LocalizedMessage lm = PlatformAuthentication.APP_ID_DOES_NOT_EXIST("default");
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }
        String sqlString = "select USER_ID from USER_APPLICATION_MAP where USER_ID = ? and APPLICATION_ID = ?";

        // A null result means there is no user-to-application mapping row, so the user is not
        // assigned to this application.
        if (JDBCUtils.doLongSingleQuery(ds.getConnection(), sqlString,
                new Object[] { importUserId, applicationKey.getKeyValue() }) == null) {
            LocalizedMessage lm = PlatformAuthentication.USER_NOT_ASSIGNED_TO_APP("default", userName,
                    applicationName);
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }

        // Verify that the database is registered for the application.
        boolean validdb = false;
        DatabaseRegistryDTO[] dbrs = RegistrationServerCache.getInstance().getRegisteredDatabasesForApplication(
                userSession, applicationKey);
        // Database names must match exactly, including case. If the application has no registered
        // database array, only a null or empty database name passes.
        if (dbrs != null) {
            for (DatabaseRegistryDTO dbr : dbrs) {
                if (dbr.getName().equals(databaseName)) {
                    validdb = true;
                    break;
                }
            }
        } else {
            if (databaseName == null || databaseName.isEmpty())
                validdb = true;
        }
        if (!validdb) {
            LocalizedMessage lm = PlatformAuthentication.DB_NOT_REGISTERED_TO_APP("default",
                    databaseName, applicationName);
            throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
        }

        // User is valid for database and application, so add this context to the user session
        userSession = UserSessionManager.registerApplicationContext(userSession, applicationKey.getKeyValue(),
                applicationName, importUserId, userName, databaseEnvironment, databaseName);
        // check out any applicable licenses
        String[] licenseKeys = ApplicationCache.getLicenseKeys(userSession, ardto.getApplicationId());
        // A null or empty key list means the application needs no license checkout.
        if (licenseKeys != null && licenseKeys.length > 0) {
            LicenseService ls = LicenseServiceFactory.getInstance();
            for (String licenseKey : licenseKeys) {
                // The first key without an available license unregisters the session's client and
                // throws a PlatformException naming that key. The remaining keys are not tried.
                if (ls.checkOutLicense(userSession, licenseKey, true) == null) {
                    if (log.isDebugEnabled()) {
                        log.debug("No license available for feature" + licenseKey);
                    }
                    PlatformAccess.unregister(ds, userSession.getClientId());
                    LocalizedMessage lm = PlatformLicensing.NO_LICENSE_AVAILABLE("default", licenseKey);
                    throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
                }
            }
        }
        return userSession;
    }

    /**
     * Helper method to call the authentication plugin supports plugin remoting
     * 
     * @param authenticationRequest
     * @param authenticator
     * @return AuthenticationResponse if any
     * @throws PlatformException remoting failure
     */
    private AuthenticationResponse authenticate(AuthenticationRequest authenticationRequest,
            AuthenticationPlugin authenticator) throws PlatformException {

        try {
            long authStart = System.currentTimeMillis();
            if (log.isDebugEnabled()) {
                log.debug("Calling authentication adapter for credential type: "
                        + authenticationRequest.getObjectType());
            }
            AuthenticationResponse authenticationResponse = authenticator.authenticate(authenticationRequest);
            if (log.isDebugEnabled()) {
                // log how long it took
                long authEnd = System.currentTimeMillis();
                long duration = authEnd - authStart;
                StringBuilder buf = new StringBuilder("Authentication plugin  ");
                buf.append(authenticator.getClass().getName());
                buf.append(" took ").append(duration).append(" milliseconds to complete.");
                log.debug(buf.toString());
            }
            return authenticationResponse;
        } catch (RemoteException e) {
            // An AuthenticationException carried inside the RemoteException is rethrown unchanged,
            // so callers see the plugin's own rejection instead of a generic connection error.
            Throwable cause = e.getCause();
            if (cause != null && cause instanceof AuthenticationException) {
                throw (AuthenticationException) cause;
            } else {
                PlatformException ex = new PlatformException();
                ex.setErrorString("Can't connect to authentication bean");
                ex.setParent(e);
                throw ex;
            }
        }
    }

    /**
     * Process authentication by retrieving the configured authentication plugins and then call them in list order
     * 
     * @param ds a connection to the database
     * @param authenticationRequest to have the plugin authenticate
     * @param applicationId to authenticate with
     * @return <code>AuthenticationResponse</code> response from the plugin
     *         or null if no plugin can authenticate the request.
     * @throws PlatformException authentication failed
     */
    private AuthenticationResponse authenticate(DsReference ds, AuthenticationRequest authenticationRequest,
            long applicationId) throws PlatformException {
        // Authenticate user
        AuthenticationPlugin[] authenticators;
        AuthenticationPlugin authenticationPlugin = null;
        // When a plugin manager has been set, its "Authentication" plugin alone decides the
        // outcome, and the database-configured plugin list below is never consulted.
        if (pluginManager != null) {
            authenticationPlugin = pluginManager.retrieve("Authentication",
                    AuthenticationPlugin.class);
            try {
                return authenticationPlugin.authenticate(authenticationRequest);
            } catch (RemoteException e) {
                Throwable cause = e.getCause();

                if (cause instanceof PlatformException) {
                    throw (PlatformException) cause;
                }

                PlatformException ex = new PlatformException();
                ex.setErrorString("Can't connect to authentication plugin");
                ex.setParent(e);
                throw ex;
            }
        }

        authenticators = getAuthenticators(ds, applicationId);
        if (authenticators != null && authenticators.length != 0) {
            int count = authenticators.length;
            // The index is declared outside the loop so the catch block can name the plugin whose
            // call failed.
            int i = 0;
            try {
                for (; i < count; i++) {
                    // The first plugin whose canAuthenticate returns true decides the result;
                    // later plugins are not tried, even if that plugin returns null or throws.
                    if (authenticators[i].canAuthenticate(authenticationRequest)) {
                        return authenticate(authenticationRequest, authenticators[i]);
                    }
                }
                // Returns null when no plugin claims the request, and callers must handle that
                // case.
                return null;

            } catch (RemoteException e) {
                Throwable cause = e.getCause();

                if (cause instanceof PlatformException) {
                    throw (PlatformException) cause;
                }

                PlatformException ex = new PlatformException();
                ex.setErrorString("Can't connect to authentication plugin: " + authenticators[i].getClass().getName());
                ex.setParent(e);
                throw ex;
            }
        } else {
            log.error("Error loading authentication adapters.");
            return null;
        }
    }// authenticate

    /**
     * Get all the configured authentication plugins for the given applicationId
     * 
     * @param ds connection to the database
     * @param applicationId to retrieve the plugins for.
     * @return authentictoer plugins for the applicationId
     * @throws PlatformException plugin retrieval failed
     */
    private AuthenticationPlugin[] getAuthenticators(DsReference ds, long applicationId) throws PlatformException {
        try {
            PluginAssociationDAO pluginAssociationDAO = DAOSingletonFactory.getDAO(PluginAssociationDAO.class);
            PluginRegistryDTO pluginRegistryDTO = new PluginRegistryDTO();
            pluginRegistryDTO.setApplicationId(applicationId);
            pluginRegistryDTO.setEnabled(Enabled.ENABLED);
            PluginExtensionPointDTO pluginExtensionPointDTO = new PluginExtensionPointDTO();
            pluginExtensionPointDTO.setExtPointId(1L);
            pluginExtensionPointDTO.setEnabled(Enabled.ENABLED);
            PluginAssociationDTO pluginAssociationDTO = new PluginAssociationDTO();
            pluginAssociationDTO.setEnabled(Enabled.ENABLED);
            List<PluginAssociationDTO> pluginAssociationDTOs = null;
            pluginAssociationDTO.setPluginExtensionPoint(pluginExtensionPointDTO);
            pluginAssociationDTO.setPluginRegistry(pluginRegistryDTO);
            ArrayList<PluginRegistryDTO> pluginRegistryDTOs = new ArrayList<PluginRegistryDTO>();
            ComplexQueryBuilder cq = new ComplexQueryBuilder(pluginAssociationDAO, true, true);
            String wb = "enabled = ? #<and> pluginId = pluginRegistry.pluginId #<and> extPointId = pluginExtensionPoint.extPointId #<and> pluginRegistry.enabled = ? #<and> pluginRegistry.applicationId = ? #<and> pluginExtensionPoint.enabled = ? #<and> pluginExtensionPoint.extPointId = ?";
            ComplexQuery query = cq.parseQuery(wb);
            // Parameters bind in the order of the placeholders: association enabled, registry
            // enabled, applicationId, extension point enabled, extension point id. Reordering the
            // where clause requires reordering this array.
            pluginAssociationDTOs = ComplexQueryBuilder.executeQuery(ds, pluginAssociationDAO, query, new Object[] {
                    Enabled.ENABLED.getValue(), Enabled.ENABLED.getValue(), applicationId, Enabled.ENABLED.getValue(),
                    1L }, FetchSet.FetchAll);

            if (pluginAssociationDTOs != null && pluginAssociationDTOs.size() > 0) {
                for (PluginAssociationDTO association : pluginAssociationDTOs) {
                    pluginAssociationDAO.loadPluginRegistry(ds, association);
                    pluginRegistryDTOs.add((PluginRegistryDTO) association.getPluginRegistry());
                }
            }
            // When nothing is configured, the core platform gets the key plugin followed by
            // PlatformAuthenticator, and every other application gets only
            // BasicApplicationAuthenticator.
            if (pluginRegistryDTOs.size() == 0) {
                // return standard authentication plugins
                if (applicationId == Constants.CORE_PLATFORM_APPLICATION_ID.longValue()) {
                    return new AuthenticationPlugin[] { new PlatformKeyAuthenticationPlugin(),
                            new PlatformAuthenticator() };
                }
                return new AuthenticationPlugin[] { new BasicApplicationAuthenticator() };
            }
            // add the plugins
            ArrayList<AuthenticationPlugin> authenticators = new ArrayList<AuthenticationPlugin>(
                    pluginRegistryDTOs.size());
            for (PluginRegistryDTO registryDTO : pluginRegistryDTOs) {
                Object pluginObj = PluginHelper.instantiatePlugin(registryDTO);
                // Plugins that fail to instantiate are dropped without error. For example, with
                // two configured plugins and one null result, the returned array is that one
                // plugin followed by the standard authenticator.
                if (pluginObj != null) {
                    authenticators.add((AuthenticationPlugin) pluginObj);
                }
            }
            // add the standard authentication plugin last so we always have at least that one too
            if (applicationId == Constants.CORE_PLATFORM_APPLICATION_ID.longValue()) {
                authenticators.add(new PlatformAuthenticator());
            } else {
                authenticators.add(new BasicApplicationAuthenticator());
            }
            return authenticators.toArray(new AuthenticationPlugin[authenticators.size()]);
        } catch (SQLException err) {
            throw InternalExceptionFactory.sqlError("AuthenticationLogic.getAuthenticators", err);
        }
    }// getAuthenticators

    /**
     * Logs the given userSession out of the platform. No harm will result if the UserSession is null.
     * 
     * @param userSession To log out
     * @throws PlatformException Platform Exception
     * @throws SQLException SQL Exception
     */
    public void logout(UserSession userSession) throws PlatformException, SQLException {
        // A null session is logged as a warning and otherwise ignored, with no exception.
        if (userSession == null) {
            log.warn("AuthenticationLogic.logout called with null UserSession. Not logging out.");
        } else {
            Locking.removeLocksForUser(userSession);
            DsReference ds = userSession.getPlatformContext().getDsReference();
            PlatformAccess.unregister(ds, userSession.getClientId());
        }
    }

    /**
     * Creates a new UserSession from a user name and password.
     * 
     * @param username entered by use
     * @param plainPassword entered by user
     * @return a new UserSession
     * @throws PlatformException if there is new user session could not be created.
     * @throws SQLException SQL Exception
     */
    public UserSession platformLogin(String username, String plainPassword) throws PlatformException, SQLException {
        // With a null session only the user name is validated, and the password may be empty.
        validateCredentials(null, null, username, null, null);
        DefaultAuthenticationCredentials dac = new DefaultAuthenticationCredentials(username, plainPassword);
        return platformLogin(dac);
    }

    /**
     * Logs into the platform with the given authentication request.
     * 
     * @param request authentication request
     * @return a new user session
     * @throws PlatformException Platform Exception
     * @throws LoginException Login Exception
     * @throws SQLException SQL Exception
     */
    public UserSession platformLogin(AuthenticationRequest request) throws PlatformException, LoginException,
            SQLException {
        return loginWithAuthenticationRequest(request);
    }

    /**
     * @param credentials Serializable Object (DefaultAuthenticationCredentials object)
     * @return a new user session
     * @throws PlatformException Platform Exception
     * @throws SQLException SQL Exception
     */
    public UserSession platformLogin(Serializable credentials) throws PlatformException, SQLException {
        DsReference ds = null;
        try {
            // create authentication request
            AuthenticationRequest authenticationRequest = new AuthenticationRequest(credentials,
                    "PlatformLogin");
            // Authenticate user
            ds = Configuration.getPlatformDataSource();
            // Unlike loginWithAuthenticationRequest, this path does not set the active context,
            // copy the plugin's secondary object or act on a login exception in the response.
            AuthenticationResponse authenticationResponse = authenticate(ds, authenticationRequest,
                    Constants.CORE_PLATFORM_APPLICATION_ID.longValue());
            if (authenticationResponse == null) {
                PlatformException ex = new PlatformException();
                ex.setErrorString("No Authentication Plugin returned a valid response");
                throw ex;
            }
            String username = authenticationResponse.getLoginName();
            Long importUserId = importUser(ds, username);
            if (importUserId == null) {
                // put the exception
                LocalizedMessage lm = PlatformAuthentication.USER_DOES_NOT_EXIST("default", username);
                throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
            } else {
                // create a new user session
                UserSession userSession = (UserSessionManager.newUserSession(importUserId, username));
                // register the user with the platform
                PlatformAccess.register(ds, userSession, username);
                return userSession;
            }
        } finally {
            if (ds != null) {
                ds.close();
            }
        }
    }

    /**
     * Create a new UserSession based on a Plugin's AuthentiationResponse.
     * 
     * @param request authentication request
     * @return a new user session
     * @throws PlatformException Platform Exception
     * @throws SQLException SQL Exception
     * @throws LoginException thrown when user could be authenticated but the plugin's response carries a login
     *             exception
     */
    private UserSession loginWithAuthenticationRequest(AuthenticationRequest request) throws PlatformException,
            SQLException {

        // Authenticate user
        try (DsReference ds = (Configuration.getPlatformDataSource())) {
            AuthenticationResponse authenticationResponse = null;
            authenticationResponse = authenticate(ds, request, Constants.CORE_PLATFORM_APPLICATION_ID.longValue());
            // Raised when no plugin claimed the request, so the login name below is never read
            // from a null response.
            if (authenticationResponse == null) {
                PlatformException ex = new PlatformException();
                ex.setErrorString("No Authentication Plugin returned a valid response");
                throw ex;
            }
            String username = authenticationResponse.getLoginName();
            Long importUserId = importUser(ds, username);
            if (importUserId == null) {
                // put the exception
                LocalizedMessage lm = PlatformAuthentication.USER_DOES_NOT_EXIST("default", username);
                throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
            } else {
                // create a new user session
                UserSession userSession = (UserSessionManager.newUserSession(importUserId, username));
                // The plugin's extra object is stored only when both the object and its key name
                // are present.
                if (authenticationResponse.getOptionalAuthenticationObject() != null
                        && authenticationResponse.getAuthenticationObjectKeyName() != null) {
                    // if one is available from the plugin
                    userSession.getSecondaryAuthenticationSessionObjects().put(
                            authenticationResponse.getAuthenticationObjectKeyName(),
                            authenticationResponse.getOptionalAuthenticationObject());
                }
                // set the active context to the platform context
                userSession.setActiveContext(userSession.getPlatformContext());
                // register the user with the platform
                PlatformAccess.register(ds, userSession, username);
                // The LoginException is thrown only after the session has been created and
                // registered, and the session is attached to it. Callers catching it therefore
                // still hold a live registered session.
                if (authenticationResponse.getLoginException() != null) {
                    LoginException le = authenticationResponse.getLoginException();
                    le.setAdditonalObject(userSession);
                    throw le;
                }
                return userSession;

            }
        }
    }// loginWithAuthenticationRequest

    /**
     * Look up the platform user id for the given user name.
     * 
     * @param platformDS Data source reference
     * @param userName username
     * @return User ID of the user, or null if no user was found
     * @throws PlatformException Platform Exception
     * @throws SQLException SQL Exception
     */
    private Long importUser(DsReference platformDS, String userName) throws PlatformException, SQLException {
        Long userId;
        String sqlString = "select USER_ID from USERS where NAME = ?";
        // Returns null when no USERS row matches the name.
        userId = JDBCUtils.doLongSingleQuery(platformDS.getConnection(), sqlString, userName);
        if (userId != null) {
            return userId;
        } else {
            // no user found.
            return null;
        }
    }

    /*
     * Validate user information.
     * 
     * @param userSession @param applicationId @param username @param dbserver @param dbName @throws ValidationException
     */
    private void validateCredentials(UserSession userSession, LongKey applicationId, String username,
            String dbserver, String dbName) throws ValidationException {
        // All problems are collected before throwing, so the caller sees every missing field at
        // once.
        ValidationException ve = new ValidationException();

        // Validate applicationKey
        if ((userSession != null) && (applicationId == null || !applicationId.isKeyComplete())) {
            ve.addErrorItem(PlatformAuthentication.APP_ID_NOT_PROVIDED(userSession.getLocale()));
        }

        // Validate User name
        if ((username == null) || (username.length() == 0)) {
            ve.addErrorItem(PlatformAuthentication.USER_NAME_NOT_PROVIDED((userSession == null) ? "default"
                    : userSession.getLocale()));
        }
        if (userSession != null) {

            // Validate Database Server
            if ((dbserver == null) || (dbserver.length() == 0)) {
                ve.addErrorItem(PlatformAuthentication.DB_SERVER_NAME_NOT_PROVIDED(userSession.getLocale()));
            }
            // Validate Database name
            if ((dbName == null) || (dbName.length() == 0)) {
                ve.addErrorItem(PlatformAuthentication.DB_NAME_NOT_PROVIDED(userSession.getLocale()));
            }
        }

        if (ve.hasErrors()) {
            throw ve;
        }
    }

    /*
     * Validate for login.
     * 
     * @param applicationId application id code @param userSession @param dbserver @param database @throws
     * ValidationException
     */
    private void validateApplicationLogin(UserSession userSession, LongKey applicationKey, String dbserver,
            String database) throws ValidationException {
        ValidationException ve = new ValidationException();
        Long applicationId = applicationKey.getKeyValue();
        // Check for attempt of registering for platform.
        if (applicationId.equals(Constants.CORE_PLATFORM_APPLICATION_ID)) {
            ve.addErrorItem(PlatformAuthentication.MULTIPLE_PLATFORM_LOGINS_FOR_SESSION(userSession.getLocale()));
        } else {
            // Check for existing database/application session.
            Context context = userSession.getApplicationContext(applicationId, dbserver, database);
            if (context != null) {
                String appName = "Unknown";
                // A registry failure only affects the message text: the application name falls
                // back to "Unknown" and the duplicate-login error is still raised.
                try {
                    ApplicationRegistryDTO appRegDTO = RegistrationServerCache.getInstance().getRegisteredApplication(
                            userSession, applicationKey);
                    if (appRegDTO != null)
                        appName = appRegDTO.getName();
                } catch (PlatformException pe) {
                    pe.printStackTrace();
                }
                ve.addErrorItem(PlatformAuthentication.MULTIPLE_APP_LOGINS_FOR_SESSION(userSession.getLocale(), appName,
                        dbserver, database));
            }
        }
        if (ve.hasErrors()) {
            throw ve;
        }
    }

    /**
     * @param ppu plugin manager
     */
    public void setPluginManager(PluginManager ppu) {
        this.pluginManager = ppu;

    }

}
