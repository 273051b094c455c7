package com.galdarex.granite.platform.authentication;

import com.galdarex.granite.platform.exceptions.PlatformException;

/**
 * Password encryption and validation service.
 */
public interface PasswordSecurityProvider {

	/**
	 * Encrypts password with given id.
	 * 
	 * @param id
	 *            Id
	 * @param password
	 *            Raw password.
	 * @return Encrypted password.
	 */
	String encryptPassword(String id, String password) throws PlatformException;

	/**
	 * Validates if given encrypted password matches against non-encrypted,
	 * original password, with given id.
	 * 
	 * @param id
	 *            Id.
	 * @param encryptedPwd
	 *            Encrypted password.
	 * @param pwd
	 *            Original password.
	 * @return true is encrypted password is valid (it means: it represent
	 *         non-encrypted password); otherwise false.
	 */
	boolean validatePassword(String id, String encryptedPwd, String pwd) throws PlatformException;
}
