/*
 * Handles platform login, application login and logout, building user sessions from authentication
 * results. platformLogin wraps the credentials in an AuthenticationRequest and tries the
 * authentication plugins registered for the core platform application, with a built-in
 * authenticator appended last. It then resolves the returned login name to a USERS row, importing
 * that row from a configured USER_INST table if it is missing, and creates and registers a new
 * session. applicationLogin validates its inputs and rejects a duplicate context. It then checks
 * user assignment and database registration, registers the application context, and checks out
 * every license key the application needs. Both public applicationLogin overloads and
 * platformLogin close the DsReference they obtain in a finally block.
 */
package com.galdarex.granite.platform.logic;

import com.galdarex.granite.platform.authentication.AuthenticationRequest;
import com.galdarex.granite.platform.authentication.AuthenticationResponse;
import com.galdarex.granite.platform.authentication.BasicApplicationAuthenticator;
import com.galdarex.granite.platform.authentication.DefaultAuthenticationCredentials;
import com.galdarex.granite.platform.authentication.PlatformAuthenticator;
import com.galdarex.granite.platform.cacheing.ApplicationCache;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.PluginRegistryDAO;
import com.galdarex.granite.platform.dao.UserDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.DatabaseRegistryDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.dto.UserDbRoleMapDTO;
import com.galdarex.granite.platform.exceptions.AuthenticationException;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.ValidationException;
import com.galdarex.granite.platform.license.LicenseService;
import com.galdarex.granite.platform.license.LicenseServiceFactory;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthentication;
import com.galdarex.granite.platform.localization.PlatformLicensing;
import com.galdarex.granite.platform.locking.Locking;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.dao.ObjectFiller;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.PluginHelper;
import com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.session.UserSessionManager;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AuthenticationLogic {
	static private LoggerFactory.Logger log = LoggerFactory.getLogger(AuthenticationLogic.class);

	/**
	 * Used only by importUser, to insert an imported user and record its import id.
	 */
	private UserDAO userDAO = DAOSingletonFactory.getDAO(UserDAO.class);


	/**
	 * Username/password login to a non-core application. The credentials go to the plugins
	 * registered for appKey before the user id is resolved.
	 */
	public final UserSession applicationLogin(UserSession userSession, LongKey appKey, String userName, String password, String dbServerName, String dbName)
		throws PlatformException, SQLException
	{
		DsReference ds = null;
		// validateCredentials runs first: with a session present, it rejects a null or incomplete
		// appKey before validateApplicationLogin calls getKeyValue on it. Both checks run before a
		// DsReference is obtained.
		validateCredentials(userSession, appKey, userName, dbServerName, dbName);
		validateApplicationLogin(userSession, appKey, dbServerName, dbName);

		try {
			ds = userSession.getPlatformContext().getDsReference();

			DefaultAuthenticationCredentials credentials = new DefaultAuthenticationCredentials(userName, password, dbServerName, dbName);
			AuthenticationRequest authenticationRequest = new AuthenticationRequest(credentials, "ApplicationLogin");
			AuthenticationResponse response = authenticate(ds, authenticationRequest, appKey.getKeyValue());

			@SuppressWarnings("unused")
			String loginName = response.getLoginName();
			// The id is looked up by the userName the caller passed in, not by the login name in
			// the plugin response.
			Long userId = JDBCUtils.doLongSingleQuery(ds.getConnection()
					,"select USER_ID from USERS where NAME = ?"
					,userName
			);
			if (userId == null) {
				LocalizedMessage lm = PlatformAuthentication.USER_DOES_NOT_EXIST("default", userName);
				throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
			}

			return applicationLogin(ds, userSession, appKey, userId, userName, dbServerName, dbName);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

	/**
	 * Login to an application from an existing platform session. No plugin is called: the user
	 * name and id come from the session's platform context.
	 */
	public final UserSession applicationLogin(UserSession userSession, LongKey appKey, String dbServerName, String dbName)
		throws PlatformException, SQLException
	{
		String userName = userSession.getPlatformContext().getUserName();
		validateCredentials(userSession, appKey, userName, dbServerName, dbName);
		validateApplicationLogin(userSession, appKey, dbServerName, dbName);

		DsReference ds = null;
		try {
			ds = userSession.getPlatformContext().getDsReference();
			return applicationLogin(ds, userSession, appKey, userSession.getPlatformContext().getUserId(), userName, dbServerName, dbName);
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}
	/**
	 * Shared core of both applicationLogin overloads. The returned session is the one produced by
	 * registerApplicationContext, not necessarily the one passed in.
	 */
	private UserSession applicationLogin(DsReference ds, UserSession userSession, LongKey appKey, Long userId, String userName, String dbServerName, String dbName)
	throws PlatformException, SQLException {
		ApplicationRegistryDTO app = RegistrationServerCache.getInstance().getRegisteredApplication(userSession, appKey);
		if (app == null) {
			LocalizedMessage lm = PlatformAuthentication.APP_ID_DOES_NOT_EXIST("default");
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}
		String applicationName = app.getName();

		// Verify that user is assigned to application.
		String sql = "select USER_ID from USER_APPLICATION_MAP where USER_ID = ? and APPLICATION_ID = ?";
		// A null result means no USER_APPLICATION_MAP row links this user id to this application
		// id.
		if (JDBCUtils.doLongSingleQuery(ds.getConnection(), sql, new Object[] { userId, appKey.getKeyValue() }) == null) {
			LocalizedMessage lm = PlatformAuthentication.USER_NOT_ASSIGNED_TO_APP("default", userName, applicationName);
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		// Verify that a valid database has been specified.
		boolean validdb = false;
		// Only the database name is matched against the application's registered databases.
		// dbServerName is not compared, and a null array is treated like an empty one.
		DatabaseRegistryDTO[] dbs = RegistrationServerCache.getInstance().getRegisteredDatabasesForApplication(userSession, appKey);
		if (dbs != null) {
			for (DatabaseRegistryDTO db : dbs) {
				if (db.getName().equals(dbName)) {
					validdb = true;
					break;
				}
			}
		}
		if (!validdb) {
			LocalizedMessage lm = PlatformAuthentication.DB_NOT_REGISTERED_TO_APP("default", dbName, applicationName);
			throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
		}

		// The registration happens before the license check, so a license failure below has to
		// unregister the client again.
		userSession = UserSessionManager.registerApplicationContext(userSession, appKey.getKeyValue(), applicationName, userId, userName, dbServerName, dbName);

		String[] licenseKeys = ApplicationCache.getLicenseKeys(userSession, app.getApplicationId());
		if (licenseKeys != null) {
			LicenseService licenseService = LicenseServiceFactory.getInstance();
			for (String license : licenseKeys) {
				// Passing true together with a null result means no license is available. The loop
				// stops at the first key that cannot be checked out.
				if (licenseService.checkOutLicense(userSession, license, true) == null) {
					if (log.isDebugEnabled()) {
						log.debug("No license available for feature" + license);
					}
					// Called before the exception is thrown, using the client id of the session
					// that registerApplicationContext just returned.
					PlatformAccess.unregister(ds, userSession.getClientId());
					LocalizedMessage lm = PlatformLicensing.NO_LICENSE_AVAILABLE("default", license);
					throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
				}
			}
		}
		return userSession;
	}

	/**
	 * Calls one plugin and logs its elapsed time in milliseconds when debug logging is on.
	 */
	private AuthenticationResponse authenticate(AuthenticationRequest authenticationRequest, AuthenticationPlugin authenticator)
		throws PlatformException
	{
		try {
			long start = System.currentTimeMillis();
			if (log.isDebugEnabled()) {
				log.debug("Calling authentication adapter for credential type: " + authenticationRequest.getObjectType());
			}
			AuthenticationResponse authenticationResponse = authenticator.authenticate(authenticationRequest);

			if (log.isDebugEnabled()) {
				long stop = System.currentTimeMillis();
				long duration = (stop - start);
				StringBuilder buf = new StringBuilder("Authentication plugin  ");
				buf.append(authenticator.getClass().getName());
				buf.append(" took ").append(duration).append(" milliseconds to complete.");
				log.debug(buf.toString());
			}
			return authenticationResponse;
		} catch (RemoteException e) {
			Throwable t = e.getCause();
			// An AuthenticationException carried as the cause is rethrown as is. Any other remote
			// failure is wrapped in a PlatformException with the RemoteException as parent.
			if (t != null && t instanceof AuthenticationException) {
				throw (AuthenticationException)t;
			} else {
				PlatformException ex = new PlatformException();
				ex.setErrorString("Can't connect to authentication bean");
				ex.setParent(e);
				throw ex;
			}
		}		
	}
	
	/**
	 * Returns the response of the first plugin, in getAuthenticators order, whose canAuthenticate
	 * accepts the request. It returns null if no plugin accepts, or if the plugin array is null or
	 * empty. Example: with plugins [A, B, BasicApplicationAuthenticator], if A declines and B
	 * accepts, only B authenticates, and a rejection from B is not retried with the built-in.
	 */
	private AuthenticationResponse authenticate(DsReference ds, AuthenticationRequest authenticationRequest, long applicationId)
		throws PlatformException
	{
		AuthenticationPlugin[] authenticators = getAuthenticators(ds, applicationId);
		if (authenticators == null || authenticators.length == 0) {
			log.error("Error loading authentication adapters.");
			return null;
		}

		// Declared outside the try so the catch block can name the plugin whose canAuthenticate
		// call failed.
		int i = 0;
		try {
			int count = authenticators.length;
			for (; i < count; i ++) {
				if (authenticators[i].canAuthenticate(authenticationRequest)) {
					return authenticate(authenticationRequest, authenticators[i]);
				}
			}
			return null;
		} catch (RemoteException e) {
			Throwable cause = e.getCause();
			if (cause instanceof PlatformException) {
				throw (PlatformException)cause;
			}
			PlatformException ex = new PlatformException();
			ex.setErrorString("Can't connect to authentication plugin: " + authenticators[i].getClass().getName());
			ex.setParent(e);
			throw ex;
		}
	}
	
	/**
	 * Loads the plugins of type 1 registered for the application, in DAO order, then appends a
	 * built-in authenticator as the last entry. The built-in is PlatformAuthenticator for the core
	 * platform application and BasicApplicationAuthenticator for any other application.
	 */
	private AuthenticationPlugin[] getAuthenticators(DsReference ds, long applicationId)
		throws PlatformException
	{
		try {
			PluginRegistryDAO dao = DAOSingletonFactory.getDAO(PluginRegistryDAO.class);
			PluginRegistryDTO query = new PluginRegistryDTO();
			query.setApplicationId(applicationId);
			query.setPluginTypeId(1L);

			ArrayList<PluginRegistryDTO> plugins = dao.get(ds, query);
			// With nothing registered, the result holds only the built-in authenticator.
			if (plugins.size() == 0) {
				if (applicationId == Constants.CORE_PLATFORM_APPLICATION_ID.longValue()) {
					return new AuthenticationPlugin[] { new PlatformAuthenticator() };
				} else {
					return new AuthenticationPlugin[] { new BasicApplicationAuthenticator() };
				}
			}

			ArrayList<AuthenticationPlugin> pluginList = new ArrayList<AuthenticationPlugin>(plugins.size());
			for (PluginRegistryDTO plugin : plugins) {
				Object p = PluginHelper.instantiatePlugin(plugin);
				// Registry entries for which instantiatePlugin returns null are skipped rather
				// than failing the login.
				if (p != null) {
					pluginList.add((AuthenticationPlugin)p);
				}
			}
			if (applicationId == Constants.CORE_PLATFORM_APPLICATION_ID.longValue()) {
				pluginList.add(new PlatformAuthenticator());
			} else {
				pluginList.add(new BasicApplicationAuthenticator());
			}
			return pluginList.toArray(new AuthenticationPlugin[pluginList.size()]);
		} catch(SQLException err) {
			// SQL failures while reading the registry are converted into a PlatformException by
			// InternalExceptionFactory.
			throw InternalExceptionFactory.sqlError("AuthenticationLogic.getAuthenticators",err);
		}
	}

	/**
	 * A null session only logs a warning. Otherwise the user's locks are removed before the client
	 * id is unregistered.
	 */
	public void logout(UserSession userSession)
		throws PlatformException, SQLException
	{
		if (userSession == null) {
			log.warn("AuthenticationLogic.logout called with null UserSession. Not logging out.");
			return;
		}

		Locking.removeLocksForUser(userSession);
		PlatformAccess.unregister(userSession.getPlatformContext().getDsReference(), userSession.getClientId());
	}

	public UserSession platformLogin(String userName, String password)
		throws PlatformException, SQLException
	{
		// With a null session, validateCredentials checks only that userName is non-empty. The
		// password is not checked here.
		validateCredentials(null, null, userName, null, null);

		DefaultAuthenticationCredentials credentials = new DefaultAuthenticationCredentials(userName, password);
		return platformLogin(credentials);
	}

	/**
	 * No session exists yet, so the platform data source comes from Configuration instead of a
	 * user session.
	 */
	public UserSession platformLogin(Serializable credentials)
		throws PlatformException, SQLException
	{
		DsReference ds = null;
		try {
			ds = Configuration.getPlatformDataSource();
			AuthenticationRequest authenticationRequest = new AuthenticationRequest(credentials, "PlatformLogin");
			AuthenticationResponse response = authenticate(ds, authenticationRequest, Constants.CORE_PLATFORM_APPLICATION_ID);
			if (response == null) {
				PlatformException ex = new PlatformException();
				ex.setErrorString("No authentication plugin accepted the credentials");
				throw ex;
			}

			// From here on, the login name returned by the plugin is used as the user's identity,
			// not the name that was typed.
			String loginName = response.getLoginName();
			Long userId = importUser(ds, loginName);
			if (userId == null) {
				LocalizedMessage lm = PlatformAuthentication.USER_DOES_NOT_EXIST("default", loginName);
				throw new PlatformException(lm.getFormattedValue(), lm.getMessageCode());
			}

			// The session is registered under the resolved user id and login name.
			UserSession userSession = UserSessionManager.newUserSession(userId, loginName);
			PlatformAccess.register(ds, userSession, loginName);
			return userSession;
		} finally {
			if (ds != null) {
				ds.close();
			}
		}
	}

	/**
	 * Holds one USER_INST row; each field is named after its column. Fields stay null, or 0 for
	 * USER_INST_ID, when a column is absent or NULL.
	 */
	public static class XngUserInstDTO {
		public String USER_NAME = null;
		public String FULL_NAME = null;
		public String USER_PASSWD = null;
		public String DEPARTMENT = null;
		public String TELEPHONE = null;
		public String EMAIL_ADDR = null;
		public long USER_INST_ID = 0;
	}
	
	public static class XngUserInstDTOObjectFiller implements ObjectFiller<XngUserInstDTO> {
		
		/**
		 * Columns are located by name. A column number of 0 is skipped because JDBC column indexes
		 * start at 1, so a missing column leaves the field's default. Any exception is swallowed,
		 * which can leave the DTO only partly filled.
		 */
		public void fillDTOInstance(XngUserInstDTO dto, ResultSet rs) {
			HashMap<String,Integer> columnMap = JDBCUtils.getColumnMap(rs);
			try {
				int columnNumber;
				columnNumber = JDBCUtils.mapColNameToId(columnMap,"USER_INST_ID");
				if (columnNumber != 0) {
					// wasNull is needed because getLong returns 0 for SQL NULL, which could not
					// otherwise be told apart from a stored 0.
					long val = rs.getLong(columnNumber);
					if (!rs.wasNull()) {
						dto.USER_INST_ID = val;
					}
				}

				columnNumber = JDBCUtils.mapColNameToId(columnMap,"USER_NAME");
				if (columnNumber != 0) {
					String val = rs.getString(columnNumber);
					if (!rs.wasNull()) {
						dto.USER_NAME = val;
					}
				}

				columnNumber = JDBCUtils.mapColNameToId(columnMap,"FULL_NAME");
				if (columnNumber != 0) {
					String val = rs.getString(columnNumber);
					if (!rs.wasNull()) {
						dto.FULL_NAME = val;
					}
				}

				columnNumber = JDBCUtils.mapColNameToId(columnMap,"USER_PASSWD");
				if (columnNumber != 0) {
					String val = rs.getString(columnNumber);
					if (!rs.wasNull()) {
						dto.USER_PASSWD = val;
					}
				}

				columnNumber = JDBCUtils.mapColNameToId(columnMap,"DEPARTMENT");
				if (columnNumber != 0) {
					String val = rs.getString(columnNumber);
					if (!rs.wasNull()) {
						dto.DEPARTMENT = val;
					}
				}

				columnNumber = JDBCUtils.mapColNameToId(columnMap,"TELEPHONE");
				if (columnNumber != 0) {
					String val = rs.getString(columnNumber);
					if (!rs.wasNull()) {
						dto.TELEPHONE = val;
					}
				}

				columnNumber = JDBCUtils.mapColNameToId(columnMap,"EMAIL_ADDR");
				if (columnNumber != 0) {
					String val = rs.getString(columnNumber);
					if (!rs.wasNull()) {
						dto.EMAIL_ADDR = val;
					}
				}
			} catch(Exception ignored) {
			}
		}
	}

	/**
	 * Returns the existing USER_ID for userName. If there is none and
	 * authorization.xngAdminSchemaName is configured, it copies the matching USER_INST row into a
	 * new user. That user is assigned to the core platform application with the guest role on the
	 * core platform database. It returns null when no schema is configured or no USER_INST row
	 * matches.
	 */
	private Long importUser(DsReference platformDs, String userName)
		throws PlatformException, SQLException
	{
		String sql = "select USER_ID from USERS where NAME = ?";
		Long userId = JDBCUtils.doLongSingleQuery(platformDs.getConnection(), sql, userName);
		if (userId != null) {
			return userId;
		}

		// The empty default means the import is disabled unless the property is set.
		String xngSchemaName = Configuration.getInstance().getProperty(Constants.CORE_PLATFORM_APPLICATION_ID, "authorization.xngAdminSchemaName", "");
		if (xngSchemaName == null || xngSchemaName.length() == 0) {
			return null;
		}
		// The schema name from configuration is concatenated into the SQL; the user name stays a
		// bind parameter.
		sql = "select * from " + xngSchemaName + ".USER_INST where USER_NAME = ?";
		XngUserInstDTO xngUserInstDTO = JDBCUtils.doSingleQuery(platformDs.getConnection(), sql, userName, XngUserInstDTO.class, new XngUserInstDTOObjectFiller());
		if (xngUserInstDTO == null) {
			return null;
		}
		UserDTO userDTO = new UserDTO();
		userDTO.setName(xngUserInstDTO.USER_NAME);
		userDTO.setFullName(xngUserInstDTO.FULL_NAME);
		userDTO.setPassword(xngUserInstDTO.USER_PASSWD);
		userDTO.setDepartment(xngUserInstDTO.DEPARTMENT);
		userDTO.setTelephoneNumber(xngUserInstDTO.TELEPHONE);
		userDTO.setEmailAddress(xngUserInstDTO.EMAIL_ADDR);

		List<ApplicationRegistryDTO> apps = userDTO.getApplications();
		ApplicationRegistryDTO app = new ApplicationRegistryDTO();
		app.setApplicationId(Constants.CORE_PLATFORM_APPLICATION_ID);
		apps.add(app);

		List<UserDbRoleMapDTO> roles = userDTO.getDbRoleMappings();
		UserDbRoleMapDTO role = new UserDbRoleMapDTO();
		role.setDatabaseId(Constants.CORE_PLATFORM_DATABASE_ID);
		role.setRoleId(Constants.CORE_PLATFORM_GUEST_ROLE_ID);
		roles.add(role);

		// The key returned by insert provides the new USER_ID. The source USER_INST_ID is then
		// recorded against it; this is 0 when that column was absent or NULL.
		LongKey userKey = (LongKey)userDAO.insert(platformDs, userDTO);
		userDAO.updateImportUserId(platformDs, userKey, xngUserInstDTO.USER_INST_ID);
		return userKey.getKeyValue();
	}
	

	/**
	 * Collects every missing field into one ValidationException and throws it once. The
	 * application, server and database checks apply only when a session is given. Example: with a
	 * session, a null applicationId and an empty dbName, one exception carries both items.
	 * Messages use the session locale, or "default" without a session.
	 */
	private void validateCredentials(UserSession userSession, LongKey applicationId, String userName, String dbServerName, String dbName)
		throws ValidationException
	{
		ValidationException ve = new ValidationException();

		if (userSession != null && (applicationId == null || !applicationId.isKeyComplete())) {
			ve.addErrorItem(PlatformAuthentication.APP_ID_NOT_PROVIDED(userSession.getLocale()));
		}
		if (userName == null || userName.length() == 0) {
			ve.addErrorItem(PlatformAuthentication.USER_NAME_NOT_PROVIDED((userSession == null ? "default" : userSession.getLocale())));
		}
		if (userSession != null && (dbServerName == null || dbServerName.length() == 0)) {
			ve.addErrorItem(PlatformAuthentication.DB_SERVER_NAME_NOT_PROVIDED(userSession.getLocale()));
		}
		if (userSession != null && (dbName == null || dbName.length() == 0)) {
			ve.addErrorItem(PlatformAuthentication.DB_NAME_NOT_PROVIDED(userSession.getLocale()));
		}
		if (ve.hasErrors()) {
			throw ve;
		}
	}

	/**
	 * Rejects the core platform application id, and rejects a session that already holds a context
	 * for the same application, server and database.
	 */
	private void validateApplicationLogin(UserSession userSession, LongKey applicationKey, String dbServerName, String dbName)
		throws ValidationException
	{
		ValidationException ve = new ValidationException();

		// applicationKey must be non-null; the callers ensure this by running validateCredentials
		// first.
		Long applicationId = applicationKey.getKeyValue();
		if (applicationId.equals(Constants.CORE_PLATFORM_APPLICATION_ID)) {
			ve.addErrorItem(PlatformAuthentication.MULTIPLE_PLATFORM_LOGINS_FOR_SESSION(userSession.getLocale()));
		} else {
			Context context = userSession.getApplicationContext(applicationId, dbServerName, dbName);
			if (context != null) {
				// The name falls back to "Unknown" if the lookup returns null or throws. The
				// duplicate-login error is raised either way.
				String applicationName = "Unknown";
				try {
					ApplicationRegistryDTO application = RegistrationServerCache.getInstance().getRegisteredApplication(userSession, applicationKey);
					if (application != null) {
						applicationName = application.getName();
					}
				} catch (PlatformException pe) {pe.printStackTrace();}
				ve.addErrorItem(PlatformAuthentication.MULTIPLE_APP_LOGINS_FOR_SESSION(userSession.getLocale(), applicationName, dbServerName, dbName));
			}
		}
		if (ve.hasErrors()) {
			throw ve;			
		}
	}
}
