package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.authorization.PermissionChecker;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;

/**
 * This is the business defined in the remote interface or local interface of
 * the Session Bean class.
 */
public interface AuthorizerBusiness
{
	/**
	 * Inserts a new application permission.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param dto
	 *            The new <CODE>ApplicationPermission</CODE> record to be
	 *            inserted.
	 * @return The newly created <CODE>ApplicationPermission</CODE> record's
	 *         primary key.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 */
	public LongKey insertApplicationPermission(UserSession userSession,
			PermissionDTO dto) throws RemoteException, PlatformException;

	/**
	 * Returns the <CODE>ApplicationPermission</CODE> record associated with
	 * the primary key specified.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param key
	 *            The primary key of the <CODE>ApplicationPermission</CODE>
	 *            record to return.
	 * @return The <CODE>ApplicationPermission</CODE> record found with that
	 *         primary key.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 */
	public PermissionDTO getApplicationPermission(UserSession userSession,
			LongKey key) throws RemoteException, PlatformException;

	/**
	 * Returns the <CODE>ApplicationPermission</CODE> record associated with
	 * the application ID and permission name which are specified.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param application
	 *            The ID of the application which the permission is associated
	 *            with.
	 * @param permissionName
	 *            The name of the permission which is associated with the
	 *            application.
	 * @return The <CODE>ApplicationPermission</CODE> record found for that
	 *         application and permission name.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 */
	public PermissionDTO getApplicationPermission(UserSession userSession,
			LongKey application, String permissionName)
			throws RemoteException, PlatformException;

	/**
	 * Returns all of the application permission records defined in the
	 * application.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @return An array of all of the application permission records defined in
	 *         the application.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 */
	public PermissionDTO[] getAllApplicationPermissions(UserSession userSession)
			throws RemoteException, PlatformException;

	/**
	 * Returns application permission records which match the specified
	 * criteria.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param criteria
	 *            A sample of the <CODE>ApplicationPermission</CODE> record to
	 *            query against.
	 * @return An array of application permission records which match the
	 *         specified criteria.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 */
	public PermissionDTO[] getApplicationPermissions(UserSession userSession,
			PermissionDTO criteria) throws RemoteException, PlatformException;

	/**
	 * Update an application permission record to match that specified by the
	 * parameter <CODE>dto</CODE>.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param dto
	 *            An <CODE>ApplicationPermission</CODE> transfer object which
	 *            will be updated in the DB.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 */
	public void updateApplicationPermission(UserSession userSession,
			PermissionDTO dto) throws RemoteException, PlatformException;

	/**
	 * Delete the <CODE>ApplicationPermission</CODE> record associated with
	 * the primary key specified.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param key
	 *            The primary key of the <CODE>ApplicationPermission</CODE>
	 *            record to be deleted.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 */
	public void deleteApplicationPermission(UserSession userSession, LongKey key)
			throws RemoteException, PlatformException;

	/**
	 * Inserts a new application role.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param dto
	 *            The new <CODE>ApplicationRole</CODE> record to be inserted.
	 * @return The newly created <CODE>ApplicationRole</CODE> record's
	 *         primary key.
	 * @see com.galdarex.granite.platform.dto.RoleDTO
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public LongKey insertApplicationRole(UserSession userSession, RoleDTO dto)
			throws RemoteException, PlatformException;

	/**
	 * Returns the application role associated with the primary key specified.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param key
	 *            The primary key of the <CODE>ApplicationRole</CODE> record to
	 *            return.
	 * @return The <CODE>ApplicationRole</CODE> record found with that primary
	 *         key.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.RoleDTO
	 */
	public RoleDTO getApplicationRole(UserSession userSession, LongKey key)
			throws RemoteException, PlatformException;

	/**
	 * Returns all of the application role records defined in the application.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @return An array of all of the application role records defined in the
	 *         application.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.RoleDTO
	 */
	public RoleDTO[] getAllApplicationRoles(UserSession userSession)
			throws RemoteException, PlatformException;

	/**
	 * Returns application role records which match the specified criteria.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param criteria
	 *            A sample of the <CODE>ApplicationRole</CODE> record to query
	 *            against.
	 * @return An array of application role records which match the
	 *         specified criteria.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.RoleDTO
	 */
	public RoleDTO[] getApplicationRoles(UserSession userSession,
			RoleDTO criteria) throws RemoteException, PlatformException;

	/**
	 * Update an application role record to match that specified by the
	 * parameter <CODE>dto</CODE>.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param dto
	 *            An <CODE>ApplicationRole</CODE> transfer object which will be
	 *            updated in the DB.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.RoleDTO
	 */
	public void updateApplicationRole(UserSession userSession, RoleDTO dto)
			throws RemoteException, PlatformException;

	/**
	 * Delete the <CODE>ApplicationRole</CODE> record associated with the
	 * primary key specified.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param key
	 *            The primary key of the <CODE>ApplicationRole</CODE> record to
	 *            be deleted.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.dto.RoleDTO
	 */
	public void deleteApplicationRole(UserSession userSession, LongKey key)
			throws RemoteException, PlatformException;

	/**
	 * Get an instantiated version of {@link PermissionChecker}.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param applicationId
	 *            The ID of the application requesting a <CODE>PermissionChecker</CODE>.
	 * @return A <CODE>PermissionChecker</CODE> object which will be used to
	 *         grant or deny access to areas of the application. See the
	 *         {@link PermissionChecker} class for more details.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 * @see com.galdarex.granite.platform.authorization.PermissionChecker
	 */
	public PermissionChecker getPermissionChecker(UserSession userSession,
			Long applicationId) throws RemoteException, PlatformException;
	
	/**
	 * Get an instantiated version of {@link PermissionChecker} for the
	 * application registered under the given name.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param applicationName
	 *            The name of the application requesting a <CODE>PermissionChecker</CODE>.
	 * @return A <CODE>PermissionChecker</CODE> for that application.
	 * @throws RemoteException
	 *             thrown by the EJB framework
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public PermissionChecker getPermissionChecker(UserSession userSession,
			String applicationName) throws RemoteException, PlatformException;
}
