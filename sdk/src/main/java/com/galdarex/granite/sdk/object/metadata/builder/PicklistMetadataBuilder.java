/*
 * Builds PicklistMetadata from a picklist definition. When the definition names a mapping
 * enumeration, the enumeration is resolved through the bundle and package lookup, and its fully
 * qualified id is stored on the metadata. Lookup failures propagate as exceptions.
 */
package com.galdarex.granite.sdk.object.metadata.builder;

import com.galdarex.granite.sdk.generated.objectModel.EnumerationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Identifier;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.PicklistDefinition;
import com.galdarex.granite.sdk.object.metadata.model.PicklistMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelComponent;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelComponentLookupUtils;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;

public class PicklistMetadataBuilder {

    public PicklistMetadata build(PicklistDefinition picklistDefinition, ObjectModelBundle omBundle, ObjectModelImportPackage omPackage) throws Exception {
        PicklistMetadata picklistMetadata = new PicklistMetadata(picklistDefinition, omBundle, omPackage);

        // Enumeration ...
        Identifier enumIdentifier = picklistDefinition.getMappingEnumId();
        // Without a mapping enumeration, setEnumerationId is never called.
        if (enumIdentifier != null) {
            ObjectModelComponent<EnumerationDefinition> enumComponent = ObjectModelComponentLookupUtils.getEnumerationDefinition(enumIdentifier, omBundle, omPackage);
            EnumerationDefinition enumDefinition = enumComponent.getObjectModelComponent();
            ObjectModelBundle enumBundle = enumComponent.getObjectModelBundle();
            // The id is qualified with the bundle where the lookup found the enumeration, which
            // can differ from the picklist's own bundle.
            String enumerationId = ObjectModelUtil.getFqId(enumBundle, enumDefinition.getId());
            picklistMetadata.setEnumerationId(enumerationId);
        }

        return picklistMetadata;
    }

}
