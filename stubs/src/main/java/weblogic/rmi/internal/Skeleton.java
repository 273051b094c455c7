// Stand-in for WebLogic Server (a host program that is not rebuilt): only the members the generated EJB glue calls, so that it compiles; the beans run in OpenEJB.
package weblogic.rmi.internal;

import weblogic.rmi.spi.InboundRequest;
import weblogic.rmi.spi.OutboundResponse;

public abstract class Skeleton {
    public abstract OutboundResponse invoke(int methodIndex, InboundRequest in, OutboundResponse out, Object impl) throws Exception;

    public abstract Object invoke(int methodIndex, Object[] args, Object impl) throws Exception;

    protected void associateResponseData(InboundRequest in, OutboundResponse out) {
    }
}
