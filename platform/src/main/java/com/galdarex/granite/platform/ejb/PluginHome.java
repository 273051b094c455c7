/*
 * Remote home whose single no-argument create returns a Plugin.
 */
package com.galdarex.granite.platform.ejb;

public interface PluginHome extends javax.ejb.EJBHome {
	public Plugin create() throws javax.ejb.CreateException,
			java.rmi.RemoteException;
}
