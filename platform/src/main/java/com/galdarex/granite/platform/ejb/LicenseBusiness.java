/*
 * Business methods shared by the License remote interface and implemented by LicenseBean. Every
 * method declares RemoteException so it can be called remotely. Apart from isEquivalent, every
 * method also declares PlatformException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.session.UserSession;

import java.util.List;

public interface LicenseBusiness {

    public void checkin(UserSession aSession, com.galdarex.granite.platform.license.License aLicense) throws PlatformException, java.rmi.RemoteException;

    public void checkinAllLicenses(UserSession aSession) throws PlatformException, java.rmi.RemoteException;

    public com.galdarex.granite.platform.license.License checkout(UserSession aSession, String feature) throws PlatformException, java.rmi.RemoteException;
    /**
     * The overload with a lease length in minutes, which LicenseBean routes to a leased checkout.
     * renewLicenses applies to leased licenses.
     */
    com.galdarex.granite.platform.license.License checkout(UserSession aSession, String feature, int leaseMinutes) throws PlatformException, java.rmi.RemoteException;

    void renewLicenses(UserSession aSession) throws PlatformException, java.rmi.RemoteException;

    boolean isEquivalent(UserSession aSession, String aFeature, String aPurportedFeature) throws java.rmi.RemoteException;

    public boolean isCheckedOut(UserSession aSession, String feature) throws PlatformException, java.rmi.RemoteException;

    public List hasCheckedOut(UserSession aSession) throws PlatformException, java.rmi.RemoteException;

    public List allCheckedOut(UserSession aSession) throws PlatformException, java.rmi.RemoteException;

    public List listLicenses(UserSession aSession) throws PlatformException, java.rmi.RemoteException;

    /**
     * The msec window is passed unchanged to the service's listExpiringLicenses. A "LicenseList"
     * permission check comes first, as for allCheckedOut and listLicenses.
     */
    public List listExpiringLicenses(UserSession aSession, long msec) throws PlatformException, java.rmi.RemoteException;

    /**
     * The XML bundle arrives as a String, and the caller needs the "LicenseImport" permission.
     */
    public void importLicenses(UserSession aSession, String xmlBundle) throws PlatformException, java.rmi.RemoteException;

}
