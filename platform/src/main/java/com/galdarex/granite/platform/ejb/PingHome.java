/*
 * Remote home interface whose create method returns a Ping remote object.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PingHome extends EJBHome {

	Ping create() throws CreateException, RemoteException;
}
