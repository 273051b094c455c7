/*
 * Builds FeatureMetadata for a feature definition and attaches its generated DTO and key
 * interfaces. Each interface is loaded by the name derived from the definition and its bundle.
 */
package com.galdarex.granite.sdk.object.metadata.builder;

import com.galdarex.granite.sdk.generated.objectModel.FeatureDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.object.metadata.model.FeatureMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.tool.objectModel.generator.composition.CompositionModelHelper;

import org.apache.commons.lang3.ClassUtils;

public class FeatureMetadataBuilder {

    public FeatureMetadataBuilder() {

    }

    public FeatureMetadata build(final FeatureDefinition featureDefinition,
                                 final ObjectModelBundle omBundle,
                                 final ObjectModelImportPackage omPackage) throws Exception {

        final FeatureMetadata featureMetadata =
                new FeatureMetadata(featureDefinition, omBundle, omPackage);

        // DTO Interface
        final String dtoInterfaceName = CompositionModelHelper.getFqnDtoInterfaceName(featureDefinition, omBundle);
        // A null name means no DTO interface is derived for this feature, and the setter is
        // skipped. A non-null name whose class cannot be loaded fails the build with
        // ClassNotFoundException.
        if (dtoInterfaceName != null) {
            final Class<?> dtoInterface = ClassUtils.getClass(dtoInterfaceName);
            featureMetadata.setDtoInterface(dtoInterface);
        }

        // Key Interface
        final String keyInterfaceName = CompositionModelHelper.getFqnKeyInterfaceName(featureDefinition, omBundle);
        // The key interface is handled independently of the DTO step, so a feature can end up with
        // either interface, both or neither.
        if (keyInterfaceName != null) {
            final Class<?> keyInterface = ClassUtils.getClass(keyInterfaceName);
            featureMetadata.setKeyInterface(keyInterface);
        }

        return featureMetadata;
    }

}
