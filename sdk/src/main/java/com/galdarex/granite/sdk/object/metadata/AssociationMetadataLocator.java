/*
 * Static entry point for looking up the association metadata of a Binding class through an
 * ObjectMetadataCache.
 */
package com.galdarex.granite.sdk.object.metadata;

import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;

public class AssociationMetadataLocator {

    public AssociationMetadataLocator() {
    }

    public static AssociationMetadata getAssociationMetadata(ObjectMetadataCache objectMetadataCache, Class<? extends Binding> clazz) {
        return null;
    }
}
