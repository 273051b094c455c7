/*
 * Builds AttributeMetadata for one attribute definition. When the attribute names a picklist or an
 * enumeration, their fully qualified ids are added, and the attribute's free-form properties are
 * copied. The four-argument overload wraps its inputs in an AttributeDefinitionDTO and delegates,
 * so both entry points share one path.
 */
package com.galdarex.granite.sdk.object.metadata.builder;

import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.generated.objectModel.EnumerationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Identifier;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.generated.objectModel.PicklistDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Property;
import com.galdarex.granite.sdk.object.metadata.model.AttributeMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelComponent;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.objectModel.exceptions.ObjectModelException;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelComponentLookupUtils;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;
import com.galdarex.granite.sdk.tool.objectModel.model.AttributeDefinitionDTO;

public class AttributeMetadataBuilder {

    public AttributeMetadataBuilder(){

    }

    /**
     * Entry for callers holding the raw definition, owner and bundle. It packs them into a new DTO
     * and hands that DTO to the overload below.
     */
    public AttributeMetadata build(
            final AttributeDefinition attributeDefinition,
            final ObjectModelDefinition omDefinition,
            final ObjectModelBundle omBundle,
            final ObjectModelImportPackage omPackage
            ) throws ObjectModelException {
        return this.build(new AttributeDefinitionDTO(attributeDefinition, omDefinition, omBundle), omPackage);
    }

    /**
     * The attribute, its owning definition and its bundle are all read from the DTO. Lookup
     * failures leave the method as ObjectModelException.
     */
    public AttributeMetadata build(final AttributeDefinitionDTO attributeDefinitionDto, final ObjectModelImportPackage omPackage) throws ObjectModelException {

        final AttributeDefinition attributeDefinition = attributeDefinitionDto.getAttributeDefinition();
        final ObjectModelDefinition omDefinition = attributeDefinitionDto.getObjectModelDefinition();
        final ObjectModelBundle omBundle = attributeDefinitionDto.getObjectModelBundle();

        final AttributeMetadata attributeMetadata =
                new AttributeMetadata(attributeDefinition, omDefinition, omBundle, omPackage);

        // Picklist
        final Identifier picklistIdentifier = attributeDefinition.getPicklistDefinitionId();
        // Picklist resolution starts from the bundle held in the DTO's override data rather than
        // the attribute's own bundle. That override data is therefore dereferenced whenever the
        // attribute names a picklist.
        if (picklistIdentifier != null) {  
            final ObjectModelBundle picklistOmBundle
                = attributeDefinitionDto.getAttributeDefinitionOverrideDto().getPicklistDefinitionOmBundle();

            final ObjectModelComponent<PicklistDefinition> picklistComponent =
                    ObjectModelComponentLookupUtils.getPicklistDefinition(
                            picklistIdentifier, picklistOmBundle, omPackage);
            final PicklistDefinition picklistDefinition = picklistComponent.getObjectModelComponent();
            final ObjectModelBundle picklistBundle = picklistComponent.getObjectModelBundle();
            // The id is qualified with the bundle the picklist was actually found in, which need
            // not be the bundle the lookup started from.
            final String picklistId = ObjectModelUtil.getFqId(picklistBundle, picklistDefinition.getId());
            attributeMetadata.setPicklistId(picklistId);
        }

        // Enumeration
        final Identifier enumIdentifier = attributeDefinition.getEnumerationDefinitionId();
        // Unlike the picklist, the enumeration lookup starts from the attribute's own bundle taken
        // from the DTO.
        if (enumIdentifier != null) {  
            final ObjectModelComponent<EnumerationDefinition> enumComponent =
                    ObjectModelComponentLookupUtils.getEnumerationDefinition(
                            enumIdentifier, omBundle, omPackage);
            final EnumerationDefinition enumDefinition = enumComponent.getObjectModelComponent();
            final ObjectModelBundle enumBundle = enumComponent.getObjectModelBundle();
            // As with the picklist, the bundle returned by the lookup, not the starting bundle,
            // qualifies the enumeration id.
            final String enumerationId = ObjectModelUtil.getFqId(enumBundle, enumDefinition.getId());
            attributeMetadata.setEnumerationId(enumerationId);
        }

        // Properties
        final AttributeDefinition.Properties properties = attributeDefinition.getProperties();
        // An attribute without a properties element contributes no entries. Otherwise each
        // property is stored under its name.
        if (properties != null) {
            for (final Property property : properties.getProperties()) {
                attributeMetadata.getProperties().put(property.getName(), property.getValue());
            }
        }

        return attributeMetadata;
    }

}
