package com.galdarex.granite.sdk.service.core.validation.field;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AttributeMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator.Action;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * If the field is marked readOnly in services, then prevent setting a value on create or update.
 */
public class ReadOnlyInServicesFieldValidator implements FieldValidator {

	private static final Logger log = LoggerFactory.getLogger(ReadOnlyInServicesFieldValidator.class);

	private ObjectMetadataCache objectMetadataCache;

	@Inject
	public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache) {
		this.objectMetadataCache = objectMetadataCache;
	}

	@Override
	public <T> void validate(Action action, ManagedObject dto, String fieldName, Field<T> field) throws GraniteException,
			Exception {
		String mid = "validate:  ";
		log.debug("{}entry", mid);

		// The read-only rule covers both create and update. Other actions return before any
		// metadata lookup.
		if (action == Action.Create || action == Action.Update) {

			// retrieve ObjectMetadata for the DTO by class
			ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());

			// look up AttributeMetadata for field
			AttributeMetadata attributeMetadata = objectMetadata.getAttributeMetadata(fieldName);
			// A field with no attribute metadata is skipped rather than rejected.
			if (attributeMetadata == null) {
				// shouldn't get null if validation of DTO occurs first, but
				// just in case
				return;
			}

			Object value = field.get();

			// check attribute definition for readOnlyInServices constraint
			AttributeDefinition def = attributeMetadata.getAttributeDefinition();

			Boolean readOnly = def.getReadOnlyInServices();

			// Rejects only when the flag is set, the value is non-empty and the field is dirty.
			// Clearing the field to empty passes, and so does a field that is not dirty, whatever
			// it holds.
			if (readOnly && !ValidationHelper.empty(value) && field.isDirty()) {
				throw new GraniteException(GraniteSDKServiceMsg.SETTING_READ_ONLY_FIELD(action.toString(),
						objectMetadata.getDtoClass().getSimpleName(), fieldName));
			}

		} else {
			log.debug("No validation needed for action {}", action);
		}
	}
}
