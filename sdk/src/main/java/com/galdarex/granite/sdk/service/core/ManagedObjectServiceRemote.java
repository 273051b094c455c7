/*
 * Declares the EJB remote business interface for the managed object operations. It mirrors the
 * operations of ManagedObjectService, but every method takes a GraniteSession as its first
 * parameter and declares GraniteException as its only checked exception.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;
import com.galdarex.granite.sdk.session.GraniteSession;

import javax.ejb.Remote;

@Remote
public interface ManagedObjectServiceRemote {

    /**
     * The session is passed explicitly as the first argument of each method, so it travels with
     * every call rather than being held by the interface.
     */
    public void cascadeDeleteByKey(GraniteSession mySession,
	    ManagedObjectKey managedObjectKey) throws GraniteException;

    public ManagedObject copyFrom(GraniteSession mySession,
	    ManagedObjectKey managedObjectKey) throws GraniteException;

    public ManagedObjectKey create(GraniteSession mySession,
	    ManagedObject managedObject) throws GraniteException;

    public void deleteByKey(GraniteSession mySession,
	    ManagedObjectKey managedObjectKey) throws GraniteException;

    public ManagedObject fetchByKey(GraniteSession mySession,
	    ManagedObjectKey managedObjectKey,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException;

    public ManagedObject[] queryByExample(GraniteSession mySession,
	    ManagedObject managedObjectExample,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException;

    public ManagedObject tryFetchByKey(GraniteSession mySession,
	    ManagedObjectKey managedObjectKey,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException;

    public void update(GraniteSession mySession, ManagedObject managedObject)
	    throws GraniteException;

    public ManagedObject updateAndFetch(GraniteSession mySession,
	    ManagedObject managedObject,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException;

    /**
     * The key array and the single change object are separate parameters, so one change object
     * accompanies all the keys in a single remote call.
     */
    public void updateByKeys(GraniteSession mySession,
	    ManagedObjectKey[] managedObjectKey, ManagedObject managedObjectChanges)
	    throws GraniteException;

    public ManagedObject[] updateByKeysAndFetch(GraniteSession mySession,
	    ManagedObjectKey[] managedObjectKey,
	    ManagedObject managedObjectChanges,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException;

    public RevisionGroup fetchRevisionGroupByRevision(GraniteSession mySession,
	    ManagedObjectKey managedObjectKey,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException;

    /**
     * The fetch spec parameter is named revisionFetchSpec here and fetchSpec in
     * updateRevisionGroupAndFetch, but it has the same ManagedObjectFetchSpec type as in the other
     * fetch methods.
     */
    public RevisionGroup fetchRevisionGroupByRevisionGroupKey(
	    GraniteSession mySession, RevisionGroupKey revisionGroupKey,
	    ManagedObjectFetchSpec revisionFetchSpec) throws GraniteException;

    public RevisionGroup updateRevisionGroupAndFetch(GraniteSession mySession,
	    RevisionGroup revisionGroupChanges, ManagedObjectFetchSpec fetchSpec)
	    throws GraniteException;

    public void deleteByKeys(GraniteSession mySession, ManagedObjectKey[] keys)
	    throws GraniteException;

    public void cascadeDeleteByKeys(GraniteSession mySession,
	    ManagedObjectKey[] keys) throws GraniteException;

    public ManagedObject createAndFetch(GraniteSession mySession,
	    ManagedObject managedObject,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException;

    /**
     * Returns a boxed Long, matching the count method that the logging decorator delegates to.
     */
    public Long count(GraniteSession mySession, ManagedObject dtoExample)
	    throws GraniteException;
}
