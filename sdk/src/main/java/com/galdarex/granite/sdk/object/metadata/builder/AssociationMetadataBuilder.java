/*
 * Builds an AssociationMetadata for one association binding by resolving each identifier it names
 * against the object model bundles and import package. The source and target definitions are
 * looked up first. Their bundles are then reused to resolve the key attributes and the target
 * restriction, and to qualify ids, so those steps depend on the definition lookups running before
 * them. Generated binding classes are loaded by name only for persistent definitions. For a
 * symmetric association, the target binding can take the source binding class. Restriction
 * metadata is delegated to a RestrictionMetadataBuilder that has to be injected before build is
 * called.
 */
package com.galdarex.granite.sdk.object.metadata.builder;

import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AssociationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Identifier;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Property;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.metadata.model.AssociationMetadata;
import com.galdarex.granite.sdk.object.metadata.model.RestrictionMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelComponent;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelComponentLookupUtils;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;
import com.galdarex.granite.sdk.tool.objectModel.generator.composition.CompositionModelHelper;

import java.util.List;

import org.apache.commons.lang3.ClassUtils;
import org.springframework.beans.factory.annotation.Required;

public class AssociationMetadataBuilder{

    private RestrictionMetadataBuilder restrictionMetadataBuilder;

    @Required
    public void setRestrictionMetadataBuilder(RestrictionMetadataBuilder restrictionMetadataBuilder) {
        this.restrictionMetadataBuilder = restrictionMetadataBuilder;
    }

