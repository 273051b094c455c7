/*
 * Declares the full method set of the license bean implementation: license business calls, each
 * taking the caller's UserSession, plus session lifecycle callbacks, timer methods and, through
 * WLEnterpriseBean, the container accessors. LicenseEJB_mqgp6d_Impl implements it, overriding only
 * the lifecycle callbacks and taking the business and timer methods from its superclass chain.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.SessionContext;
import javax.ejb.Timer;

import weblogic.ejb.container.interfaces.WLEnterpriseBean;

public interface LicenseEJB_mqgp6d_Intf extends WLEnterpriseBean { 

    /**
     * Only allCheckedOut, isCheckedOut, listExpiringLicenses and listLicenses declare
     * RemoteException alongside PlatformException.
     */
    public List allCheckedOut(UserSession userSession) throws PlatformException, RemoteException;
    public void checkin(UserSession userSession, com.galdarex.granite.platform.license.License license) throws PlatformException;
    public void checkinAllLicenses(UserSession userSession) throws PlatformException;
    public com.galdarex.granite.platform.license.License checkout(UserSession userSession, String licName) throws PlatformException;
    public com.galdarex.granite.platform.license.License checkout(UserSession userSession, String licName, int quantity) throws PlatformException;
    public void ejbActivate() throws EJBException;
    public void ejbCreate();
    public void ejbPassivate() throws EJBException;
    public void ejbRemove() throws EJBException;
    public void ejbTimeout(Timer timer);
    public List hasCheckedOut(UserSession userSession) throws PlatformException;
    public void importLicenses(UserSession userSession, String file) throws PlatformException;
    public boolean isCheckedOut(UserSession userSession, String name) throws PlatformException, RemoteException;
	/**
	 * isEquivalent is the one business method that declares no checked exception.
	 */
	public boolean isEquivalent(UserSession user, String lic1, String lic2);  
    public List listExpiringLicenses(UserSession userSession, long daystoExpire) throws PlatformException, RemoteException;
    public List listLicenses(UserSession userSession) throws PlatformException, RemoteException;
    public void removeTimer();
    public void renewLicenses(UserSession userSession) throws PlatformException; 
    public void setSessionContext(SessionContext ctx) throws EJBException;
}
