/*
 * Remote EJB 2.x home interface whose create method hands back an Authorizer remote reference.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface AuthorizerHome extends EJBHome {

	public Authorizer create() throws CreateException, RemoteException;
}
