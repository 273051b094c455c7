package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.dao.ApplicationRegistryDAO;
import com.galdarex.granite.platform.dao.ConfigurationDAO;
import com.galdarex.granite.platform.dto.ApplicationRegistryDTO;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformConfig;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.persistence.dao.PlatformDSReferenceBean;

import java.sql.SQLException;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Reads configuration properties from a database datasource.
 */
public class DatabaseConfigurationSource implements ConfigurationSource
{
    private static Logger logger = LoggerFactory.getLogger(DatabaseConfigurationSource.class);

    private DsReference dsref = null;
    /**
     * When null, getProperties reads every row for all applications.
     */
    private String applicationName = null;

    /**
     * Setup the database configuration source.
     * 
     * @param dsref
     *            The datasource to poll for configuration properties.
     */
    public DatabaseConfigurationSource(DsReference dsref)
    {
        this.dsref = dsref;
    }

    public DatabaseConfigurationSource(PlatformDSReferenceBean dsRefBean)
    {
        dsref = dsRefBean.getDsReference();
    }

    /**
     * Set the application name to use when querying for properties. If this is
     * not set, then all the properties in the configuration database table will
     * be read.
     * 
     * @param applicationName
     *            The name of the application whose properties are read.
     */
    public void setApplicationName(String applicationName)
    {
        this.applicationName = applicationName;
    }

    /**
     * Source values come from the configuration database table.
     */
    @Override
    public ConfigurationDTO[] getProperties() throws FatalException
    {
        ConfigurationDTO[] props = null;
        ConfigurationDTO inputDTO = new ConfigurationDTO();

        // The name is turned into an application id through the registry. An unregistered name
        // yields an empty array, not an error.
        if (applicationName != null)
        {
            try
            {
                ApplicationRegistryDTO arDTO = new ApplicationRegistryDTO();
                arDTO.setName(applicationName);
                List<ApplicationRegistryDTO> registry = new ApplicationRegistryDAO()
                        .get(dsref, arDTO);
                if (registry == null || registry.size() == 0)
                {
                    logger.error("Application " + applicationName
                            + " is not registered with the platform, "
                            + "cannot retrieve this application's configuration variables");
                    logger.error("Running the application with its default configuration");
                    dsref.close();
                    return new ConfigurationDTO[0];
                }
                // If several registry entries match, the id of the first one is used.
                inputDTO.setApplicationId(registry.get(0).getApplicationId());
            }
            catch (QueryRestrictionException e)
            {
                dsref.close();
                return new ConfigurationDTO[0];
            }
            catch (SQLException e)
            {
                dsref.close();
                LocalizedMessage msg = PlatformConfig.LOAD_FAILED(null, "database");
                throw new FatalException(msg.getFormattedValue(), e);
            }
        }

        // If no application name is set, inputDTO has no application id and every row is read.
        try
        {
            List<ConfigurationDTO> items = new ConfigurationDAO().get(dsref, inputDTO);
            props = items.toArray(new ConfigurationDTO[items.size()]);
        }
        catch (QueryRestrictionException e)
        { // ignored
        }
        catch (SQLException e)
        {
            LocalizedMessage msg = PlatformConfig.LOAD_FAILED(null, "database");
            throw new FatalException(msg.getFormattedValue(), e);
        }
        finally
        {
            // Closed after every read, also on failure. reloadProperties later calls this method
            // again with the same reference.
            dsref.close();
        }
        // Null if the query raised QueryRestrictionException. Configuration treats a null result
        // as no properties.
        return props;
    }
}
