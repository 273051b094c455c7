/*
 * Builds EnumerationMetadata for an enumeration definition. It loads the generated enum class
 * whose name is derived from the definition and its bundle, then copies the definition's
 * properties into the metadata.
 */
package com.galdarex.granite.sdk.object.metadata.builder;

import com.galdarex.granite.sdk.generated.objectModel.EnumerationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.Property;
import com.galdarex.granite.sdk.object.metadata.model.EnumerationMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.tool.objectModel.generator.composition.CompositionModelHelper;

import org.apache.commons.lang3.ClassUtils;

public class EnumerationMetadataBuilder {

    public EnumerationMetadataBuilder(){

    }

    public EnumerationMetadata build(
            final EnumerationDefinition enumDefinition,
            final ObjectModelBundle omBundle,
            final ObjectModelImportPackage omPackage) throws Exception {

        final EnumerationMetadata enumerationMetadata =
                new EnumerationMetadata(enumDefinition, omBundle, omPackage);

        final String enumClassName = CompositionModelHelper.getFqnEnumClassName(enumDefinition, omBundle);
        // ClassUtils.getClass throws ClassNotFoundException when the derived class cannot be
        // loaded, so the build fails instead of returning metadata without a class.
        final Class<?> enumClass = ClassUtils.getClass(enumClassName);
        enumerationMetadata.setEnumerationClass(enumClass);

        // Properties
        final EnumerationDefinition.Properties properties = enumDefinition.getProperties();
        // A definition with no properties element adds nothing to the property map.
        if (properties != null) {
            for (final Property property : properties.getProperties()) {
                enumerationMetadata.getProperties().put(property.getName(), property.getValue());
            }
        }

        return enumerationMetadata;
    }

}
