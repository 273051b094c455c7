/*
 * Holds the metadata of one object type taken from an object model: its qualified id, the DTO,
 * key, DAO and service classes, attributes, associations, superclass and subclass ids, uniqueness
 * groups, features and properties. Only the qualified id and the three model references are fixed
 * by the constructor. The class references and lockable, primary key and template binding values
 * are set later through setters. The lists and maps are created empty, never replaced, and handed
 * out live by their getters, so callers fill them in place. Equality and hashing use the qualified
 * id alone, and the LOB check reads whatever attributesMap holds when it runs.
 */
package com.galdarex.granite.sdk.object.metadata.model;

import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.persistence.dao.DAO;
import com.galdarex.granite.platform.persistence.dto.AbstractBindingDTO;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.sdk.generated.objectModel.DataType;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelBundle;
import com.galdarex.granite.sdk.generated.objectModel.ObjectModelDefinition;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.objectModel.ObjectModelImportPackage;
import com.galdarex.granite.sdk.tool.objectModel.ObjectModelUtil;
import com.galdarex.granite.sdk.util.LazyVal;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Provider;

/**
 * Object metadata.
 */
public class ObjectMetadata {

	/**
	 * Built once in the constructor from the bundle and the definition id through
	 * ObjectModelUtil.getFqId; it is the only field that equals and hashCode look at.
	 */
	private final String qualifiedObjectId;
	private Class<? extends ManagedObject> dtoClass;
	private Class<? extends ManagedObjectKey> keyClass;
	private Class<? extends ComposedDAO<? extends ManagedObject>> daoClass;
	private Class<?> serviceClass;
	private Class<? extends DTO> persistedDtoClass;
	private Class<? extends DAO<?>> persistedDaoClass;
	private Class<? extends AbstractBindingDTO> persistedBindingsDtoClass;
	private Class<? extends DAO<?>> persistedBindingsDaoClass;
	/**
	 * Has no setter, so callers add ids through getAllSuperclassObjects; whatever sits at index 0
	 * is what getSuperclassObject returns.
	 */
	private final List<String> allSuperclassObjects = new ArrayList<String>();
	private LockableMetadata lockableMetadata;
	private String primaryKeyAttribute;
	private Class<? extends ManagedObjectBinding> templateBinding;

	private final List<String> subclassObjects = new ArrayList<String>();
	/**
	 * LinkedHashMap keeps attributes in the order they were put, so the LOB scan and toString walk
	 * them in that order.
	 */
	private final Map<String, AttributeMetadata> attributesMap = new LinkedHashMap<String, AttributeMetadata>();
	/**
	 * Keyed by binding id, in insertion order; getAssociation does a plain lookup here and
	 * getAssociations returns the live values view.
	 */
	private final Map<String, Class<? extends ManagedObjectBinding>> associationsMap = new LinkedHashMap<String, Class<? extends ManagedObjectBinding>>();
	private final List<String> uniquenessGroups = new ArrayList<String>();
	private final List<String> features = new ArrayList<String>();
	/**
	 * A HashMap with no iteration order, and toString leaves it out.
	 */
	private final Map<String, String> properties = new HashMap<String, String>();

	private final ObjectModelDefinition objectModelDefinition;
	private final ObjectModelBundle objectModelBundle;
	private final ObjectModelImportPackage objectModelPackage;

	/**
	 * Wraps the BLOB/CLOB scan of attributesMap so the constructor body does not run it; fill
	 * attributesMap before calling getHasLOBs, since the answer depends on its contents.
	 */
	private final LazyVal<Boolean> hasLOBs;

	public ObjectMetadata(final ObjectModelDefinition objectModelDefinition, final ObjectModelBundle objectModelBundle,
			final ObjectModelImportPackage objectModelPackage) {
		super();
		// objectModelDefinition must be non-null here because getId is called on it before any
		// field is assigned.
		this.qualifiedObjectId = ObjectModelUtil.getFqId(objectModelBundle, objectModelDefinition.getId());
		this.objectModelDefinition = objectModelDefinition;
		this.objectModelBundle = objectModelBundle;
		this.objectModelPackage = objectModelPackage;
		this.hasLOBs = LazyVal.of(new Provider<Boolean>() {
			@Override
			public Boolean get() {
				for (AttributeMetadata am : getAttributesMap().values()) {
					final DataType atype = am.getAttributeDefinition().getDataType();
					// Returns at the first BLOB or CLOB attribute; for attributes STRING then CLOB
					// it returns true on the second, and with an empty map the loop is skipped and
					// the result is false.
					if (atype == DataType.BLOB || atype == DataType.CLOB) {
						return true;
					}
				}
				return false;
			}
		});
	}

	public String getQualifiedObjectId() {
		return qualifiedObjectId;
	}

	public Class<? extends ManagedObject> getDtoClass() {
		return dtoClass;
	}

	public void setDtoClass(final Class<? extends ManagedObject> dtoClass) {
		this.dtoClass = dtoClass;
	}

	public Class<? extends ManagedObjectKey> getKeyClass() {
		return keyClass;
	}

	public void setKeyClass(final Class<? extends ManagedObjectKey> keyClass) {
		this.keyClass = keyClass;
	}

	public Class<? extends ComposedDAO<? extends ManagedObject>> getDaoClass() {
		return daoClass;
	}

	public void setDaoClass(final Class<? extends ComposedDAO<? extends ManagedObject>> daoClass) {
		this.daoClass = daoClass;
	}

	public Class<?> getServiceClass() {
		return serviceClass;
	}

	public void setServiceClass(final Class<?> serviceClass) {
		this.serviceClass = serviceClass;
	}

