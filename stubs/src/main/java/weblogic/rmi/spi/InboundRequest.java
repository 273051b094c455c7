// Stand-in for WebLogic Server (a host program that is not rebuilt): only the members the generated EJB glue calls, so that it compiles; the beans run in OpenEJB.
package weblogic.rmi.spi;

public interface InboundRequest {
    MsgInput getMsgInput();
}
