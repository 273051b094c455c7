/*
 * Runs each object-service operation by finding a concrete service at run time, from the key or
 * from an example DTO, and reflectively calling its method of the same name with the same
 * arguments. Fetches by key fall back to a query by example through the superclass when no
 * concrete service is found. On that path fetchByKey turns an empty result into an exception,
 * while tryFetchByKey returns null. The inherited concreteServiceLocator, objectMetadataCache and
 * dtoClass must be set before any call.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKServiceMsg;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.metadata.model.ObjectMetadata;

import org.apache.commons.lang3.reflect.MethodUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** abstract base class for object services 
 *  
 * 
 * @param <KEY> the key type for this object service
 * @param <DTO> the dto class for this object service
 */

public class AbstractObjectServiceBase<KEY extends ManagedObjectKey, DTO extends ManagedObject> extends CoreServiceBase<KEY, DTO> {

	private static final Logger log = LoggerFactory.getLogger(AbstractObjectServiceBase.class);

    public AbstractObjectServiceBase() throws Exception  {
        super();
    } 
    
	@Override
	public void cascadeDeleteByKey(KEY dtoKey) throws Exception {
        String mid = "cascadeDeleteByKey:  ";
        if (log.isDebugEnabled()) {
            log.debug(mid + "entry:  dtoKey is {}", dtoKey); 
        }
        // Deletes are routed by key, so the example DTO is never needed; any failure to locate a
        // service propagates to the caller.
        Object service = concreteServiceLocator.getServiceFromKey(dtoKey);
        // MethodUtils picks a method whose parameters accept the runtime argument types; an
        // exception thrown by the target arrives wrapped in InvocationTargetException.
        MethodUtils.invokeMethod(service, "cascadeDeleteByKey", new Object[] {dtoKey});
    }

	@Override
	public Long count(DTO dtoExample) throws Exception {
        Object service = concreteServiceLocator.getServiceFromDto(dtoExample);
        // The concrete service's count must return a Long, or this cast fails with
        // ClassCastException.
        return (Long) MethodUtils.invokeMethod(service, "count", new Object[] {dtoExample});
    }

	@Override
	public KEY create(DTO dto) throws Exception {
        String mid = "create:  ";
        if (log.isDebugEnabled()) {
            log.debug(mid + "entry:  dto is {}", dto.toStringWithCollections()); 
        }
        Object service = concreteServiceLocator.getServiceFromDto(dto);
        // The cast is unchecked, so a wrong key type from the concrete service surfaces only where
        // the caller uses it.
        return (KEY) MethodUtils.invokeMethod(service, "create", new Object[] {dto});
    }

	@Override
	public void deleteByKey(KEY dtoKey) throws Exception {
        String mid = "deleteByKey:  ";
        if (log.isDebugEnabled()) {
            log.debug(mid + "entry:  dtoKey is {}", dtoKey); 
        }
        Object service = concreteServiceLocator.getServiceFromKey(dtoKey);
        MethodUtils.invokeMethod(service, "deleteByKey", new Object[] {dtoKey});

	}

	@Override
	public DTO fetchByKey(KEY dtoKey, ManagedObjectFetchSpec fetchSpec)
			throws Exception {
        String mid = "fetchByKey:  ";
        if (log.isDebugEnabled()) {
            log.debug(mid + "entry:  dtoKey is {}, fetchSpec is {}", dtoKey, fetchSpec); 
        }
        Object service;
        try {
        	// The locator reports a missing concrete service by throwing GraniteException, and
        	// only that exception type leads to the query fallback below.
        	service = concreteServiceLocator.getServiceFromKey(dtoKey);
        }
        catch(GraniteException ge) {
        	// no concrete service so try a query.  Throw exception on no result
        	if (log.isDebugEnabled()) {
                log.debug("{}concrete service is null; try query", mid); 
            }
        	DTO result = query(dtoKey, fetchSpec);
        	if (result == null) {
        		// The message carries the key value and the simple name of this service's DTO
        		// class.
        		throw new GraniteException(GraniteSDKServiceMsg.FETCH_FAILED(dtoKey.getKeyValue(), dtoClass.getSimpleName()));
            }
        	return result;
        }
        	
        // Naming the parameter types explicitly lets the overload resolve even when fetchSpec is
        // null, since its runtime class cannot be read.
        return (DTO) MethodUtils.invokeMethod(service, "fetchByKey", new Object[] {dtoKey, fetchSpec}, new Class[] {dtoKey.getClass(), ManagedObjectFetchSpec.class});
    }

