/*
 * Subclasses the generated PluginTypeDTO, adding only a serialVersionUID.
 */
package com.galdarex.granite.platform.dto;

public class PluginTypeDTO extends
		com.galdarex.granite.platform.dto.generated.PluginTypeDTO {

	public static final long serialVersionUID = 1L;
}
