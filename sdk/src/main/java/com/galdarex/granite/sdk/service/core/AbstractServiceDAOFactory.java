package com.galdarex.granite.sdk.service.core;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.composition.AdapterMetadataProvider;
import com.galdarex.granite.platform.composition.ComponentAdapter;
import com.galdarex.granite.platform.composition.ComponentMap;
import com.galdarex.granite.platform.composition.ComposedDAO;
import com.galdarex.granite.platform.dto.ObjectRegistryDTO;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.util.Locator;
import com.galdarex.granite.sdk.object.metadata.DynamicAttributeDefinitionCache;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.ObjectRegistryCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** 
 * Abstract base class for objects that return ServiceDAOs.
 */
public abstract class  AbstractServiceDAOFactory implements ServiceDAOFactory  {

    private static final Logger log = LoggerFactory.getLogger(AbstractServiceDAOFactory.class);
    /** property name for a core services instance needed by adapters of ServiceDAOs */
    public static final String CORE_SERVICES_PROPERTY_NAME = "CoreServices";
    /** property name for the DAO instance needed by adapters of ServiceDAOs */
    public static final String DAO_INSTANCE = "DAO_INSTANCE";
    /** property name for the object registry cache by adapters of ServiceDAOs */
    public static final String OBJECT_REGISTRY_CACHE_PROPERTY_NAME = "ObjectRegistryCache";
    /** property name for the object metadata cache needed by adapters of ServiceDAOs */
    public static final String OBJECT_METADATA_CACHE_PROPERTY_NAME  = "ObjectMetadataCache";
    /** property name for the supplier of the current application ID needed by adapters of ServiceDAOs */
    public static final String APPLICATION_ID_SUPPLIER_PROPERTY_NAME = "ApplicationIdSupplier";
    /** property name for the adapter metadata provider needed by adapters of ServiceDAOs */
    public static final String ADAPTER_METADATA_PROVIDER_PROPERTY_NAME = "AdapterMetadataProvider";
    /** property name for the dynamic attributes definition cache */
    public static final String DYNAMIC_ATTRIBUTES_DEFINITION_CACHE_PROPERTY_NAME = "DynamicAttributesDefinitionCache";
    /** property name for the optional instance cache  */
    public static final String OPTIONAL_INSTANCE_CACHE = "OptionalInstanceCache";
    /** Locator to get a platform DsReference */
    protected Locator<DsReference> regionalDsReferenceLocator;
    /** the platform Datasource */
    protected DsReference platformDataSource;

    /** object registry cache */
    protected ObjectRegistryCache objectRegistryCache;
    /** object  metadata cache */
    protected ObjectMetadataCache objectMetadataCache;
    /** supplier of current application id */
    protected Supplier<Long> applicationIdSupplier;
    /** the ServiceDAO class name */
    protected String DAOClassName;
    /** the fully qualified componentMap class name (if any) to provide to the DAOs for non-default mapping */
    protected String componentMapClassName;
    /** the adapter metadata provider to pass to adapters */
    protected AdapterMetadataProvider adapterMetadataProvider;
    /** the dynamic attribute definition cache */
    protected DynamicAttributeDefinitionCache dynamicAttributeDefinitionCache;

    /** set the ObjectTypeId (via object registry) on the adapter (if an entry is found in the object registry cache).
     * 
     * @param dao the DAO whose DTO class is looked up
     * @param adapter the component adapter 
     */
    protected void setObjectTypeIdOnAdapter(ComposedDAO dao, ComponentAdapter adapter) throws Exception {
        ObjectRegistryDTO objectRegistry = objectRegistryCache.getObjectRegistryByDtoClass(dao.getDTOClass());
        // Without a registry entry for the DTO class, the adapter's object type id is left as it
        // was.
        if (adapter != null && objectRegistry != null) {            
            adapter.setObjectTypeId(objectRegistry.getObjectRegistryId());
        }
    }

