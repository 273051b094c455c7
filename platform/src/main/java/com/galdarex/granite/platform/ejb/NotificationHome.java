package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home interface for the notification session bean. 
 */
public interface NotificationHome extends EJBHome
{
	/**
	 * The only create method takes no arguments. The skeleton dispatches it as index 2.
	 */
	public Notification create() throws CreateException,
			RemoteException;

}
