package com.galdarex.granite.sdk.testmodel.dto;

import com.galdarex.granite.sdk.features.dto.LockableKey;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;

/** The key of a Widget; widgets can be locked. */
public class WidgetKey extends ManagedObjectKey implements LockableKey {

    private static final long serialVersionUID = 1L;

    public WidgetKey() {
    }

    public WidgetKey(long value) {
        super(value);
    }
}
