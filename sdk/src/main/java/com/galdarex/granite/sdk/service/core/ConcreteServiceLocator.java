package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.metadata.ObjectMetadataCache;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;

import javax.inject.Inject;
import javax.inject.Named;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Locates the Granite service responsible for a managed object key or dto,
 * using the object metadata cache and the Granite service factory.
 * 
 */
public class ConcreteServiceLocator {

  private static final Logger log = LoggerFactory
  .getLogger(ConcreteServiceLocator.class);

  private GraniteServiceFactory graniteServiceFactory = null;
  
  /**
   * Lookup the service associated with a particular key class.
   * 
   * @param key
   *          the key to lookup the service for
   * @return the service
   */
  public Object getServiceFromKey(ManagedObjectKey key) throws Exception {
    if (log.isDebugEnabled()) {
      log.debug("{}entry");
    }

    // Metadata is looked up by the key's runtime class, so a key subclass resolves to its own
    // entry; a null key fails here with NullPointerException.
    ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(key.getClass());

    return getServiceFromMetadata(objectMetadata);
  }

  /**
   * Lookup the service associated with a particular dto class.
   * 
   * @param dto
   *          the dto to lookup the service for
   * @return the service
   */
  public Object getServiceFromDto(ManagedObject dto) throws Exception {
    if (log.isDebugEnabled()) {
      log.debug("{}entry");
    }

    ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByDtoClass(dto.getClass());

    return getServiceFromMetadata(objectMetadata);
  }
  
  /**
   * Shared by both lookups. The abstract check runs before the factory call, so abstract objects
   * never reach the factory and fail with a GraniteException naming the dto and service class.
   */
  private Object getServiceFromMetadata(ObjectMetadata objectMetadata) throws Exception{
    Class<?> serviceClass = objectMetadata.getServiceClass();
    
    // Abstract persistence has no concrete service to hand out
    if (objectMetadata.getObjectModelDefinition().getAbstractPersistence()) {
      throw new GraniteException(GraniteSDKServiceMsg.KEY_CLASS_HAS_ABSTRACT_SERVICE_CLASS(objectMetadata.getDtoClass().getName(), serviceClass.getName()));
    }
    
    // Requires setGraniteServiceFactory to have been called first.
    return graniteServiceFactory.getService(serviceClass);
    
  }
  
  
  @Inject
  @Named("core.graniteServiceFactory")
  public void setGraniteServiceFactory(GraniteServiceFactory graniteServiceFactory) {
    this.graniteServiceFactory = graniteServiceFactory;
  }
  
  
  private ObjectMetadataCache objectMetadataCache;
  /**
   * This setter has no injection annotation, so the cache must be set explicitly before either
   * lookup runs.
   */
  public void setObjectMetadataCache(ObjectMetadataCache objectMetadataCache){
    this.objectMetadataCache = objectMetadataCache;
  }

}
