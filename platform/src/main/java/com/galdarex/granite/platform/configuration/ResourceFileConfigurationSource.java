package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformConfig;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Provides runtime configuration properties via a resource file
 */
public class ResourceFileConfigurationSource implements ConfigurationSource {
    private static Logger logger =
            LoggerFactory.getLogger(ResourceFileConfigurationSource.class);

    private String filename = null;
    private Long applicationId = null;
    /**
     * Defaults to true, so a read or parse failure throws unless this is switched off.
     */
    private boolean failOnException = true;

    /**
     * Constructor takes the application id and the filename for
     * the resource file.
     *
     * @param applicationId - The application id
     * @param filename The resource file name.
     */
    public ResourceFileConfigurationSource(Long applicationId, String filename) {
        this.applicationId = applicationId;
        this.filename = filename;
    }

    /**
     * Determines whether the subsequent call to 'getProperties' should
     * fail if an exception is detected
     * @param failOnException
     */
    public void setFailOnException(boolean failOnException) {
        this.failOnException = failOnException;
    }

    /**
     * Attempts to load a resource file and returns whatever it finds
     *
     * @throws FatalException If loading the resource file fails and failOnException is set.
     */
    @Override
    public ConfigurationDTO[] getProperties() throws FatalException {
        Properties props = new Properties();
        try {
            // The file is resolved through this class's class loader, so the filename is a
            // classpath resource path, not a file system path.
            InputStream stream = this.getClass().getClassLoader().getResourceAsStream(filename);
            // A missing resource is never fatal, even when failOnException is set. It is logged
            // and yields an empty array.
            if (stream == null) {
                logger.error("There is a problem accessing Properties file " + filename);
                logger.error("Running the application with no Properties input from this file");
                return new ConfigurationDTO[0];
            }
            try {
                props.load(stream);
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            // failOnException only governs errors raised while reading or parsing a resource that
            // was found.
            if (failOnException) {
                LocalizedMessage msg = PlatformConfig
                        .LOAD_FAILED(null, "resource file " + filename);
                throw new FatalException(msg.getFormattedValue() , e);
            } else {
                logger.error("There is a problem loading Properties from Properties file " + filename + " - Exception: " + e);
                logger.error("Running the application with no Properties input from this file");
                return new ConfigurationDTO[0];
            }
        }

        if (props != null) {
            // The size is taken from props.size(). propertyNames() also walks default properties,
            // but this Properties was created without defaults, so the two counts agree.
            ConfigurationDTO[] arr = new ConfigurationDTO[props.size()];
            int i = 0;
            for (Enumeration<?> e =props.propertyNames(); e.hasMoreElements();) {
                String key = (String) e.nextElement();
                ConfigurationDTO dto = new ConfigurationDTO();
                // Every entry carries the constructor's application id, with the key and value
                // taken as read from the file.
                dto.setApplicationId(applicationId);
                dto.setKeyname(key);
                dto.setValue(props.getProperty(key));
                arr[i] = dto;
                i++;
            }
            return arr;
        }

        return null;
    }

}
