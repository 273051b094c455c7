package com.galdarex.granite.sdk.testmodel.dto;

import com.galdarex.granite.sdk.features.dto.LockableKey;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;

/** The key of a Rack; racks are locked in the ASI inventory. */
public class RackKey extends ManagedObjectKey implements LockableKey {

    private static final long serialVersionUID = 1L;

    public RackKey() {
    }

    public RackKey(long value) {
        super(value);
    }
}
