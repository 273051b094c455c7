/*
 * Holds one license type's definition as read from a LicenseDefinitionsDTO: its maximum count,
 * expiry time, parent type and description. Every field is set once in the constructor and only
 * read afterwards, since no setters exist.
 */
package com.galdarex.granite.platform.license;

import java.io.Serializable;

/**
 * This class is <em>NOT</em> thread safe.
 */
public class LicenseDefinition implements Serializable {
    private String type;

    private long maxCount;

    private long expiresOn;

    private String parentType;

    private String description;

    public LicenseDefinition(String type, long maxCount, long expiresOn, String parentType, String description) {
        this.type = type;
        this.maxCount = maxCount;
        this.expiresOn = expiresOn;
        this.parentType = parentType;
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public long getMaxCount() {
        return maxCount;
    }

    public long getExpiresOn() {
        return expiresOn;
    }

    public String getParentType() {
        return parentType;
    }

    public String getDescription() {
        return description;
    }

}
