package com.galdarex.granite.platform.plugin;

import com.galdarex.granite.platform.persistence.dto.PersistedEnum;

import java.util.EnumSet;
import java.util.HashMap;

/**
 * Enumeration for the plugin types.
 */
public enum PluginTypes implements PersistedEnum<String, PluginTypes> {
	/**
	 * These codes are the persisted values, so changing one breaks lookup of rows already stored
	 * with it.
	 */
	EJB("E"),
	JAVA("J"),
	SERVICE_TRANSFORMER("T"),
	SCRIPT("P");
	
	/**
	 * Filled once in the static block; an unknown or null code looks up to null.
	 */
	private static HashMap<String, PluginTypes> map = new HashMap<String, PluginTypes>();
	static {
		for (PluginTypes e : EnumSet.allOf(PluginTypes.class)) {
			map.put(e.getValue(), e);
		}
	}
	
	private String value;

	/**
	 * Private Enum constructor requires a String value for the corresponding enumerated
	 * value.
	 */
	private PluginTypes(String value) {
		this.value = value;
	}
	
	/**
	 * Get the String value for this enumerated value.
	 */
	@Override
	public String getValue() {
		return value;
	}
	
	/**
	 * Get the enumerated value instance for a given String value.
	 */
	@Override
	public PluginTypes getEnum(String value) {
		// Ignores this instance and gives the same result as getEnumFromValue.
		return map.get(value);
	}
	
	/**
	 * Get the enumerated value instance for a given String value.
	 */
	public static PluginTypes getEnumFromValue(String value) {
		return map.get(value);
	}
	
}
