package com.galdarex.granite.platform.session;

import com.galdarex.granite.platform.authorization.PermissionChecker;
import com.galdarex.granite.platform.authorization.PermissionSet;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.persistence.dao.DsReference;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;
import java.util.List;

import org.apache.log4j.Level;

/**
 * Only the fields written by writeExternal survive a round trip. Transient fields (the user
 * session, the data source reference and its lookup settings) and locale come back unset and must
 * be supplied again.
 */
public class Context implements java.io.Externalizable {
  private static final long serialVersionUID = 2L;

  private Long applicationId;
  private String applicationName;
  private Long userId;
  private String userName;
  private String dbServerName;
  private String dbName;
  private Long dbId;
  private String jndiName;
  private String locale;
  
  private Serializable applicationData;
  
  //these are sent over with the session
  private String logfileName;
  private Level logLevel;
 
  private transient UserSession userSession;
  private transient DsReference dsReference;
  private transient String dsInitialContextFactory;
  private transient String dsProviderURL;
  
  private Long roleId;
  private String roleName;
  
  private PermissionSet permissions;

  private List<Long> domainGroupMembership;
	private Long defaultQueryDomainGroup;
	private Long defaultModifyDomainGroup;
  
  
  /**
   * Default constructor required by {@link Externalizable}.
   */
  public Context() {
  };

