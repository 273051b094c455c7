package com.galdarex.granite.platform.dto;

/**
 * This Data Transfer Object is used for password history entries.
 */
public class PasswordHistoryDTO extends
		com.galdarex.granite.platform.dto.generated.PasswordHistoryDTO {

	/**
	 * Adds no fields to the generated DTO; only fixes the serialization version.
	 */
	public static final long serialVersionUID = 1L;
}
