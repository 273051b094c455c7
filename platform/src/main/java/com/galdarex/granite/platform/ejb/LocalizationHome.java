/*
 * Home interface whose no-argument create returns the remote Localization; skeleton index 2 calls
 * it.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface LocalizationHome extends EJBHome {
	public Localization create() throws CreateException, RemoteException ;
	

}
