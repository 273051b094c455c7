package com.galdarex.granite.platform.application;

/**
 * EJB home; create() is the only way shown to obtain an ApplicationServiceRemote.
 */
public interface ApplicationServiceHome extends javax.ejb.EJBHome {

	/**
	 * Creates an instance of the ApplicationService bean.
	 */
	public com.galdarex.granite.platform.application.ApplicationServiceRemote create()
			throws java.rmi.RemoteException, javax.ejb.CreateException;

}
