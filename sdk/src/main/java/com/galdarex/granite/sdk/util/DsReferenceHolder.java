/*
 * Adapts a DsReference to RequestContext.Closeable so that a request context can close the data
 * source reference; close delegates directly and needs a non-null reference.
 */
package com.galdarex.granite.sdk.util;

import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.sdk.session.RequestContext;

public class DsReferenceHolder implements RequestContext.Closeable {
    private final DsReference dsReference;


    public DsReferenceHolder(DsReference dsReference) {
        this.dsReference = dsReference;
    }


    public DsReference getDsReference() {
        return dsReference;
    }


    @Override
    public void close() {
        dsReference.close();
    }
}
