package com.galdarex.granite.platform.notification;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * The home an EJB notification receiver is looked up by; the bean's remote interface implements
 * {@link NotificationRecipient}.
 */
public interface NotificationRecipientHome extends EJBHome {

    NotificationRecipient create() throws CreateException, RemoteException;
}
