// Stand-in for WebLogic Server (a host program that is not rebuilt): only the members the generated EJB glue calls, so that it compiles; the beans run in OpenEJB.
package weblogic.ejb.container.interfaces;

public interface Invokable {
    Object __WL_invoke(Object bean, Object[] args, int methodIndex) throws Throwable;

    void __WL_handleException(int methodIndex, Throwable t) throws Throwable;
}
