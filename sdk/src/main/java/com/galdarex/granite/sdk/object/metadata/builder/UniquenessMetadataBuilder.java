/*
 * Turns a UniquenessDefinition into UniquenessMetadata by resolving each identifier it holds
 * against the given bundle and import package. The single build method first resolves the
 * constrained object definition. It then looks up each listed attribute and each listed
 * association binding relative to that definition's own bundle. Attributes are recorded as id
 * strings and bindings as loaded Java classes. Any failure along the way reaches the caller as an
 * ObjectModelException.
 */
package com.galdarex.granite.sdk.object.metadata.builder;

import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Identifier;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.generated.objectModel.UniquenessDefinition;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.metadata.model.UniquenessMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelComponent;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.objectModel.exceptions.ObjectModelException;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelComponentLookupUtils;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;
import com.galdarex.granite.sdk.tool.objectModel.generator.composition.CompositionModelHelper;

import org.apache.commons.lang3.ClassUtils;

public class UniquenessMetadataBuilder
{
    /////////////////////////////////////////////////////////////
    //
    // Instance Methods
    //
    /////////////////////////////////////////////////////////////


	/**
     * @param uniquenessDefinition The UniquenessDefinition to process 
     * @param omBundle The owing bundle of the Uniqueness Definition passed in
     * @param omPackage The object import package to use for reference
     * @return The uniqueness metadata 
	 * @throws ObjectModelException 
     */
    @SuppressWarnings("unchecked")
    public UniquenessMetadata build(UniquenessDefinition uniquenessDefinition, ObjectModelBundle omBundle, ObjectModelImportPackage omPackage) throws ObjectModelException
    {
    	// Every exception from the lookups or from class loading, including an
    	// ObjectModelException thrown by a lookup, is caught below and wrapped in a new
    	// ObjectModelException, so callers only ever see that one type.
    	try
    	{
	    	UniquenessMetadata uniquenessMetadata = new UniquenessMetadata(uniquenessDefinition, omBundle, omPackage);
	    	
	        Identifier objectIdentifier = uniquenessDefinition.getObjectModelDefinition();
	        // The referenced definition may live in a different bundle than omBundle. The lookup
	        // returns both, and the bundle it found (refOmBundle) is used for the fully qualified
	        // object id and for every later lookup.
	        ObjectModelComponent<ObjectModelDefinition> omComponent = ObjectModelComponentLookupUtils.getObjectModelDefinition(objectIdentifier, omBundle, omPackage);
	        ObjectModelDefinition refOmDefinition = omComponent.getObjectModelComponent();
	        ObjectModelBundle refOmBundle = omComponent.getObjectModelBundle();
	        String objectId = ObjectModelUtil.getFqId(refOmBundle, refOmDefinition.getId());
	        uniquenessMetadata.setObject(objectId);

	        UniquenessDefinition.AttributeDefinitions attributeDefinitions = uniquenessDefinition.getAttributeDefinitions();
	        // A definition without an attribute section or binding section adds nothing to the
	        // matching list and leaves it as the UniquenessMetadata constructor set it.
	        if (attributeDefinitions != null)
	        {
		        for (Identifier identifier : attributeDefinitions.getIdentifiers())
		        {
		            ObjectModelComponent<AttributeDefinition> attributeComponent = ObjectModelComponentLookupUtils.getAttributeDefinition(identifier, refOmBundle, refOmDefinition, omPackage);
		            // Only the attribute's own id is stored here, not a fully qualified one as for
		            // the object id above.
		            uniquenessMetadata.getAttributes().add(attributeComponent.getObjectModelComponent().getId());
		        }
	        }

	        UniquenessDefinition.AssociationBindings associationBindings = uniquenessDefinition.getAssociationBindings();
	        if (associationBindings != null)
	        {
		        for (Identifier identifier : associationBindings.getIdentifiers())
		        {
		            ObjectModelComponent<AssociationBinding> bindingComponent = ObjectModelComponentLookupUtils.getAssociationBinding(identifier, refOmDefinition.getId(), refOmBundle, omPackage);
		            AssociationBinding binding = bindingComponent.getObjectModelComponent();
		            ObjectModelBundle bindingBundle = bindingComponent.getObjectModelBundle();
		            // The binding class name is derived from the binding and its bundle, then the
		            // class is loaded by name. A class missing from the classpath raises
		            // ClassNotFoundException, which the catch below wraps. The generic cast is
		            // unchecked, hence the suppression on the method.
		            String bindingClassName = CompositionModelHelper.getFqnBindingClassName(binding, bindingBundle, omPackage);
	            	Class <? extends ManagedObjectBinding> bindingClass = (Class<? extends ManagedObjectBinding>) ClassUtils.getClass(bindingClassName); 
	            	uniquenessMetadata.getAssociations().add(bindingClass);
		        }
	        }
	        
	        return uniquenessMetadata;
    	}
		catch (Exception e)
		{
			throw new ObjectModelException(e);
		}
    }
    
}
