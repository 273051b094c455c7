/*
 * Subclasses the generated ConfigurationDTO, adding only a serialVersionUID.
 */
package com.galdarex.granite.platform.dto;

public class ConfigurationDTO extends
		com.galdarex.granite.platform.dto.generated.ConfigurationDTO {

	public static final long serialVersionUID = 1L;
}
