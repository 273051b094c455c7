/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.util;

/** Tells what kind of object a query entry is an example of. */
public enum QueryKeys {
    DEFAULT, CONTAINER, CONTAINERTEMPLATE, SHELF, SHELFTEMPLATE, CARD, CARDTEMPLATE, PORT, PORTTEMPLATE, RESOURCEQUERYITEM
}
