/*
 * Lets a Spring container expose a DelegationProxy for one interface as a bean, built from the
 * interface and locator passed to the constructor.
 */
package com.galdarex.granite.platform.util.proxy;

import com.galdarex.granite.platform.util.Locator;

import org.springframework.beans.factory.FactoryBean;

/**
 * Convenience constructor for managing a {@link DelegationProxy} instance in a
 * Spring container.
 * 
 */
public class DelegationProxyFactoryBean implements FactoryBean {

    /*
     * CONSTRUCTORS
     */

    public DelegationProxyFactoryBean(Class<?> interfaceToProxy,
            Locator<?> delegationTargetLocator) {
        interfaceToProxy_ = interfaceToProxy;
        delegationTargetLocator_ = delegationTargetLocator;
    }

    /*
     * FACTORY BEAN METHODS
     */

    @Override
    public Object getObject() throws Exception {
        // Builds a new proxy on each call; because isSingleton returns true, Spring caches the
        // first one.
        return DelegationProxy.newProxy(interfaceToProxy_,
                delegationTargetLocator_);
    }

    /**
     * Known before getObject runs, so autowiring by type can match the interface.
     */
    public Class<?> getObjectType() {
        return interfaceToProxy_;
    }

    public boolean isSingleton() {
        return true;
    }

    /*
     * PRIVATE MEMBERS
     */

    private final Class<?> interfaceToProxy_;
    private final Locator<?> delegationTargetLocator_;

}
