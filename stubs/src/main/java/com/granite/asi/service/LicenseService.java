/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.service;

/** Licence checks of the inventory server; not offered by the stand-in. */
public interface LicenseService {
}
