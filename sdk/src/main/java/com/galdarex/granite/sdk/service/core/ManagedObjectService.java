package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;
import com.galdarex.granite.sdk.service.GraniteService;
import com.galdarex.granite.sdk.service.permission.Permissions;

import javax.jws.soap.SOAPBinding;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * The ManagedObjectService Interface defines commands that work on any
 * ManagedObject DTO. Commands in this service include Create, Update, Delete,
 * fetch and query operations.
 */
@GraniteService(ejbJndiName = "n/a/ManagedObjectService!com.galdarex.granite.sdk.service.core.ManagedObjectServiceRemote", shortServiceModelName = "granite-sdk-core")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)

public interface ManagedObjectService {

  /*****************************************
   * Single Key Operations
   ****************************************/

  /**
   * The GenericUtils Operation retrieves the latest revision of a
   * ManagedObject.
   * 
   * @param key
   *          the key of the desired ManagedObject.
   * @param fetchSpec
   *          The specification that describes what should be fetched with the
   *          ManagedObject.
   * @return the fetched ManagedObject.
   * @throws GraniteException
   *           the granite exception
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchByKey", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchByKeyResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.read")
  public ManagedObject fetchByKey(ManagedObjectKey key,
                                  ManagedObjectFetchSpec fetchSpec)
  throws GraniteException, Exception;

  /**
   * The GenericUtils Operation retrieves the latest revision of a
   * ManagedObject, and it will not throw an exception if the object does not
   * exist; rather, it will return null.
   * 
   * @param key
   *          the key of the desired ManagedObject.
   * @param fetchSpec
   *          The specification that describes what should be fetched with the
   *          ManagedObject.
   * @return the fetched ManagedObject.
   * @throws GraniteException
   *           the granite exception
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_TryFetchByKey", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_TryFetchByKeyResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.read")
  public ManagedObject tryFetchByKey(ManagedObjectKey key,
                                     ManagedObjectFetchSpec fetchSpec)
  throws GraniteException, Exception;

  /**
   * This creates a duplicate of a ManagedObject based on a key. The duplicate
   * will have the same DTO values in all fields except the PointInTime Primary
   * Keys/OID values will be reset.
   * 
   * @param key
   *          the key of the DTO that will be duplicated
   * @return a DTO with same values as the DTO belonging to the supplied key.
   * @throws GraniteException
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CopyFrom", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CopyFromResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.create")
  public ManagedObject copyFrom(ManagedObjectKey key)
  throws GraniteException, Exception;

  /**
   * This is an operation that retrieves the RevisionGroup of a ManagedObject
   * by specifying a given revision of the desired ManagedObject.
   * 
   * @param key
   *          the key specifying the revision of the desired ManagedObject
   * @param fetchSpec
   *          The specification that describes what should be fetched.
   * @return the fetched ManagedObject RevisionGroup for the given key
   * @throws GraniteException
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchRevisionGroupByRevision", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchRevisionGroupByRevisionResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.read")
  public RevisionGroup fetchRevisionGroupByRevision(ManagedObjectKey key,
                                                    ManagedObjectFetchSpec fetchSpec)
  throws GraniteException, Exception;

  /**
   * This is an operation that retrieves the RevisionGroup of a ManagedObject
   * by specifying a given RevisionGroupKey of a particular ManagedObject.
   * 
   * @param revisionGroupKey
   *          the revisionGroupKey specifying the desired ManagedObject
   *          RevisionGroup
   * @param fetchSpec
   *          The specification that describes what should be fetched.
   * @return the fetched ManagedObject RevisionGroup for the given key
   * @throws GraniteException
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchRevisionGroupByRevisionGroupKey", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.read")
  public RevisionGroup fetchRevisionGroupByRevisionGroupKey(RevisionGroupKey revisionGroupKey,
                                                            ManagedObjectFetchSpec fetchSpec)
  throws GraniteException, Exception;

  /**
   * Deletes the specified object from the Granite logical data model.
   * 
   * @param key
   *          the key of the ManagedObject to delete from data model.
   * @throws GraniteException
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_DeleteByKey", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_DeleteByKeyResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.delete")
  public void deleteByKey(ManagedObjectKey key) throws GraniteException,
  Exception;

  /**
   * Cascade deletes the specified ManagedObject, if the ManagedObject is a
   * OwnerPersistence it will cascade delete the subordinates of the
   * ManagedObject.
   * 
   * @param key
   *          the key of the ManagedObject to delete from data model.
   * @throws GraniteException
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CascadeDeleteByKey", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CascadeDeleteByKeyResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.delete")
  public void cascadeDeleteByKey(ManagedObjectKey key)
  throws GraniteException, Exception;

  /*****************************************
   * Multi Key Operations
   ****************************************/

