/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto;

/** An object that carries user-defined attributes. */
public interface UdaProvider {
    UdaASIList getUdas();
}
