/*
 * Each implementation supplies one batch of configuration entries, and Configuration caches the
 * entries from every source it was given.
 */
package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;

public interface ConfigurationSource {

	public ConfigurationDTO[] getProperties() throws FatalException;
}
