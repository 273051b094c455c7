/*
 * Session bean that performs platform login, application login and logout. Each method delegates
 * to an AuthenticationLogic that is created in ejbCreate and released in ejbRemove, so business
 * calls depend on ejbCreate having run. When the logic throws SQLException, LoginException or
 * PlatformException, the bean marks the container transaction rollback-only before rethrowing, and
 * wraps SQL errors through InternalExceptionFactory. Application login and logout wrap their work
 * in the base class's transactionSetup and transactionCleanUp; platform login does neither.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.LoginException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthentication;
import com.galdarex.granite.platform.logic.AuthenticationLogic;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.io.Serializable;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

public class AuthenticatorBean extends AbstractPlatformSessionBean implements
		AuthenticatorBusiness {
	/**
	 * Package-visible logger of its own, separate from the base class's private one.
	 */
	static final LoggerFactory.Logger log = LoggerFactory.getLogger(AuthenticatorBean.class
			.getName());

	private AuthenticationLogic authenticationLogic = null;

	/*
	 * Constructors
	 */
	public AuthenticatorBean() {
		// Passing this class makes the base class's lifecycle log lines carry this bean's name.
		super(AuthenticatorBean.class);
	}

	/*
	 * Public Methods
	 */
	public UserSession platformLogin(
			String platformUserName, String platformUserPassword,
			String platformDbServerName, String platformDbName)
			throws PlatformException {
		UserSession userSession = null;
		try {
			userSession = this.authenticationLogic.platformLogin(platformUserName,
					platformUserPassword);
		} catch (SQLException se) {
			this.sessionContext.setRollbackOnly();
			// userSession is still null here because the assignment never completed, so sqlError
			// receives a null session.
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthenticatorBean.platformLogin", se);
		} catch (LoginException le) {
			this.sessionContext.setRollbackOnly();
			throw le;
		} catch (PlatformException pe) {
			this.sessionContext.setRollbackOnly();
			throw pe;
		}
		return userSession;
	}

	public UserSession platformLogin(
			Serializable credentials, String platformDbServerName,
			String platformDbName) throws PlatformException {
		UserSession userSession = null;
		try {
			// Credentials-based variant; its error handling matches the user name and password
			// overload.
			userSession = this.authenticationLogic
				.platformLogin(credentials);
		} catch (SQLException se) {
			this.sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthenticatorBean.platformLogin", se);
		} catch (LoginException le) {
			this.sessionContext.setRollbackOnly();
			throw le;
		} catch (PlatformException pe) {
			this.sessionContext.setRollbackOnly();
			throw pe;
		}
		return userSession;
	}

	public UserSession applicationLogin(
			UserSession userSession, LongKey applicationDTOKey,
			String applicationDbServerName, String applicationDbName)
			throws PlatformException {
		// Tracing is set up from the incoming session's platform context.
		transactionSetup(userSession);

		try {
			// userSession is reassigned to the returned session. If the logic throws, it keeps the
			// incoming value, and that is the session the error wrapper and the finally cleanup
			// use.
			userSession = this.authenticationLogic.applicationLogin(userSession,
					applicationDTOKey, applicationDbServerName, applicationDbName);
		} catch (SQLException se) {
			this.sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthenticatorBean.applicationLogin", se);
		} catch (LoginException le) {
			this.sessionContext.setRollbackOnly();
			throw le;
		} catch (PlatformException pe) {
			this.sessionContext.setRollbackOnly();
			throw pe;
		} finally {
			// Runs on both success and failure, closing data source references for whichever
			// session userSession holds at that point.
			transactionCleanUp(userSession);
		}
		return userSession;
	}

	public UserSession applicationLogin(
			UserSession userSession, String applicationName,
			String applicationDbServerName, String applicationDbName)
			throws PlatformException {
		transactionSetup(userSession);
		// Get the application key.
		ApplicationRegistryDTO applicationDTO = RegistrationServerCache.getInstance().getRegisteredApplication(userSession,
																													 applicationName);
		// This throw sits outside the try/finally below, so cleanup has to be called explicitly
		// first. This path does not mark the transaction rollback-only.
		if (applicationDTO == null) {
			LocalizedMessage lm = PlatformAuthentication.APP_NAME_DOES_NOT_EXIST(userSession.getLocale(),
																						applicationName);
			transactionCleanUp(userSession);
			throw new PlatformException(lm.getFormattedValue(),
																	lm.getMessageCode());
		}
		// Create the user session.
		try {
			// A key that is not a LongKey raises ClassCastException. That exception is not caught
			// here, but it still passes through the finally cleanup.
			userSession = this.authenticationLogic.applicationLogin(userSession, (LongKey) applicationDTO.getKey(),
																													applicationDbServerName, applicationDbName);
		} catch (SQLException se) {
			this.sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,"AuthenticatorBean.applicationLogin", se);
		} catch (LoginException le) {
			this.sessionContext.setRollbackOnly();
			throw le;
		} catch (PlatformException pe) {
			this.sessionContext.setRollbackOnly();
			throw pe;
		} finally {
			transactionCleanUp(userSession);
		}
		return userSession;
	}

	public void logout(UserSession userSession) throws PlatformException {
		transactionSetup(userSession);
		try {
			// Only SQLException is caught. Any other exception from the logic propagates without a
			// rollback-only mark, though cleanup still runs.
			this.authenticationLogic.logout(userSession);
		} catch (SQLException se) {
			this.sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,"AuthenticatorBean.logout", se);
		} finally {
			if (userSession != null) {
				transactionCleanUp(userSession);
			}
		}
	}

	/*
	 * Lifecycle Methods
	 */
	public void ejbCreate() throws CreateException {
		super.ejbCreate();
		// Created per bean instance here rather than in the constructor; every business method
		// relies on it being set.
		this.authenticationLogic = new AuthenticationLogic();
	}

	public void ejbRemove() throws EJBException {
		super.ejbRemove();
		// Dropped on removal; this instance's business methods cannot be used after this.
		this.authenticationLogic = null;
	}
}
