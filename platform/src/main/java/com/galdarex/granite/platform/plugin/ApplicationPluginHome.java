package com.galdarex.granite.platform.plugin;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * <p>This class is the home interface to the application plugin bean.</p> 
 * 
 */
public interface ApplicationPluginHome extends EJBHome {

    /**
     * Create a new application plugin object.
     * @return descriptor for an object.
     */
    Object create() throws CreateException, RemoteException;
}