    /**
     * check whether the DTO of the DAO has abstract persistence
     * @param dao the DAO in question
     * @return true if the object has abstractPersistence set; false if it is not set or cannot be determined
     * @throws Exception on a exception
     */
    protected boolean isAbstractDTO(ComposedDAO dao) throws Exception {
        ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dao.getDTOClass());
        boolean result = false;
        // Falls back to false whenever the metadata, its object model definition or the flag
        // itself is missing.
        if(canCheckForAbstractPersistence(objectMetadata)) {
        	// The guard above ensures the flag is non-null, so unboxing it cannot throw here.
        	result = objectMetadata.getObjectModelDefinition().getAbstractPersistence();
        }
        else {
        	log.warn("Unable to determine if this object has abstractPersistent == true, assuming false.", dao.getDTOClass());
        }
        return result;
    }
    
    /**
     * check whether object supports object model so we can check property abstractPersistence
     * @param objectMetadata the metadata
     * @return true if object supports object model
     */
    protected boolean canCheckForAbstractPersistence( ObjectMetadata objectMetadata) {
    	// The order of the checks matters. Each one short-circuits before the next call could hit
    	// a null.
    	return objectMetadata != null && objectMetadata.getObjectModelDefinition() != null && objectMetadata.getObjectModelDefinition().getAbstractPersistence() != null;
    }
    
    /**
     * set various adapter parameters (caches, application id supplier, adapter metadata provider
     * and dynamic attributes definition cache).
     * @param adapter
     */
    protected void setAdapterParameters(ComponentAdapter adapter) {
		if (adapter != null) {
			// A parameter map already on the adapter is reused, so entries put there earlier
			// survive. The five keys below are overwritten on every call.
			if (adapter.getParameters() == null) {
				adapter.setParameters(new HashMap<String, Object>());
			}
			// Fields that were never injected are stored as null values under their keys rather
			// than left out. Adapters look these values up by these names, so the constant strings
			// must stay stable.
			adapter.getParameters().put(OBJECT_REGISTRY_CACHE_PROPERTY_NAME, this.objectRegistryCache);
            adapter.getParameters().put(OBJECT_METADATA_CACHE_PROPERTY_NAME, this.objectMetadataCache);
            adapter.getParameters().put(APPLICATION_ID_SUPPLIER_PROPERTY_NAME, this.applicationIdSupplier);
            adapter.getParameters().put(ADAPTER_METADATA_PROVIDER_PROPERTY_NAME, this.adapterMetadataProvider);
            adapter.getParameters().put(DYNAMIC_ATTRIBUTES_DEFINITION_CACHE_PROPERTY_NAME, this.dynamicAttributeDefinitionCache);
		}
			
	}
    
    /**
     * set the platform region datasource (by locator) on the provided adapter
     * @param adapter the adapter to get the platformRegionalDataSource
     */
    protected void setPlatformRegionalDatasourceOnAdapter(ComponentAdapter adapter) throws Exception {
        // The locator is consulted on each call. Without an injected locator, the regional data
        // source stays unset.
        if (adapter != null && this.regionalDsReferenceLocator != null) {
            adapter.setPlatformRegionalDataSource(this.regionalDsReferenceLocator.locate());
        }
    }
    
    /**
     * set platform datasource (per user session) on the provided adapter
     * @param adapter the adapter to get the platformDataSource
     */
    protected void setPlatformDataSourceOnAdapter(ComponentAdapter adapter) throws Exception {
        if (adapter != null){
        	// This data source comes from the current request's user session, so it can differ
        	// from call to call. The regional one comes from the injected locator instead.
        	DsReference platformDsReference = PlatformRequestContext.tryGetRequestContext().getUserSession().getPlatformContext().getDsReference(); 
            // A session without a data source leaves whatever the adapter already had.
            if(platformDsReference != null){
            	adapter.setPlatformDataSource(platformDsReference);
            }
        }
    }
    
    /**
     * Inject the optional componentMapClass.  If none specified, the default ComponentMap will be used by the ServiceDAO.
     * @param dao the ServiceDAO in question
     * @throws Exception
     */
    protected void setComponentMap(ComposedDAO dao) throws Exception {
        // With no class name set, the DAO keeps its default ComponentMap.
        if (this.componentMapClassName != null) {
        	Class<?> componentMapClass = Class.forName(componentMapClassName);
        	// Each call creates a fresh map instance. The class needs a public no-arg constructor
        	// and must implement ComponentMap, or the cast throws ClassCastException.
        	ComponentMap componentMap = (ComponentMap)componentMapClass.newInstance();
            dao.setComponentMap(componentMap);
        }
    	
    }
    
	/** setter method for regionalDsReferenceLocator (injected)
	 * @see Locator
	 */
    @Inject @Named("core.regionalDsReferenceLocator")
	public void setRegionalDsReference(Locator<DsReference> regionalDsReferenceLocator) {
		this.regionalDsReferenceLocator = regionalDsReferenceLocator;
	}

    /** set the DAO class name
     * @param DAOClassName the ServiceDAO class name 
     */
    @Override
    public void setDAOClassName(String DAOClassName) {
        if (log.isDebugEnabled()) {
            log.debug("setDAOClassName:  DAOClassName is " + DAOClassName);
        }
        this.DAOClassName = DAOClassName;
    }
    
    /** Inject the fully qualified name of the componentMapClass, should it be needed by the ServiceDAOFactory 
     *  consumer.
     * @param componentMapClassName
     */
    public void setComponentMapClassName(String componentMapClassName) {
        if (log.isDebugEnabled()) {
            log.debug("setComponentMapClassName:  componentMapClassName is " + componentMapClassName);
        }
        this.componentMapClassName = componentMapClassName;
    }

    
    /**
     * Inject the oss application id supplier
     * @param applicationIdSupplier the supplier of current application id 
     */
    @Inject @Named("core.ossApplicationIdSupplier")
	public void setApplicationIdSupplier(Supplier<Long> applicationIdSupplier) {
		this.applicationIdSupplier = applicationIdSupplier;
	}
    
    /**
     * Inject the adapter metadata provider
     * @param adapterMetadataProvider the adapterMetadata provider to set on appropriate ComponentAdapters
     */
    @Inject @Named("sdk.adapterMetadataProvider")
	public void setAdapterMetadataProvider(AdapterMetadataProvider adapterMetadataProvider) {
		this.adapterMetadataProvider = adapterMetadataProvider;
	}

	/**
     * Inject the object registry cache
     * @param objectRegistryCache the object registry cache implementation
     */
	@Inject
    public void setObjectRegistryCache(ObjectRegistryCache objectRegistryCache) {
        this.objectRegistryCache = objectRegistryCache;
    }

    /**
     * Inject the object metadata cache
     * @param objectMetadataCache the object metadata cache implementation
     */
    @Inject
    public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache) {
        this.objectMetadataCache = objectMetadataCache;
    }

	@Inject
    public void setDynamicAttributeDefinitionCache(DynamicAttributeDefinitionCache dynamicAttributeDefinitionCache) {
        this.dynamicAttributeDefinitionCache = dynamicAttributeDefinitionCache;
    }
}
