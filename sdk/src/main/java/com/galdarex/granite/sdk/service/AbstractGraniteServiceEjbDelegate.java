package com.galdarex.granite.sdk.service;

import com.galdarex.granite.sdk.session.GraniteSession;

/**
 * Base of the generated XxxEjbDelegate classes: holds the EJB remote reference the calls go to, the session
 * sent with them and whether the trace index advances on each call.
 */
public abstract class AbstractGraniteServiceEjbDelegate {

    private final Object ejb;
    private GraniteSession graniteSession;
    private boolean incrementTraceIndex;

    public AbstractGraniteServiceEjbDelegate(Object ejb) {
        this.ejb = ejb;
    }

    protected Object getEjb() {
        return ejb;
    }

    public GraniteSession getGraniteSession() {
        return graniteSession;
    }

    public void setGraniteSession(GraniteSession graniteSession) {
        this.graniteSession = graniteSession;
    }

    public boolean getIncrementTraceIndex() {
        return incrementTraceIndex;
    }

    public void setIncrementTraceIndex(boolean incrementTraceIndex) {
        this.incrementTraceIndex = incrementTraceIndex;
    }
}
