/*
 * Checks how each SDK service factory obtains or wraps the implementation of a service interface.
 * It covers reflection by class-name suffix, a single configured instance, the logging and
 * intercepting decorators, the Spring-backed standalone container, and a monitoring factory whose
 * invocation counts appear in the platform MBean server. The last test checks the error each
 * factory reports for an interface it cannot serve.
 */
package com.galdarex.granite.sdk.service;

import static org.junit.Assert.*;

import com.galdarex.granite.platform.configuration.CachedConfigurationProperties;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.service.commandexecution.CommandExecutionService;
import com.galdarex.granite.sdk.service.commandexecution.CommandExecutionServiceDummyImpl;
import com.galdarex.granite.sdk.service.commandexecution.CommandExecutionServiceImpl;
import com.galdarex.granite.sdk.service.commandexecution.CommandExecutionServiceLoggingDecorator;
import com.galdarex.granite.sdk.service.core.AuthenticationService;
import com.galdarex.granite.sdk.service.core.AuthenticationServiceCommandDelegate;
import com.galdarex.granite.sdk.service.core.AuthenticationServiceLoggingDecorator;
import com.galdarex.granite.sdk.service.intercept.InterceptingGraniteServiceFactory;
import java.lang.management.ManagementFactory;
import java.util.Hashtable;
import javax.management.ObjectName;
import org.junit.Test;

/** Getting a service through the SDK's factories and decorators. */
public class ServiceFactoryTest {

    @Test
    public void factoriesAndDecoratorsHandOutTheService() throws Exception {
        // <Iface>Impl by default, another suffix on request
        assertTrue(new ReflectionGraniteServiceFactory().getService(CommandExecutionService.class) instanceof CommandExecutionServiceImpl);
        // With the suffix "DummyImpl" the reflection factory picks
        // CommandExecutionServiceDummyImpl instead of the Impl class.
        assertTrue(new ReflectionGraniteServiceFactory("DummyImpl").getService(CommandExecutionService.class)
                instanceof CommandExecutionServiceDummyImpl);
        CommandExecutionServiceImpl configured = new CommandExecutionServiceImpl();
        // assertSame proves the very instance given to the factory comes back, not a new one.
        assertSame(configured, new SingleConfiguredGraniteServiceFactory(configured).getService(CommandExecutionService.class));
        assertTrue(new LoggingGraniteServiceFactory(new ReflectionGraniteServiceFactory()).getService(CommandExecutionService.class)
                instanceof CommandExecutionServiceLoggingDecorator);
        // The intercepting factory returns the interface's command delegate in place of the
        // reflected implementation.
        assertTrue(new InterceptingGraniteServiceFactory(new ReflectionGraniteServiceFactory()).getService(AuthenticationService.class)
                instanceof AuthenticationServiceCommandDelegate);
    }

    @Test
    public void theStandaloneContainerHandsOutItsSpringBeansDecorated() throws Exception {
        // core-standalone-beanref-context.xml -> core.sdk.applicationContext -> core.graniteServiceFactory
        StandaloneContainerGraniteServiceFactory factory = new StandaloneContainerGraniteServiceFactory();
        // bean "CommandExecutionService" and bean "granite-sdk-core.AuthenticationService", each decorated by
        // the GraniteServiceBeanPostProcessor with the LoggingGraniteServiceFactory
        assertTrue(factory.getService(CommandExecutionService.class) instanceof CommandExecutionServiceLoggingDecorator);
        // Both beans come back wrapped in their logging decorators.
        assertTrue(factory.getService(AuthenticationService.class) instanceof AuthenticationServiceLoggingDecorator);
    }

    @Test
    public void monitoringRecordsElapsedTimeInJmxWhenEnabled() throws Exception {
        // Before monitoring is enabled, the service comes back undecorated from the inner factory.
        MonitoringGraniteServiceFactory factory = new MonitoringGraniteServiceFactory(new ReflectionGraniteServiceFactory("DummyImpl"));
        assertTrue(factory.getService(CommandExecutionService.class) instanceof CommandExecutionServiceDummyImpl);

        // The supplier yields two configuration properties: one enables monitoring and the other
        // names the MBean group.
        factory.setConfigurationProperties(new CachedConfigurationProperties(
                () -> new ConfigurationDTO[] { property("sdk.service.monitoring.enabled", "true"),
                        property("sdk.service.monitoring.parentGroup", "SDK tests") }));
        // The service is fetched after enabling, so this instance is monitored.
        CommandExecutionService service = factory.getService(CommandExecutionService.class);
        try {
            // The dummy refuses the call, and the failed call still counts as one invocation.
            service.executeCommand(null);
            fail("the dummy implementation refuses every call");
        } catch (UnsupportedOperationException expected) {
        }
        // The MBean is looked up in domain com.galdarex.granite under the quoted group and service
        // name; an InvocationCount of 1 shows the single call was recorded.
        Hashtable<String, String> name = new Hashtable<>();
        name.put("group", ObjectName.quote("SDK tests"));
        name.put("name", ObjectName.quote("CommandExecutionService"));
        assertEquals(1L, ManagementFactory.getPlatformMBeanServer()
                .getAttribute(new ObjectName("com.galdarex.granite", name), "InvocationCount"));
    }

    @Test
    public void anInterfaceWithoutServiceClassesIsRefusedByEachFactory() throws Exception {
        try {
            // The reflection factory appends Impl to the interface name, and
            // java.lang.RunnableImpl does not exist.
            new ReflectionGraniteServiceFactory().getService(Runnable.class);
            fail("no java.lang.RunnableImpl");
        } catch (GraniteException e) {
            assertEquals(GraniteSDKServiceMsg.SERVICE_IMPLEMENTATION_CLASSES_NOT_FOUND_KEY, e.getMessageCode());
        }
        try {
            // The EJB factory's error arrives as the cause of the thrown exception, carrying
            // NOT_A_GRANITE_SERVICE_INTERFACE_KEY.
            new EjbGraniteServiceFactory(SdkTestServer.context()).getService(Runnable.class);
            fail("no @GraniteService");
        } catch (Exception e) {
            assertEquals(GraniteSDKServiceMsg.NOT_A_GRANITE_SERVICE_INTERFACE_KEY, ((GraniteException) e.getCause()).getMessageCode());
        }
        try {
            // The intercepting factory reports INTERCEPTORS_COULD_NOT_BE_APPLIED_KEY when the
            // interface has no command dispatcher class.
            new InterceptingGraniteServiceFactory(new ReflectionGraniteServiceFactory()).getService(CommandExecutionService.class);
            fail("no CommandExecutionServiceCommandDispatcher");
        } catch (GraniteException e) {
            assertEquals(GraniteSDKServiceMsg.INTERCEPTORS_COULD_NOT_BE_APPLIED_KEY, e.getMessageCode());
        }
        try {
            // The configured instance does not implement AuthenticationService, and the refusal's
            // message names that interface.
            new SingleConfiguredGraniteServiceFactory(new CommandExecutionServiceImpl()).getService(AuthenticationService.class);
            fail("the configured service is no AuthenticationService");
        } catch (Exception e) {
            assertTrue(e.getMessage(), e.getMessage().contains(AuthenticationService.class.getName()));
        }
    }

    /**
     * Builds one configuration property from a key name and a value for the monitoring
     * configuration.
     */
    private static ConfigurationDTO property(String name, String value) {
        ConfigurationDTO property = new ConfigurationDTO();
        property.setKeyname(name);
        property.setValue(value);
        return property;
    }
}
