/*
 * Holds one user's context: application, user, database, role, permissions, logging settings and
 * arbitrary application data. The constructor derives a JNDI data-source name from the application
 * and database. getDsReference later lazily builds a DsReference from that name, using any
 * initial-context factory and provider URL set before its first call. Role and permissions are
 * filled in through package-level setters. The object is Externalizable with a fixed field order.
 * The user session, the data-source fields and the locale are not written to that stream.
 */
package com.galdarex.granite.platform.session;

import com.galdarex.granite.platform.authorization.PermissionChecker;
import com.galdarex.granite.platform.authorization.PermissionSet;
import com.galdarex.granite.platform.configuration.Configuration;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.Constants;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

import org.apache.log4j.Level;

public class Context implements Externalizable {
  private static final long serialVersionUID = 2;

  private Long applicationId;
  private String applicationName;
  private Long userId;
  private String userName;
  private String dbServerName;
  private String dbName;
  private String jndiName;
  private String locale;
  private Serializable applicationData;
  private String logfileName;
  private Level logLevel;
  
  /**
   * Transient, like the data-source fields below, so these are null again after deserialization.
   */
  private transient UserSession userSession;
  
  private transient DsReference dsReference;
  private transient String dsInitialContextFactory;
  private transient String dsProviderURL;
  
  private Long roleId;
  private String roleName;
  private PermissionSet permissions;
  
  /**
   * Externalizable constructor for deserialization.
   */
  public Context() {
  }

  Context(
      Long applicationId,
      String applicationName,
      Long userId,
      String userName,
      String dbServerName,
      String dbName,
      String locale) {

    this.applicationId = applicationId;
    this.applicationName = applicationName;
    this.userId = userId;
    this.userName = userName;
    this.dbServerName = dbServerName;
    this.dbName = dbName;
    this.locale = locale;
    // The core platform application uses the configured platform data source, and every other
    // application gets a name built from its server and database. For example, server "srv" and
    // database "main" give "platform/jdbc/srv_main".
    if (applicationId != null
    && applicationId.equals(Constants.CORE_PLATFORM_APPLICATION_ID)) {
      jndiName = Configuration.getPlatformDataSourceName();
    } else {
      jndiName = "platform/jdbc/" + dbServerName + "_" + dbName;
    }
  }

  final UserSession getUserSession() {
    return userSession;
  }
  
  final void setUserSession(UserSession userSession) {
    this.userSession = userSession;
  }

  public final Long getApplicationId() {
    return applicationId;
  }

  public final String getApplicationName() {
    return applicationName;
  }

  public final Long getUserId() {
    return userId;
  }

  public final String getUserName() {
    return userName;
  }

  public final String getDbServerName() {
    return dbServerName;
  }

  public final String getDbName() {
    return dbName;
  }

  public final DsReference getDsReference() {
    // The reference is built once and reused on later calls until setDsReference replaces it.
    if (dsReference == null) {
      // The remote form is chosen only when both the factory and the provider URL are set; if
      // either is null, the plain JNDI name alone is used.
      if ((dsInitialContextFactory != null)
      &&  (dsProviderURL != null)) {
        dsReference =
            new DsReference(dsInitialContextFactory, dsProviderURL, jndiName);
      } else {
        dsReference = new DsReference(jndiName);
      }
    }
    // The locale is applied on every call, including to a reference supplied through
    // setDsReference.
    dsReference.setLocale(locale);
    return dsReference;
  }

  public final void setDsReference(DsReference ds) {
    dsReference = ds;
  }

  public final void closeDsReference() {
    if (dsReference != null) {
      dsReference.close();
    }
  }

  public final String getDsInitialContextFactory() {
    return dsInitialContextFactory;
  }

  public final void setDsInitialContextFactory(String dsInitialContextFactory) {
    this.dsInitialContextFactory = dsInitialContextFactory;
  }

  public final String getDsProviderURL() {
    return dsProviderURL;
  }

  public final void setDsProviderURL(String dsProviderURL) {
    this.dsProviderURL = dsProviderURL;
  }

  public String getRoleName() {
    return roleName;
  }

  public Long getRoleId() {
    return roleId;
  }
  
  public PermissionSet getPermissions() {
    return permissions;
  }

  void setRole(RoleDTO role) {
    if (role != null) {
      roleName = role.getName();
      roleId = role.getRoleId();
    } else {
      // A null role gives role id -1 and leaves any earlier role name in place.
      roleId = new Long(-1);
    }
  }

  void setPermissions(PermissionSet permissions) {
    this.permissions = permissions;
  }

  /**
   * The cast is unchecked, so a mismatch with the caller's expected type shows up as a
   * ClassCastException where the result is assigned, not here.
   */
  @SuppressWarnings("unchecked")
  public <T extends Serializable> T getApplicationData() {
    return (T) applicationData;
  }
  
  public <T extends Serializable> void setApplicationData(T theData) {
    applicationData = theData;
  }

  // Externalizable implementation

  public void writeExternal(ObjectOutput objectOutput) throws IOException {
    // A null id is written as -1, and readExternal reads it back as Long -1 rather than null.
    objectOutput.writeLong((userId != null) ? userId.longValue() : -1);
    objectOutput.writeLong((applicationId != null) ? applicationId.longValue() : -1);
    objectOutput.writeLong((roleId != null) ? roleId.longValue() : -1);
    // readExternal must read these objects in exactly this order.
    objectOutput.writeObject(applicationName);
    objectOutput.writeObject(userName);
    objectOutput.writeObject(dbServerName);
    objectOutput.writeObject(dbName);
    objectOutput.writeObject(jndiName);
    objectOutput.writeObject(logfileName);
    objectOutput.writeObject(roleName);
    objectOutput.writeObject(logLevel);
    objectOutput.writeObject(permissions);
    objectOutput.writeObject(applicationData);
  }
  
  @SuppressWarnings("cast")
  public void readExternal(ObjectInput objectInput)
  throws IOException, ClassNotFoundException {
    // This mirrors writeExternal field by field, so any change to one method needs the same change
    // to the other.
    userId = new Long(objectInput.readLong());
    applicationId = new Long(objectInput.readLong());
    roleId = new Long(objectInput.readLong());
    applicationName = (String)objectInput.readObject();
    userName = (String)objectInput.readObject();
    dbServerName = (String)objectInput.readObject();
    dbName = (String)objectInput.readObject();
    jndiName = (String)objectInput.readObject();
    logfileName = (String)objectInput.readObject();
    roleName = (String)objectInput.readObject();
    logLevel = (Level) objectInput.readObject();
    permissions = (PermissionSet)objectInput.readObject();
    applicationData = (Serializable)objectInput.readObject();
  }

  public String getLogfileName() {
    return logfileName;
  }

  /**
   * Sets the log configuration file name.
   * @param logfileName log configuration file name
   */
  public void setLogfileName(String logfileName) {
    this.logfileName = logfileName;
  }

  public Level getLogLevel() {
    return logLevel;
  }

  /**
   * Sets the log level.
   * @param logLevel log level
   */
  public void setLogLevel(Level logLevel) {
    this.logLevel = logLevel;
  }

  /**
   * The stored permission set is handed to the checker unchanged; it is null until setPermissions
   * has been called.
   */
  public boolean hasPermission(PermissionChecker checker, String permission) {
    return checker.hasPermission(permissions, permission);
  }

}
