/*
 * Builds an ObjectMetadata for one object model definition by turning generated class names into
 * loaded Class handles and filling in lockability, primary key, template binding, attributes,
 * features, superclasses and properties. The definition's flags decide which classes are loaded:
 * supporting persistence adds key and DAO classes, a "PLATFORM" persistence source adds the
 * persisted DTO and DAO, and abstract persistence leaves out the bindings pair. The two injected
 * builders are called on every build, so both setters must run first. If any expected class cannot
 * be loaded, or any lookup fails, build throws and no partial metadata is returned.
 */
package com.galdarex.granite.sdk.object.metadata.builder;

import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dto.AbstractBindingDTO;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.sdk.generated.objectModel.AssociationBinding;
import com.galdarex.granite.sdk.generated.objectModel.AttributeDefinition;
import com.galdarex.granite.sdk.generated.objectModel.FeatureDefinition;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.generated.objectModel.Property;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.metadata.model.AttributeMetadata;
import com.galdarex.granite.sdk.object.metadata.model.LockableMetadata;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.objectModel.ObjectModelComponent;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.objectModel.exceptions.ObjectModelException;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelComponentLookupUtils;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelHelper;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;
import com.galdarex.granite.sdk.tool.objectModel.generator.composition.CompositionModelHelper;
import com.galdarex.granite.sdk.tool.objectModel.generator.persistence.PersistenceModelHelper;
import com.galdarex.granite.sdk.tool.objectModel.model.AttributeDefinitionDTO;

import java.util.List;

import org.apache.commons.lang3.ClassUtils;
import org.springframework.beans.factory.annotation.Required;

/**
 * Keeps no state between builds apart from the two injected builders, and creates a fresh
 * ObjectMetadata on each call, so one instance can serve successive definitions.
 */
public class ObjectMetadataBuilder {

	private LockableMetadataBuilder lockableMetadataBuilder;
	private AttributeMetadataBuilder attributeMetadataBuilder;

	
	@Required
	public void setLockableMetadataBuilder(LockableMetadataBuilder lockableMetadataBuilder) {
		this.lockableMetadataBuilder = lockableMetadataBuilder;
	}

	/**
	 * Required for the same reason, since addAttributes calls this builder once for every
	 * attribute definition.
	 */
	@Required
	public void setAttributeMetadataBuilder(AttributeMetadataBuilder attributeMetadataBuilder) {
		this.attributeMetadataBuilder = attributeMetadataBuilder;
	}
	
