package com.galdarex.granite.platform.util.proxy;

import com.galdarex.granite.platform.util.Locator;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Instantiates proxies which forward all method invocations to an object
 * returned by a specified {@link Locator}. The delegation target is looked up
 * on every invocation.
 */
public class DelegationProxy implements InvocationHandler {

    /*
     * CONSTRUCTORS
     */

    /**
     * Returns a {Object}|{interfaceToProxy} implementation that delegates all
     * method invocations to an object returned by delegationTargetLocator.
     * 
     * @param interfaceToProxy
     *            a non-null class for which a delegation proxy is required.
     * @param delegationTargetLocator
     *            a non-null locator that will be used to retrieve the
     *            delegation target.
     */
    public static Object newProxy(Class<?> interfaceToProxy,
            Locator<?> delegationTargetLocator) {
        // interfaceToProxy must be an interface, or Proxy.newProxyInstance throws
        // IllegalArgumentException; its own class loader defines the proxy class.
        return Proxy.newProxyInstance(interfaceToProxy.getClassLoader(),
                new Class[] { interfaceToProxy },
                new DelegationProxy(delegationTargetLocator));
    }

    /**
     * Constructs a {@link DelegationProxy} that forwards method invocations to
     * an object returned by {@code delegationTargetLocator}.
     * 
     * @param delegationTargetLocator
     *            a non-null locator that will be used to retrieve the
     *            delegation target.
     */
    public DelegationProxy(Locator<?> delegationTargetLocator) {
        delegationTargetLocator_ = delegationTargetLocator;
    }

    /*
     * INVOCATION HANDLER METHODS
     */

    /**
     * Forwards {@code method} to {@code delegationTargetLocator.locate()}.
     * 
     * @see java.lang.reflect.InvocationHandler#invoke(java.lang.Object,
     *      java.lang.reflect.Method, java.lang.Object[])
     */
    @Override
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        // Looked up on every call, including equals, hashCode and toString, which the JDK proxy
        // also routes here, so these act on the current target.
        final Object delegationTarget = delegationTargetLocator_.locate();
        // Unwrapping lets callers see the target's own exception, so checked exceptions declared
        // by the interface pass through instead of becoming UndeclaredThrowableException.
        try {
            return method.invoke(delegationTarget, args);
        } catch (InvocationTargetException itEx) {
            // Rethrow nested exception.
            throw itEx.getTargetException();
        }
    }

    /*
     * PRIVATE MEMBERS
     */

    private final Locator<?> delegationTargetLocator_;

}
