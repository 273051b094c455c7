/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.session;

import java.io.Serializable;

/** The inventory server's licence; the stand-in holds none. */
public class License implements Serializable {
}
