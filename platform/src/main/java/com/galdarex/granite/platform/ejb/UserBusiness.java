package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;

/**
 * Granite User EJB business interface. Clients access these methods via EJB
 * home/remote interfaces.
 */
public interface UserBusiness
{
	/**
	 * Implementation of Create User
	 * 
	 * @param session
	 *            user session details.
	 * @param user
	 *            details of the user to create.
	 * @return Granite user id of the newly created user.
	 * @throws RemoteException 
	 * @exception Throws a PlatformException if something went wrong
	 */
	public LongKey insertUser(UserSession session, UserDTO user)
		throws
			RemoteException, PlatformException;

	/**
	 * Implementation of Get User
	 * 
	 * @param session
	 *            user session details.
	 * @param key
	 *            identifier of the user to get.
	 * @return UserDTO structure containing the user details. If user does not
	 *         exist returns null
	 * @exception Throws a PlatformException if something went wrong
	 * @throws RemoteException 
	 */
	public UserDTO getUser(UserSession session, LongKey key)
		throws
			RemoteException, PlatformException;

	/**
	 * Implementation of Get All Users
	 * 
	 * @param session
	 *            user session details.
	 * @return Array of UserDTO records. If no user exists the method return an
	 *        empty array
	 * @throws RemoteException 
	 * @exception Throws a PlatformException if something went wrong
	 */
	public UserDTO[] getAllUsers(UserSession session)
		throws
			RemoteException, PlatformException;

	/**
	 * Implementation of Get Users
	 * 
	 * @param session
	 *            user session details.
	 * @param filter
	 *            Populated User structure to be used as a filter. Properties
	 *            provided are considered part of the filter and those excluded
	 *            are ignored. Properties set to null are ignored.
	 * @return Array of UserDTO records. If no user exists the method return an
	 *         empty array.
	 * @throws RemoteException 
	 * @throws Throws a PlatformException if something went wrong
	 */
	public UserDTO[] getUsers(UserSession session, UserDTO filter)
		throws
			RemoteException, PlatformException;

	/**
	 * Implementation of Update User
	 * 
	 * @param session
	 *            user session details.
	 * @param newUser
	 *            User structure containing the user details to change.
	 *            CreatedDate becomes date update, else properties provided
	 *            update existing user. Properties excluded are ignored.
	 *            Properties set to null are ignored.
	 * @throws RemoteException 
	 * @exception Throws a PlatformException if something went wrong
	 */
	public void updateUser(UserSession session, UserDTO newUser)
		throws
			RemoteException, PlatformException;

	/**
	 * Implementation of Delete User
	 * 
	 * @param session
	 *            user session details.
	 * @param key
	 *            identifier of the user to delete.
	 * @throws RemoteException 
	 * @exception Throws a PlatformException if something went wrong
	 */
	public void deleteUser(UserSession session, LongKey key)
		throws
			RemoteException, PlatformException;

    /**
     * Allows the user with specified id to have their password changed.
     * 
     * @param session
     *            user session details.
     * @param newPassword
     *            new password.
     * @throws RemoteException 
     * @throws PlatformException 
     */
    public void changePassword(UserSession session, String newPassword)
		throws
			RemoteException, PlatformException;
    
    /**
     * Allows another user to update/change a Granite users password.
     * 
     * @param session
     *            user session details.
     * @param userId
     *            User id.
     * @param role
     *            role.
     * @param newPassword
     *            new password.
     * @throws RemoteException 
     * @throws PlatformException 
     */
    public void changePassword(UserSession session, Long userId,
            String role, String newPassword)
		throws
			RemoteException, PlatformException;    
    
} // interface UserBusiness
