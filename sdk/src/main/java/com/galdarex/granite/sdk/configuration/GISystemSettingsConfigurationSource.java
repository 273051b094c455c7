package com.galdarex.granite.sdk.configuration;

import com.granite.asi.dto.clientview.SystemLocalSettings;
import com.granite.asi.factory.ServiceFactory;
import com.granite.asi.service.UtilitiesService;
import com.granite.asi.util.CoreServices;
import com.galdarex.granite.platform.configuration.ConfigurationSource;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Implements the ConfigurationSource interface to read the Granite system settings from the Granite installation
 * using the ASI UtilitiesService
 */
public class GISystemSettingsConfigurationSource implements ConfigurationSource {

    private static Logger logger = LoggerFactory.getLogger(GISystemSettingsConfigurationSource.class);

    /**
     * Must be set before getProperties; while it is null the call fails and getProperties returns
     * an empty array.
     */
    private ServiceFactory serviceFactory = null;

    /**
     * Set the ServiceFactory instance - this has to be set for the class to work properly
     */
    public void setServiceFactory(ServiceFactory serviceFactory) { this.serviceFactory = serviceFactory; }

    /**
     * Returns the configuration properties from the system local settings
     * @return An array of ConfigurationDTO values representing all the system local settings
     * In case of an exception, it returns an empty array
     */
    public ConfigurationDTO[] getProperties() throws FatalException {
        ConfigurationDTO props[] = null;
        try {
            /* Read the system configuration values */
            UtilitiesService utilitiesService = (UtilitiesService)
                    serviceFactory.newService(CoreServices.UTILITIES);
            // A null result would fail on length and also end in the empty array.
            SystemLocalSettings[] settings = utilitiesService.getSystemLocalSettings(null);
            logger.debug("Utilities service returned {} settings", settings.length);

            props = new ConfigurationDTO[settings.length];
            for (int i = 0; i < settings.length; i++) {
                ConfigurationDTO config = new ConfigurationDTO();
                /* make up an artificial value for the application id */
                config.setApplicationId(0L);
                config.setKeyname(settings[i].getName());
                /* use the regional value when defined, otherwise use the global value */
                if (settings[i].getRegionalValue() != null) {
                    // Any non-null regional value, even an empty one, overrides the global value.
                    config.setValue(settings[i].getRegionalValue());
                } else {
                    config.setValue(settings[i].getValue());
                }
                props[i] = config;
            }
        } catch (Exception e) {
            // Any failure, even midway through the loop, discards every setting read so far and
            // returns an empty array. The declared FatalException is never thrown from here.
            logger.error("There is a problem accessing Granite settings - Exception: ", e);
            logger.error("Running the application with default Granite settings");
            /* fall back to an empty array of properties */
            props = new ConfigurationDTO[0];
        }
        return props;
    }
}
