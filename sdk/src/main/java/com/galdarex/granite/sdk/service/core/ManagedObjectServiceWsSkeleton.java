package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.exceptions.GraniteExceptionConverter;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceWsSkeleton;

/**
 * Web-service entry point that implements ManagedObjectService itself and forwards each call to
 * the service obtained from the factory. Unlike the EJB bean, it takes no session and sets up no
 * request context or tracing.
 */
public class ManagedObjectServiceWsSkeleton extends AbstractGraniteServiceWsSkeleton
   implements ManagedObjectService {

   /**
    * Cascading delete based on the given managed object key.
    */
   @Override
   public void cascadeDeleteByKey(ManagedObjectKey key) throws GraniteException,
      Exception {
      try {
         // The lookup is inside the try, so a factory failure is converted the same way as a
         // service failure.
         getService().cascadeDeleteByKey(key);
      } catch (Exception e) {
         // Every method here sends any Exception through GraniteExceptionConverter. Callers
         // therefore see what the converter produces, not the raw exception.
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * This service method provides the ability to copy an existing object and
    * subobject.
    */
   @Override
   public ManagedObject copyFrom(ManagedObjectKey key) throws GraniteException,
      Exception {
      try {
         return getService().copyFrom(key);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Convenience method to persist a single object outside of the update method.
    */
   @Override
   public ManagedObjectKey create(ManagedObject dto) throws GraniteException, Exception {
      try {
         // Returns the key produced by the service without inspecting it.
         return getService().create(dto);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Perform a delete on what the key indicates.
    */
   @Override
   public void deleteByKey(ManagedObjectKey key) throws GraniteException, Exception {
      try {
         getService().deleteByKey(key);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Get the managed object subobject based on the object key.
    */
   @Override
   public ManagedObject fetchByKey(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec)
      throws GraniteException, Exception {
      try {
         return getService().fetchByKey(key, fetchSpec);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Query for objects which match some of the attributes of the given
    * example object.
    */
   @Override
   public ManagedObject[] queryByExample(ManagedObject example,
      ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
      try {
         return getService().queryByExample(example, fetchSpec);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Get the managed object subobject based on the object key.
    */
   @Override
   public ManagedObject tryFetchByKey(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec)
      throws GraniteException, Exception {
      try {
         // Shares fetchByKey's description, but any difference in behaviour comes from the
         // service, not this wrapper.
         return getService().tryFetchByKey(key, fetchSpec);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Updates a single object on the database.
    */
   @Override
   public void update(ManagedObject dto) throws GraniteException, Exception {
      try {
         getService().update(dto);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Updates a single object on the database and returns it with the
    * sub-objects specified in the "ManagedObjectFetchSpec".
    */
   @Override
   public ManagedObject updateAndFetch(ManagedObject dto, ManagedObjectFetchSpec fetchSpec)
      throws GraniteException, Exception {
      try {
         return getService().updateAndFetch(dto, fetchSpec);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Applies the attributes of the given changes object to the objects
    * represented by the given keys.
    */
   @Override
   public void updateByKeys(ManagedObjectKey[] keys, ManagedObject dtoChanges)
      throws GraniteException, Exception {
      try {
         // The keys and the changes object are forwarded unchanged; empty or null arrays are left
         // to the service.
         getService().updateByKeys(keys, dtoChanges);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Applies the attributes of the given changes object to the objects
    * represented by the given keys and returns the updated objects.
    */
   @Override
   public ManagedObject[] updateByKeysAndFetch(ManagedObjectKey[] keys,
      ManagedObject dtoChanges, ManagedObjectFetchSpec fetchSpec)
      throws GraniteException, Exception {
      try {
         return getService().updateByKeysAndFetch(keys, dtoChanges, fetchSpec);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Forwards key and fetchSpec unchanged to the service. As with every method here, failures
    * leave through GraniteExceptionConverter.
    */
   @Override
   public RevisionGroup fetchRevisionGroupByRevision(ManagedObjectKey key,
      ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
      try {
         return getService().fetchRevisionGroupByRevision(key, fetchSpec);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Same pass-through as fetchRevisionGroupByRevision, but addressed by a RevisionGroupKey
    * instead of a ManagedObjectKey.
    */
   @Override
   public RevisionGroup fetchRevisionGroupByRevisionGroupKey(RevisionGroupKey key,
      ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
      try {
         return getService().fetchRevisionGroupByRevisionGroupKey(key, fetchSpec);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Passes the whole revision group and fetchSpec through, and returns whatever group the service
    * sends back.
    */
   @Override
   public RevisionGroup updateRevisionGroupAndFetch(RevisionGroup revisionGroup,
      ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
      try {
         return getService().updateRevisionGroupAndFetch(revisionGroup, fetchSpec);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Collective delete that will accept an array of the keys to delete.
    */
   @Override
   public void deleteByKeys(ManagedObjectKey[] keys) throws GraniteException, Exception {
      try {
         getService().deleteByKeys(keys);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Cascading delete will accept an array of the keys to delete.
    */
   @Override
   public void cascadeDeleteByKeys(ManagedObjectKey[] keys) throws GraniteException,
      Exception {
      try {
         getService().cascadeDeleteByKeys(keys);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Convenience method to persist a single object outside of the update method
    * (an Insert). Unlike create this method returns the object back as a
    * result of persisting the object.
    */
   @Override
   public ManagedObject createAndFetch(ManagedObject dto, ManagedObjectFetchSpec fetchSpec)
      throws GraniteException, Exception {
      try {
         return getService().createAndFetch(dto, fetchSpec);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * Convenience method to get the counts of all objects of same type by passing
    * in an example object.
    */
   @Override
   public Long count(ManagedObject dtoExample) throws GraniteException, Exception {
      try {
         // The count is returned as the service's boxed Long, with no defaulting.
         return getService().count(dtoExample);
      } catch (Exception e) {
         throw GraniteExceptionConverter.convertException(e);
      }
   }

   /**
    * The service is looked up on every call. It is declared to throw Exception, which each calling
    * method converts.
    */
   protected ManagedObjectService getService() throws Exception {
      return getServiceFactory().getService(ManagedObjectService.class);
   }
}