	/**
	 * Each step sets fields on the same ObjectMetadata instance. Class names come from the model
	 * helpers and are loaded with ClassUtils.getClass, whose ClassNotFoundException passes
	 * straight out through the broad throws clause.
	 */
	public ObjectMetadata build(final ObjectModelDefinition omDefinition, 
			final ObjectModelBundle omBundle,
			final ObjectModelImportPackage omPackage) 
			throws Exception {

		ObjectMetadata objectMetadata = new ObjectMetadata(omDefinition, omBundle, omPackage);
		
		/*
		 * Class handles for DTO (data layer) - mapped onto objectMetadata
		 */
		String dtoClassName = CompositionModelHelper.getFqnDtoClassName(omDefinition, omBundle);
		// The DTO class is loaded for every definition, whatever its flags, so its generated class
		// must always be on the classpath.
		Class<? extends ManagedObject> dtoClass = (Class<? extends ManagedObject>) ClassUtils.getClass(dtoClassName);
		objectMetadata.setDtoClass(dtoClass);

		// When persistence is not supported, the key, DAO and all persisted classes stay unset on
		// the metadata.
		if (omDefinition.getSupportsPersistence()) {

			/*
			 * Class handles for Key (data layer)
			 */
			String keyClassName = CompositionModelHelper.getFqnKeyClassName(omDefinition, omBundle);
			Class<? extends ManagedObjectKey> keyClass = (Class<? extends ManagedObjectKey>) ClassUtils.getClass(keyClassName);
			objectMetadata.setKeyClass(keyClass);
			
			/*
			 * Class handles for ComposedDAO (persistence layer)
			 */
			String daoClassName = CompositionModelHelper.getFqnDaoClassName(omDefinition, omBundle);
			Class<? extends ComposedDAO<? extends ManagedObject>> daoClass = (Class<? extends ComposedDAO<? extends ManagedObject>>) ClassUtils.getClass(daoClassName);
			objectMetadata.setDaoClass(daoClass);
			
			// Putting the literal first makes a null persistence source take the non-platform path
			// instead of throwing.
			if ("PLATFORM".equals(omDefinition.getPersistenceSource())) {

				/*
				 * We only need Platform artifacts if the Object uses Platform persistence
				 */
				
				/*
				 * Class handles for the persistence DTO (persistence layer)
				 */
				String persistedDtoClassName = PersistenceModelHelper.getFqnDtoClassName(omDefinition, omBundle);
				Class<? extends DTO> persistedDtoClass = (Class<? extends DTO>) ClassUtils.getClass(persistedDtoClassName);
				objectMetadata.setPersistedDtoClass(persistedDtoClass);

				/*
				 * Class handles for the persistence DAO (persistence layer)
				 */
				String persistedDaoClassName = PersistenceModelHelper.getFqnDaoClassName(omDefinition, omBundle);
				Class<? extends DAO<?>> persistedDaoClass = (Class<? extends DAO<?>>) ClassUtils.getClass(persistedDaoClassName);
				objectMetadata.setPersistedDaoClass(persistedDaoClass);
				
				// Boolean.TRUE.equals treats null as false. A null abstract-persistence flag
				// therefore still loads the bindings DTO and DAO, and only an explicit TRUE skips
				// them.
				if (!Boolean.TRUE.equals(omDefinition.getAbstractPersistence())) {
					/*
					 * Class handles for the persistence bindings DTO (persistence layer)
					 */
					String persistedBindingsDtoClassName = PersistenceModelHelper.getFqnBindingsDtoClassName(omDefinition, omBundle);
					Class<? extends AbstractBindingDTO> persistedBindingsDtoClass = (Class<? extends AbstractBindingDTO>) ClassUtils.getClass(persistedBindingsDtoClassName);
					objectMetadata.setPersistedBindingsDtoClass(persistedBindingsDtoClass);
	
					/*
					 * Class handles for the persistence bindings DAO (persistence layer)
					 */
					String persistedBindingsDaoClassName = PersistenceModelHelper.getFqnBindingsDaoClassName(omDefinition, omBundle);
					Class<? extends DAO<?>> persistedBindingsDaoClass = (Class<? extends DAO<?>>) ClassUtils.getClass(persistedBindingsDaoClassName);
					objectMetadata.setPersistedBindingsDaoClass(persistedBindingsDaoClass);
				}
			}
		}
		
		// The service class is kept as a plain Class<?> because no supertype is imposed on it.
		if (omDefinition.getSupportsServices()) {
		
			/*
			 * Class handles for the service implementation (service layer)
			 */
			String serviceClassName = ObjectModelHelper.getFqnServiceClassName(omDefinition, omBundle);
			Class<?> serviceClass = ClassUtils.getClass(serviceClassName);
			objectMetadata.setServiceClass(serviceClass);
		}
		
		/*
		 * Lockability - mapped onto objectMetadata
		 */
		LockableMetadata lockableMetadata = this.lockableMetadataBuilder.build(omDefinition, omBundle, omPackage);
		// The lockable builder gets the same three arguments as this method, so its result
		// reflects the same bundle and package context.
		objectMetadata.setLockableMetadata(lockableMetadata);

		/*
		 * primary key attribute - mapped onto objectMetadata
		 */
		String primaryKeyAttribute = getPrimaryKeyAttribute(omDefinition, omBundle, omPackage);
		// This may be null when the lookup finds no primary key attribute for the definition.
		objectMetadata.setPrimaryKeyAttribute(primaryKeyAttribute);
		
		/*
		 * main template binding - mapped onto objectMetadata
		 */
		 if (omDefinition.getSupportsTemplates() && !isAbstract(omDefinition)) {
			
			ObjectModelComponent<AssociationBinding> templateBindingComponent = 
					ObjectModelComponentLookupUtils.getAssociationBinding("template", 
							omDefinition.getId(), omBundle, omPackage);
			
			// The binding class name is derived from the looked-up binding component rather than
			// from omDefinition.
			String templateBindingClassName = 
					CompositionModelHelper.getFqnBindingClassName(templateBindingComponent.getObjectModelComponent(), omBundle, omPackage);
			Class<? extends ManagedObjectBinding> templateBinding = 
					(Class<? extends ManagedObjectBinding>) ClassUtils.getClass(templateBindingClassName);
			objectMetadata.setTemplateBinding(templateBinding);			
		}
		
		// these two methods populate objectMetadata attributes and features
		addAttributes(objectMetadata, omDefinition, omBundle, omPackage);
		// Attributes go into a map keyed by attribute name, while features and superclasses are
		// added as fully qualified ids. None of these three steps reads the others' output.
		addFeatures(objectMetadata, omDefinition, omBundle, omPackage);
		
		//populates objectMetadata allSuperclassObjects
		addSuperclasses(objectMetadata, omDefinition, omBundle, omPackage);

		// Properties are optional: a null container leaves the metadata's properties untouched.
		// Because each entry is put by name, a repeated name keeps the value of its last
		// occurrence.
		ObjectModelDefinition.Properties properties = omDefinition.getProperties();
		if (properties != null) {
			for (Property property : properties.getProperties()) {
				objectMetadata.getProperties().put(property.getName(), property.getValue());
			}	
		}
		return objectMetadata;
	}
	
