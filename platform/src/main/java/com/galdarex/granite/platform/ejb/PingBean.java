package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.generated.ActiveUsersDAO;
import com.galdarex.granite.platform.dto.generated.ActiveUsersDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.locking.Locking;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DbUtils;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.session.PlatformAccess;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Collection;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.TimedObject;
import javax.ejb.Timer;
import javax.ejb.TimerService;

/**
 * Simple bean to maintain the current state of clients who connect to
 * the middle tier.  Every open client session sends periodic messages to
 * this bean.  A client who fails to check in within the timeout period is
 * considered to have timed out.
 */
@SuppressWarnings("serial")
public class PingBean extends AbstractPlatformSessionBean implements PingBusiness, TimedObject
{

	/**
	 * Constant used by client when terminating.
	 */
	public static final UUID CANCEL_TIMER_COMMAND = new UUID(20110715, 1000);

	/*
	 * Commonly used constants, loggers, etc.
	 */
	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(PingBean.class.getName());
	/**
	 * Looked up once per class and shared by all instances.
	 */
	private static final ActiveUsersDAO activeUsersDAO = DAOSingletonFactory
			.getDAO(ActiveUsersDAO.class);
	private static final Configuration config = Configuration.getInstance();

	/**
	 * If true then a timer has been set up to periodically scan for timed out clients.
	 */
	private static volatile boolean didRegister = false;

	public PingBean() {
		super(PingBean.class);
	}

