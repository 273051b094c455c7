/*
 * Bean contract combining the container's WLEnterpriseBean with the session lifecycle callbacks
 * and two business operations.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.messaging.BroadcastMessage;
import com.galdarex.granite.platform.session.UserSession;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface UtilsEJB_89elw5_Intf extends WLEnterpriseBean {
    public abstract void ejbActivate() throws EJBException;


    public abstract void ejbPassivate() throws EJBException;


    public abstract void ejbRemove() throws EJBException;


    public abstract void setSessionContext(SessionContext ctx) throws EJBException;


    public abstract void ejbCreate() throws javax.ejb.CreateException;


    /**
     * UtilsEJB_89elw5_Impl does not declare this, so that non-abstract class must inherit it from
     * UtilsBean or its supertypes; the same holds for clearAllCaches.
     */
    public abstract void broadcastMessage(UserSession userSession, BroadcastMessage message) throws PlatformException;


    public abstract void clearAllCaches();

}
