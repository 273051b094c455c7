package com.galdarex.granite.platform.plugin.password;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * Password Plugin. 
 * This plugin is called before a new password 
 * is installed and will allow external modules 
 * to reject a new password. 
 * 
 *
 */
public interface PasswordPlugin {
	
	/**
	 * Validate a new password for the 
	 * given user. 

	 * @param userSession user context
	 * @param userId unique user ID
	 * @param oldPassword current password
	 * @param newPassword requested password
	 * @return true if the new password is acceptable
	 * @throws EJBException
	 * @throws RemoteException
	 * @throws PlatformException
	 */
	public abstract boolean validate(UserSession userSession, Long userId, String oldPassword, String newPassword) throws EJBException, RemoteException, PlatformException;
	
	/**
	 * This method is called to perform validation checks on the given password. 
	 * 
	 * @param userSession user context
	 * @param plainPassword password
	 * @return true if the new password is acceptable
	 * @throws EJBException
	 * @throws RemoteException
	 * @throws PlatformException
	 */
	public abstract boolean validate(UserSession userSession, String plainPassword) throws EJBException, RemoteException, PlatformException;

}
