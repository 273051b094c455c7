package com.galdarex.granite.platform.notification;

import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * A receiver of notification events (see {@link Notification}). A JAVA receiver names a class implementing this
 * interface; an EJB receiver names the home ({@link NotificationRecipientHome}) of a bean whose remote interface
 * implements it.
 */
public interface NotificationRecipient {

    /**
     * Handles a notification event.
     *
     * @param event   the notification name
     * @param message the notification data
     * @return false to veto the event (only for synchronous receivers), true otherwise
     */
    boolean receive(String event, Serializable message) throws RemoteException;
}
