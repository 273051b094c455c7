package com.galdarex.granite.platform.dto;

/**
 * This Data Transfer Object is used for unique definition of multi column
 * objects in the database
 */
public class PasswordHistoryDTOKey extends
		com.galdarex.granite.platform.dto.generated.PasswordHistoryDTOKey {

	/**
	 * Both constructors only delegate to the generated key. Arguments must stay in its order: user
	 * id, then password.
	 */
	public static final long serialVersionUID = 1L;

	/**
	 * Method PasswordHistoryDTOKey.
	 */
	public PasswordHistoryDTOKey() {
		super();
	}

	/**
	 * Method PasswordHistoryDTOKey.
	 * 
	 * @param userId
	 *            Long
	 * @param password
	 *            String
	 */
	public PasswordHistoryDTOKey(Long userId, String password) {
		super(userId, password);
	}
}
