/*
 * Lists the Authenticator business methods and lifecycle callbacks together with the container
 * contract from WLEnterpriseBean, and AuthenticatorEJB_jp5y5j_Impl implements it. Its lifecycle
 * methods match the wrappers in that class. The login methods come in two pairs of overloads.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.io.Serializable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionContext;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface AuthenticatorEJB_jp5y5j_Intf extends WLEnterpriseBean {

	/**
	 * This overload and the next differ only in the type of the domain argument, LongKey or
	 * String. A call that passes a bare null as that argument cannot be resolved between them and
	 * will not compile without a cast.
	 */
	public UserSession applicationLogin(UserSession userSession,
			LongKey domainKey, String userId, String encryptedPassword)
			throws PlatformException;

	public UserSession applicationLogin(UserSession userSession,
			String domainNameKey, String userId, String encryptedPassword)
			throws PlatformException;

	public void ejbActivate() throws EJBException;

	public void ejbCreate() throws CreateException;

	public void ejbPassivate() throws EJBException;

	public void ejbRemove() throws EJBException;

	public void logout(UserSession userSession) throws PlatformException;

	/**
	 * The platformLogin overloads differ in how many arguments they take, three or four, so a null
	 * first argument never makes them ambiguous.
	 */
	public UserSession platformLogin(Serializable userSession, String userId,
			String encryptedPassword) throws PlatformException;

	public UserSession platformLogin(String userSession, String domainNameKey,
			String userId, String encryptedPassword) throws PlatformException;

	public void setSessionContext(SessionContext ctx) throws EJBException;
}