    /**
     * There is no try/catch, so a failed lookup or a missing generated class ends the call with
     * the thrown exception instead of returning partly filled metadata.
     */
    @SuppressWarnings("rawtypes")
    public AssociationMetadata build(
            final AssociationBinding associationBinding,
            final AssociationDefinition associationDefinition,
            final ObjectModelBundle omBundle,
            final ObjectModelImportPackage omPackage) throws Exception {

        final AssociationMetadata associationMetadata
            = new AssociationMetadata(associationBinding, associationDefinition, omBundle, omPackage);

        // Source OM Definition
        final Identifier sourceOmIdentifier = associationBinding.getSourceObjectModelDefinition();
        // The lookup returns the definition together with the bundle it was found in. That bundle,
        // not omBundle, qualifies the source id and scopes the source key lookup below.
        final ObjectModelComponent<ObjectModelDefinition> sourceOmComponent =
                ObjectModelComponentLookupUtils.getObjectModelDefinition(sourceOmIdentifier, omBundle, omPackage);
        final ObjectModelDefinition sourceOmDefinition = sourceOmComponent.getObjectModelComponent();
        final ObjectModelBundle sourceOmBundle = sourceOmComponent.getObjectModelBundle();
        associationMetadata.setSourceObject(ObjectModelUtil.getFqId(sourceOmBundle, sourceOmDefinition.getId()));

        // Source Attribute
        final Identifier sourceAttributeIdentifier = associationBinding.getSourceKey();
        // A binding without a source key leaves the source attribute unset. Otherwise the key is
        // resolved within the source definition, and only the attribute's id is stored.
        if (sourceAttributeIdentifier != null) {
            final ObjectModelComponent<AttributeDefinition> sourceAttributeComponent =
                    ObjectModelComponentLookupUtils.getAttributeDefinition(sourceAttributeIdentifier, sourceOmBundle, sourceOmDefinition, omPackage);
            final AttributeDefinition sourceAttributeDefinition = sourceAttributeComponent.getObjectModelComponent();
            associationMetadata.setSourceAttribute(sourceAttributeDefinition.getId());
        }

        // Source Binding
        Class<? extends ManagedObjectBinding<?>> sourceBindingClass = null;
        // Only a persistent source definition gets a binding class. For any other source,
        // sourceBindingClass stays null, and that null carries into the symmetric target case
        // below.
        if (sourceOmDefinition.getSupportsPersistence()) {
            final String sourceBindingClassName =
                    CompositionModelHelper.getFqnBindingClassName(associationBinding, omBundle, omPackage);
            // ClassUtils.getClass loads the generated class by its fully qualified name and throws
            // ClassNotFoundException when it cannot be loaded. The cast to the binding type is
            // unchecked.
            sourceBindingClass = (Class<? extends ManagedObjectBinding<?>>) ClassUtils.getClass(sourceBindingClassName);
            associationMetadata.setSourceBinding(sourceBindingClass);
        }

        // Target OM Definition
        final Identifier targetOmIdentifier = associationBinding.getTargetObjectModelDefinition();
        final ObjectModelComponent<ObjectModelDefinition> targetOmComponent =
                ObjectModelComponentLookupUtils.getObjectModelDefinition(targetOmIdentifier, omBundle, omPackage);
        final ObjectModelDefinition targetOmDefinition  = targetOmComponent.getObjectModelComponent();
        final ObjectModelBundle targetOmBundle = targetOmComponent.getObjectModelBundle();
        // Target resolution mirrors the source. targetOmBundle is the bundle the target definition
        // came from and is reused for the target key and the restriction.
        associationMetadata.setTargetObject(ObjectModelUtil.getFqId(targetOmBundle, targetOmDefinition.getId()));

        // Target Attribute
        final Identifier targetAttributeIdentifier = associationBinding.getTargetKey();
        if (targetAttributeIdentifier != null) {
            final ObjectModelComponent<AttributeDefinition> targetAttributeComponent =
                    ObjectModelComponentLookupUtils.getAttributeDefinition(targetAttributeIdentifier, targetOmBundle, targetOmDefinition, omPackage);

            final AttributeDefinition targetAttributeDefinition = targetAttributeComponent.getObjectModelComponent();
            associationMetadata.setTargetAttribute(targetAttributeDefinition.getId());
        }

        final AssociationBinding reverseBinding =
                ObjectModelHelper.getReverseBinding(associationBinding, associationDefinition);

        // Target Binding
        if (targetOmDefinition.getSupportsPersistence()) {
            // A reverse binding supplies its own generated class. Without one, a SYMMETRIC
            // association reuses the source class, and any other type stores null. Example: a
            // SYMMETRIC association with no reverse binding between two persistent definitions
            // ends with the same class as both source and target binding.
            Class<? extends ManagedObjectBinding<?>> targetBindingClass = null;
            if (reverseBinding != null) {
                final String targetBindingClassName =
                        CompositionModelHelper.getFqnBindingClassName(reverseBinding, omBundle, omPackage);
                targetBindingClass = (Class<? extends ManagedObjectBinding<?>>) ClassUtils.getClass(targetBindingClassName);
            } else if ("SYMMETRIC".equals(associationDefinition.getType())) {
                targetBindingClass = sourceBindingClass;
            }        
            associationMetadata.setTargetBinding(targetBindingClass);
        }

        // Target restriction
        final AssociationBinding.TargetRestriction targetRestriction = associationBinding.getTargetRestriction();
        // The restriction is built against the target definition and the bundle it was found in,
        // not against the source side.
        if (targetRestriction != null) {
            final RestrictionMetadata restrictionMetadata =
                    restrictionMetadataBuilder.build(targetRestriction, targetOmDefinition, targetOmBundle, omPackage);
            associationMetadata.setRestrictionMetadata(restrictionMetadata);
        }

        // Is Stored in Binding Table
        final boolean storedInBindingTable =
                ObjectModelHelper.isAssociationStoredInBindingTable(associationBinding, associationDefinition, omBundle, omPackage);
        associationMetadata.setStoredInBindingTable(storedInBindingTable);

        // Is AMO ASI Association or not
        String sourceGraniteObjType = sourceOmDefinition.getGraniteObjectType();
        // The AMO flag is set when the source, or failing that the target, has object type
        // RESOURCES and persistence source ASI. This code only ever sets the flag to true, so when
        // neither side matches it keeps the value the constructor gave it. The persistence source
        // is read only after the object type matched.
        if (sourceGraniteObjType != null && sourceGraniteObjType.equals("RESOURCES") 
        		&& sourceOmDefinition.getPersistenceSource().equals("ASI")) {
        	associationMetadata.setAmoAssociation(true);
        } else {
        	// The variable is reused here to hold the target's object type.
        	sourceGraniteObjType = targetOmDefinition.getGraniteObjectType();
        	if (sourceGraniteObjType != null && sourceGraniteObjType.equals("RESOURCES") 
            		    && targetOmDefinition.getPersistenceSource().equals("ASI")) {
        	    	associationMetadata.setAmoAssociation(true);
        	}
        }
         
        // Polymorphic
        final boolean polymorphicAssociation =
                ObjectModelHelper.isPolymorphicAssociation(associationBinding, associationDefinition, omBundle, omPackage);
        associationMetadata.setPolymorphic(polymorphicAssociation);

        // Binding Data Object Model
        final Identifier bindingDataIdentifier = associationBinding.getBindingDataObjectModelDefinition();
        if (bindingDataIdentifier != null) {
            final ObjectModelComponent<ObjectModelDefinition> bindingDataOmComponent =
                    ObjectModelComponentLookupUtils.getObjectModelDefinition(bindingDataIdentifier, omBundle, omPackage);
            final ObjectModelDefinition bindingDataOmDefinition = bindingDataOmComponent.getObjectModelComponent();
            final ObjectModelBundle bindingDataOmBundle = bindingDataOmComponent.getObjectModelBundle();

            associationMetadata.setBindingDataObject(ObjectModelUtil.getFqId(bindingDataOmBundle, bindingDataOmDefinition.getId()));
        }

        // Binding Chain ( for derived associations )
        if ("DERIVED".equals(associationDefinition.getType()) && associationBinding.getAssociatedObjectBindingChain() != null) {
            final List<ObjectModelComponentLookupUtils.ControlledAssociationBinding> controlledAssociationBindingList =
                        ObjectModelComponentLookupUtils.parseAssociationBindingChain(associationBinding, omBundle, omPackage);
            for (final ObjectModelComponentLookupUtils.ControlledAssociationBinding controlledAssociationBinding : controlledAssociationBindingList) {

                // get binding class
                final Class<? extends ManagedObjectBinding> controlledBindingClass =
                        ObjectModelComponentLookupUtils.getBindingClass(controlledAssociationBinding, omPackage);

                // add to associationMetadata's binding chain
                associationMetadata.getBindingChain().add(new AssociationMetadata.ControlledBinding(controlledBindingClass, controlledAssociationBinding.getControl()));
            }
        }

        // Properties
        final AssociationBinding.Properties properties = associationBinding.getProperties();
        // Free-form properties are copied by name into the metadata's property map. A binding with
        // no properties element adds nothing.
        if (properties != null) {
            for (final Property property : properties.getProperties()) {
                associationMetadata.getProperties().put(property.getName(), property.getValue());
            }
        }

        return associationMetadata;
    }

}
