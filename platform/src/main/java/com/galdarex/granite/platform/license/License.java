/*
 * Carries one license held by a client: its type, client id, issue, update and expiry times, host,
 * time to live, and a phantom flag for a license granted through an equivalent held type with no
 * row of its own. Constructors set unset times to 0, expiry and time to live to Long.MAX_VALUE,
 * and host to "". Expiry is the only field with a setter. Equality and hashing cover every field
 * except expiresOn.
 */
package com.galdarex.granite.platform.license;

import java.io.Serializable;

/**
 * This class is <em>NOT</em> thread safe.
 */
public class License implements Serializable {

    //Maps to the column: "LICENSE_TYPE"
    private String licenseType;

    //Maps to the column: "CLIENT_ID"
    private String clientID;

    /**
     * True when no CHECKED_OUT_LICENSES row stands behind this object;
     * AbstractLicenseService.returnLicense skips the delete for such licenses.
     */
    private boolean phantom;

    //Maps to the column: "ISSUED_ON"
    private long issuedOn;

    //Maps to the column: "LAST_UPDATED"
    private long lastUpdated;

    /**
     * updateUserState reads this as minutes to compute the stored expiry.
     */
    private long timeToLive;

    /**
     * Excluded from equals and hashCode, so setExpiresOn leaves both unchanged, and two copies of
     * a row with different expiries compare equal.
     */
    private long expiresOn = Long.MAX_VALUE;

    //Maps to the column: "HOST_NAME"
    private String host;

    public License(String clientID, String licenseType) {
        this.clientID = clientID;
        this.licenseType = licenseType;
        this.phantom = false;
        this.issuedOn = 0;
        this.expiresOn = Long.MAX_VALUE;
        this.host = "";
        this.lastUpdated = 0;
        this.timeToLive = Long.MAX_VALUE;
    }

    public License(String clientID, String licenseType, boolean phantomLicense) {
        this.clientID = clientID;
        this.licenseType = licenseType;
        this.phantom = phantomLicense;
        this.issuedOn = 0;
        this.expiresOn = Long.MAX_VALUE;
        this.host = "";
        this.lastUpdated = 0;
        this.timeToLive = Long.MAX_VALUE;
    }

    /**
     * Used when rebuilding licenses from stored rows. Time to live is not an argument and stays
     * Long.MAX_VALUE.
     */
    public License(String clientID, String licenseType, boolean isPhantom, long issued, long expires, String aHostName, long lastUpdate) {
        this.clientID = clientID;
        this.licenseType = licenseType;
        this.phantom = isPhantom;
        this.issuedOn = issued;
        this.expiresOn = expires;
        this.host = aHostName;
        this.lastUpdated = lastUpdate;
        this.timeToLive = Long.MAX_VALUE; 
    }

    /**
     * leaseInMinutes becomes the time to live that updateUserState turns into milliseconds.
     */
    public License(String clientID, String licenseType, boolean isPhantom, long issued, long expires, String aHostName, long lastUpdate, long leaseInMinutes) {
        this.clientID = clientID;
        this.licenseType = licenseType;
        this.phantom = isPhantom;
        this.issuedOn = issued;
        this.expiresOn = expires;
        this.host = aHostName;
        this.lastUpdated = lastUpdate;
        this.timeToLive = leaseInMinutes; 
    }

    /**
     * Returns the same value as getLicenseType.
     */
    public String getType() {
        return licenseType;
    }

    public String getClientID() {
        return clientID;
    }

    public boolean isPhantom() {
        return phantom;
    }

    public long getExpiresOn() {
        return expiresOn;
    }

    public long getIssuedOn() {
        return issuedOn;
    }

    public long getLastUpdated() {
        return lastUpdated;
    }

    public String getHost() {
        return host;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public long getTimeToLive() {
        return timeToLive;
    }

    public void setExpiresOn(long expiration) {
        this.expiresOn = expiration;
    }
    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Lists type, client, phantom flag, times and time to live, one per line, using the
        // platform line separator. Host and last update are left out.
        final String newline = System.getProperty("line.separator");

        StringBuilder buffer = new StringBuilder(512);
        buffer.append( "License Type: " ).append( licenseType ).append( newline);
        buffer.append( "Client ID: " ).append( clientID ).append( newline);
        buffer.append( "Phantom: " ).append( phantom ).append( newline);
        buffer.append( "Issued On: " ).append( issuedOn ).append( newline);
        buffer.append( "Expires On: " ).append( expiresOn ).append( newline);
        buffer.append( "Time To Live: " ).append( timeToLive ).append( newline);

        return buffer.toString();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a License.
        if (o == null || getClass() != o.getClass()) return false;

        License license = (License) o;

        if (issuedOn != license.issuedOn) return false;
        if (lastUpdated != license.lastUpdated) return false;
        if (phantom != license.phantom) return false;
        if (timeToLive != license.timeToLive) return false;
        // clientID, host and licenseType are dereferenced directly, so they must be non-null for
        // equals and hashCode to complete.
        if (!clientID.equals(license.clientID)) return false;
        if (!host.equals(license.host)) return false;
        if (!licenseType.equals(license.licenseType)) return false;

        return true;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        int result = clientID.hashCode();
        result = 29 * result + licenseType.hashCode();
        // Each long is folded to an int by XORing its high 32 bits into its low 32 bits, then
        // mixed in with the multiplier 29.
        result = 29 * result + (int) (issuedOn ^ (issuedOn >>> 32));
        result = 29 * result + (phantom ? 1 : 0);
        result = 29 * result + host.hashCode();
        result = 29 * result + (int) (lastUpdated ^ (lastUpdated >>> 32));
        result = 29 * result + (int) (timeToLive ^ (timeToLive >>> 32));
        return result;
    }
}
