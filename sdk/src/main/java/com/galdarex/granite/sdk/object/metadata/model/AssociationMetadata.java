/*
 * Holds the resolved description of one association: its fully qualified name, the source and
 * target sides (object id, binding class, attribute), storage and polymorphism flags, an optional
 * restriction, the allowed target objects, a chain of controlled bindings and free-form string
 * properties. The name and the four model references are fixed at construction. The scalar fields
 * are filled afterwards through setters, while the two lists and the property map are filled by
 * callers changing the live collections their getters return. The nested ControlledBinding pairs a
 * binding class with a DerivedBindingHolder.Control and cannot change after construction.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import com.galdarex.granite.platform.composition.DerivedBindingHolder;
import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AssociationDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AssociationMetadata
{
	/////////////////////////////////////////////////////////////
    //
    // Static
    //
	/////////////////////////////////////////////////////////////
    public static class ControlledBinding
    {
    	/**
    	 * Uses the raw ManagedObjectBinding bound, so it accepts any Class<? extends
    	 * ManagedObjectBinding>, a wider type than the Class<? extends ManagedObjectBinding<?>>
    	 * used by sourceBinding and targetBinding.
    	 */
    	private final Class<? extends ManagedObjectBinding> binding;
		private final DerivedBindingHolder.Control control;
    	
    	/**
		 * @param binding
		 * @param control
		 */
		public ControlledBinding(Class<? extends ManagedObjectBinding> binding, DerivedBindingHolder.Control control)
		{
			// Neither argument is checked, so either may be stored as null.
			this.binding = binding;
			this.control = control;
		}

		/**
		 * @return the binding
		 */
		public Class<? extends ManagedObjectBinding> getBinding()
		{
			return binding;
		}

		/**
		 * @return the control
		 */
		public DerivedBindingHolder.Control getControl()
		{
			return control;
		}

		/* (non-Javadoc)
		 * @see java.lang.Object#toString()
		 */
		@Override
		public String toString()
		{
			return "ControlledBinding [binding=" + binding + ", control=" + control + "]";
		}
    }
    
	/////////////////////////////////////////////////////////////
    //
    // Instance Members
    //
	/////////////////////////////////////////////////////////////
	private final String associationName;
	/**
	 * The source and target fields start as null and are only filled by their setters below.
	 */
	private String sourceObject;
	private Class<? extends ManagedObjectBinding<?>> sourceBinding;
	private String sourceAttribute;
	private String targetObject;
	private Class<? extends ManagedObjectBinding<?>> targetBinding;
	private String targetAttribute;
	
	/**
	 * All three flags are false until a setter changes them.
	 */
	private boolean storedInBindingTable;
	private boolean amoAssociation;
	private boolean polymorphic;
	/**
	 * Null unless set; it holds a value of the kind RestrictionMetadataBuilder.build returns,
	 * pairing the restriction with its resolved attribute component.
	 */
	private RestrictionMetadata restrictionMetadata;
	private String bindingDataObject;
	/**
	 * Not final, yet no setter replaces it, so like the two final collections below it can only be
	 * filled through its getter.
	 */
	private List<String> allowedTargetObjects = new ArrayList<>();
	/**
	 * Keeps the order in which bindings are added, as an ArrayList does.
	 */
	private final List<ControlledBinding> bindingChain = new ArrayList<>();
    /**
     * A HashMap accepts a null key and null values, and its iteration order is unspecified.
     */
    private final Map<String, String> properties = new HashMap<>();
    private final AssociationBinding associationBinding;
    private final AssociationDefinition associationDefinition;
    private final ObjectModelBundle objectModelBundle;
    private final ObjectModelImportPackage objectModelPackage;
    
	/////////////////////////////////////////////////////////////
    //
    // Instance Methods
    //
	/////////////////////////////////////////////////////////////
    /**
     * @param objectModelBundle 
     * @param objectModelPackage 
     * 
     */
    public AssociationMetadata(AssociationBinding associationBinding, AssociationDefinition associationDefinition, ObjectModelBundle objectModelBundle, ObjectModelImportPackage objectModelPackage)
    {
    	// The name is computed once from the bundle and the definition id, so
    	// associationDefinition must be non-null here, and a later change to the definition does
    	// not change the name.
    	this.associationName = ObjectModelUtil.getFqId(objectModelBundle, associationDefinition.getId());
    	this.associationBinding = associationBinding;
    	this.associationDefinition = associationDefinition;
    	this.objectModelBundle = objectModelBundle;
    	this.objectModelPackage = objectModelPackage;
	}
	/**
	 * @return the associationName
	 */
	public String getAssociationName()
	{
		return associationName;
	}
	/**
	 * @return the sourceObject
	 */
	public String getSourceObject()
	{
		return sourceObject;
	}
	/**
	 * @param sourceObject the sourceObject to set
	 */
	public void setSourceObject(String sourceObject)
	{
		this.sourceObject = sourceObject;
	}
	/**
	 * @return the sourceBinding
	 */
	public Class<? extends ManagedObjectBinding<?>> getSourceBinding()
	{
		return sourceBinding;
	}
	/**
	 * @param sourceBinding the sourceBinding to set
	 */
	public void setSourceBinding(Class<? extends ManagedObjectBinding<?>> sourceBinding)
	{
		this.sourceBinding = sourceBinding;
	}
	/**
	 * @return the sourceAttribute
	 */
	public String getSourceAttribute()
	{
		return sourceAttribute;
	}
	/**
	 * @param sourceAttribute the sourceAttribute to set
	 */
	public void setSourceAttribute(String sourceAttribute)
	{
		this.sourceAttribute = sourceAttribute;
	}
	/**
	 * @return the targetObject
	 */
	public String getTargetObject()
	{
		return targetObject;
	}
	/**
	 * @param targetObject the targetObject to set
	 */
	public void setTargetObject(String targetObject)
	{
		this.targetObject = targetObject;
	}
	/**
	 * @return the targetBinding
	 */
	public Class<? extends ManagedObjectBinding<?>> getTargetBinding()
	{
		return targetBinding;
	}
	/**
	 * @param targetBinding the targetBinding to set
	 */
	public void setTargetBinding(Class<? extends ManagedObjectBinding<?>> targetBinding)
	{
		this.targetBinding = targetBinding;
	}
	/**
	 * @return the targetAttribute
	 */
	public String getTargetAttribute()
	{
		return targetAttribute;
	}
	/**
	 * @param targetAttribute the targetAttribute to set
	 */
	public void setTargetAttribute(String targetAttribute)
	{
		this.targetAttribute = targetAttribute;
	}
	/**
	 * @return the storedInBindingTable
	 */
	public boolean isStoredInBindingTable()
	{
		return storedInBindingTable;
	}
	/**
	 * @param storedInBindingTable the storedInBindingTable to set
	 */
	public void setStoredInBindingTable(boolean storedInBindingTable)
	{
		this.storedInBindingTable = storedInBindingTable;
	}
	/**
	 * @return the amoAssociation
	 */
	public boolean isAmoAssociation()
	{
		return amoAssociation;
	}
	/**
	 * @param amoAssociation the amoAssociation to set
	 */
	public void setAmoAssociation(boolean amoAssociation)
	{
		this.amoAssociation = amoAssociation;
	}
	/**
	 * @return the polymorphic
	 */
	public boolean isPolymorphic()
	{
		return polymorphic;
	}
	/**
	 * @param polymorphic the polymorphic to set
	 */
	public void setPolymorphic(boolean polymorphic)
	{
		this.polymorphic = polymorphic;
	}
	/**
	 * @return the restrictionMetadata
	 */
	public RestrictionMetadata getRestrictionMetadata()
	{
		return restrictionMetadata;
	}
	/**
	 * @param restrictionMetadata the restrictionMetadata to set
	 */
	public void setRestrictionMetadata(RestrictionMetadata restrictionMetadata)
	{
		this.restrictionMetadata = restrictionMetadata;
	}
	/**
	 * @return the bindingDataObject
	 */
	public String getBindingDataObject()
	{
		return bindingDataObject;
	}
	/**
	 * @param bindingDataObject the bindingDataObject to set
	 */
	public void setBindingDataObject(String bindingDataObject)
	{
		this.bindingDataObject = bindingDataObject;
	}
	/**
	 * @return the bindingChain
	 */
	public List<ControlledBinding> getBindingChain()
	{
		// Returns the live list; adding to it is the only way to extend the chain.
		return bindingChain;
	}
	/**
	 * @return the allowedTargetObjects
	 */
	public List<String> getAllowedTargetObjects()
	{
		return allowedTargetObjects;
	}
	/**
	 * @return the properties
	 */
	public Map<String, String> getProperties()
	{
		// Returns the live map; entries put into it become this association's properties.
		return properties;
	}
	/**
	 * @return the value of the named property
	 */
	public String getPropertyValue(String name)
	{
		// Returns null both for a name that is absent and for a name mapped to null.
		return properties.get(name);
	}
    /**
     * @return the associationBinding
     */
    public AssociationBinding getAssociationBinding()
    {
        return associationBinding;
    }
    /**
     * @return the associationDefinition
     */
    public AssociationDefinition getAssociationDefinition()
    {
        return associationDefinition;
    }
    /**
     * @return the objectModelBundle
     */
    public ObjectModelBundle getObjectModelBundle()
    {
        return objectModelBundle;
    }
    /**
     * @return the objectModelPackage
     */
    public ObjectModelImportPackage getObjectModelPackage()
    {
        return objectModelPackage;
    }
	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString()
	{
		// Leaves out the property map and the four model references passed to the constructor.
		return "AssociationMetadata [associationName=" + associationName + ", sourceObject=" + sourceObject + ", sourceBinding=" + sourceBinding + ", sourceAttribute=" + sourceAttribute + ", targetObject=" + targetObject
				+ ", targetBinding=" + targetBinding + ", targetAttribute=" + targetAttribute + ", storedInBindingTable=" + storedInBindingTable + ", amoAssociation=" + amoAssociation + ", polymorphic=" + polymorphic
				+ ", restrictionMetadata=" + restrictionMetadata + ", bindingDataObject=" + bindingDataObject + ", bindingChain=" + bindingChain + ", allowedTargetObjects=" + allowedTargetObjects + "]";
	}
}
