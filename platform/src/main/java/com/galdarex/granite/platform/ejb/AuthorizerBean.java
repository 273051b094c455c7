package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.authorization.PermissionChecker;
import com.galdarex.granite.platform.authorization.Permissions;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.PermissionDTO;
import com.galdarex.granite.platform.dto.RoleDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.ApplicationPermissionLogic;
import com.galdarex.granite.platform.logic.ApplicationRoleLogic;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.registration.RegistrationServerCache;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * Implements the <CODE>AuthorizerBusiness</CODE> interface, which allows
 * access to application roles and permissions.
 */
public class AuthorizerBean extends AbstractPlatformSessionBean implements
		AuthorizerBusiness
{

	/** A handle to a {@link LoggerFactory.Logger}. * */
	static final LoggerFactory.Logger log = LoggerFactory
			.getLogger(AuthorizerBean.class.getName());

	/** A handle to a {@link ApplicationPermissionLogic}. * */
	private ApplicationPermissionLogic applicationPermissionLogic = null;

	/** A handle to a {@link ApplicationRoleLogic}. * */
	private ApplicationRoleLogic applicationRoleLogic = null;

	/**
	 * The default constructor.
	 */
	public AuthorizerBean()
	{
		super(AuthorizerBean.class);
	}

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
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public LongKey insertApplicationPermission(UserSession userSession,
			PermissionDTO dto) throws PlatformException
	{
		// transactionSetup stays outside the try. If it throws, neither the rollback marking nor
		// transactionCleanUp runs, so cleanup only ever pairs with a setup that succeeded. Every
		// business method in this bean keeps this order.
		transactionSetup(userSession);

		LongKey key = null;

		try
		{
			key = applicationPermissionLogic.insertApplicationPermission(
					userSession, dto);
		}
		catch (PlatformException pe)
		{
			// Marks the container transaction for rollback before rethrowing, so whatever the
			// logic call wrote is not committed once the caller sees the exception. The
			// PlatformException itself is rethrown unchanged.
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			// SQLException is not declared by the business interface, so it is wrapped into a
			// platform exception here. The string names the failing method and is the only context
			// passed along with the cause.
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.insertApplicationPermission", se);
		}
		finally
		{
			// Runs on success and on every failure, including unchecked exceptions. Those pass
			// through without the setRollbackOnly call that the catch clauses make.
			transactionCleanUp(userSession);
		}
		// Reached only when the logic call returned normally, since both catch clauses always
		// throw. The key is whatever the logic returned, passed through without checks.
		return key;
	}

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
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public PermissionDTO getApplicationPermission(UserSession userSession,
			LongKey key) throws PlatformException
	{
		transactionSetup(userSession);

		PermissionDTO dto = null;

		try
		{
			dto = applicationPermissionLogic.getApplicationPermission(
					userSession, key);
		}
		catch (PlatformException pe)
		{
			// Read-only lookups still mark the transaction for rollback on failure, keeping the
			// same handling as the write methods.
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.getApplicationPermission", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
		return dto;
	}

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
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public PermissionDTO getApplicationPermission(UserSession userSession,
			LongKey application, String permissionName)
			throws PlatformException
	{
		transactionSetup(userSession);

		PermissionDTO dto = null;

		try
		{
			dto = applicationPermissionLogic.getApplicationPermission(
					userSession, application, permissionName);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			// Shares its label with the key-based overload, so this string alone cannot show which
			// of the two lookups failed.
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.getApplicationPermission", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
		return dto;
	}

	/**
	 * Returns all of the application permission records defined in the
	 * application.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @return An array of all of the application permission records defined in
	 *         the application.
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public PermissionDTO[] getAllApplicationPermissions(UserSession userSession)
			throws PlatformException
	{
		transactionSetup(userSession);

		PermissionDTO[] dtos = null;

		try
		{
			dtos = applicationPermissionLogic
					.getAllApplicationPermissions(userSession);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.getAllApplicationPermissions", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
		// Passed through as the logic returned it; whether an empty result comes back as null or
		// as an empty array is decided there, not here.
		return dtos;
	}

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
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public PermissionDTO[] getApplicationPermissions(UserSession userSession,
			PermissionDTO criteria) throws PlatformException
	{
		transactionSetup(userSession);

		PermissionDTO[] dtos = null;

		try
		{
			// The criteria object goes to the logic unchanged, so how null or unset fields in the
			// sample are matched is decided there.
			dtos = applicationPermissionLogic.getApplicationPermissions(
					userSession, criteria);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.getApplicationPermissions", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
		return dtos;
	}

	/**
	 * Update an application permission record to match that specified by the
	 * parameter <CODE>dto</CODE>.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param dto
	 *            An <CODE>ApplicationPermission</CODE> transfer object which
	 *            will be updated in the DB.
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public void updateApplicationPermission(UserSession userSession,
			PermissionDTO dto) throws PlatformException
	{
		transactionSetup(userSession);

		try
		{
			// Nothing is returned, so the caller learns of a failed update only through the
			// exceptions below.
			applicationPermissionLogic.updateApplicationPermission(userSession,
					dto);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.updateApplicationPermission", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
	}

	/**
	 * Delete the <CODE>ApplicationPermission</CODE> record associated with
	 * the primary key specified.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param key
	 *            The primary key of the <CODE>ApplicationPermission</CODE>
	 *            record to be deleted.
	 * @see com.galdarex.granite.platform.dto.PermissionDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public void deleteApplicationPermission(UserSession userSession, LongKey key)
			throws PlatformException
	{
		transactionSetup(userSession);

		try
		{
			// As with the update, a failed delete is reported only by exception; no result is
			// checked here.
			applicationPermissionLogic.deleteApplicationPermission(userSession,
					key);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.deleteApplicationPermission", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
	}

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
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public LongKey insertApplicationRole(UserSession userSession, RoleDTO dto)
			throws PlatformException
	{
		transactionSetup(userSession);

		LongKey key = null;

		try
		{
			key = applicationRoleLogic
					.insertApplicationRole(userSession, dto);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.insertApplicationRole", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
		return key;
	}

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
	 * @see com.galdarex.granite.platform.dto.RoleDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public RoleDTO getApplicationRole(UserSession userSession, LongKey key)
			throws PlatformException
	{
		transactionSetup(userSession);

		RoleDTO dto = null;

		try
		{
			dto = applicationRoleLogic.getApplicationRole(userSession, key);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.getApplicationRole", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
		return dto;
	}

	/**
	 * Returns all of the application role records defined in the application.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @return An array of all of the application role records defined in the
	 *         application.
	 * @see com.galdarex.granite.platform.dto.RoleDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public RoleDTO[] getAllApplicationRoles(UserSession userSession)
			throws PlatformException
	{
		transactionSetup(userSession);

		RoleDTO[] dtos = null;

		try
		{
			dtos = applicationRoleLogic.getAllApplicationRoles(userSession);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.getAllApplicationRoles", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
		return dtos;
	}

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
	 * @see com.galdarex.granite.platform.dto.RoleDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public RoleDTO[] getApplicationRoles(UserSession userSession,
			RoleDTO criteria) throws PlatformException
	{
		transactionSetup(userSession);

		RoleDTO[] dtos = null;

		try
		{
			dtos = applicationRoleLogic.getApplicationRoles(userSession,
					criteria);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.getApplicationRoles", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
		return dtos;
	}

	/**
	 * Update an application role record to match that specified by the
	 * parameter <CODE>dto</CODE>.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param dto
	 *            An <CODE>ApplicationRole</CODE> transfer object which will be
	 *            updated in the DB.
	 * @see com.galdarex.granite.platform.dto.RoleDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public void updateApplicationRole(UserSession userSession, RoleDTO dto)
			throws PlatformException
	{
		transactionSetup(userSession);

		try
		{
			applicationRoleLogic.updateApplicationRole(userSession, dto);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.updateApplicationRole", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}

	}

	/**
	 * Delete the <CODE>ApplicationRole</CODE> record associated with the
	 * primary key specified.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param key
	 *            The primary key of the <CODE>ApplicationRole</CODE> record to
	 *            be deleted.
	 * @see com.galdarex.granite.platform.dto.RoleDTO
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public void deleteApplicationRole(UserSession userSession, LongKey key)
			throws PlatformException
	{
		transactionSetup(userSession);

		try
		{
			applicationRoleLogic.deleteApplicationRole(userSession, key);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.deleteApplicationRole", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
	}

	/**
	 * The EJB create method; sets up the permission and role logic handles.
	 * 
	 * @throws CreateException
	 *             may be thrown if this bean is created by invalid ways
	 */
	public void ejbCreate() throws CreateException
	{
		// Base class setup runs first, then the logic handles are created. The handles stay null
		// until this runs, so every business method depends on the container calling ejbCreate
		// before it.
		super.ejbCreate();
		// Each bean instance owns its own logic objects; nothing here shares them between
		// instances.
		applicationPermissionLogic = new ApplicationPermissionLogic();
		applicationRoleLogic = new ApplicationRoleLogic();
	}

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
	 * @see com.galdarex.granite.platform.authorization.PermissionChecker
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public PermissionChecker getPermissionChecker(UserSession userSession,
			Long applicationId) throws PlatformException
	{
		transactionSetup(userSession);
		PermissionChecker pc = null;

		try
		{
			// Goes straight to Permissions with the data source reference from the user's platform
			// context, rather than through the logic handles created in ejbCreate.
			pc = Permissions
					.getPermissionCheckerForApplication(userSession
							.getPlatformContext().getDsReference(),
							applicationId);
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.getPermissionChecker", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
		return pc;
	}
	
	/**
	 * Get an instantiated version of {@link PermissionChecker}.
	 * 
	 * @param userSession
	 *            The shared information of the current user.
	 * @param applicationName
	 *            The <CODE>String</CODE> name of the application requesting a <CODE>PermissionChecker</CODE>.
	 * @return A <CODE>PermissionChecker</CODE> object which will be used to
	 *         grant or deny access to areas of the application. See the
	 *         {@link PermissionChecker} class for more details.
	 * @see com.galdarex.granite.platform.authorization.PermissionChecker
	 * @throws PlatformException
	 *             One of the platform defined exceptions.
	 */
	public PermissionChecker getPermissionChecker(UserSession userSession,
			String applicationName) throws PlatformException
	{
		transactionSetup(userSession);
		PermissionChecker pc = null;

		try
		{
			// Fetch the Registered Application for this request
			ApplicationRegistryDTO app = RegistrationServerCache
					.getInstance().getRegisteredApplication(userSession,
							applicationName);
			
			// If the registry lookup yields null, app.getApplicationId() throws a
			// NullPointerException. Neither catch clause handles it, so only transactionCleanUp
			// runs and no rollback is requested here.
			pc = Permissions
					.getPermissionCheckerForApplication(userSession
							.getPlatformContext().getDsReference(),
							app.getApplicationId());
		}
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		}
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			// Uses the same label as the Long overload, so a wrapped SQL error does not tell the
			// two getPermissionChecker overloads apart.
			throw InternalExceptionFactory.sqlError(userSession,
					"AuthorizerBean.getPermissionChecker", se);
		}
		finally
		{
			transactionCleanUp(userSession);
		}
		return pc;
	}

	/**
	 * Releases the resources for this bean.
	 * 
	 * @throws EJBException
	 *             thrown by the EJB framework
	 */
	public void ejbRemove() throws EJBException
	{
		// Base class release runs before the handles are dropped. After this, any business call on
		// the instance would fail on a null handle.
		super.ejbRemove();
		applicationPermissionLogic = null;
		applicationRoleLogic = null;
	}
}