  /**
   * Inserts a ManagedObject into the Granite Object model and persists the
   * object to the underlying source of truth.
   * 
   * @param managedObject
   *          the ManagedObject to be inserted into the data model.
   * @return the ManagedObjectKey for the created ManagedObject
   * @throws GraniteException
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_Create", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CreateResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.create")
  public ManagedObjectKey create(ManagedObject managedObject)
  throws GraniteException, Exception;

  /**
   * Inserts a ManagedObject into the Granite Object model, persists the
   * object to the underlying source of truth and fetches it back.
   * 
   * @param managedObject
   *          the ManagedObject to be inserted into the data model.
   * @param fetchSpec
   *          The specification that describes what should be fetched.
   * @return the fetched ManagedObject.
   * @throws GraniteException
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CreateAndFetch", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CreateAndFetchResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.create")
  public ManagedObject createAndFetch(ManagedObject managedObject,
                                      ManagedObjectFetchSpec fetchSpec)
  throws GraniteException, Exception;

  /**
   * The GenericUtils Operation retrieves the latest revision of a
   * ManagedObject, and applies input fields to the queried object attributes
   * so as to form a query by example.
   * 
   * @param managedObject
   *          The template description of the desired managedObject.
   * @param fetchSpec
   *          The specification that describes what should be fetched.
   * @return the fetched ManagedObjects.
   * @throws GraniteException
   *           the granite exception
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_QueryByExample", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_QueryByExampleResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.read")
  public ManagedObject[] queryByExample(ManagedObject managedObject,
                                        ManagedObjectFetchSpec fetchSpec)
  throws GraniteException, Exception;

  /**
   * By definition of update, an update can only make changes to locations of
   * the ManagedObject that were originally retrieved from the data model.
   * Given a set of ManagedObjectKeys (unique identifiers) this will extract
   * all fields from the user supplied ManagedObject and apply them to the
   * instances in the data model with supplied unique identifiers.
   * 
   * This is useful especially when setting attributes to null; see the
   * concrete OMUtilities for how to get a template ManagedObject to restrict
   * what attributes be updated.
   * 
   * @param keys
   *          the set of keys corresponding to the keys of the instances to be
   *          updated
   * @param managedObject
   *          The DTO values which will be used to overwrite instances in the
   *          data model with the given keys.
   * @param fetchSpec
   *          the fetch spec
   * @return the modified ManagedObjects
   * @throws GraniteException
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateByKeysAndFetch", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateByKeysAndFetchResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.update")
  public ManagedObject[] updateByKeysAndFetch(ManagedObjectKey[] keys,
                                              ManagedObject managedObject,
                                              ManagedObjectFetchSpec fetchSpec)
  throws GraniteException, Exception;

  /**
   * Updates the given RevisionGroup in the data model and fetches it back.
   * 
   * @param rg
   *          the RevisionGroup to be updated
   * @param fetchSpec
   *          the fetch spec
   * @return the fetched RevisionGroup
   * @throws GraniteException
   *           the granite exception
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateRevisionGroupAndFetch", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateRevisionGroupAndFetchResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.update")
  public RevisionGroup updateRevisionGroupAndFetch(RevisionGroup rg,
                                                   ManagedObjectFetchSpec fetchSpec)
  throws GraniteException, Exception;

  /**
   * Updates the given ManagedObject in the data model.
   * 
   * @param managedObject
   *          the ManagedObject to be updated
   * @throws GraniteException
   *           the granite exception
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_Update", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.update")
  public void update(ManagedObject managedObject)
  throws GraniteException, Exception;

  /**
   * Updates the given ManagedObject in the data model and fetches it back.
   * 
   * @param managedObject
   *          the ManagedObject to be updated
   * @param fetchSpec
   *          the fetch spec
   * @return the fetched ManagedObject
   * @throws GraniteException
   *           the granite exception
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateAndFetch", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateAndFetchResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.update")
  public ManagedObject updateAndFetch(ManagedObject managedObject,
                                      ManagedObjectFetchSpec fetchSpec)
  throws GraniteException, Exception;

  /**
   * applies the specified managedObject to every object in the data model
   * matching the specified list of keys. We really mean applies in a simple
   * sense that is there aren't any checks/settings every mo gets the non key
   * property of the specified mo set on it 1:1.
   * 
   * @param keys
   *          the list of objects to be updated.
   * @param managedObject
   *          the list of attributes to set on the objects.
   * @throws GraniteException
   *           the granite exception
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateByKeys", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateByKeysResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.update")
  public void updateByKeys(ManagedObjectKey[] keys, ManagedObject managedObject)
  throws GraniteException, Exception;

  /**
   * Deletes the specified objects from the Granite logical data model.
   * 
   * @param keys
   *          an array of keys of the ManagedObjects to delete from data model.
   * @throws GraniteException
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_DeleteByKeys", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_DeleteByKeysResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.delete")
  public void deleteByKeys(ManagedObjectKey[] keys)
  throws GraniteException, Exception;

  /**
   * Cascade deletes the specify ManagedObjects, if the ManagedObject is a
   * OwnerPersistence it will cascade delete the subordinates of the
   * ManagedObject.
   * 
   * @param keys
   *          the keys of the ManagedObjects to delete from data model.
   * @throws GraniteException
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CascadeDeleteByKeys", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CascadeDeleteByKeysResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.delete")
  public void cascadeDeleteByKeys(ManagedObjectKey[] keys)
  throws GraniteException, Exception;

  /*****************************************
   * Query Operations
   ****************************************/

  /**
   * Gets a count of the number of objects matching the given example.
   * 
   * @param mo
   *          the example ManagedObject
   * @return the number of matching objects
   * @throws GraniteException
   * 
   * @throws Exception
   */
  @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_Count", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CountResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
  @Permissions("granite-sdk-core:managedObject.read")
  public Long count(ManagedObject mo)
  throws GraniteException, Exception;

}
