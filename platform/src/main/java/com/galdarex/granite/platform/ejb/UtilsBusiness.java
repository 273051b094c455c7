package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.messaging.BroadcastMessage;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;

/**
 * This interface specifies common business methods.
 */
public interface UtilsBusiness
{
    /**
     * Broadcast an arbitrary message to all platform clients.
     * 
     * @param msg the message bean.
     * @throws PlatformException if there is any problem sending the message.
     */
    public void broadcastMessage(UserSession userSession, BroadcastMessage msg)
            throws RemoteException, PlatformException;

    /**
     * Clear all of the caches.
     */
    public void clearAllCaches() throws RemoteException;

}
