package com.galdarex.granite.platform.dto;

/**
 * Data Transfer Object that is used to maintain permissions for user access to
 * the application objects
 * 
 */
public class PermissionDTO extends
		com.galdarex.granite.platform.dto.generated.PermissionDTO {

	/**
	 * Adds no fields to the generated DTO; only fixes the serialization version.
	 */
	public static final long serialVersionUID = 1L;

}
