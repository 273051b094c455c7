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
 * If the field is not marked updatable in services, then prevent changing it on update.
 */
public class UpdatableFieldValidator implements FieldValidator {

	private static final Logger log = LoggerFactory.getLogger(ReadOnlyInServicesFieldValidator.class);

	private ObjectMetadataCache objectMetadataCache;

	@Inject
	public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache) {
		this.objectMetadataCache = objectMetadataCache;
	}

	/**
	 * <p>
	 * Validates whether the specified object's field meets the updatable constraint.
	 * </p>
	 * <p>
	 * If there is a violation, a {@link GraniteException} is thrown. Lack of an exception signifies that all is good.
	 * </p>
	 * 
	 * @throws GraniteException
	 *           if there is any problem with the validation
	 */
	@Override
	public <T> void validate(Action action, ManagedObject dto, String fieldName, Field<T> field) throws GraniteException,
			Exception {
		String mid = "validate:  ";
		log.debug("{}entry", mid);

		// Only Update is checked, so Create may still set a field that is not updatable.
		if (action == Action.Update) {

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

			// check attribute definition for updatable constraint
			AttributeDefinition def = attributeMetadata.getAttributeDefinition();

			Boolean updatable = def.getUpdatableInServices();

			// Unlike the read-only and required checks, the value is not examined. A dirty field
			// fails even when it is set to empty, and a field that is not dirty passes even when
			// it holds a value.
			if (!updatable && field.isDirty()) {
				throw new GraniteException(GraniteSDKServiceMsg.SETTING_NOT_UPDATABLE_FIELD(action.toString(), objectMetadata
						.getDtoClass().getSimpleName(), fieldName));
			}

		} else {
			log.debug("No validation needed for action {}", action);
		}
	}
}
