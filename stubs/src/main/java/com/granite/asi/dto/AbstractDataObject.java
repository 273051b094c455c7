/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto;

import com.granite.asi.key.Key;

/** Base of the data objects: instance id, object type and the flags confirming warnings. */
public abstract class AbstractDataObject implements DataObject {
    private long instId;
    private int objectType;
    private boolean confirmed;
    private boolean confirmedCustom;

    public long getInstId() {
        return instId;
    }

    public void setInstId(long instId) {
        this.instId = instId;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    /** The stand-in keeps no separate datastore view: the object is its own view. */
    public Object takeObject(boolean copy) {
        return this;
    }

    public void setKey(Key key) {
        this.instId = key.getInstId();
    }

    public boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public boolean getConfirmedCustom() {
        return confirmedCustom;
    }

    public void setConfirmedCustom(boolean confirmedCustom) {
        this.confirmedCustom = confirmedCustom;
    }
}