  Context(final Long applicationId, final String applicationName, 
          final Long userId, final String userName, 
          final String dbServerName,
          final String dbName, final Long dbId,
          final String jndiName, String locale) {

    // Simply assign the provided values to their respective attributes
    this.applicationId = applicationId;
    this.applicationName = applicationName;
    this.userId = userId;
    this.userName = userName;
    this.dbServerName = dbServerName;
    this.dbName = dbName;
    this.dbId = dbId;
    this.jndiName = jndiName;
    this.locale = locale;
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

  public final Long getDbId() {
    return dbId;
  }

  /**
   * Creates the reference lazily. Remote lookup settings are used only when both the factory and
   * the provider URL are set; otherwise only the JNDI name is used. Locale and non-empty domain
   * groups are applied on every call, so later changes reach a reference that already exists.
   */
  public final DsReference getDsReference() {
    if (dsReference == null) {
      if (dsInitialContextFactory != null && dsProviderURL != null) {
        dsReference = new DsReference(dsInitialContextFactory, dsProviderURL, jndiName);
      } else {
        dsReference = new DsReference(jndiName);
      }
    }
    dsReference.setLocale(locale);
    if(domainGroupMembership!=null && !domainGroupMembership.isEmpty()) {
			dsReference.setDomainGroups(domainGroupMembership);
		}
    return dsReference;
  }
  
  public final void setDsReference(DsReference ds) {
    dsReference = ds;
  }
  
  /** Purposefully does not make the <code>dsReference</code> field <code>null</code>. * */
  public final void closeDsReference() {
	  // Does nothing when no reference has been created yet.
	  if (dsReference != null) {
		  dsReference.close();
	  }
  }
  
  /**
   * @return the dsInitialContextFactory
   */
  public final String getDsInitialContextFactory() {
    return dsInitialContextFactory;
  }

  /**
   * @param dsInitialContextFactory the dsInitialContextFactory to set
   */
  public final void setDsInitialContextFactory(String dsInitialContextFactory) {
    this.dsInitialContextFactory = dsInitialContextFactory;
  }

  /**
   * @return the dsProviderURL
   */
  public final String getDsProviderURL() {
    return dsProviderURL;
  }

  /**
   * @param dsProviderURL the dsProviderURL to set
   */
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

  /*package*/ void setRole(RoleDTO role) {
    // A null role stores -1 as the id and leaves roleName unchanged. writeExternal writes that -1,
    // and readExternal then leaves roleId unset.
    if (role != null) {
      this.roleName = role.getName();
      this.roleId = role.getRoleId();
    } else {
      this.roleId = new Long(-1);
    }
  }

  /*package*/ void setPermissions(PermissionSet permissions) {
    this.permissions = permissions;
  }

  /*
   * Applications can utilize this to store some data should they wish to do so.  Using getApplicationData() immediately
   * after using setApplicationDta(data) as follows will return 'data'.
   * 
   * One caveat to keep in mind is that this object will persist with the session - use this function with the mindfulness
   * of what is within your sessions and their sizes.
   */
  @SuppressWarnings("unchecked")
  public <T extends Serializable> T getApplicationData() {
    // The cast is unchecked, so a caller expecting the wrong type gets a ClassCastException at its
    // own assignment, not here.
    return (T)this.applicationData;
  }
  
  public <T extends Serializable> void setApplicationData(T theData) {
    this.applicationData = theData;
  }
  
  /**
   * Save the session object.  Remote calls will need to persist the session. 
   */
  public void writeExternal(ObjectOutput objectOutput) throws IOException {
    // -1L is used as a proxy for null values
    objectOutput.writeLong(userId != null ? userId.longValue() : -1L);
    objectOutput.writeLong(applicationId != null ? applicationId.longValue() : -1L);
    objectOutput.writeLong(roleId != null ? roleId.longValue() : -1L);

    objectOutput.writeObject(applicationName);
    objectOutput.writeObject(userName);
    objectOutput.writeObject(dbServerName);
    objectOutput.writeObject(dbName);
    // dbId is written between dbName and jndiName, not with the other ids. readExternal reads it
    // at the same position.
    objectOutput.writeLong(dbId != null ? dbId.longValue() : -1L);
    objectOutput.writeObject(jndiName);
    objectOutput.writeObject(logfileName);

    objectOutput.writeObject(roleName);
    objectOutput.writeObject(logLevel);
    objectOutput.writeObject(this.permissions);

    objectOutput.writeObject(this.applicationData);
    objectOutput.writeObject(domainGroupMembership);
    // The modify group is written before the query group, the reverse of the field declarations.
    // readExternal keeps this order.
    objectOutput.writeObject(defaultModifyDomainGroup);
    objectOutput.writeObject(defaultQueryDomainGroup);
  }

  /**
   * Restore the session object.  Remote calls will need to restore the session. 
   */
  @SuppressWarnings("unchecked")
  public void readExternal(ObjectInput objectInput)
      throws IOException, ClassNotFoundException {

    // Reads must mirror writeExternal exactly in order and type. Any field added to or removed
    // from one method needs the same change in the other, or every later field is misread.
    // A negative value is the null marker written by writeExternal, so the field is left
    // unassigned.
    long lval = objectInput.readLong();
    if (lval >= 0) userId = new Long(lval);
    lval = objectInput.readLong();
    if (lval >= 0) applicationId = new Long(lval);
    lval = objectInput.readLong();
    if (lval >= 0) roleId = new Long(lval);
    applicationName = (String)objectInput.readObject();
    userName = (String)objectInput.readObject();
    dbServerName = (String)objectInput.readObject();
    dbName = (String)objectInput.readObject();
    lval = objectInput.readLong();
    if (lval >= 0) dbId = new Long(lval);
    jndiName = (String)objectInput.readObject();
    logfileName=(String)objectInput.readObject();
    roleName = (String)objectInput.readObject();
    logLevel = (Level)objectInput.readObject();
    permissions = (PermissionSet)objectInput.readObject();
    applicationData = (java.io.Serializable) objectInput.readObject();
		domainGroupMembership = (List<Long>)objectInput.readObject();
		defaultModifyDomainGroup = (Long)objectInput.readObject();
		defaultQueryDomainGroup = (Long)objectInput.readObject();
  }

  public String getLogfileName() {
    return logfileName;
  }

  public void setLogfileName(String logfileName) {
    this.logfileName = logfileName;
  }

  public Level getLogLevel() {
    return logLevel;
  }

  public void setLogLevel(Level logLevel) {
    this.logLevel = logLevel;
  }

	public List<Long> getDomainGroupMembership() {
		return domainGroupMembership;
	}
	
	public void setDomainGroupMembership(List<Long> domainGroupMembership) {
		this.domainGroupMembership = domainGroupMembership;
	}

	public Long getDefaultQueryDomainGroup() {
		return defaultQueryDomainGroup;
	}

	public void setDefaultQueryDomainGroup(Long defaultQueryDomainGroup) {
		this.defaultQueryDomainGroup = defaultQueryDomainGroup;
	}

	public Long getDefaultModifyDomainGroup() {
		return defaultModifyDomainGroup;
	}

	public void setDefaultModifyDomainGroup(Long defaultModifyDomainGroup) {
		this.defaultModifyDomainGroup = defaultModifyDomainGroup;
	}
  
  /**
   * Passes this context's permission set, which is null until setPermissions or readExternal
   * assigns it.
   */
  public boolean hasPermission(final PermissionChecker checker,final String permission) {
	  return checker.hasPermission(permissions, permission);
  }
}
