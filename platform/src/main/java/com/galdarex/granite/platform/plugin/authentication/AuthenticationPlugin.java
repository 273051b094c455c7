package com.galdarex.granite.platform.plugin.authentication;

import com.galdarex.granite.platform.authentication.AuthenticationRequest;
import com.galdarex.granite.platform.authentication.AuthenticationResponse;
import com.galdarex.granite.platform.exceptions.AuthenticationException;

import java.rmi.RemoteException;

import javax.ejb.EJBException;

/**
 * AuthenticationPlugin Plugin is used when a plugin needs to participate in
 * the user authentication process. When a user login is issued, the Plugin will be
 * checked if a canAuthenticate() call returns true. If it does then the system will
 * call the authenticate() method on the plugin to perform the actual authentication.
 *
 */
public interface AuthenticationPlugin {

    /**
     * Determines if this Authentication Plugin is responsible for authenticating this
     * user.
     * @param authenticationRequest Authentication request
     * @return boolean true if this Authentication Plugin can authenticate the user; false otherwise
     * @throws EJBException on EJB specific failure
     * @throws RemoteException on remote failure
     */
	public boolean canAuthenticate(AuthenticationRequest authenticationRequest)
    throws EJBException, RemoteException;

    /**
     * Authenticates as a single-step process.
     * 
     * @param authenticationRequest Authentication request
     * @return AuthenticationResponse containing the resulting status and response
     *          data
     * @throws EJBException on EJB specific failure
     * @throws RemoteException on remote failure
     * @throws AuthenticationException If invalid parameters, resources failure, etc...
     */
	public AuthenticationResponse authenticate(AuthenticationRequest authenticationRequest)
    throws EJBException, RemoteException, AuthenticationException;

    /**
     * Invoked when a User Session is created or resumed (i.e. after a security
     * challenge has been given and the response successfully processed). (Intended
     * to be used for user auditing)
     * @param authenticationRequest
     * @param authenticationSucceeded
     * @throws EJBException on EJB specific failure
     * @throws RemoteException on remote failure
     */
	public void loginCompleted(AuthenticationRequest authenticationRequest, 
    							boolean authenticationSucceeded)
	throws EJBException, RemoteException;

    /**
	 * Invoked when a user logs out. (Intended for user auditing)
	 *
	 * @param authenticationRequest
	 * @throws EJBException
	 * @throws RemoteException
	 */
	public void logout(AuthenticationRequest authenticationRequest)
	throws EJBException, RemoteException;

}
