package com.galdarex.granite.platform.dto;

/**
 * This Data Transfer Object is used to allow generic user information to be
 * maintained every on Systems the same way.
 */
public class UserDTO extends
		com.galdarex.granite.platform.dto.generated.UserDTO {

	/**
	 * Adds no fields to the generated DTO; only fixes the serialization version.
	 */
	public static final long serialVersionUID = 1L;

}
