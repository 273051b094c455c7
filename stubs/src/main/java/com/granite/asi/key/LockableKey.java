/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.key;

import com.granite.asi.dto.DataObject;

/** A key of an object that can be locked through the LockService. */
public abstract class LockableKey implements Key {
    protected long instId;

    public long getInstId() {
        return instId;
    }

    public void setInstId(long instId) {
        this.instId = instId;
    }

    public abstract boolean isComplete();

    public abstract int getObjectType();

    public abstract void fromDataObject(DataObject o);

    public abstract DataObject toDataObject(Object o);

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((LockableKey) o).instId == instId;
    }

    public int hashCode() {
        return Long.hashCode(instId);
    }
}