    /** no-exception fetch by key */
	@Override
	public DTO tryFetchByKey(KEY dtoKey, ManagedObjectFetchSpec fetchSpec) throws Exception {
        String mid = "tryFetchByKey:  ";
        if (log.isDebugEnabled()) {
            log.debug(mid + "entry:  dtoKey is {}, fetchSpec is {}", dtoKey, fetchSpec); 
        }
        Object service;
        try {
        	service = concreteServiceLocator.getServiceFromKey(dtoKey);
        }
        catch(GraniteException ge) {
        	// no concrete service so try a query.
        	if (log.isDebugEnabled()) {
                log.debug("{}concrete service is null; try query", mid); 
            }
        	// Here zero matches yield null instead of an exception, which is the only difference
        	// from fetchByKey.
        	return query(dtoKey, fetchSpec);
        }
        	
        return (DTO) MethodUtils.invokeMethod(service, "tryFetchByKey", new Object[] {dtoKey, fetchSpec}, new Class[] {dtoKey.getClass(), ManagedObjectFetchSpec.class});

	}


	@Override
	public DTO[] queryByExample(DTO dtoExample, ManagedObjectFetchSpec fetchSpec) throws Exception {
        Object service = concreteServiceLocator.getServiceFromDto(dtoExample);
        // As in the fetch calls, the parameter types are given explicitly so that a null fetchSpec
        // still finds the method.
        return (DTO[]) MethodUtils.invokeMethod(service, "queryByExample", new Object[] {dtoExample, fetchSpec}, new Class[] {dtoExample.getClass(), ManagedObjectFetchSpec.class});
    }

	@Override
	public void update(DTO dto) throws Exception {
        String mid = "update:  ";
        if (log.isDebugEnabled()) {
            log.debug(mid + "entry:  dto is {}", dto.toStringWithCollections()); 
        }
        // Unlike create, which routes by the DTO itself, update routes by the key already set on
        // the DTO.
        ManagedObjectKey dtoKey = (ManagedObjectKey) dto.getKey();
        Object service = concreteServiceLocator.getServiceFromKey(dtoKey);
        MethodUtils.invokeMethod(service, "update", new Object[] {dto});

	}

	private DTO query(KEY dtoKey, ManagedObjectFetchSpec fetchSpec) throws Exception {
		String mid = "query:  ";
        if (log.isDebugEnabled()) {
            log.debug(mid + "entry"); 
        }
		// The key class maps to metadata naming the DTO class, so an empty example carrying only
		// the key can be built.
		ObjectMetadata objectMetadata = objectMetadataCache.getObjectMetadataByKeyClass(dtoKey.getClass());
        Class<?> exampleClass = objectMetadata.getDtoClass();
		DTO example = (DTO)exampleClass.newInstance();
		example.setKey(dtoKey);
		// No concrete service for this type: the query is this service's own.
		DTO[] dtos = super.queryByExample(example, fetchSpec);
		// A key should match at most one object: two or more results throw, one is returned, and
		// zero returns null for the caller to handle.
		if(dtos.length > 1) {
            LocalizedMessage msg = GraniteSDKServiceMsg.QUERY_RETURNED_MORE_THAN_ONE_OBJECT(exampleClass.getName(), dtoKey.toString());
            GraniteException ge = new GraniteException(msg);
            if (log.isDebugEnabled()) {
                log.debug("ge is " + ge.toString());
            }
			throw ge;
		}
		else if(dtos.length == 1) {
			return dtos[0];
		}
		else {
			return null;
		}
		
	}
}
