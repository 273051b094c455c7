package com.galdarex.granite.platform.dto;

/**
 * This Data Transfer Object is used to store a domain.
 */
public class DomainDTO extends
		com.galdarex.granite.platform.dto.generated.DomainDTO {

	/**
	 * Adds no fields to the generated domain DTO; only fixes the serialization version.
	 */
	public static final long serialVersionUID = 1L;

}
