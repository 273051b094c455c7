/*
 * Declares the operations the container calls on the Ping bean instance: lifecycle callbacks, the
 * timer callback and the business methods, on top of the WLEnterpriseBean state accessors.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

import java.util.UUID;

public interface PingEJB_dco825_Intf extends weblogic.ejb.container.interfaces.WLEnterpriseBean
{
	void ejbActivate() throws javax.ejb.EJBException;
	void ejbCreate() throws javax.ejb.CreateException;
	void ejbPassivate() throws javax.ejb.EJBException;
	void ejbRemove() throws javax.ejb.EJBException;
	void ejbTimeout(javax.ejb.Timer timer);
	long getDatabaseTime();
	/**
	 * This is the only business method declared to throw PlatformException.
	 */
	long getLastPing(UUID strategyUID) throws PlatformException;
    long getServerSequence();
	void removeTimer();
	void setSessionContext(javax.ejb.SessionContext sessionContext) throws javax.ejb.EJBException;
	void update(UUID strategyUid);
}
