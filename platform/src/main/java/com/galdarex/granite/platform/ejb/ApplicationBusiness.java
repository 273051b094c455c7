package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

/**
 * Business methods of the application bean that can be called remotely.
 */
public interface ApplicationBusiness {
	/**
	 * Method to get the application software license keys.
	 */
	public String[] getLicenseKeys() throws RemoteException;
}
