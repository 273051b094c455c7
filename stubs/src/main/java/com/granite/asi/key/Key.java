/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.key;

import java.io.Serializable;

/** Identifies a stored ASI object by its instance id. */
public interface Key extends Serializable {
    long getInstId();
}
