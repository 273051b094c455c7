/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.key;

import com.granite.asi.dto.DataObject;

/** Base of the stand-in's concrete keys: complete once an instance id is set. */
public abstract class SimpleKey extends LockableKey {
    public SimpleKey() {
    }

    public SimpleKey(long instId) {
        this.instId = instId;
    }

    public boolean isComplete() {
        return instId > 0;
    }

    public int getObjectType() {
        return 0;
    }

    public void fromDataObject(DataObject o) {
        instId = o.getInstId();
    }

    public DataObject toDataObject(Object o) {
        return null;
    }
}
