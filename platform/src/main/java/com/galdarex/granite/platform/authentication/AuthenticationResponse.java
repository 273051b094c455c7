package com.galdarex.granite.platform.authentication;

import com.galdarex.granite.platform.exceptions.LoginException;
import com.galdarex.granite.platform.plugin.PluginResponse;

import java.io.Serializable;

/**
 * An object that is used be send information back to the client that provides the information necessary
 * to use the credential that has just been used to successfully get into the platform. For example the
 * basic authentication credential object encapsulates an OSS login and password which means that upon
 * successful login there needs to be a mechanism by which to tell the client what the successful login
 * name is.
 */
public final class AuthenticationResponse extends PluginResponse implements java.io.Serializable {

	/** The universally accepted Serialization UID */
	private static final long serialVersionUID = 2L;

	/** The login name that will be the user's representation in the system */
	private String loginName = null;
	
	/** 
	 * The host that holds the schema definition of current user. This is stored in the
	 * AuthenticationResponse in order to keep this mapping for the life-cycle of the session.
	 */
	private String databaseHost = null;
	
	/**
	 * The database name used to hold the current user. This is stored in the
	 * AuthenticationResponse in order to keep this mapping for the life-cycle of the session.
	 */
	private String databaseName = null;
	
	/** An optional serializeable object obtained during credential validation, possibly for later use.  */
	private Serializable optionalAuthenticationObject = null;
		
	/** name of the session key in the AuthenticationPlugin to store the optionalAuthenticationObject */
	private String authenticationObjectKeyName = null;
	
	/** The LoginException that represents any non-ACCEPT encountered when attempting to authenticate */
	private LoginException le = null;
	
	/**
	 * Constructor which will just keep track of where the user finally ends up.
	 * 
	 * @param loginName The login name that uniquely identifies a user to the system.
	 * @param databaseHost The host where the user's information can be found.
	 * @param databaseName The database name where the user's information can be found.
	 */
	public AuthenticationResponse(String loginName, String databaseHost, String databaseName) {
		super();
		
		if (loginName == null) {
			throw new IllegalArgumentException("loginName cannot be null.");
		}
		this.loginName = loginName;
		this.databaseHost = databaseHost;
		this.databaseName = databaseName;
	}
	
	/**
	 * Constructor which will keep track of where the user finally ends up and an optional session object
	 * obtained during authentication.
	 * 
	 * @param loginName The login name that uniquely identifies a user to the system.
	 * @param databaseHost The host where the user's information can be found.
	 * @param databaseName The database name where the user's information can be found.
	 * @param optionalAuthenticationObject An optional serializeable object obtained during credential validation, possibly for later use.
	 * @param authenticationObjectKeyName The name of the session key in the AuthenticationPlugin to store the optionalAuthenticationObject.
	 */
	public AuthenticationResponse(String loginName, String databaseHost, String databaseName, 
			                      Serializable optionalAuthenticationObject, String authenticationObjectKeyName) {
		super();
		
		if (loginName == null) {
			throw new IllegalArgumentException("loginName cannot be null.");
		}
		this.loginName = loginName;
		this.databaseHost = databaseHost;
		this.databaseName = databaseName;
		this.optionalAuthenticationObject = optionalAuthenticationObject;
		this.authenticationObjectKeyName = authenticationObjectKeyName;
	}
	
	/**
	 * Constructor which will just keep track of where the user finally ends up using the defaults for where all
	 * of the data will be found. This is a convenience constructor.
	 *  
	 * @param loginName The login name that uniquely identifies a user to the system.
	 */
	public AuthenticationResponse(String loginName) {
		super();
		
		if (loginName == null) {
			throw new IllegalArgumentException("loginName cannot be null.");
		}
		this.loginName = loginName;
	}
		
	/**
	 * Get the core platform login name for the system. This is that name that represents the user entity name in the
	 * system.
	 * 
	 * @return The login name that the system sees for this user.
	 */
	public String getLoginName() {
		return loginName;
	}
	
	/**
	 * Get the host of the database the user resides against.
	 * 
	 * @return The host the user information is stored in, or null if not determinable.
	 */
	public String getDatabaseHost() {
		return databaseHost;
	}
	
	/**
	 * Get the name of the database that the user credentials reside in.
	 * 
	 * @return The named schema that the user information resides in.
	 */
	public String getDatabaseName() {
		return databaseName;
	}
	
	/**
	 * Returns any serializeable object that was provided during authentication.
	 * 
	 * @return the optionalAuthenticationObject
	 */
	public Serializable getOptionalAuthenticationObject() {
		return optionalAuthenticationObject;
	}
	
	/**
	 * Gets the name of the session key that the AuthenticationPlugin can use to store the map value
	 * by which to retrieve the optionalAuthenticationObject.
	 * 
	 * @return The name of the key.
	 */
	public String getAuthenticationObjectKeyName() {
		return authenticationObjectKeyName;
	}
	
	/**
	 * Get the LoginException that determines what occurred during authentication.
	 * 
	 * @return LoginException describing what occurred during authentication, or null.
	 */
	public LoginException getLoginException() {
		return le;
	}
	
	/**
	 * Set the LoginException to the specified value that determines what occurred during authentication.
	 * 
	 * @param le LoginException describing what occurred during authentication.
	 */
	public void setLoginException(LoginException le) {
		this.le = le;
	}
	
}
