package com.galdarex.granite.sdk;

import com.galdarex.granite.sdk.object.metadata.MetadataCacheImpl;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.builder.AssociationMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.AttributeComponentMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.AttributeMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.EnumerationMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.FeatureMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.LockableMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.ObjectMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.ObjectModelMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.PicklistMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.RestrictionMetadataBuilder;
import com.galdarex.granite.sdk.object.metadata.builder.UniquenessMetadataBuilder;

/** What the SDK tests share: the metadata of the example object model. */
public class SdkTestSupport {

    /** The metadata builder with its builders, wired as the SDK's Spring context does. */
    public static ObjectModelMetadataBuilder objectModelMetadataBuilder() {
        ObjectMetadataBuilder objectMetadataBuilder = new ObjectMetadataBuilder();
        objectMetadataBuilder.setLockableMetadataBuilder(new LockableMetadataBuilder());
        objectMetadataBuilder.setAttributeMetadataBuilder(new AttributeMetadataBuilder());
        RestrictionMetadataBuilder restrictionMetadataBuilder = new RestrictionMetadataBuilder();
        restrictionMetadataBuilder.setAttributeComponentMetadataBuilder(new AttributeComponentMetadataBuilder());
        AssociationMetadataBuilder associationMetadataBuilder = new AssociationMetadataBuilder();
        associationMetadataBuilder.setRestrictionMetadataBuilder(restrictionMetadataBuilder);
        ObjectModelMetadataBuilder builder = new ObjectModelMetadataBuilder();
        builder.setObjectMetadataBuilder(objectMetadataBuilder);
        builder.setAssociationMetadataBuilder(associationMetadataBuilder);
        builder.setPicklistMetadataBuilder(new PicklistMetadataBuilder());
        builder.setEnumerationMetadataBuilder(new EnumerationMetadataBuilder());
        builder.setFeatureMetadataBuilder(new FeatureMetadataBuilder());
        builder.setUniquenessMetadataBuilder(new UniquenessMetadataBuilder());
        return builder;
    }

    /** The metadata of every object model on the classpath. */
    public static ObjectMetadataCache objectMetadataCache() throws Exception {
        return new ObjectMetadataCache(new MetadataCacheImpl(), objectModelMetadataBuilder());
    }
}
