/*
 * Tracks which client sessions are active and which licenses they hold, for a cluster of servers.
 * Sessions are stored as rows through ActiveUsersDAO. checkClientState answers from an in-memory
 * map keyed by client id, which it fills lazily from the database, and it caches a client only
 * when every checked-out license's stored signature matches computeKey. Changes go out on a JMS
 * topic as "R" (drop one id) or "F" (drop all), and receive applies them to each server's map. The
 * static initializer also seeds a server-wide unique id counter.
 */
package com.galdarex.granite.platform.session;

import com.galdarex.granite.platform.common.EJBLocator;
import com.galdarex.granite.platform.common.PlatformReferenceItem;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dao.generated.ActiveUsersDAO;
import com.galdarex.granite.platform.dto.generated.ActiveUsersDTO;
import com.galdarex.granite.platform.dto.generated.CheckedOutLicensesDTO;
import com.galdarex.granite.platform.ejb.License;
import com.galdarex.granite.platform.ejb.LicenseHome;
import com.galdarex.granite.platform.ejb.Ping;
import com.galdarex.granite.platform.ejb.PingBean;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.LocatorException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.messaging.JMSPublisher;
import com.galdarex.granite.platform.messaging.SyncMessage;
import com.galdarex.granite.platform.persistence.dao.DAOSingletonFactory;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.FetchSet;
import com.galdarex.granite.platform.persistence.dao.JDBCUtils;
import com.galdarex.granite.platform.persistence.key.StringKey;
import com.galdarex.granite.platform.util.LoggerFactory;
import com.galdarex.granite.platform.util.UUIDGenerator;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import javax.jms.JMSException;

public class PlatformAccess extends Thread {
	
    static final LoggerFactory.Logger log = LoggerFactory.getLogger(PlatformAccess.class.getName());

    /**
     * Built in the static block as a base id times 1000 plus the current millisecond, and returned
     * by getServerId.
     */
    private static Long serverId;
	private static final DateFormat df = 
		DateFormat.getDateTimeInstance(DateFormat.SHORT,DateFormat.FULL);
	
	/**
	 * When true, sendMsg publishes nothing, so the maps on other servers are not cleared.
	 */
	private static boolean disableMessages = false;

    /**
     * Next value handed out by getUniqueId; after the static block it changes only under the class
     * lock.
     */
    private static long uniqueIdGenerator;
   
    /**
     * Created lazily by getPingBean and kept for later calls.
     */
    private static Ping pingBean = null;
    
	private static String ourIpAddress = "<unknown>";
	private static String ourHostName = "<unknown>";
	private static final ActiveUsersDAO usersDAO;
	
	/**
	 * Validated user state by client id string. Writes happen under the class lock; getUserState
	 * reads it first without the lock and repeats the lookup inside the lock before loading.
	 */
	private static final HashMap<String,ActiveUser> clientMap;
    static {
        clientMap = new HashMap<String,ActiveUser>();
        usersDAO = DAOSingletonFactory.getDAO(ActiveUsersDAO.class);
        try {
            InetAddress addr = InetAddress.getLocalHost();
            ourIpAddress = addr.getHostAddress();
            ourHostName = addr.getHostName();
        } catch (UnknownHostException e) {
            PlatformAccess.ourIpAddress = "<unknown>";
            PlatformAccess.ourHostName = "<unknwon>";
        }
        try {
            // Standalone servers use base id 1, and the others ask the ping bean for a server
            // sequence. If getPingBean returned null, the call throws and the catch below runs as
            // well.
            if (Configuration.isStandalone())
                PlatformAccess.serverId = 1L;
            else
                PlatformAccess.serverId = getPingBean().getServerSequence();
        } catch (Exception e) {
            // The fallback base is the current time in seconds.
            PlatformAccess.serverId = new Long(System.currentTimeMillis() / 1000L);
            log.error("PlatformAccess init got exception calling getServerSequence: "+e);
        }
        // Example: base 1 and a clock ending in 437 ms give serverId 1437, so the counter starts
        // at 1437 * 1000000 = 1437000000, and each server draws from its own block unless two
        // servers share both base and millisecond.
        serverId = serverId * 1000L + (System.currentTimeMillis() % 1000L);
        uniqueIdGenerator = serverId * 1000000L;
    }

    public static synchronized long getUniqueId() {
        // Returns the current value and then increments it, under the class lock, so concurrent
        // callers never get the same id.
        return uniqueIdGenerator++;
    }

    private PlatformAccess() { };
	
