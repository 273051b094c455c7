/*
 * Wraps a service in companion classes found by naming convention. For service interface X it
 * loads X + "CommandDispatcher", points it at the real service, loads X + "CommandDelegate", gives
 * the delegate a factory serving that dispatcher along with this factory's interceptors, and
 * returns the delegate cast to X. Any failure is rethrown as a GraniteException naming the
 * interface.
 */
package com.galdarex.granite.sdk.service.intercept;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.service.AbstractDecoratingGraniteServiceFactory;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceCommandDelegate;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceCommandDispatcher;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.service.SingleConfiguredGraniteServiceFactory;

public class InterceptingGraniteServiceFactory extends AbstractDecoratingGraniteServiceFactory {

    /**
     * Stays null unless a constructor or setInterceptors supplies an array; whatever value it
     * holds is passed to each delegate as it is.
     */
    private GraniteServiceInterceptor[] interceptors = null;

    public InterceptingGraniteServiceFactory() {

    }

    public InterceptingGraniteServiceFactory(GraniteServiceFactory serviceFactory) {
        super(serviceFactory);
    }

    public InterceptingGraniteServiceFactory(GraniteServiceFactory serviceFactory,
            GraniteServiceInterceptor... interceptors) {
        super(serviceFactory);
        this.interceptors = interceptors;
    }

    /**
     * Only services decorated after this call get the new array; earlier delegates keep the array
     * they were given.
     */
    public void setInterceptors(GraniteServiceInterceptor... interceptors) {
        this.interceptors = interceptors;
    }

    @Override
    public <T> T decorateService(Class<T> serviceInterfaceClass, T service) throws Exception {
        try {
            // For com.example.OrderService this loads com.example.OrderServiceCommandDispatcher,
            // so each companion class must sit in the interface's package with exactly this
            // suffix.
            String commandDispatcherClassName = serviceInterfaceClass.getName() + "CommandDispatcher";
            @SuppressWarnings("unchecked")
            Class<AbstractGraniteServiceCommandDispatcher> commandDispatcherClass = (Class<AbstractGraniteServiceCommandDispatcher>) Class
                    .forName(commandDispatcherClassName);
            // Both companion classes need an accessible no-argument constructor for newInstance to
            // succeed.
            AbstractGraniteServiceCommandDispatcher commandDispatcher = commandDispatcherClass.newInstance();
            commandDispatcher.setTargetService(service);

            String commandDelegateClassName = serviceInterfaceClass.getName() + "CommandDelegate";
            @SuppressWarnings("unchecked")
            Class<AbstractGraniteServiceCommandDelegate> commandDelegateClass = (Class<AbstractGraniteServiceCommandDelegate>) Class
                    .forName(commandDelegateClassName);
            AbstractGraniteServiceCommandDelegate commandDelegate = commandDelegateClass.newInstance();
            // The delegate reaches the real service only through this dispatcher, which the
            // single-service factory hands back.
            commandDelegate.setCommandExecutionServiceFactory(new SingleConfiguredGraniteServiceFactory(
                    commandDispatcher));

            commandDelegate.setInterceptors(interceptors);
            // If the delegate does not implement the interface, the cast throws
            // ClassCastException, which the catch below wraps like a missing class.
            return serviceInterfaceClass.cast(commandDelegate);
        } catch (Exception e) {
            throw new GraniteException(
                    GraniteSDKServiceMsg.INTERCEPTORS_COULD_NOT_BE_APPLIED(serviceInterfaceClass.getName()), e);
        }
    }
}
