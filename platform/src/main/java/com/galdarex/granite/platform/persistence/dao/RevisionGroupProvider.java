/*
 * Exposes, through one method, the field metadata for a revision-group id.
 */
package com.galdarex.granite.platform.persistence.dao;

import com.galdarex.granite.platform.persistence.metadata.FieldMetadata;

public interface RevisionGroupProvider {
	FieldMetadata getRevisionGroupIdFieldMetadata();
}
