package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.InternalExceptionFactory;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.logic.UserLogic;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;

/**
 * Granite User EJB implementation class
 */
public class UserBean
		extends
			AbstractPlatformSessionBean
		implements
			UserBusiness
{

	/**
	 * default constructor
	 */
	public UserBean()
	{
		super(UserBean.class);
	} // constructor

	/**
	 * Granite component logger
	 */
	static final LoggerFactory.Logger log = LoggerFactory.getLogger(UserBean.class.getName());

	/**
	 * Data access object (reusable persistence logic)
	 */
	private UserLogic userLogic = null;

		/**
	 * Implementation of Create User
	 * 
	 * @param userSession
	 * 		platform session details.
	 * @param dto
	 * 		details of the user to create.
	 * @return Granite user id of the newly created user.
	 * @throws PlatformException 
	 */
	public LongKey insertUser(UserSession userSession, UserDTO dto) throws PlatformException
	{
	    // Called before the try, so if setup throws, no rollback is marked and transactionCleanUp
	    // does not run. Every method in this class follows this setup, try, cleanup pattern.
	    transactionSetup(userSession);
	    
    	// Stays null only when an exception is thrown, so a returned key is whatever userLogic
    	// produced.
    	LongKey key = null; 
    	
        try
        {
            key = userLogic.insertUser(userSession, dto);
        }
        catch (PlatformException pe)
        {
        	// Marks the container transaction for rollback before rethrowing, so partial work by
        	// userLogic is not committed. The PlatformException itself passes through unchanged.
        	sessionContext.setRollbackOnly();
        	throw pe;
        }
        catch (SQLException se)
        {
        	sessionContext.setRollbackOnly();
        	// The SQLException is converted by the factory and tagged with the method name for
        	// context.
        	throw InternalExceptionFactory.sqlError(userSession,
        		"UserBean.insertUser", se);
        }
        finally
        {
        	// Runs on success and after every caught failure, always after setRollbackOnly.
        	transactionCleanUp(userSession);
        }
        
        return key;
	} // insertUser(UserSession, UserDTO)

	/**
	 * Implementation of Get User
	 * 
	 * @param userSession
	 * 		platform session details.
	 * @param key
	 * 		identifier of the user to get.
	 * @return UserDTO structure containing the these properties.
	 * 		If user does not exist returns null
	 * @throws PlatformException 
	 */
	public UserDTO getUser(UserSession userSession, LongKey key)
		throws PlatformException
	{
	    transactionSetup(userSession);
	    
	    // Null here means no such user, as documented; failures throw instead.
	    UserDTO dto = null;
        
	    try
		{
			dto = userLogic.getUser(userSession, key);
		} // try to get User
		catch (PlatformException pe)
		{
			// Failed reads also mark rollback, which affects any other work in the same
			// transaction.
			sessionContext.setRollbackOnly();
			throw pe;
		} // platform errors
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"UserBean.getUser", se);
		} // sql errors
        finally
        {
        	transactionCleanUp(userSession);
        }

        return dto;
	} // getUser(UserSession, LongKey)

	/**
	 * Implementation of Get All Users
	 * 
	 * @param userSession
	 * 		platform session details.
	 * @return Array of UserDTO records.
	 * If no user exists the method return an empty array
	 * @throws PlatformException 
	 */
	public UserDTO[] getAllUsers(UserSession userSession)
		throws PlatformException
	{
	    transactionSetup(userSession);
	    
	    UserDTO[] dtos = null;
        
	    try
		{
			dtos = userLogic.getAllUsers(userSession);
		} // try to get Users
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		} // platform errors
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"UserBean.getAllUsers", se);
		} // sql errors
        finally
        {
        	transactionCleanUp(userSession);
        }
		
        return dtos;
	} // getAllUsers(UserSession)

	/**
	 * Implementation of Get Users
	 * 
	 * @param userSession
	 * 		platform session details.
	 * @param criteria
	 * 		Populated UserDTO structure to be used as a filter containing 
	 * 		any of these User properties.
	 *		Properties provided are considered part of the filter and
	 *		those excluded are ignored.
	 * 		Properties set to null are ignored.
	 * @return Array of UserDTO records.
	 * If no user exists the method return an empty array.
	 * @throws PlatformException 
	 */
	public UserDTO[] getUsers(UserSession userSession, UserDTO criteria)
		throws PlatformException
	{
	    transactionSetup(userSession);
	    
	    UserDTO[] dtos = null;
        
        try
        {
        	dtos = userLogic.getUsers(userSession, criteria);
        }
		catch (PlatformException pe)
		{
        	sessionContext.setRollbackOnly();
			throw pe;
		} // platform errors
		catch (SQLException se)
		{
        	sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"UserBean.getUsers", se);
		} // sql errors
        finally
        {
        	transactionCleanUp(userSession);
        }
        
        return dtos;
	} // getUsers(UserSession, UserDTO)

	/**
	 * Implementation of Update User
	 * 
	 * @param userSession
	 * 		platform session details.
	 * @param dto
	 * 		User structure containing the user details to change.
	 * 		CreatedDate becomes date update, else properties provided update
	 * 		existing user.
	 * 		Properties excluded are ignored.
	 * 		Properties set to null are ignored.
	 * @throws PlatformException 
	 */
	public void updateUser(UserSession userSession, UserDTO dto)
		throws PlatformException
	{
	    transactionSetup(userSession);

	    try
		{
			userLogic.updateUser(userSession, dto);
		} // try to update user
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		} // platform errors
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"UserBean.updateUser", se);
		} // sql errors
        finally
        {
        	transactionCleanUp(userSession);
        }
        
	} // updateUser(UserSession, UserDTO)

	/**
	 * Implementation of Delete User
	 * 
	 * @param userSession
	 * 		platform session details.
	 * @param key
	 * 		identifier of the user to delete.
	 * @throws PlatformException 
	 */
	public void deleteUser(UserSession userSession, LongKey key)
		throws PlatformException
	{
	    transactionSetup(userSession);
	    
	    try
		{
	    	userLogic.deleteUser(userSession, key);
		} // try to delete user
		catch (PlatformException pe)
		{
			sessionContext.setRollbackOnly();
			throw pe;
		} // platform errors
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"UserBean.deleteUser", se);
		} // sql errors
        finally
        {
        	transactionCleanUp(userSession);
        }

	} // deleteUser(UserSession, LongKey)

    /**
     * Allows the user with specified id to have their password changed.
     * 
     * @param userSession
     *            user session details.
     * @param newPassword
     *            new password.
     * @throws PlatformException 
     */
    public void changePassword(UserSession userSession, String newPassword )
    	throws PlatformException
    {
	    transactionSetup(userSession);
	    
        try
        {
        	// A failed permission check, or any other PlatformException, passes through without
        	// setRollbackOnly. Only the SQLException path marks rollback, and cleanup still runs.
        	checkPermission(userSession, "ChangeOwnPassword");
        	// Static call on UserLogic, not on the userLogic field, so it does not depend on
        	// ejbCreate having run.
        	UserLogic.changePassword(userSession, newPassword);
        }
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"UserBean.changePassword", se);
		} // sql errors
        finally
        {
        	transactionCleanUp(userSession);
        }
    }
    
    /**
     * Allows another user to update/change a Granite users password.
     * 
     * @param userSession
     *            user session details.
     * @param userId
     *            User id.
     * @param role
     *            role.
     * @param newPassword
     *            new password.
     * @throws PlatformException 
     */
    public void changePassword(UserSession userSession, Long userId, String role,
            String newPassword )
    	throws PlatformException
    {
	    transactionSetup(userSession);
	    
        try
        {
        	// Changing another user's password needs a separate permission from changing one's
        	// own.
        	checkPermission(userSession, "ChangeOtherPassword");
        	UserLogic.changePassword(userSession, userId, role, newPassword);
        }
		catch (SQLException se)
		{
			sessionContext.setRollbackOnly();
			throw InternalExceptionFactory.sqlError(userSession,
					"UserBean.changePassword", se);
		} // sql errors
        finally
        {
        	transactionCleanUp(userSession);
        }
    } 
        
	/**
	 * Initialize an instance of the bean.
	 *
	 * @throws CreateException
	 */
	public void ejbCreate()
			throws
				CreateException
	{
		// Base initialisation runs first, then userLogic is created. Business methods called
		// before ejbCreate would hit a null userLogic.
		super.ejbCreate();
		userLogic = new UserLogic();
	} // ejbCreate()

	/**
	 * Uninitialize an instance of the bean before 
	 * it gets garbage collected.
	 *
	 * @throws EJBException
	 */
	public void ejbRemove()
			throws
				EJBException
	{
		super.ejbRemove();
		// Cleared after the base cleanup, so later calls on this instance that use userLogic would
		// throw NullPointerException.
		userLogic = null;
	} // ejbRemove()

} // class UserBean
