/*
 * Provides a ManagedObjectService in which every operation refuses to run. Each method ignores its
 * arguments and throws an UnsupportedOperationException whose message names the operation. None of
 * the methods touches shared state or calls another, so call order has no effect. If this is the
 * service given to ManagedObjectServiceCommandDispatcher, any managed-object command that reaches
 * it makes executeCommand throw instead of returning a response.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;

/**
 * Holds no fields, so one instance behaves the same for every caller and thread.
 */
public class ManagedObjectServiceDummyImpl
implements ManagedObjectService
{
	/**
	 * UnsupportedOperationException is unchecked, so it escapes even where callers catch only
	 * GraniteException; no method here ever throws the declared GraniteException.
	 */
	public void cascadeDeleteByKey(ManagedObjectKey key)
	  throws GraniteException, java.lang.Exception
	{
		// The message text is the only thing that tells these failures apart, since each names its
		// own operation.
		throw new UnsupportedOperationException("Operation cascadeDeleteByKey is not supported by this service implementation");
	}
	
	public ManagedObject copyFrom(ManagedObjectKey key)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation copyFrom is not supported by this service implementation");
	}
	
	/**
	 * Argument values, null included, make no difference: the throw happens before any of them is
	 * read.
	 */
	public ManagedObjectKey create(ManagedObject dto)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation create is not supported by this service implementation");
	}
	
	public void deleteByKey(ManagedObjectKey key)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation deleteByKey is not supported by this service implementation");
	}
	
	public ManagedObject fetchByKey(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation fetchByKey is not supported by this service implementation");
	}
	
	public ManagedObject[] queryByExample(ManagedObject example, ManagedObjectFetchSpec fetchSpec)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation queryByExample is not supported by this service implementation");
	}
	
	/**
	 * Throws just like fetchByKey; it never returns null in place of a missing object.
	 */
	public ManagedObject tryFetchByKey(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation tryFetchByKey is not supported by this service implementation");
	}
	
	public void update(ManagedObject dto)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation update is not supported by this service implementation");
	}
	
	public ManagedObject updateAndFetch(ManagedObject dto, ManagedObjectFetchSpec fetchSpec)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation updateAndFetch is not supported by this service implementation");
	}
	
	/**
	 * Even an empty key array, which names nothing to change, still causes the exception.
	 */
	public void updateByKeys(ManagedObjectKey[] keys, ManagedObject dtoChanges)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation updateByKeys is not supported by this service implementation");
	}
	
	public ManagedObject[] updateByKeysAndFetch(ManagedObjectKey[] keys, ManagedObject dtoChanges, ManagedObjectFetchSpec fetchSpec)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation updateByKeysAndFetch is not supported by this service implementation");
	}
	
	public RevisionGroup fetchRevisionGroupByRevision(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation fetchRevisionGroupByRevision is not supported by this service implementation");
	}
	
	public RevisionGroup fetchRevisionGroupByRevisionGroupKey(RevisionGroupKey key, ManagedObjectFetchSpec fetchSpec)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation fetchRevisionGroupByRevisionGroupKey is not supported by this service implementation");
	}
	
	/**
	 * The revision group passed in is neither read nor changed before the throw.
	 */
	public RevisionGroup updateRevisionGroupAndFetch(RevisionGroup revisionGroup, ManagedObjectFetchSpec fetchSpec)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation updateRevisionGroupAndFetch is not supported by this service implementation");
	}
	
	/**
	 * The single-key and array forms fail alike, so a batch delete gives no partial result.
	 */
	public void deleteByKeys(ManagedObjectKey[] keys)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation deleteByKeys is not supported by this service implementation");
	}
	
	public void cascadeDeleteByKeys(ManagedObjectKey[] keys)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation cascadeDeleteByKeys is not supported by this service implementation");
	}
	
	public ManagedObject createAndFetch(ManagedObject dto, ManagedObjectFetchSpec fetchSpec)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation createAndFetch is not supported by this service implementation");
	}
	
	/**
	 * The declared Long is never produced, so callers cannot get even a zero count from this
	 * implementation.
	 */
	public Long count(ManagedObject dtoExample)
	  throws GraniteException, java.lang.Exception
	{
		throw new UnsupportedOperationException("Operation count is not supported by this service implementation");
	}
}
