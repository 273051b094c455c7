/*
 * Remote home interface: create returns Utils, or throws CreateException or RemoteException.
 */
package com.galdarex.granite.platform.ejb;

import javax.ejb.EJBHome;

public interface UtilsHome extends EJBHome {
    public abstract Utils create() throws javax.ejb.CreateException, java.rmi.RemoteException;

}
