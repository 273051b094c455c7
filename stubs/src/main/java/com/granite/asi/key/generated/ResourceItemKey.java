/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.key.generated;

import com.granite.asi.key.SimpleKey;

public class ResourceItemKey extends SimpleKey {
    public ResourceItemKey() {
    }

    public ResourceItemKey(long instId) {
        super(instId);
    }
}
