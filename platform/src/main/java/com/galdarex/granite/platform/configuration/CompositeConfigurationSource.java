package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;

import java.util.Collection;
import java.util.Hashtable;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A <code>CompositeConfigurationSource</code> is a ConfigurationSource that chains together
 * multiple configuration sources.  Each ConfigurationSource is called in the order of the list
 * supplied to setSources and the result of that call is merged into the current set of properties.
 * Therefore later configuration sources in the list overwrite earlier configuration sources.
 */
public class CompositeConfigurationSource
    implements ConfigurationSource {

/**
 * Instance of Logger to be used by all Methods in this Class
 */
private static Logger logger = LoggerFactory.getLogger(CompositeConfigurationSource.class);


// The list of ConfigurationSource
private List<ConfigurationSource> sources = null;

    /**
     * Set the sources property
     * @param sources list of configuration sources
     */
    public void setSources(List<ConfigurationSource> sources) {
        this.sources = sources;
    }

    @Override
    public ConfigurationDTO[] getProperties()
        throws FatalException {

        // An unset list gives an empty array rather than an error.
        if (sources==null) {
            logger.info("There are no configuration sources - returning no properties");
            return new ConfigurationDTO[0];
        }

        Hashtable<String, ConfigurationDTO> properties = new Hashtable<String, ConfigurationDTO>(5000);

        for (ConfigurationSource source : sources) {

            // A FatalException from any source propagates and discards everything merged so far.
            ConfigurationDTO[] cDTO = source.getProperties();

            if (cDTO==null || cDTO.length==0) {
                logger.info("A supplied configuration source has no configured properties - ignoring this source");
                continue;
            }

            // overwrite the properties
            for (int i=0; i<cDTO.length;i++) {
                // Entries are keyed by name only, so a later source replaces an earlier DTO even
                // when the application ids differ. Hashtable throws NullPointerException for a
                // null key name.
                properties.put(cDTO[i].getKeyname(), cDTO[i]);
            }
        }

        // transfer the full amalgamated set of properties from the hashtable to the return array
        Collection<ConfigurationDTO> mergedProperties  = properties.values();
        ConfigurationDTO[] retProperties = new ConfigurationDTO[0];
        // Hashtable values come out in no defined order, so source order decides only which DTO
        // survives, not where it appears in the array.
        return mergedProperties.toArray(retProperties);
    }

}
