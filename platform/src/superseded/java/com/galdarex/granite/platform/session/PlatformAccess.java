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

/**
 * Utility class for managing ACTIVE_USERS entries.
 */
public class PlatformAccess extends Thread {
  
  static final LoggerFactory.Logger log = LoggerFactory.getLogger(PlatformAccess.class.getName());

  private static Long serverId;

  private static final DateFormat df = DateFormat.getDateTimeInstance(
      DateFormat.SHORT, DateFormat.FULL);

  private static boolean disableMessages = false;

  private static long uniqueIdGenerator = 0;

  private static Ping      pingBean       = null;

  private static String ourIpAddress = "<unknown>";
  private static       String ourHostName = "<unknown>";
  
  private static final Configuration config = Configuration.getInstance();
  private static final ActiveUsersDAO usersDAO = 
      DAOSingletonFactory.getDAO(ActiveUsersDAO.class);
  private static final HashMap<String, ActiveUser> clientMap = 
      new HashMap<String, ActiveUser>();
  
  static {
    try {
      InetAddress addr = InetAddress.getLocalHost();
      // Get IP Address
      ourIpAddress = addr.getHostAddress();
      // Get hostname
      ourHostName = addr.getHostName();
    } catch (UnknownHostException e) {
      ourIpAddress = "<unknown>";
      ourHostName = "<unknwon>";
    }
    
    try {
      if (Configuration.isStandalone()) {
        serverId = 1L;
      } else {
        serverId = getPingBean().getServerSequence();
      }
    } catch (Exception e) {
      serverId = new Long(System.currentTimeMillis()/1000);
      log.error("PlatformAccess init got exception calling getServerSequence: "+e);
    }
    serverId = serverId*1000;
    serverId = serverId+(System.currentTimeMillis()%1000);
    uniqueIdGenerator = serverId*1000*1000;
  }
  
  /**
   * Return a unique Long within this server.
   * The server ID is the server sequence (or the current time if that is not
   * available) multiplied by 1000, plus the milliseconds component of the
   * current time. The uniqueIdGenerator contains this server ID as its prefix.
   * @return A unique ID value.
   */
  public static synchronized long getUniqueId() {
    return uniqueIdGenerator++;
  }
  
  /**
   * No instantiation.
   */
  private PlatformAccess() {
  }
  
  /**
   * Register a new user.
   * @param ds DS ref
   * @param session Web user session
   * @param loginName Name of logging in user
   * @throws SQLException
   */
  public static void register(DsReference ds, UserSession session, String loginName) 
  throws SQLException, PlatformException {
    UUID theId = session.getClientId();
    String clientId = session.getClientId().toString();
    ActiveUsersDTO userDTO = new ActiveUsersDTO();
    userDTO.setClientId(clientId);
    userDTO.setClientInstance(session.getInstanceId());
    userDTO.setUserName(loginName);
    userDTO.setTimestamp(PingBean.getDatabaseTime(ds));
    usersDAO.insert(ds, userDTO);
    if (log.isDebugEnabled()) {
      StringBuilder buf = new StringBuilder("Registered new client ");
      buf.append(theId.toString());
      buf.append(" for user name ");
      buf.append(loginName);
      log.debug(buf.toString());
    }
  }
  
  /**
   * Unregister a user session.
   * @param ds DS ref
   * @param clientId user ID
   * @throws PlatformException
   * @throws SQLException
   */
  public static void unregister(DsReference ds, UUID clientId) 
  throws PlatformException, SQLException {
    String id = clientId.toString();
    usersDAO.delete(ds, new StringKey(id));
    synchronized (PlatformAccess.class) {
      clientMap.remove(id);
    }
    sendMsg("R", id);
  }
  
  /**
   * Validate the state of a client in the DB against the supplied token.
   * @param ds DS ref
   * @param session Session to check
   * @param token License key objects to test for
   * @return yes/no
   */
  public static boolean checkClientState(DsReference ds, UserSession session, String token) {
    String clientId = session.getClientId().toString();
    ActiveUser user = getUserState(ds, clientId);
    if ((user != null) && user.licenses.contains(token)) {
      return true;
    }
    
    // Something may have changed. Reload and try again.
    synchronized (PlatformAccess.class) {
      user = loadUserState(ds, clientId);
      if ((user != null) && user.licenses.contains(token)) {
        return true;
      }
    }
    
    // Still not right. Say no.
    return false;
  }

  /**
   * Reset a user's state.
   * @param id user ID
   */
  public static void update(String id) {
    synchronized (PlatformAccess.class) {
      clientMap.remove(id);
    }
    sendMsg("R", id);
  }

  /**
   * Reset all the users' states.
   */
  public static void updateAll() {
    synchronized (PlatformAccess.class) {
      clientMap.clear(); // force everyone's states to reload
    }
    sendMsg("F", null);
  }

  /**
   * Set the host of a registered client.
   * @param ds DS ref
   * @param session Active client session
   * @param host host name or IP address
   * @throws PlatformException
   * @throws SQLException
   */
  public static void setHost(DsReference ds, UserSession session, String host) 
  throws PlatformException, SQLException {
    StringKey key = new StringKey(session.getClientId().toString());
    ActiveUsersDTO userDTO = new ActiveUsersDTO();
    userDTO.setHostName(host);
    usersDAO.update(ds, key, userDTO);
  }

