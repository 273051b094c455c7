/*
 * Subclasses the generated PluginSetDTO, adding only a serialVersionUID.
 */
package com.galdarex.granite.platform.dto;

public class PluginSetDTO extends
		com.galdarex.granite.platform.dto.generated.PluginSetDTO {

	public static final long serialVersionUID = 1L;
}
