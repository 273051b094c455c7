/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.key.generated;

import com.granite.asi.key.SimpleKey;

public class ResourceDefinitionItemKey extends SimpleKey {
    public ResourceDefinitionItemKey() {
    }

    public ResourceDefinitionItemKey(long instId) {
        super(instId);
    }

    public long getDefinitionInstId() {
        return instId;
    }
}
