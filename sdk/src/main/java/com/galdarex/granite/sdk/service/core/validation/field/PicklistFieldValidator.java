package com.galdarex.granite.sdk.service.core.validation.field;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.AttributeMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.core.PicklistEntriesSupplier;
import com.galdarex.granite.sdk.service.core.validation.ObjectValidator.Action;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.inject.Inject;

import org.apache.commons.lang.BooleanUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Validates fields having picklist entries.
 * <ul>
 * <li>if the value is empty or null and the field is not required, accept it
 * <li>otherwise validate the value with the picklist entries if a supplier is provided.
 * <ul>
 * 
 */
public class PicklistFieldValidator implements FieldValidator, InitializingBean
{
    private static final Logger logger = LoggerFactory.getLogger(PicklistFieldValidator.class);

    /**
     * Attributes bound to these picklist ids are never checked against their entries.
     */
    private static final List<String> IGNORED_PICKLIST_IDS = Arrays.asList("gsf:domainGroupPicklist", "gsf:modifyDomainGroupPicklist",
                    "gsf:queryDomainGroupPicklist", "ocf:sourceObjectTypePicklist", "ocf:targetObjectTypePicklist");

    private PicklistEntriesSupplier picklistEntriesSupplier;

    private ObjectMetadataCache objectMetadataCache;



    @SuppressWarnings("rawtypes")
    @Override
    public void validate(Action action, ManagedObject dto, String fieldName, Field field) throws GraniteException, Exception
    {

        if (!(action == Action.Create || action == Action.Update))
        {
            // nothing to do if not create/update
            logger.debug("No validation needed for action {}", action);
            return;
        }

        // Only changed fields are checked; stored values are not re-validated.
        if (!field.isDirty())
        {
            return;
        }

        // The supplier is optional (required = false); without it every dirty picklist field is
        // accepted and a warning is logged each time.
        if (picklistEntriesSupplier == null)
        {
            logger.warn(fieldName + " validation is skipped as PicklistEntriesSupplier Bean is not configured.");
            return;
        }

        // We don't worry about validating fields that aren't actually in
        // the dto -- like backing fields
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());
        AttributeMetadata attributeMetadata = objectMetadata.getAttributeMetadata(fieldName);
        if (attributeMetadata == null)
        {
            return;
        }

        // skip fields without a picklist or with an ignored picklist
        String picklistId = attributeMetadata.getPicklistId();
        if (picklistId == null || IGNORED_PICKLIST_IDS.contains(picklistId))
            return;

        // The value is compared by its toString form, so entries must match that string exactly,
        // case included.
        String entry = field.get() == null ? null : field.get().toString();

        // a field that is not required may be left blank
        boolean isNotRequired = BooleanUtils.isNotTrue(attributeMetadata.getAttributeDefinition().getRequiredInServices());
        // Blank means null, empty or whitespace only. A required field with a blank value falls
        // through and must match an entry itself.
        if (isNotRequired && StringUtils.isBlank(entry))
            return;

        // The supplier must return a non-null collection; an empty one rejects every value that
        // reaches this check.
        Collection<String> entries = picklistEntriesSupplier.getPicklistEntries(picklistId);
        if (!entries.contains(entry))
        {// collection(entries) can be empty when picklist doesnt exist in
         // database.
            throw new GraniteException(
                            GraniteSDKMsg.INVALID_PICKLIST_ENTRY_VALUE(fieldName, entry, picklistId, entries.toString()));
        }
    }

    @Autowired(required = false)
    public void setPicklistEntriesSupplier(PicklistEntriesSupplier picklistEntriesSupplier)
    {
        this.picklistEntriesSupplier = picklistEntriesSupplier;
    }

    /**
     * A missing supplier only logs a warning at startup; bean creation still succeeds.
     */
    @Override
    public void afterPropertiesSet() throws Exception
    {
        if (picklistEntriesSupplier == null)
        {
            logger.warn("PicklistEntriesSupplier bean is not configured. Picklist fields validation will be skipped.");
        }
    }

    @Inject
    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache)
    {
        this.objectMetadataCache = objectMetadataCache;
    }

}
