package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.session.UserSession;

import java.io.Serializable;

/**
 * The Notification Interface between the client and the NotificationBean
 * 
 */

public interface NotificationBusiness {

    /**
     * Create a new notification
     * 
     */
    public void createNotification(UserSession client, String name)
            throws PlatformException, java.rmi.RemoteException;

    /**
     * delete a notification
     * 
     */
    public void deleteNotification(UserSession client, String name)
            throws PlatformException, java.rmi.RemoteException;

    /**
     * Register a recipient for a notification
     * 
     */
    public void registerForNotification(UserSession client, String name,
            NotificationReceiverDTO recipient) throws PlatformException,
            java.rmi.RemoteException;

    /**
     * Unregister a recipient, identified by name, from a notification.
     * 
     */
    public void unregisterForNotification(UserSession client, String name,
            String recipient) throws PlatformException, java.rmi.RemoteException;

    /**
     * Post a notification.
     * 
     */
    public boolean postNotification(UserSession client, String name,
            Serializable message) throws PlatformException,
            java.rmi.RemoteException;

}
