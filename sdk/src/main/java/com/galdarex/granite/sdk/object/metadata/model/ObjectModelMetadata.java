/*
 * Gathers metadata across all object models into six maps, one each for objects, associations,
 * picklists, enumerations, features and uniqueness rules. Each map is a HashMap created empty,
 * never replaced and returned live, so loaders fill them through the getters and readers look
 * entries up by key. Iteration order is not defined. Objects and the other kinds are keyed by
 * string id, while associations are keyed by their binding class.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;

import java.util.HashMap;
import java.util.Map;

/**
 * Metadata collected from the object models.
 *
 */
public class ObjectModelMetadata {

	private final Map<String, ObjectMetadata> objectMetadataMap = new HashMap<String, ObjectMetadata>();

	/**
	 * Keyed by the binding class, the same type held as values in ObjectMetadata's associations
	 * map, so a class found there can be looked up here.
	 */
	private final Map<Class<? extends ManagedObjectBinding>, AssociationMetadata> associationMetadataMap = new HashMap<Class<? extends ManagedObjectBinding>, AssociationMetadata>();

	private final Map<String, PicklistMetadata> picklistMetadataMap = new HashMap<String, PicklistMetadata>();

	private final Map<String, EnumerationMetadata> enumerationMetadataMap = new HashMap<String, EnumerationMetadata>();

	private final Map<String, FeatureMetadata> featureMetadataMap = new HashMap<String, FeatureMetadata>();

	private final Map<String, UniquenessMetadata> uniquenessMetadataMap = new HashMap<String, UniquenessMetadata>();

	public Map<String, ObjectMetadata> getObjectMetadataMap() {
		return objectMetadataMap;
	}

	public Map<Class<? extends ManagedObjectBinding>, AssociationMetadata> getAssociationMetadataMap() {
		return associationMetadataMap;
	}

	public Map<String, PicklistMetadata> getPicklistMetadataMap() {
		return picklistMetadataMap;
	}

	public Map<String, EnumerationMetadata> getEnumerationMetadataMap() {
		return enumerationMetadataMap;
	}

	public Map<String, FeatureMetadata> getFeatureMetadataMap() {
		return featureMetadataMap;
	}

	public Map<String, UniquenessMetadata> getUniquenessMetadataMap() {
		return uniquenessMetadataMap;
	}

}
