/* Stand-in for the ASI middle tier API (com.granite.asi), the inventory server API that cannot be had: only what the SDK calls. */
package com.granite.asi.dto.clientview;

import com.granite.asi.dto.AbstractDataObject;
import com.granite.asi.dto.UdaASIList;
import com.granite.asi.dto.UdaASIListImpl;
import com.granite.asi.dto.UdaProvider;

/** Base of the client-view objects that carry UDAs. */
public abstract class UdaDataObject extends AbstractDataObject implements UdaProvider {
    private UdaASIList udas = new UdaASIListImpl();
    private boolean fetchUdas;

    public UdaASIList getUdas() {
        return udas;
    }

    public void setUdas(UdaASIList udas) {
        this.udas = udas;
    }

    public boolean getFetchUdas() {
        return fetchUdas;
    }

    public void setFetchUdas(boolean fetchUdas) {
        this.fetchUdas = fetchUdas;
    }
}
