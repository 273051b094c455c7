package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.persistence.dto.Element;

// Supplies the number of nested template instances for an element
public interface NumberOfNestedTemplateInstancesSupplier {

	/**
	 * Returns the nested template instance count for the given element.
	 */
	public int get(Element<?> element);
}
