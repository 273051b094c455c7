package com.galdarex.granite.platform.application;

import com.galdarex.granite.platform.common.ApplicationReferenceItem;

/**
 * Shared contract: the bean and its remote view both implement this, so they expose the same
 * methods.
 */
public interface ApplicationService {

	/**
	 * This method is intended not for general use, but for use by the common
	 * cacheing utilities.
	 * 
	 * This method returns a simple structure that maps entity bean collection
	 * identifiers to the relationship bean collections that represent the
	 * collection.
	 */

	public ApplicationReferenceItem getBeanReferences();
}
