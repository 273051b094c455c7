/*
 * Declares the methods the Locks bean implementation class must offer: the five lifecycle
 * callbacks that the Impl class wraps, plus the lock operations inherited from LocksBean. Each
 * lock operation takes a UserSession first and reports failures as PlatformException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.ObjectLocksDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.util.List;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface LocksEJB_sb8abn_Intf 
	extends WLEnterpriseBean 
{
	public void ejbActivate() throws EJBException;

	public void ejbPassivate() throws EJBException;

	public void ejbRemove() throws EJBException;

	public void setSessionContext(SessionContext ctx) throws EJBException;

	public void ejbCreate() throws CreateException;

	/**
	 * Takes a timeout as a Long object, so the caller may pass null, and returns a LongKey for the
	 * lock.
	 */
	public LongKey lockObject(UserSession userSession, LongKey lockingKey, Long timeout) throws PlatformException;

	public void unlockObject(UserSession userSession, LongKey lockingKey) throws PlatformException;

	/**
	 * Both the lock check and the lock lookup take an object key plus a lockingId, while
	 * unlockObject and breakLock take only a key.
	 */
	public boolean isObjectLocked(UserSession userSession, LongKey objectKey, Long lockingId) throws PlatformException;

	public ObjectLocksDTO getLockForObject(UserSession userSession, LongKey objectKey, Long lockingId) throws PlatformException;

	/**
	 * Returns a raw List whose element type is not declared here.
	 */
	public List getLocksForUser(UserSession userSession) throws PlatformException;

	public void breakLock(UserSession userSession, LongKey objectKey) throws PlatformException;

}
