/*
 * Resolves an identifier on an object model definition into component metadata. It first tries the
 * identifier as an attribute and, if that lookup throws ObjectModelException, as an association
 * binding whose generated binding class is loaded by name. The result holds either the attribute
 * id or the binding class.
 */
package com.galdarex.granite.sdk.object.metadata.builder;

import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Identifier;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.metadata.model.AttributeComponentMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelComponent;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.objectModel.exceptions.ObjectModelException;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelComponentLookupUtils;
import com.galdarex.granite.sdk.tool.objectModel.generator.composition.CompositionModelHelper;

import org.apache.commons.lang3.ClassUtils;

public class AttributeComponentMetadataBuilder {

	public AttributeComponentMetadataBuilder(){

	}

	/*
	 * ( may be attribute or association )
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public AttributeComponentMetadata build(
			Identifier attributeIdentifier,
			final ObjectModelDefinition omDefinition,
			final ObjectModelBundle omBundle,
			final ObjectModelImportPackage omPackage
			) throws Exception {

		// An ObjectModelException from the attribute lookup is what triggers the association path.
		// Any other exception leaves the method without the fallback.
		try {
			final ObjectModelComponent<AttributeDefinition> attributeComponent =
					ObjectModelComponentLookupUtils.getAttributeDefinition(
							attributeIdentifier,
							omBundle,
							omDefinition,
							omPackage
							);

			final AttributeDefinition attributeDefinition =
					attributeComponent.getObjectModelComponent();

			return new AttributeComponentMetadata(attributeDefinition.getId());

		} catch (ObjectModelException e) {

			// The association is looked up by the same identifier, scoped to the owning
			// definition's id. If this lookup also fails, its exception leaves the method and the
			// first exception is dropped.
			final ObjectModelComponent<AssociationBinding> asociationBindingComponent =
					ObjectModelComponentLookupUtils.getAssociationBinding(
							attributeIdentifier,
							omDefinition.getId(),
							omBundle,
							omPackage
							);

			final AssociationBinding associationBinding =
					asociationBindingComponent.getObjectModelComponent();

			final ObjectModelBundle associationBundle =
					asociationBindingComponent.getObjectModelBundle();

			// The class name is derived from the bundle the binding was found in, not from
			// omBundle.
			final String bindingClassName = CompositionModelHelper.getFqnBindingClassName(associationBinding, associationBundle, omPackage);

			// Loading fails with ClassNotFoundException when the generated class cannot be found,
			// and the cast is unchecked.
			final Class<? extends ManagedObjectBinding<?>> bindingClass 
				= (Class<? extends ManagedObjectBinding<?>>) ClassUtils.getClass(bindingClassName);

			return new AttributeComponentMetadata(bindingClass);
		}
	}
}