	/**
	 * Returns the id of the primary key attribute, or null when the lookup returns none, so
	 * callers must allow a null key name.
	 */
	private String getPrimaryKeyAttribute(final ObjectModelDefinition omDefinition, 
			final ObjectModelBundle omBundle, 
			final ObjectModelImportPackage omPackage) throws ObjectModelException {
		
		AttributeDefinition primaryKeyAttribute = ObjectModelComponentLookupUtils.getPrimaryKey(omDefinition, omBundle, omPackage);
		if (primaryKeyAttribute != null) {
			return primaryKeyAttribute.getId();
		}
		return null;
	}
	
	/**
	 * Each id is qualified with the superclass's own bundle rather than omBundle, so a superclass
	 * from another bundle keeps its own prefix.
	 */
	private void addSuperclasses(final ObjectMetadata objectMetadata,
			final ObjectModelDefinition omDefinition,
			final ObjectModelBundle omBundle,
			final ObjectModelImportPackage omPackage)
	throws Exception {

		List<ObjectModelComponent<ObjectModelDefinition>> superclassObjectComponents = 
				ObjectModelComponentLookupUtils.getSuperclassObjects(omDefinition, omBundle, omPackage);
		
		for (ObjectModelComponent<ObjectModelDefinition> superclassObjectComponent: superclassObjectComponents) {
			String superclassObjectId = ObjectModelUtil.getFqId(superclassObjectComponent.getObjectModelBundle(),
					superclassObjectComponent.getObjectModelComponent().getId());
			// Ids are appended in the order the lookup returns them.
			objectMetadata.getAllSuperclassObjects().add(superclassObjectId);
		}
		
	}		
	
	/**
	 * Each attribute definition found for the object is converted by the injected builder, with
	 * omPackage passed along for its own lookups.
	 */
	private void addAttributes(final ObjectMetadata objectMetadata,
		final ObjectModelDefinition omDefinition,
		final ObjectModelBundle omBundle,
		final ObjectModelImportPackage omPackage)
	throws Exception {

		List<AttributeDefinitionDTO> attributeDefinitions = 
				ObjectModelHelper.getAllAttributeDefinitions(omDefinition, omBundle, omPackage);
		
		for (AttributeDefinitionDTO attributeDefinitionDto: attributeDefinitions) {
			AttributeMetadata attributeMetadata = this.attributeMetadataBuilder.build(attributeDefinitionDto, omPackage);
			// The key is the name taken from the built metadata. If two definitions produce the
			// same name, the later one replaces the earlier.
			objectMetadata.getAttributesMap().put(attributeMetadata.getAttributeName(), attributeMetadata);
		}
	}		

	private void addFeatures(final ObjectMetadata objectMetadata,
			final ObjectModelDefinition omDefinition,
			final ObjectModelBundle omBundle,
			final ObjectModelImportPackage omPackage)
	throws Exception {

		List<ObjectModelComponent<FeatureDefinition>> featureComponents =  ObjectModelComponentLookupUtils.getAllFeatureDefinitions(omDefinition, omBundle, omPackage);
		
		for (ObjectModelComponent<FeatureDefinition> featureComponent : featureComponents) {
			FeatureDefinition featureDefinition = featureComponent.getObjectModelComponent();
			ObjectModelBundle featureBundle = featureComponent.getObjectModelBundle();
			// Features are qualified with the bundle that holds each feature, which follows the
			// same scheme as the superclass ids.
			objectMetadata.getFeatures().add(ObjectModelUtil.getFqId(featureBundle, featureDefinition.getId()));
		}
	}
	
	
	/**
	 * A null flag counts as false and any single true flag makes the object abstract. For example,
	 * abstractData null, abstractPersistence false and abstractService TRUE give false || false ||
	 * true, which is true.
	 */
	private boolean isAbstract(final ObjectModelDefinition omDefinition) {
		boolean abstractData = (omDefinition.getAbstractData() != null && omDefinition.getAbstractData());
		boolean abstractPersistence = (omDefinition.getAbstractPersistence() != null && omDefinition.getAbstractPersistence());
		boolean abstractService = (omDefinition.getAbstractService() != null && omDefinition.getAbstractService());
		
		return abstractData || abstractPersistence || abstractService;
	}
	
	
}
