package com.galdarex.granite.platform.plugin.password;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for password plugin. 
 * 
 */
public interface PasswordPluginHome extends EJBHome {
    
    /**
     * Creates an EJB implementation of a Password Plugin
     * 
     * @return PasswordPluginRemote
     * @exception java.rmi.RemoteException
     * @exception javax.ejb.CreateException
     */
    PasswordPluginRemote create() 
    throws RemoteException, CreateException;
}
