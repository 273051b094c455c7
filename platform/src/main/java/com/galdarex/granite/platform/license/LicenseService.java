/*
 * Declares the license operations offered to user sessions: checkout, return, queries of held
 * licenses and definitions, bulk deletion, lease renewal and import. Every method except
 * isEquivalent can throw PlatformException. removeExpiredLicenses takes a DsReference directly
 * instead of a session.
 */
package com.galdarex.granite.platform.license;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.session.UserSession;

import java.io.Reader;
import java.util.List;

public interface LicenseService {
    /**
     * AbstractLicenseService implements this as checkOutLeasedLicense with Long.MAX_VALUE as the
     * lease. There, useEquivalent allows a phantom license backed by a held equivalent type.
     */
    License checkOutLicense(UserSession session, String licenseType, boolean useEquivalent) throws PlatformException;
    void returnLicense(UserSession session, License license) throws PlatformException;
    void returnAllLicenses(UserSession session) throws PlatformException;

    /**
     * AbstractLicenseService deletes rows whose issue time is more than daysOld days before now,
     * whatever their expiry.
     */
    void deleteDaysOldLicense(UserSession session, long daysOld) throws PlatformException;
    void deleteAllLicenses(UserSession session) throws PlatformException;

    List<License> hasCheckedOut(UserSession session) throws PlatformException;
    List<License> allCheckedOut(UserSession session) throws PlatformException;
    boolean hasLicense(UserSession session, final String licenseType) throws PlatformException;

    List<LicenseDefinition> licenseDefinitions(UserSession session) throws PlatformException;
    List<String> supportedLicenseTypes(UserSession session) throws PlatformException;
    boolean isEquivalent(UserSession session, String typeInQuestion, String parentType);

    /**
     * @param timeToLiveInMinutes units = minutes
     * @see <code>renewLeasedLicense</code>
     */
    License checkOutLeasedLicense(UserSession session, String licenseType, boolean useEquivalent, long timeToLiveInMinutes) throws PlatformException;
    /**
     * AbstractLicenseService restarts the expiry of every license the session's client holds,
     * counting from the current time.
     */
    void renewLeasedLicense(UserSession session) throws PlatformException;

    void removeExpiredLicenses(DsReference ds) throws PlatformException;

    List<LicenseDefinition> listExpiringLicenses(UserSession session, long withinDays) throws PlatformException;

    void importLicenses(UserSession session, Reader reader) throws PlatformException;
}
