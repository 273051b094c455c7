package com.galdarex.granite.sdk.object.metadata.builder;

import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.Identifier;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.object.metadata.model.AttributeComponentMetadata;
import com.galdarex.granite.sdk.object.metadata.model.RestrictionMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;

import org.springframework.beans.factory.annotation.Required;

/**
 * Builds the metadata for an association's target restriction. The restricted attribute is
 * resolved through the injected AttributeComponentMetadataBuilder, which is the only state this
 * class holds.
 */
public class RestrictionMetadataBuilder
{
    /////////////////////////////////////////////////////////////
    //
    // Instance Members
    //
    /////////////////////////////////////////////////////////////
    //Injected by Spring
    private AttributeComponentMetadataBuilder attributeComponentMetadataBuilder;
    


    /////////////////////////////////////////////////////////////
    //
    // Instance Methods
    //
    /////////////////////////////////////////////////////////////

    /**
     * @param attributeComponentMetadataBuilder the attributeComponentMetadataBuilder to set
     */
    @Required
    public void setAttributeComponentMetadataBuilder(AttributeComponentMetadataBuilder attributeComponentMetadataBuilder)
    {
        // With @Required, Spring fails at startup if this is not wired. build dereferences the
        // field without a null check.
        this.attributeComponentMetadataBuilder = attributeComponentMetadataBuilder;
    }

    /**
     * @param targetRestriction the target restriction to describe
     * @param targetOmDefinition the target object model definition
     * @param targetOmBundle the bundle owning the target definition
     * @param omPackage the object import package to use for reference
     * @return the restriction metadata
     * @throws Exception if the restricted attribute cannot be resolved
     */
    public RestrictionMetadata build(AssociationBinding.TargetRestriction targetRestriction, ObjectModelDefinition targetOmDefinition, ObjectModelBundle targetOmBundle, ObjectModelImportPackage omPackage) throws Exception
    {
        RestrictionMetadata restrictionMetadata = new RestrictionMetadata();
        // The raw restriction is stored before the attribute is resolved. If resolution throws,
        // this partly filled object is simply dropped.
        restrictionMetadata.setRestriction(targetRestriction);
        
        Identifier targetAttributeIdentifier = targetRestriction.getAttribute();
        // The attribute is resolved against the target definition and bundle, not the source side.
        // Any exception from the lookup leaves build unwrapped.
        AttributeComponentMetadata attributeComponent = attributeComponentMetadataBuilder.build(targetAttributeIdentifier, targetOmDefinition, targetOmBundle, omPackage);
        restrictionMetadata.setAttributeComponent(attributeComponent);
        
        return restrictionMetadata;
    }

}
