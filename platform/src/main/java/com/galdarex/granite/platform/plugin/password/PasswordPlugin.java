/*
 * Declares password checks for a user session, with or without a Long argument and a mode. It also
 * checks a user's password against a data source and updates its history. The two check methods
 * return an exception object as their result, besides being able to throw one.
 */
package com.galdarex.granite.platform.plugin.password;

import com.galdarex.granite.platform.dto.UserDTO;
import com.galdarex.granite.platform.exceptions.LoginException;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.EJBException;

public interface PasswordPlugin {
	
	boolean validate(UserSession session, Long lock,
            String mode) throws EJBException, RemoteException, PlatformException;
	boolean validate(UserSession session, String mode) throws EJBException, RemoteException, PlatformException;

	/**
	 * Validate a new password for the given user; the current password takes no part in the checks.
	 */
	default boolean validate(UserSession userSession, Long userId, String oldPassword, String newPassword) throws EJBException, RemoteException, PlatformException {
		// userId fills the Long slot and newPassword fills the mode slot; oldPassword is not
		// passed on.
		return validate(userSession, userId, newPassword);
	}
	
	LoginException checkPasswordValidity(DsReference dsRef, UserDTO userDTO) throws PlatformException, SQLException ;
	PlatformException checkPasswordRequirements(DsReference dsReference, UserDTO userDTO, String password) throws PlatformException, SQLException ;
	void updatePasswordHistory(DsReference dsRef, UserDTO userDTO) throws PlatformException, SQLException ;
	
	

}
