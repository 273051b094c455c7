package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface definition for the Authenticator bean.
 */
public interface AuthenticatorHome extends EJBHome {

	/**
	 * Creates an Authenticator instance.
	 */
	public Authenticator create() throws CreateException, RemoteException;

}
