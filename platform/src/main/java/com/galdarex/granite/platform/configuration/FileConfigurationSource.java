/*
 * Reads a Java properties file named at construction and turns each entry into a ConfigurationDTO
 * carrying the stored application id. Any failure to open or parse the file is caught and dropped.
 * The result is then whatever entries were loaded before the failure, so a missing file yields an
 * empty array.
 */
package com.galdarex.granite.platform.configuration;

import com.galdarex.granite.platform.dto.ConfigurationDTO;
import com.galdarex.granite.platform.exceptions.FatalException;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;

public class FileConfigurationSource implements ConfigurationSource {

	private String filename = null;
	private Long applicationId = null;
	
	public FileConfigurationSource(Long applicationId, String filename) {
		this.applicationId = applicationId;
		this.filename = filename;
	}		
			
	@Override
	public ConfigurationDTO[] getProperties() throws FatalException {		
		Properties props = new Properties();
		try (InputStream stream = new FileInputStream(filename)) {
			if (stream != null) {
				props.load(stream);
			}
		} catch (Exception e) {}
		
		if (props != null) {
			// The array is sized by size(), which equals the number of names from propertyNames()
			// here because no defaults were given; entries come in hash order, not file order; for
			// example, a=1 and b=2 give two DTOs with the same application id.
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