	public Class<? extends DTO> getPersistedDtoClass() {
		return persistedDtoClass;
	}

	public void setPersistedDtoClass(final Class<? extends DTO> persistedDtoClass) {
		this.persistedDtoClass = persistedDtoClass;
	}

	public Class<? extends DAO<?>> getPersistedDaoClass() {
		return persistedDaoClass;
	}

	public void setPersistedDaoClass(final Class<? extends DAO<?>> persistedDaoClass) {
		this.persistedDaoClass = persistedDaoClass;
	}

	public Class<? extends AbstractBindingDTO> getPersistedBindingsDtoClass() {
		return persistedBindingsDtoClass;
	}

	public void setPersistedBindingsDtoClass(final Class<? extends AbstractBindingDTO> persistedBindingsDtoClass) {
		this.persistedBindingsDtoClass = persistedBindingsDtoClass;
	}

	public Class<? extends DAO<?>> getPersistedBindingsDaoClass() {
		return persistedBindingsDaoClass;
	}

	public void setPersistedBindingsDaoClass(final Class<? extends DAO<?>> persistedBindingsDaoClass) {
		this.persistedBindingsDaoClass = persistedBindingsDaoClass;
	}

	public String getSuperclassObject() {
		// the first entry of all superclass objects, or null if there is none
		return allSuperclassObjects.isEmpty() ? null : allSuperclassObjects.get(0);
	}

	/**
	 * Returns the field itself, so additions by the caller change what getSuperclassObject
	 * reports.
	 */
	public List<String> getAllSuperclassObjects() {
		return allSuperclassObjects;
	}

	public LockableMetadata getLockableMetadata() {
		return lockableMetadata;
	}

	public void setLockableMetadata(final LockableMetadata lockableMetadata) {
		this.lockableMetadata = lockableMetadata;
	}

	public String getPrimaryKeyAttribute() {
		return primaryKeyAttribute;
	}

	public void setPrimaryKeyAttribute(final String primaryKeyAttribute) {
		this.primaryKeyAttribute = primaryKeyAttribute;
	}

	public Class<? extends ManagedObjectBinding> getTemplateBinding() {
		return templateBinding;
	}

	public void setTemplateBinding(final Class<? extends ManagedObjectBinding> templateBinding) {
		this.templateBinding = templateBinding;
	}

	public List<String> getSubclassObjects() {
		return subclassObjects;
	}

	public Map<String, AttributeMetadata> getAttributesMap() {
		return attributesMap;
	}

	/**
	 * Yields null when no association was put under that binding id.
	 */
	public Class<? extends ManagedObjectBinding> getAssociation(final String bindingId) {
		return associationsMap.get(bindingId);
	}

	public Map<String, Class<? extends ManagedObjectBinding>> getAssociationsMap() {
		return associationsMap;
	}

	/**
	 * A view backed by associationsMap, so later puts and removes show through it.
	 */
	public Collection<Class<? extends ManagedObjectBinding>> getAssociations() {
		return associationsMap.values();
	}

	/**
	 * Yields null when no attribute of that name was put.
	 */
	public AttributeMetadata getAttributeMetadata(final String attributeName) {
		return attributesMap.get(attributeName);
	}

	public List<String> getUniquenessGroups() {
		return uniquenessGroups;
	}

	public List<String> getFeatures() {
		return features;
	}

	public Map<String, String> getProperties() {
		return properties;
	}

	/**
	 * Yields null for a name that has no property.
	 */
	public String getPropertyValue(final String name) {
		return properties.get(name);
	}

	public ObjectModelDefinition getObjectModelDefinition() {
		return objectModelDefinition;
	}

	public ObjectModelBundle getObjectModelBundle() {
		return objectModelBundle;
	}

	public ObjectModelImportPackage getObjectModelPackage() {
		return objectModelPackage;
	}

	/**
	 * Returns true if this object has any LOB attributes.
	 * @return true if this object has any LOB attributes
	 */
	public boolean getHasLOBs() {
		return hasLOBs.get().booleanValue();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Uses the same single field as equals, so equal instances hash alike; a null id
		// contributes 0, giving 31.
		result = prime * result + (qualifiedObjectId == null ? 0 : qualifiedObjectId.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Compares runtime classes, so an instance of a subclass never equals an ObjectMetadata
		// with the same id.
		if (getClass() != obj.getClass()) {
			return false;
		}
		final ObjectMetadata other = (ObjectMetadata) obj;
		if (qualifiedObjectId == null) {
			if (other.qualifiedObjectId != null) {
				return false;
			}
		} else if (!qualifiedObjectId.equals(other.qualifiedObjectId)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		// Omits properties and the model definition, bundle and package.
		return "ObjectMetadata [qualifiedObjectId=" + qualifiedObjectId + ", dtoClass=" + dtoClass + ", keyClass="
				+ keyClass + ", daoClass=" + daoClass + ", serviceClass=" + serviceClass + ", persistedDtoClass="
				+ persistedDtoClass + ", persistedDaoClass=" + persistedDaoClass + ", persistedBindingsDtoClass="
				+ persistedBindingsDtoClass + ", persistedBindingsDaoClass=" + persistedBindingsDaoClass
				+ ", allSuperclassObjects=" + allSuperclassObjects + ", lockableMetadata=" + lockableMetadata
				+ ", primaryKeyAttribute=" + primaryKeyAttribute + ", templateBinding=" + templateBinding
				+ ", subclasseObjects=" + subclassObjects + ", attributesMap=" + attributesMap + ", associationsMap="
				+ associationsMap + ", uniquenessGroups=" + uniquenessGroups + ", features=" + features + ", hasLOBs="
				+ hasLOBs + "]";
	}
}
