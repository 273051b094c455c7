/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto;

import com.granite.asi.key.Key;

import java.io.Serializable;

/** An ASI data transfer object. */
public interface DataObject extends Serializable {
    long getInstId();

    int getObjectType();

    /** Returns the object's datastore view. */
    Object takeObject(boolean copy);

    void setKey(Key key);

    void setConfirmed(boolean confirmed);

    void setConfirmedCustom(boolean confirmedCustom);
}
