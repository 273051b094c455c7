package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The only create method. It declares RemoteException because this is a remote EJBHome.
 */
public interface RegistratorHome extends EJBHome {

	/**
	 * Creates a Registrator session bean.
	 * @return remote interface of the new bean.
	 * @exception CreateException Failed to create the bean.
	 */ 
	public Registrator create() throws CreateException, RemoteException;

}
