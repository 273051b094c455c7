/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto.clientview;

import com.granite.asi.dto.AbstractDataObject;

public class PortTemplate extends AbstractDataObject {
}
