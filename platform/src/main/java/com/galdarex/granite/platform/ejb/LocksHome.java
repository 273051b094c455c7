/*
 * Remote home whose create returns a Locks reference.
 */
package com.galdarex.granite.platform.ejb;

public interface LocksHome 
	extends javax.ejb.EJBHome
{

	public com.galdarex.granite.platform.ejb.Locks create()
		throws javax.ejb.CreateException, java.rmi.RemoteException;

}