	/**
	 * Returns the current database time in milliseconds, or 0 on error.
	 */
	@Override
	public long getDatabaseTime() {
		DsReference ref = null;
		try {
			ref = Configuration.getPlatformDataSource();
			return getDatabaseTime(ref);
		}
		catch (Exception e) {
			// Every failure ends in return 0, so callers must treat 0 as an unknown time.
			log.error("pingBan.getLastPing caught exception", e); //$NON-NLS-1$
		}
		finally {
			if (ref != null) {
				try {
					ref.close();
				}
				catch (Exception e) {
					if (log.isDebugEnabled()) {
						log.debug("Error closing pingBean.getDatabaseTime() connection : " + e.getLocalizedMessage());
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Returns the database time in milliseconds using the given data source
	 * reference, or the local time if the database type has no time query.
	 */
	public static long getDatabaseTime(DsReference ds) throws SQLException {
		// The query is chosen by the database type of ActiveUsersDAO, not by the type behind ds.
		String query = DbUtils.getTimeQuery(DbUtils.getDbTypeFromDAO(DAOSingletonFactory.getDAO(ActiveUsersDAO.class)));
		if (query == null) {
			// With no time query for this database type, the local clock replaces the database
			// clock.
			return System.currentTimeMillis();
		}
		
		Timestamp theTime = JDBCUtils.doSingleQuery(ds.getConnection(), query, null, Timestamp.class, null);
		return theTime.getTime();
	}

	/**
	 * Return the timestamp of the last ping received from the client.  The time is
	 * in Java millisecond format.
	 *
	 *  @param  clientId the unique id associated with a single client.
	 *  @return the timestamp of the last message received from this client or 0
	 *      for special internal command values, unknown clients and errors.         
	 */
	@Override
	public long getLastPing(UUID clientId) throws PlatformException {
		DsReference ref = null;
		try {
			// Checked first, so the cancel command cancels all timers and never reaches
			// registerTimer or the database.
			if (CANCEL_TIMER_COMMAND.equals(clientId)) { // special cleanup command
				removeTimer();
				return 0;
			}
			else {
				// Any other call, even with a null id, makes sure the scan timer exists.
				// Registration only happens on a ping.
				registerTimer();
			}
			// Tested after registerTimer, so a null id still triggers registration. It then
			// returns 0 like an unknown client.
			if (clientId == null) {
				return 0;
			}
			ref = Configuration.getPlatformDataSource();
			Object[] params = { clientId.toString() };
			long lastTime = JDBCUtils.doLongSingleQuery(ref.getConnection(),
					"select TIMESTAMP from ACTIVE_USERS where CLIENT_ID = ?", params); //$NON-NLS-1$
			// A value of 0 or less is logged at debug level and still returned unchanged.
			if (lastTime <= 0 && log.isDebugEnabled()) {
				StringBuilder buf = new StringBuilder("PingBean.getLastPing() couldn't find "); //$NON-NLS-1$
				buf.append(clientId.toString()); 
				log.debug(buf.toString());
			}
			return lastTime;
		}
		catch (Exception e) {
			log.error("getLastPing caught exception", e); //$NON-NLS-1$
		}
		finally {
			if (ref != null) {
				try {
					ref.close();
				}
				catch (Exception e) {
					if (log.isDebugEnabled()) {
						log.debug("Error closing pingBean.getLastPing connection : " + e.getLocalizedMessage());
					}
				}
			}
		}
		return 0;
	}

	/**
	 * Return a unique sequence number.  On Oracle it is retrieved from a sequence
	 * (or the current time on error).  For other DBMSs a random number is returned.
	 */
	@Override
	public long getServerSequence() {

		// Oracle uses a database sequence and falls back to the current time if the query throws.
		// Other databases get Random.nextLong, which may be negative and is not guaranteed unique.
		if (DbUtils.getDbTypeFromDAO(DAOSingletonFactory.getDAO(ActiveUsersDAO.class)) == DbUtils.DbType.Oracle) {
			DsReference ref = null;
			try {
				ref = Configuration.getPlatformDataSource();
				return JDBCUtils
						.doLongSingleQuery(ref.getConnection(), "select UNIQUE_SERVER_ID.nextval from dual", null); //$NON-NLS-1$
			}
			catch (Exception e) {
				log.error("PingBean.getServerSequence() caught exception: " + e); //$NON-NLS-1$
			}
			finally {
				if (ref != null) {
					try {
						ref.close();
					}
					catch (Exception e) {
						if (log.isDebugEnabled()) {
							log.debug("Error closing the getServerSequence connection: " + e.getLocalizedMessage());
						}
					}
				}
			}
			// Reached only when the sequence query throws, since the try returns on success.
			return System.currentTimeMillis();
		}
		else {
			return new Random().nextLong();
		}
	}

	/**
	 * Called periodically by each client to indicate to the server that the client
	 * is still present.
	 *
	 * @param clientId the id associated with the client.
	 */
	@Override
	public void update(UUID clientId) {
		DsReference dsRef = null;

		try {
			dsRef = Configuration.getPlatformDataSource();
			ActiveUsersDTO dto = new ActiveUsersDTO();
			// A null clientId throws here. The exception is only logged and nothing is updated.
			dto.setClientId(clientId.toString());
			// Uses the database clock, the same source as the cutoff in recoverTimedOutClients.
			dto.setTimestamp(getDatabaseTime(dsRef));
			activeUsersDAO.update(dsRef, dto.getKey(), dto);

			if (log.isDebugEnabled()) {
				StringBuilder buf = new StringBuilder("Saw ping from ");
				buf.append(clientId.toString());
				log.debug(buf.toString());
			}
		}
		catch (Exception e) {
			log.error("update caught exception", e); //$NON-NLS-1$
		}
		finally {
			if (dsRef != null) {
				try {
					dsRef.close();
				}
				catch (Exception e) {
					if (log.isDebugEnabled()) {
						log.debug("Error closing the pingBean.update() connection : " + e.getLocalizedMessage());
					}
				}
			}
		}
	}

	/**
	 * Examine the active clients table for dead clients.
	 *
	 * There is a runtime parameter galdarex.granite.platform.pingTimeout (in seconds) that defaults to 65 minutes.
	 * If a client's last update time exceeds this duration then they will be assumed to have crashed, their
	 * locks are removed and they are unregistered.  This method is called from the timer callback.
	 */
	private void recoverTimedOutClients() {
		DsReference ref = null;
		try {
			ref = Configuration.getPlatformDataSource();
			// The property is in seconds and is converted to ms. The default 65*60 = 3900 s gives
			// 3,900,000 ms.
			long theInterval = config.getPropertyAsLong(Constants.CORE_PLATFORM_APPLICATION_ID, "galdarex.granite.platform.pingTimeout", 65l * 60) * 1000; //$NON-NLS-1$
			// Cutoff is database now minus the timeout. With now at 10,000,000 ms and the default,
			// the cutoff is 6,100,000, and rows strictly older count as timed out.
			Long theTime = new Long(getDatabaseTime(ref) - theInterval);

			List<String> clients = JDBCUtils.doArrayQuery(ref.getConnection(),
					"select CLIENT_ID from ACTIVE_USERS where TIMESTAMP < ?", new Object[] { theTime }, String.class); //$NON-NLS-1$
			for (String client : clients) {
				if (log.isInfoEnabled()) {
					log.info("Client " + client + " has timed out."); //$NON-NLS-1$
				}
				// A stored id that is not a valid UUID throws here. The remaining clients are then
				// skipped for this scan.
				UUID id = UUID.fromString(client);
				// Locks are removed before the client is unregistered, using the same data source
				// reference.
				Locking.removeLocksForUser(ref, id);
				PlatformAccess.unregister(ref, id);
			}
		}
		catch (Exception e) {
			log.error("recoverTimedOutClients caught exception", e); //$NON-NLS-1$
		}
		finally {
			if (ref != null) {
				try {
					ref.close();
				}
				catch (Exception e) {
					// just swallow on cleanup
				}
			}
		}
		log.debug("Done checking for timed out clients."); //$NON-NLS-1$
	}

	/**
	 * Register a timer to scan the client table on a regular basis.
	 */
	private void registerTimer() {
		// The volatile flag lets later calls skip the lock. The second check inside the lock stops
		// two threads from both registering.
		if (!didRegister) {
			synchronized (PingBean.class) {
				if (!didRegister) {
					// Seconds converted to ms. The default 15*60 s gives 900,000 ms, used as both
					// the first delay and the period.
					long interval = config.getPropertyAsLong(Constants.CORE_PLATFORM_APPLICATION_ID, "galdarex.granite.platform.pingTimerInterval", 15 * 60) * 1000; //$NON-NLS-1$
					TimerService timerService = context.getTimerService();
					Collection<?> existingTimers = timerService.getTimers();
					// Timers can already exist for this bean, so a new one is created only when
					// there are none.
					if (existingTimers.isEmpty()) {
						timerService.createTimer(interval, interval, "scan"); //$NON-NLS-1$
						log.debug("Registered a scan timer."); //$NON-NLS-1$
					}
					// Set even when no timer was created. removeTimer clears it, so after a
					// cancel the next ping registers a new timer.
					didRegister = true;
				}
			}
		}
	}

	/**
	 * Cancel all timers of this bean.
	 */
	public void removeTimer() {
		// Cancels every timer of this bean, not only the scan timer.
		log.debug("Removing all timers."); //$NON-NLS-1$
		TimerService timerService = context.getTimerService();
		Collection<Timer> existingTimers = timerService.getTimers();
		for (Timer timer : existingTimers) {
			if (log.isDebugEnabled()) {
				log.debug("Removing timer " + timer); //$NON-NLS-1$
			}
			timer.cancel();
		}
		didRegister = false;
	}

	/**
	 * EJB callback called when the timer expires.
	 *
	 * @param timer the timer that just expired.
	 */
	@Override
	public void ejbTimeout(Timer timer) {
		// The info must be a String or this cast throws. Timers created here always carry "scan".
		String command = (String) timer.getInfo();
		if ("scan".equals(command)) { //$NON-NLS-1$
			if (log.isDebugEnabled()) {
				log.debug("Ping timer invoked."); //$NON-NLS-1$
			}
			recoverTimedOutClients();
		}
		else {
			if (log.isWarnEnabled()) {
				log.warn("Invalid command for ping timer: " + command); //$NON-NLS-1$
			}
		}
	}

	/**
	 * Here to get the SessionContext to get the timer service.
	 */
	private SessionContext context = null;

	/**
	 * Keeps the session context for access to the timer service.
	 */
	@Override
	public void setSessionContext(javax.ejb.SessionContext ctx) throws EJBException {
		// The only place context is set. registerTimer and removeTimer need it before they can
		// reach the timer service.
		context = ctx;
	}

}
