package com.galdarex.granite.sdk.service;

import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.management.framework.elapsedtime.ElapsedTimeInvocationHandler;
import com.galdarex.granite.platform.management.framework.elapsedtime.ElapsedTimeMXBean;
import com.galdarex.granite.platform.management.framework.elapsedtime.ElapsedTimeRecorder;
import com.galdarex.granite.sdk.session.GraniteCredentials;
import com.galdarex.granite.sdk.session.GraniteSession;

import java.lang.reflect.Proxy;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang.StringUtils;

/**
 * Granite service factory that wraps service implementations in a delegate that implements elapsed
 * time statistics monitoring
 * 
 */
public class MonitoringGraniteServiceFactory extends AbstractDecoratingGraniteServiceFactory {
    /**
     * Service monitoring enabled flag property and default value
     */
    final static String enabledPropertyName = "sdk.service.monitoring.enabled";
    /**
     * Names of the configuration keys read on every decorateService call, and the defaults used
     * when a key is unset or no properties were injected.
     */
    final static String parentGroupPropertyName = "sdk.service.monitoring.parentGroup";
    final static boolean defaultEnabledFlag = false;
    final static String defaultParentGroup = "Granite Services";

    /**
     * The application configuration properties
     */
    private ConfigurationProperties configurationProperties = null;

    /**
     * Instantiates a new monitoring granite service factory.
     */
    public MonitoringGraniteServiceFactory() {
        super();
    }

    /**
     * Instantiates a new monitoring granite service factory.
     * 
     * @param graniteServiceFactory
     *            the granite service factory
     */
    public MonitoringGraniteServiceFactory(GraniteServiceFactory graniteServiceFactory) {
        super(graniteServiceFactory);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.galdarex.granite.sdk.service.AbstractDecoratingGraniteServiceFactory#
     * decorateService(java.lang.Class, java.lang.Object)
     */
    @Override
    @SuppressWarnings("unchecked")
    public <T> T decorateService(Class<T> serviceInterfaceClass, T service) throws Exception {
        // Check if monitoring is enabled, default is disabled
        boolean enabled =
                (configurationProperties == null) ? defaultEnabledFlag : configurationProperties.getBooleanProperty(
                        enabledPropertyName, defaultEnabledFlag);

        // If the flag is not enabled return the un-decorated service
        if (!enabled) {
            // Monitoring is off by default and whenever no properties were injected. In that case
            // the service itself is returned with no proxy.
            return service;
        }

        // Get the parent resource group property
        String parentGroup =
                (configurationProperties == null) ? defaultParentGroup : configurationProperties.getStringProperty(
                        parentGroupPropertyName, defaultParentGroup);

        // Determine name of service from Granite service annotation if possible
        GraniteService annotation = serviceInterfaceClass.getAnnotation(GraniteService.class);
        String serviceName;
        // A shortServiceModelName of "SME" on FooService gives "SME.FooService". This keeps apart
        // services that share a simple name.
        if (annotation != null && !StringUtils.isEmpty(annotation.shortServiceModelName())) {
            serviceName = annotation.shortServiceModelName() + "." + serviceInterfaceClass.getSimpleName();
        } else {
            serviceName = serviceInterfaceClass.getSimpleName();
        }

        // Create and initialize the elapsed time statistics recorder
        ElapsedTimeRecorder recorder = new ElapsedTimeRecorder();
        // A new recorder is created for every decorated service, grouped under the configured
        // parent group and service name. The proxy below implements only serviceInterfaceClass.
        recorder.setParentResourceGroup(ElapsedTimeMXBean.class, parentGroup, serviceName);

        // Create the elapsed time statistics logging invocation handler
        ElapsedTimeInvocationHandler handler = new ElapsedTimeInvocationHandler(service, recorder);

        // Return the monitoring invocation handler proxy
        return (T) Proxy.newProxyInstance(serviceInterfaceClass.getClassLoader(), new Class[] { serviceInterfaceClass },
                handler);
    }

    /**
     * Sets the configuration properties.
     * 
     * @param configurationProperties
     *            the new configuration properties
     */
    @Inject
    @Named("core.applicationProperties")
    public void setConfigurationProperties(ConfigurationProperties configurationProperties) {
        // Setter injection. Until this is called, the defaults above apply, which means monitoring
        // stays disabled.
        this.configurationProperties = configurationProperties;
    }

    /**
     * Login and logout here do nothing and return null. They are not forwarded to the wrapped
     * factory.
     */
    @Override
    public void logout() throws Exception {

    }

    @Override
    public GraniteSession loginWithGraniteCredentials(GraniteCredentials graniteCredentials) throws Exception {
        return null;
    }

    @Override
    public GraniteSession loginWithOpiToken(String opiToken) throws Exception {
        return null;
    }

    @Override
    public GraniteSession loginWithWebAuthenticationToken(String webAuthenticationToken) throws Exception {
        return null;
    }
}
