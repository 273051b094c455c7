package com.galdarex.granite.platform.dto;

/**
 * This Data Transfer Object is used to model roles that have tasks that a given
 * user can perform and declares domain specific permissions
 */
public class RoleDTO extends
		com.galdarex.granite.platform.dto.generated.RoleDTO {

	/**
	 * Adds no fields to the generated DTO; only fixes the serialization version.
	 */
	public static final long serialVersionUID = 1L;
}
