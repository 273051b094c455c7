/*
 * Supplies configuration entries from the database by querying ConfigurationDAO with a new, empty
 * ConfigurationDTO as criteria, returning the result list as an array.
 */
package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.dao.ConfigurationDAO;
import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.exceptions.QueryRestrictionException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformConfig;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.util.LoggerFactory;

import java.util.List;

public class DatabaseConfigurationSource implements ConfigurationSource {

	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(DatabaseConfigurationSource.class);

	/**
	 * Closed at the end of every getProperties call, so each call relies on the reference being
	 * usable after a prior close.
	 */
	private DsReference dsref = null;
	
	public DatabaseConfigurationSource(DsReference dsref) {
		this.dsref = dsref;
	}
	
	@Override
	public ConfigurationDTO[] getProperties() throws FatalException {
		ConfigurationDTO[] props = null;
		try {

            List<ConfigurationDTO> items = (List<ConfigurationDTO>) new ConfigurationDAO()
                    .get(dsref, (new ConfigurationDTO()));
            props = items.toArray(new ConfigurationDTO[items.size()]);

		} catch (QueryRestrictionException qe) {
			log.warn("Configuration query was restricted; database configuration skipped", qe);
		} catch (java.sql.SQLException e) {
			// SQL failures are fatal and carry the localized load-failed message.
			LocalizedMessage msg = PlatformConfig.LOAD_FAILED(null, "database");
			throw new FatalException(msg.getFormattedValue(), e);
		} finally {
			dsref.close();
		}
		return props;
	}

}
