/*
 * Declares the Domain bean's business operations together with its lifecycle callbacks on top of
 * WLEnterpriseBean. Every business method takes a UserSession and may throw PlatformException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.dto.DomainDTO;
import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface DomainEJB_oi9bcj_Intf extends WLEnterpriseBean
{
	/**
	 * The domain to delete is identified by a LongKey, the same key type that getDomain accepts
	 * and insertDomain returns.
	 */
	void deleteDomain(UserSession paramUserSession, LongKey paramLongKey)
			throws PlatformException;

	void ejbActivate()
			throws EJBException;

	void ejbCreate()
			throws CreateException;

	void ejbPassivate()
			throws EJBException;

	void ejbRemove()
			throws EJBException;

	DomainDTO[] getAllDomains(UserSession paramUserSession)
			throws PlatformException;

	DomainDTO getDomain(UserSession paramUserSession, LongKey paramLongKey)
			throws PlatformException;

	/**
	 * Unlike getAllDomains, this takes a DomainDTO argument in addition to the session.
	 */
	DomainDTO[] getDomains(UserSession paramUserSession, DomainDTO paramDomainDTO)
			throws PlatformException;

	LongKey insertDomain(UserSession paramUserSession, DomainDTO paramDomainDTO)
			throws PlatformException;

	void setSessionContext(SessionContext paramSessionContext)
			throws EJBException;

	void updateDomain(UserSession paramUserSession, DomainDTO paramDomainDTO)
			throws PlatformException;

}