    public static void register(DsReference ds, UserSession session, String loginName) throws SQLException, PlatformException {
        UUID theId = session.getClientId();
        String clientId = session.getClientId().toString();
        ActiveUsersDTO userDTO = new ActiveUsersDTO();
        userDTO.setClientId(clientId);
        userDTO.setClientInstance(session.getInstanceId());
        userDTO.setUserName(loginName);
        // The timestamp comes from the database clock, not from this server's clock.
        userDTO.setTimestamp(PingBean.getDatabaseTime(ds));
        // Only the row is inserted; the in-memory map is filled later, when the client's state is
        // first checked.
        usersDAO.insert(ds,userDTO);
        if(log.isDebugEnabled()){
            StringBuilder buf = new StringBuilder("Registered new client ").append(theId.toString());
            buf.append(" for user name ").append(loginName);
            log.debug(buf.toString());
            }
    }
	
	
	public static void unregister(DsReference ds,UUID clientId) throws PlatformException, SQLException{
	    String id = clientId.toString();
		// The row is removed first, then the local entry, then the message is broadcast, so a
		// server reloading after the message finds no row and gets null.
		usersDAO.delete(ds, new StringKey(id));
		synchronized (PlatformAccess.class) {
			clientMap.remove(id);
		}
	    sendMsg("R",id);
	}
	
    public static boolean checkClientState(DsReference ds, UserSession session) {
        String clientId = session.getClientId().toString();
        // Gives true when the client's state is cached or can be loaded; a missing row, a bad
        // license signature or a load error all give false.
        ActiveUser user = getUserState(ds, clientId);
        return (user != null);
    }
	
    public static boolean checkClientState(DsReference ds, UserSession session, String token) {
        String clientId = session.getClientId().toString();
        ActiveUser user = getUserState(ds, clientId);
        if (user != null) {
            // A cached entry may predate a license checkout, so a miss here falls through to a
            // fresh load instead of returning false.
            if (user.licenses.contains(token)) {
                return true;
            }
        }
        synchronized (PlatformAccess.class) {
        	// Reloads under the lock and replaces the cached entry, even when one was found above.
        	user = loadUserState(ds, clientId);
            if (user != null) {
                if (user.licenses.contains(token)) {
                    return true;
                }
            }
		}
        return false;
    }
	
	/**
	 * Drops one client's cached state here and, through the "R" message, on the other servers; the
	 * next check reloads it from the table.
	 */
	public static void update(String id) {
		synchronized (PlatformAccess.class) {
			clientMap.remove(id);
		}
	    sendMsg("R",id);
	}
	
	/**
	 * Clears every cached client here and, through the "F" message, on the other servers.
	 */
	public static void updateAll() {
		synchronized (PlatformAccess.class) {
			clientMap.clear();
		}
	    sendMsg("F",null);
	}
	
    public static void setHost(DsReference ds, UserSession session, String host) throws PlatformException, SQLException{
        StringKey key = new StringKey(session.getClientId().toString());
        ActiveUsersDTO userDTO = new ActiveUsersDTO();
        userDTO.setHostName(host);
        // The DTO passed to the update, which is keyed by the session's client id, carries only
        // the host name.
        usersDAO.update(ds, key, userDTO);
    }
    
    /**
     * Allow other classes access to getting the active user names
     * @param ds
     * @return <code>List<String></code> The names of all active users
     * @throws PlatformException 
     * @throws SQLException 
     */
    public static List<String> getActiveLogins(DsReference ds) throws PlatformException, SQLException {
        List<String> logins;
        // Gives one entry per ACTIVE_USERS row, so a user with several registered clients appears
        // several times.
        logins = JDBCUtils.doArrayQuery(
            ds.getConnection(),
            "select USER_NAME from ACTIVE_USERS",
            null,
            String.class);
        return logins;
    }
	
	public static void receive(PlatformSyncMessage msg) {
	    if (log.isDebugEnabled()) log.debug("receive got command "+msg.getCmd());
		// "R" carries a client id in msg and removes that entry, while "F" clears the whole map;
		// other commands are ignored.
		if ("R".equals(msg.getCmd())) {
			synchronized (PlatformAccess.class) {
				clientMap.remove(msg.getMsg());
			}
		} else if ("F".equals(msg.getCmd())) {
			synchronized (PlatformAccess.class) {
				clientMap.clear();
			}
		}
	}
	
	public static void sendMsg(String cmd, String msg, String correlationId) {
			
		// Nothing is sent when messages are disabled, or in standalone mode, where there are no
		// other servers.
		if (disableMessages) {
			return;
		}

        if(Configuration.isStandalone()) return;
         
		JMSPublisher jmsPublisher = null;
		// A new publisher is opened for every message and closed in finally whether or not the
		// send worked; locator and JMS failures become an unchecked FatalException.
		try {
			jmsPublisher = new JMSPublisher();
			jmsPublisher.createPublisher("platform/jms/topic/core-platform/sync");
				
			PlatformSyncMessage message = new PlatformSyncMessage(cmd,msg);
			jmsPublisher.sendObject(message, correlationId);
			
		} catch (LocatorException e1) {
			throw new FatalException("Error sending Cache Message", e1);
		} catch (JMSException e2) {
			throw new FatalException("Error sending Cache Message", e2);
		} finally {
			if(jmsPublisher != null)
				jmsPublisher.closePublisher();					
		}
	}
    public static void sendMsg(String cmd, String msg) {
    	// Each message gets a fresh pseudo-UUID as its correlation id.
    	sendMsg(cmd, msg, UUIDGenerator.getInstance().nextPsuedoUUID());
    }
	
