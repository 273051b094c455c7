package com.galdarex.granite.platform.dynamicattributes;

import com.galdarex.granite.platform.persistence.dto.ManagedList;

/**
 * Provides a way to mark classes that aggregate DynamicAttributes.
 */
public interface DynamicAttributeDataProvider {
	
	/**
	 * The element type is inferred from the caller's assignment and is not checked at runtime.
	 */
	public <T extends DynamicAttributeDTO> ManagedList<T> getDynamicAttributes();
	
}// end of DynamicAttributeDataProvider interface
