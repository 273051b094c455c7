/*
 * Reads a properties resource through the class loader and turns each entry into a
 * ConfigurationDTO tagged with the constructor's application id. A resource that cannot be read
 * raises FatalException with a localized load-failed message.
 */
package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.PlatformConfig;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

/**
 * Loads configuration entries from a properties resource found through this class's class loader.
 */
public class ResourceFileConfigurationSource implements ConfigurationSource {

	private String filename = null;
	private Long applicationId = null;
	
	public ResourceFileConfigurationSource(Long applicationId, String filename) {
		this.applicationId = applicationId;
		this.filename = filename;
	}		
			
	@Override
	public ConfigurationDTO[] getProperties() throws FatalException {		
		Properties props = new Properties();
		try {
			InputStream stream = this.getClass().getClassLoader().getResourceAsStream(filename);
			// A resource that cannot be found yields an empty array, not an error.
			if (stream != null) {
				try {
					props.load(stream);
				} finally {
					stream.close();
				}
			}
		} catch (Exception e) {
			LocalizedMessage msg = PlatformConfig.LOAD_FAILED(null, "resource file " + filename);
			throw new FatalException(msg.getFormattedValue(), e);
		}
		
		if (props != null) {
			// The array is sized from props.size(), and the Properties object has no defaults, so
			// propertyNames yields exactly that many names to fill it.
			ConfigurationDTO[] arr = new ConfigurationDTO[props.size()];
			Enumeration<?> e = props.propertyNames();
			int i = 0;
			while (e.hasMoreElements()) {
				String key = (String)e.nextElement();
				ConfigurationDTO dto = new ConfigurationDTO();
				// No database id is set, so Configuration files these entries under
				// NO_DATABASE_ID.
				dto.setApplicationId(this.applicationId);
				dto.setKeyname(key);
				dto.setValue((String)props.getProperty(key));
				arr[i] = dto;
				i++;
			}
			return arr;
		}
		return null;
	}		
}
