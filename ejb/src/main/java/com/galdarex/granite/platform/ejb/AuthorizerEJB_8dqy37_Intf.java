/*
 * Declares the methods an authorizer session bean exposes through WebLogic's bean interface. It
 * covers lookups, inserts, updates and deletes of application permissions and roles, two ways to
 * obtain a PermissionChecker, and the EJB 2.x session lifecycle callbacks. Every business method
 * takes the caller's UserSession as its first argument and reports failures as PlatformException.
 * The lifecycle methods throw only the standard EJB exceptions.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.authorization.PermissionChecker;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

public abstract interface AuthorizerEJB_8dqy37_Intf extends weblogic.ejb.container.interfaces.WLEnterpriseBean{

	public void deleteApplicationPermission(UserSession arg0, LongKey arg1) throws PlatformException;
	public void deleteApplicationRole(UserSession arg0, LongKey arg1) throws PlatformException;
	public PermissionDTO[] getAllApplicationPermissions(UserSession arg0) throws PlatformException;
	public RoleDTO[] getAllApplicationRoles(UserSession arg0) throws PlatformException;
	public PermissionDTO getApplicationPermission(UserSession arg0, LongKey arg1) throws PlatformException;
	public PermissionDTO getApplicationPermission(UserSession arg0, LongKey arg1, String arg2) throws PlatformException;
	/**
	 * Takes a whole PermissionDTO rather than a key and returns an array, so one call can yield
	 * zero, one or many permissions; getApplicationRoles follows the same shape for roles.
	 */
	public PermissionDTO[] getApplicationPermissions(UserSession arg0, PermissionDTO arg1) throws PlatformException;
	public RoleDTO getApplicationRole(UserSession arg0, LongKey arg1) throws PlatformException;
	public RoleDTO[] getApplicationRoles(UserSession arg0, RoleDTO arg1) throws PlatformException;
	/**
	 * The checker can be requested with either a Long or a String as the second argument, both
	 * behind the same UserSession-first pattern.
	 */
	public PermissionChecker getPermissionChecker(UserSession arg0, java.lang.Long arg1) throws PlatformException;
	public PermissionChecker getPermissionChecker(UserSession arg0, String arg1) throws PlatformException;
	/**
	 * Inserts return the LongKey of the new entry, the same key type that the get and delete
	 * methods take.
	 */
	public LongKey insertApplicationPermission(UserSession arg0, PermissionDTO arg1) throws PlatformException;
	public LongKey insertApplicationRole(UserSession arg0, RoleDTO arg1) throws PlatformException;
	public void updateApplicationPermission(UserSession arg0, PermissionDTO arg1) throws PlatformException;
	public void updateApplicationRole(UserSession arg0, RoleDTO arg1) throws PlatformException;

  /**
   * Lifecycle callbacks of the EJB 2.x session bean contract: the container calls
   * setSessionContext and ejbCreate before business methods, and ejbRemove when it discards the
   * instance.
   */
  public void setSessionContext(javax.ejb.SessionContext ctx) throws javax.ejb.EJBException;
  public void ejbRemove()                            throws javax.ejb.EJBException;
  public void ejbActivate()                          throws javax.ejb.EJBException;
  public void ejbPassivate()                         throws javax.ejb.EJBException;
  public void ejbCreate()                            throws javax.ejb.CreateException;
}