	public static String computeKey(String clientId, String str) 
	{
		try {
			MessageDigest digest;
            try {
            	// Without MD5 the key is str itself, and the client id is ignored.
            	digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
	            return str;
            }
            // Both strings are hashed as UTF-8, client id first; the 16 MD5 bytes give 32 appended
            // numbers.
            digest.update(clientId.getBytes("UTF-8"));
			digest.update(str.getBytes("UTF-8"));
			byte hash[] = digest.digest();
			StringBuilder sb = new StringBuilder(hash.length*2);
			for (int i=0;i<hash.length;i++) {
				int b = hash[i];
				// each nibble is appended as the decimal value of 'a' plus the nibble
				sb.append('a' + (b & 0xF));
				sb.append('a' + ((b >> 4) & 0xF));
			}
			return sb.toString();
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new RuntimeException(e);
        }
	}
	
	public static Long getServerId() {
		return serverId;
	}
	
	public static String getServerName() {
		return ourHostName;
	}
	
	private static Ping getPingBean() {
	    try {
	        // After a failure pingBean stays null, so the caller gets null and the next call tries
	        // again.
	        if (pingBean == null) {
	            pingBean = PlatformReferenceItem.getInstance().getPingHome().create();
	        }
	    } catch (Exception e) {
	        log.error("can't get ping ref",e);
	    }
	    return pingBean;
	}
	
	public static License getLicenseBean() {
	    try {
	        // The home comes from the locator's cached lookup, but each call creates a new bean;
	        // any failure gives null.
	        LicenseHome home = (LicenseHome)EJBLocator.getLocator().doCachedLookup("platform/ejb/core-platform/license",LicenseHome.class);
	        return (License)home.create();
	    } catch (Exception e) {
	        log.error("can't get license ref",e);
	    }
	    return null;
	}
	
	private static ActiveUser getUserState(DsReference ds, String clientId) {
		// The first lookup runs without the lock; on a miss, a second lookup under the lock stops
		// two threads from loading the same client at once.
		ActiveUser user = clientMap.get(clientId);
		if (user == null) {
			synchronized (PlatformAccess.class) {
				user = clientMap.get(clientId);
				if (user == null) {
					user = loadUserState(ds,clientId);
				}
			}
		}
		return user;
	}
	
	private static ActiveUser loadUserState(DsReference ds, String clientId) {
		try {
			// A missing row ends up in the catch below and gives null.
			ActiveUsersDTO userDTO = usersDAO.get(ds, new StringKey(clientId), FetchSet.FetchAll);
			ActiveUser user = new ActiveUser();
			user.clientId = userDTO.getClientId();
			List<CheckedOutLicensesDTO> licenses = userDTO.getLicenses();
			user.licenses = new ArrayList<String>(licenses.size());
			for (CheckedOutLicensesDTO license : licenses) {
				String computedSig = computeKey(license.getClientId(),license.getLicenseType());
				// One license whose stored signature differs from computeKey of its client id and
				// type rejects the whole client: null is returned and nothing is cached.
				if (!computedSig.equals(license.getSignature())) {
					return null;
				}
				user.licenses.add(license.getLicenseType());
			}
			// Only fully validated state is cached, including a client with no licenses.
			clientMap.put(clientId,user);
			return user;
		} catch (Exception e) {
		    if (log.isErrorEnabled()) {
                log.error("loadUserState can't load state for client "+clientId+": "+e.toString(),e);
            }
			return null;
		}
	}
	
	private static class ActiveUser {
		/**
		 * License type strings of the checkouts whose signatures matched.
		 */
		List<String> licenses = null;
		String clientId = null;
	}

    /**
     * For sending messages across cluster instances, this is the message 
     * object.
     */
    public static class PlatformSyncMessage extends SyncMessage{
        
        /**
         * Command code, "R" or "F" as this class uses it.
         */
        String cmd = null;
        /**
         * Client id for "R"; null for "F".
         */
        String msg = null;

        public PlatformSyncMessage(String cmd, String msg) {
            super();
            this.cmd = cmd;
            this.msg = msg;
        }

        public String getCmd() {
            return cmd;
        }

        public String getMsg() {
            return msg;
        }
    }
}
