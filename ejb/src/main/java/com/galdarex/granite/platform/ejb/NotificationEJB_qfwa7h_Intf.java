/*
 * Contract for the notification bean instance, combining business operations with lifecycle
 * callbacks and extending WLEnterpriseBean. The business operations create and delete
 * notifications, post a Serializable payload, and register or unregister receivers; each one takes
 * a UserSession and a notification name and may throw PlatformException. The callbacks declare
 * EJBException, or CreateException for ejbCreate.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.NotificationReceiverDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.session.UserSession;

import java.io.Serializable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface NotificationEJB_qfwa7h_Intf extends WLEnterpriseBean {
	
public abstract void createNotification(UserSession session, String notificationName) throws PlatformException;
public abstract void deleteNotification(UserSession session, String notificationName) throws PlatformException;
/**
 * In NotificationEJB_qfwa7h_Impl, each of these callbacks sets a method state, pushes the bean on
 * AllowedMethodsHelper, calls the superclass, then restores the state and pops the bean.
 */
public abstract void ejbActivate() throws EJBException;
public abstract void ejbCreate() throws CreateException;
public abstract void ejbPassivate() throws EJBException;
public abstract void ejbRemove() throws EJBException;
public abstract boolean postNotification(UserSession session, String notificationName, Serializable payload) throws PlatformException;
public abstract void registerForNotification(UserSession session, String notificationName, NotificationReceiverDTO receiver) throws PlatformException;
public abstract void setSessionContext(SessionContext sessionContext) throws EJBException;
public abstract void unregisterForNotification(UserSession session, String notificationName, String receiverId) throws PlatformException;
}
