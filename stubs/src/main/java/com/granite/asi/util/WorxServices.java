/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.util;

/** The stand-in offers none of these services. */
public final class WorxServices {
    public static final Services[] ALL_SERVICE_OBJECTS = new Services[0];

    private WorxServices() {
    }
}
