/*
 * Subclasses the generated DatabaseRegistryDTO, adding only a serialVersionUID.
 */
package com.galdarex.granite.platform.dto;

public class DatabaseRegistryDTO extends
		com.galdarex.granite.platform.dto.generated.DatabaseRegistryDTO {

	public static final long serialVersionUID = 1L;
}
