// Stand-in for WebLogic Server (a host program that is not rebuilt): only the members the generated EJB glue calls, so that it compiles; the beans run in OpenEJB.
package weblogic.ejb.container.interfaces;

import javax.ejb.EJBContext;

public interface WLEnterpriseBean {
    int __WL_getMethodState();

    void __WL_setMethodState(int state);

    EJBContext __WL_getEJBContext();

    void __WL_setEJBContext(EJBContext ctx);
}
