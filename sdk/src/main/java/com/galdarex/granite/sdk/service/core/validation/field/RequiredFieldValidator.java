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
 * If the field is marked required in services, then prevent create if missing and prevent update if explicitly being
 * set to null
 */
public class RequiredFieldValidator implements FieldValidator {

	private static final Logger log = LoggerFactory.getLogger(RequiredFieldValidator.class);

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

		// Other actions never reach the metadata lookup, so required fields are not checked for
		// them.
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

			// check attribute definition for requiredInServices constraint
			AttributeDefinition def = attributeMetadata.getAttributeDefinition();

			Boolean required = def.getRequiredInServices();

			// On Create an empty required field always fails, whether dirty or not. On Update it
			// fails only when dirty, so an update that leaves the field untouched passes even if
			// the DTO holds no value.
			if (required && ValidationHelper.empty(value)
					&& (action == Action.Create || (action == Action.Update && field.isDirty()))) {
				throw new GraniteException(GraniteSDKServiceMsg.MISSING_REQUIRED_FIELD(action.toString(), objectMetadata
						.getDtoClass().getSimpleName(), fieldName));
			}
		} else {
			log.debug("No validation needed for action {}", action);
		}
	}
}
