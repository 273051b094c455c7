/*
 * Remote home interface; create hands back a new Application remote reference.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface ApplicationHome extends EJBHome {
	public Application create() throws CreateException, RemoteException;
}
