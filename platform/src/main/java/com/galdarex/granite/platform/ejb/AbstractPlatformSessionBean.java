/*
 * Base class for the platform's session beans. It logs lifecycle events, checks permissions, and
 * manages per-call transaction tracing. transactionSetup turns transaction trace logging on or off
 * from the session's platform context. transactionCleanUp closes the data source reference of each
 * of the session's contexts and then turns tracing off, so subclasses call the two as a pair
 * around their work. checkPermission looks up the core platform application context and throws a
 * PermissionException when that context is missing or lacks the permission. The lifecycle
 * callbacks only write debug lines tagged with the instance UID and recorded class name.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.authorization.AuthorizationServerCache;
import com.galdarex.granite.platform.authorization.Permissions;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.exceptions.PermissionException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformAuthorization;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.Context;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.TraceLogger;

import java.rmi.server.UID;
import java.util.Iterator;
import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * This is a common base class for all platform session beans. It is not meant to
 * be used directly.
 */
public abstract class AbstractPlatformSessionBean implements SessionBean {
	private static final LoggerFactory.Logger log = LoggerFactory
			.getLogger(AbstractPlatformSessionBean.class);

	// The name by which this class was instantiated
	private final String className;

	/**
	 * Set by the container through setSessionContext; subclasses use it, for example to mark the
	 * current transaction rollback-only.
	 */
	protected SessionContext sessionContext; // convenience field

	/**
	 * A fresh UID per instance, used only to tell instances apart in debug log lines.
	 */
	protected UID id = new UID(); // unique instance ID

	/**
	 * A null session does nothing. A null or empty log file name turns tracing off, but only if it
	 * was on, and logs that as an abnormal close. Otherwise tracing starts with the context's file
	 * name and log level.
	 */
	public static void transactionSetup(UserSession userSession) {
		if (userSession == null)
			return;
		Context platformContext = userSession.getPlatformContext();
		String logfileName = platformContext.getLogfileName();
		if (logfileName == null || logfileName.equals("")) {
			if (TraceLogger.isTransactionTraceEnabled()) {
				log.debug("Transaction Log Closed - Abnormal");
				TraceLogger.turnOffTransactionTrace();
			}
		} else {
			TraceLogger.turnOnTransactionTrace(logfileName, platformContext
					.getLogLevel());
			log.debug("Transaction Log Start");
		}
	}

	/**
	 * A failure closing one context's data source reference is swallowed, so the rest still get
	 * closed and tracing is still switched off at the end. A null session returns early and leaves
	 * the trace state as it was.
	 */
	public static void transactionCleanUp(UserSession userSession) {
		if (userSession == null)
			return;
		Collection contexts = userSession.getContexts();
		Iterator iter = contexts.iterator();
		while (iter.hasNext()) {
			Context context = (Context) iter.next();
			try {
				context.closeDsReference();
			} catch (Exception ignore) {
				// TODO: Decide who should log this exception and
				// what should be logged (maybe, SQL state).
			}
		}
		log.debug("Transaction Log Closed - Normal");
		TraceLogger.turnOffTransactionTrace();
	}

	// Raw constructor
	public AbstractPlatformSessionBean() {
		// Instances built this way log an empty class name in their lifecycle messages.
		this.className = "";
	}

	// Constructor
	protected AbstractPlatformSessionBean(Class subClass) {
		// record class name
		this.className = subClass.getName();

		// The id field initializer has already run at this point, so the UID printed here is the
		// same one later lifecycle messages show.
		if (log.isDebugEnabled()) {
			log.debug("EJB instance " + this.id.toString() + " of type "
					+ this.className + " has just been constructed.");
		}
	}

	// A convenience method
	protected void checkPermission(UserSession userSession,
			String permission) throws PlatformException {
		// Get the core platform application context
		Context appContext = userSession
				.getApplicationContext(Constants.CORE_PLATFORM_APPLICATION_ID);
		// A missing core platform application context counts as a permission failure, reported
		// with a message in the session's locale.
		if (appContext == null) {
			LocalizedMessage lm = PlatformAuthorization
					.NO_APPLICATION_CONTEXT(userSession.getLocale());
			throw new PermissionException(lm.getFormattedValue(), lm
					.getMessageCode());
		} else {
			// Does the application context have the permission?
			boolean hasPermission = appContext.hasPermission(
					Permissions.getPlatformPermissionChecker(userSession
							.getPlatformContext().getDsReference()),
					permission);
			// The check ran against a permission checker bound to the platform context's data
			// source reference.
			if (hasPermission == false) {
				// Replace the permission string with the permission description
				PermissionDTO perm = AuthorizationServerCache.getInstance()
						.getApplicationPermission(userSession,
								new LongKey(
										Constants.CORE_PLATFORM_APPLICATION_ID),
								permission);
				// If the cache holds no entry for this permission, the raw permission string goes
				// into the message unchanged.
				if (perm != null)
					permission = perm.getDescription();
				LocalizedMessage lm = PlatformAuthorization
						.NO_PERMISSION(userSession.getLocale(), permission);
				throw new PermissionException(lm.getFormattedValue(), lm
						.getMessageCode());
			}
		}
	}

	//
	// Lifecycle Methods
	//

	public void ejbCreate() throws CreateException {
		if (log.isDebugEnabled()) {
			log.debug("EJB instance " + this.id.toString() + " of type "
					+ this.className + " has just been created.");
		}
	}

	public void ejbPassivate() throws EJBException {
		if (log.isDebugEnabled()) {
			log.debug("EJB instance " + this.id.toString() + " of type "
					+ this.className + " is about to be passivated.");
		}
	}

	public void ejbActivate() throws EJBException {
		if (log.isDebugEnabled()) {
			log.debug("EJB instance " + this.id.toString() + " of type "
					+ this.className + " has just been activated.");
		}
	}

	public void ejbRemove() throws EJBException {
		if (log.isDebugEnabled()) {
			log.debug("EJB instance " + this.id.toString() + " of type "
					+ this.className + " is about to be removed.");
		}
	}

	public void setSessionContext(SessionContext sessionContext)
			throws EJBException {
		// Only stored here; subclasses read it when they need transaction control.
		this.sessionContext = sessionContext;
	}

}
