package com.galdarex.granite.platform.dto;

/**
 * This Data Transfer Object is used for unique definition of multi column
 * objects in the database
 */
public class UserDbRoleMapDTOKey extends
		com.galdarex.granite.platform.dto.generated.UserDbRoleMapDTOKey {

	/**
	 * Both constructors only delegate. The three ids must stay in the generated key's order: user,
	 * database, role.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Method UserDbRoleMapDTOKey.
	 */
	public UserDbRoleMapDTOKey() {
		super();
	}

	/**
	 * Method UserDbRoleMapDTOKey.
	 * 
	 * @param userId
	 *            Long
	 * @param databaseId
	 *            Long
	 * @param roleId
	 *            Long
	 */
	public UserDbRoleMapDTOKey(Long userId, Long databaseId, Long roleId) {
		super(userId, databaseId, roleId);
	}
}
