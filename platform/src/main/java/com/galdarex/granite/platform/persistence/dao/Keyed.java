/*
 * Declares a single accessor through which implementing types supply their KeyMetadata.
 */
package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.persistence.metadata.KeyMetadata;

public interface Keyed {
	
	public KeyMetadata getKeyMetadata();
	
}
