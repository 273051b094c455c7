/*
 * Builds ConfigurationDTOs from a properties file the same way as the file-based source, but takes
 * the file path from the JVM system property whose name is passed in. The path is read once, in
 * the constructor, so later changes to that system property are not seen by this instance.
 */
package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class PropertyConfigurationSource implements ConfigurationSource {

	private String filename = null;
	private Long applicationId = null;
	
	public PropertyConfigurationSource(Long applicationId, String propertyname) {
		this.applicationId = applicationId;
		filename = System.getProperty(propertyname);
	}		
			
	@Override
	public ConfigurationDTO[] getProperties() throws FatalException {		

		Properties props = new Properties();
		try {
			// When the system property was unset, no file is opened and an empty array is
			// returned; open or parse failures are discarded, leaving whatever entries had loaded.
			if (filename != null) {
				InputStream stream = new FileInputStream(filename);
				if (stream != null) {
					try {
						props.load(stream);
					} finally {
						stream.close();
					}
				}
			}
		} catch (Exception e) {}
		
		if (props != null) {
			ConfigurationDTO[] arr = new ConfigurationDTO[props.size()];
			Enumeration<?> e = props.propertyNames();
			int i = 0;
			while (e.hasMoreElements()) {
				String key = (String)e.nextElement();
				ConfigurationDTO dto = new ConfigurationDTO();
				dto.setApplicationId(this.applicationId);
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
