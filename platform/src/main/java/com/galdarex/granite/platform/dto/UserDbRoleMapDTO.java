package com.galdarex.granite.platform.dto;

/**
 * This Data Transfer Object is used to register a mapping to a application
 * database so that the application needs not know which database it will be
 * accessing
 */
public class UserDbRoleMapDTO extends
		com.galdarex.granite.platform.dto.generated.UserDbRoleMapDTO {

	public static final long serialVersionUID = 1L;

	/**
	 * Sets only the three ids and leaves every other field at its default. Null ids are passed to
	 * the setters unchanged.
	 */
	public static UserDbRoleMapDTO newUserDbRoleMapDTO(Long userId,
			Long databaseId, Long roleId) {
		UserDbRoleMapDTO userDbRoleMapDTO = new UserDbRoleMapDTO();
		userDbRoleMapDTO.setUserId(userId);
		userDbRoleMapDTO.setDatabaseId(databaseId);
		userDbRoleMapDTO.setRoleId(roleId);
		return userDbRoleMapDTO;
	}
}
