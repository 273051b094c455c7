package com.galdarex.granite.platform.plugin.authentication;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * AuthenticationPluginHome
 * 
 *
 */
public interface AuthenticationPluginHome extends EJBHome{
	
	/**
     * Creates an EJB implementation of an Authentication object
     * 
     * @return AuthenticationPluginRemote
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.CreateException
     */
	public AuthenticationPluginRemote create() throws RemoteException, CreateException;
	

}
