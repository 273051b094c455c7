/*
 * Holds a two-part key, application id then key name, in a two-slot array that getKeyFields
 * exposes and setKeyFields replaces.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.key.AggregateKey;

import java.io.Externalizable;

public class ConfigurationDTOKey extends AggregateKey implements Externalizable {

    public static final long serialVersionUID = 1;
    private Object[] parts = new Object[2];

    // must provide no-arg constructor for Externalizable
    public ConfigurationDTOKey() {
    }

    public ConfigurationDTOKey(Long applicationId, String keyname) {
        parts[0] = applicationId;parts[1] = keyname;
    }

    public boolean isKeyComplete() {
        // Complete only when both parts are set, so a key made with the no-arg constructor reports
        // false.
        return parts[0] != null && parts[1] != null;
    }

    public Object[] getKeyFields() {
        return parts;
    }

    protected void setKeyFields(Object[] parts) {
        this.parts = parts;
    }

}
