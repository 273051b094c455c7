/*
 * Fetches configuration entries from an injected EJB for the application and database ids given by
 * two optional suppliers, and returns them as an array. The setters supply the suppliers and the
 * EJB, and must run before getProperties. A missing supplier passes a null id. A missing EJB, or
 * any failure during the lookup, ends in a FatalException carrying the localized load-failed
 * message.
 */
package com.galdarex.granite.platform.configuration;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformConfig;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides runtime configuration properties via an EJB.
 */
public class EjbConfigurationSource implements ConfigurationSource {
    private static Logger log = LoggerFactory
            .getLogger(EjbConfigurationSource.class);
    private Supplier<Long> applicationIdSupplier;
    private Supplier<Long> databaseIdSupplier;
    private com.galdarex.granite.platform.ejb.Configuration configuration;

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.galdarex.granite.platform.configuration.ConfigurationSource#getProperties
     * ()
     */
    @Override
    public ConfigurationDTO[] getProperties() throws FatalException {
        String mid = "getProperties:  ";
        if (log.isDebugEnabled())
            log.debug("{}entry", mid);
        try {

            // The suppliers are asked on every call rather than once, so a change in the ids shows
            // up on the next lookup.
            Long applicationId = applicationIdSupplier == null ? null
                    : applicationIdSupplier.get();
            Long databaseId = databaseIdSupplier == null ? null
                    : databaseIdSupplier.get();
            // This throw sits inside the try, so the catch below wraps it again, with the same
            // message and this exception as its cause.
            if (configuration == null) {
                LocalizedMessage msg = PlatformConfig
                        .LOAD_FAILED(null, "EJB");
                throw new FatalException(msg.getFormattedValue());
            }
            ConfigurationSet configurationSet = configuration
                    .getConfigurationSet(applicationId, databaseId);
            List<ConfigurationDTO> items = configurationSet.getDtos();
            // Sizing the array from the list fills it in place; an empty set gives a zero-length
            // array, not null.
            ConfigurationDTO[] props = items
                    .toArray(new ConfigurationDTO[items.size()]);
            if (log.isDebugEnabled())
                log.debug("{}returning {} properties", mid, props.length);
            return props;
        } catch (Exception e) {
            LocalizedMessage msg = PlatformConfig.LOAD_FAILED(null, "EJB");
            throw new FatalException(msg.getFormattedValue(), e);
        }
    }

    /**
     * @param applicationIdSupplier
     *            the applicationIdSupplier to set
     */
    public void setApplicationIdSupplier(
            Supplier<Long> applicationIdSupplier) {
        this.applicationIdSupplier = applicationIdSupplier;
    }

    /**
     * @param databaseIdSupplier
     *            the databaseIdSupplier to set
     */
    public void setDatabaseIdSupplier(Supplier<Long> databaseIdSupplier) {
        this.databaseIdSupplier = databaseIdSupplier;
    }

    /**
     * @param config
     *            the EJB configuration to read properties from
     */
    public void setConfig(com.galdarex.granite.platform.ejb.Configuration config) {
        this.configuration = config;
    }

}
