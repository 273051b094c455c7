package com.galdarex.granite.platform.dto;

/**
 * Both constructors only delegate. Arguments must stay in the generated key's order: id, then
 * name.
 */
public class ConfigurationDTOKey extends
		com.galdarex.granite.platform.dto.generated.ConfigurationDTOKey {

	public static final long serialVersionUID = 1L;

	/**
	 * Method ConfigurationDTOKey.
	 */
	public ConfigurationDTOKey() {
		super();
	}

	/**
	 * Method ConfigurationDTOKey.
	 * 
	 * @param id
	 *            Long
	 * @param name
	 *            String
	 */
	public ConfigurationDTOKey(Long id, String name) {
		super(id, name);
	}

}