  /**
   * Return list of registered user names.
   * @param ds DS ref
   * @return user names
   * @throws PlatformException
   * @throws SQLException
   */
  public static List<String> getActiveLogins(DsReference ds) 
  throws PlatformException, SQLException {
    return JDBCUtils.doArrayQuery(
        ds.getConnection(),
        "select USER_NAME from ACTIVE_USERS",
        null,
        String.class);
  }

  /**
   * Receive a JMS message for this class.
   * @param msg what is said
   */
  public static void receive(PlatformSyncMessage msg) {
    if (log.isDebugEnabled()) {
      log.debug("receive got command "+msg.getCmd());
    }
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

  /**
   * Send a JMS message for this class.
   * @param cmd command string
   * @param msg message data
   */
  public static void sendMsg(String cmd, String msg) {
    if (disableMessages || Configuration.isStandalone()) {
      return;
    }
    JMSPublisher jmsPublisher = null;
    try {
      jmsPublisher = new JMSPublisher();
      jmsPublisher.createPublisher("platform/jms/topic/core-platform/sync");
      PlatformSyncMessage message = new PlatformSyncMessage(cmd, msg);
      jmsPublisher.sendObject(message);
    } catch (LocatorException e) {
      throw new FatalException("Error sending Cache Message", e);
    } catch (JMSException e) {
      throw new FatalException("Error sending Cache Message", e);
    } finally {
      if (jmsPublisher != null) {
        jmsPublisher.closePublisher();
      }
    }
  }

  /**
   * Compute a key for a client ID and a license name.
   * @param clientId Client ID
   * @param text license name
   * @return computed key
   */
  public static String computeKey(String clientId, String text) {
    MessageDigest digest = null;
    try {
      digest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException e) {
      return text; // Return something because we can't compute
    }
    digest.update(clientId.getBytes());
    digest.update(text.getBytes());

    byte[] bytes = digest.digest();
    StringBuilder sb = new StringBuilder(bytes.length*2);
    for (byte b : bytes) {
      // Appends the numeric values, not characters
      sb.append('a'+(b&0x0F));
      sb.append('a'+((b>>4)&(0x0F)));
    }
    return sb.toString();
  }

  /**
   * Local server ID
   * @return server ID
   */
  public static Long getServerId() {
    return serverId;
  }
  
  /**
   * Return server name
   * @return name
   */
  public static String getServerName() {
    return ourHostName;
  }

  /**
   * Return the Ping bean
   * @return the bean
   */
  private static Ping getPingBean() {
    try {
      if (pingBean == null) {
        pingBean = PlatformReferenceItem.getInstance().getPingHome().create();
      }
    } catch (Exception e) {
      log.error("can't get ping ref", e);
    }
    return pingBean;
  }

  /**
   * Return the License bean
   * @return the bean
   */
  public static License getLicenseBean() {
    try {
      LicenseHome home = (LicenseHome)EJBLocator.getLocator().doCachedLookup("platform/ejb/core-platform/license");
      return home.create();
    } catch (Exception e) {
      log.error("can't get license ref", e);
    }
    return null;
  }

  /**
   * Return the state object for this client.
   * @param ds DS ref
   * @param clientId client ID
   * @return the state
   */
  private static ActiveUser getUserState(DsReference ds, String clientId) {
    ActiveUser user = clientMap.get(clientId);
    if (user == null) {
      // We get into this semi-dcl block because we don't know how often
      // the map might be cleared and REALLY don't want to lock out threads
      // all the time vs. just when something is flushed.
      synchronized (PlatformAccess.class) {
        user = clientMap.get(clientId); // just in case it was already loaded
        if (user == null) {
          user = loadUserState(ds, clientId);
        }
      }
    }
    return user;
  }
  
  /**
   * Load the state object for this client from the database as well as
   * reconcile the digital signatures of all the licenses in the client's
   * list.
   * @param ds DS ref
   * @param clientId client ID
   * @return this user's state
   */
  private static ActiveUser loadUserState(DsReference ds, String clientId) {
    try {
      ActiveUsersDTO userDTO = usersDAO.get(ds, new StringKey(clientId), FetchSet.FetchAll);
      ActiveUser user = new ActiveUser();
      user.clientId = userDTO.getClientId();
      List<CheckedOutLicensesDTO> licenses = userDTO.getLicenses();
      user.licenses = new ArrayList<String>(licenses.size());
      for (CheckedOutLicensesDTO license : licenses) {
        // if computed signature is different we've found a forgery
        String computedSig = computeKey(license.getClientId(), license.getLicenseType());
        if (!computedSig.equals(license.getSignature())) {
          return null;
        }
        user.licenses.add(license.getLicenseType());
      }
      clientMap.put(clientId, user);
      return user;
    } catch (Exception e) {
      if (log.isErrorEnabled()) {
        log.error("loadUserState can't load state for client "+clientId+": "+e.toString(), e);
      }
      return null;
    }
  }
  
  /**
   * In-memory representation of the tracked state for a user.
   */
  private static class ActiveUser {
    List<String> licenses = null;
    String clientId = null;
  }
  
  /**
   * A message to be sent from one instance of this class to another.
   */
  public static class PlatformSyncMessage extends SyncMessage {
    String cmd = null;
    String msg = null;
    public PlatformSyncMessage(String cmd, String msg) {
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
