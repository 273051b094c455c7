/*
 * Wraps another ManagedObjectService so that every operation is logged around its delegation. Each
 * method records its name and arguments, forwards the call unchanged to the wrapped service, and
 * then records the returned value, a plain completion, or the thrown failure. The wrapped service
 * and the logger are handed to AbstractGraniteServiceLoggingDecorator in the constructor and read
 * back through getLogger and getManagedObjectService on each call, so this class keeps no state of
 * its own. Results and exceptions pass through untouched, so callers see the wrapped service's
 * behaviour with logging added.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceLoggingDecorator;

import org.slf4j.Logger;

/**
 * Implements ManagedObjectService by holding another implementation rather than extending one, so
 * it can sit on top of any implementation of that interface, including another decorator.
 */
public class ManagedObjectServiceLoggingDecorator extends
	AbstractGraniteServiceLoggingDecorator implements ManagedObjectService {

    /**
     * Accepting only a ManagedObjectService here is what lets the cast in getManagedObjectService
     * hold for the service passed in.
     */
    public ManagedObjectServiceLoggingDecorator(
	    ManagedObjectService decoratedService, Logger logger) {
	super(decoratedService, logger);
    }

    public void cascadeDeleteByKey(ManagedObjectKey managedObjectKey)
	    throws GraniteException, Exception {
	// The argument array is built only when debug logging is on, so with debug off a call costs
	// the level check plus the delegated call; the logEndMethod calls below are made on every path
	// without this check.
	if (getLogger().isDebugEnabled()) {
	    // Arguments are packed in declaration order so the log entry lists them as the interface
	    // method takes them; every other method follows the same pattern with one to three
	    // entries.
	    Object[] graniteOperationArgs = { managedObjectKey };
	    logBeginMethod("cascadeDeleteByKey", graniteOperationArgs);
	}

	// The delegated call and its end logging share one try block, so if logEndMethod itself throws
	// an Exception it is caught below, logged again as a failure of the operation, and rethrown.
	try {
	    getManagedObjectService().cascadeDeleteByKey(managedObjectKey);

	    // A void operation has no result, so only the method name is passed to mark successful
	    // completion.
	    logEndMethod("cascadeDeleteByKey");

	} catch (Exception e) {
	    // The exception is logged and then rethrown as the same object, keeping its type and stack
	    // trace. Errors get the same handling in the next clause, while a Throwable that is
	    // neither an Exception nor an Error passes through unlogged.
	    logEndMethod("cascadeDeleteByKey", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("cascadeDeleteByKey", e);
	    throw e;
	}
    }

    public ManagedObject copyFrom(ManagedObjectKey managedObjectKey)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { managedObjectKey };
	    logBeginMethod("copyFrom", graniteOperationArgs);
	}

	try {
	    // The result is held in a local so it can be logged before it is returned.
	    ManagedObject graniteOperationResult = getManagedObjectService()
		    .copyFrom(managedObjectKey);

	    logEndMethod("copyFrom", graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("copyFrom", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("copyFrom", e);
	    throw e;
	}
    }

    public ManagedObjectKey create(ManagedObject managedObject)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { managedObject };
	    logBeginMethod("create", graniteOperationArgs);
	}

	try {
	    // The key returned by the wrapped service is logged as the end value, so the log records
	    // which key the new object received.
	    ManagedObjectKey graniteOperationResult = getManagedObjectService()
		    .create(managedObject);

	    logEndMethod("create", graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("create", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("create", e);
	    throw e;
	}
    }

    public void deleteByKey(ManagedObjectKey managedObjectKey)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { managedObjectKey };
	    logBeginMethod("deleteByKey", graniteOperationArgs);
	}

	try {
	    getManagedObjectService().deleteByKey(managedObjectKey);

	    logEndMethod("deleteByKey");

	} catch (Exception e) {
	    logEndMethod("deleteByKey", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("deleteByKey", e);
	    throw e;
	}
    }

    public ManagedObject fetchByKey(ManagedObjectKey managedObjectKey,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    // Both the key and the fetch spec go into the log entry, so it shows which object was
	    // requested and with what fetch settings.
	    Object[] graniteOperationArgs = { managedObjectKey,
		    managedObjectFetchSpec };
	    logBeginMethod("fetchByKey", graniteOperationArgs);
	}

	try {
	    ManagedObject graniteOperationResult = getManagedObjectService()
		    .fetchByKey(managedObjectKey, managedObjectFetchSpec);

	    logEndMethod("fetchByKey", graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("fetchByKey", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("fetchByKey", e);
	    throw e;
	}
    }

    public ManagedObject[] queryByExample(ManagedObject managedObjectExample,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { managedObjectExample,
		    managedObjectFetchSpec };
	    logBeginMethod("queryByExample", graniteOperationArgs);
	}

	try {
	    ManagedObject[] graniteOperationResult = getManagedObjectService()
		    .queryByExample(managedObjectExample, managedObjectFetchSpec);

	    // The whole array is handed to logEndMethod as one object rather than one entry per
	    // element.
	    logEndMethod("queryByExample", graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("queryByExample", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("queryByExample", e);
	    throw e;
	}
    }

    public ManagedObject tryFetchByKey(ManagedObjectKey managedObjectKey,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { managedObjectKey,
		    managedObjectFetchSpec };
	    logBeginMethod("tryFetchByKey", graniteOperationArgs);
	}

	try {
	    ManagedObject graniteOperationResult = getManagedObjectService()
		    .tryFetchByKey(managedObjectKey, managedObjectFetchSpec);

	    // Whatever the wrapped service returns, null included, is logged and returned unchanged;
	    // this decorator adds no handling for an absent result.
	    logEndMethod("tryFetchByKey", graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("tryFetchByKey", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("tryFetchByKey", e);
	    throw e;
	}
    }

    public void update(ManagedObject managedObject) throws GraniteException,
	    Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { managedObject };
	    logBeginMethod("update", graniteOperationArgs);
	}

	try {
	    // The same instance the caller passed is forwarded, so any change the wrapped service
	    // makes to it is visible to the caller.
	    getManagedObjectService().update(managedObject);

	    logEndMethod("update");

	} catch (Exception e) {
	    logEndMethod("update", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("update", e);
	    throw e;
	}
    }

    public ManagedObject updateAndFetch(ManagedObject managedObject,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { managedObject,
		    managedObjectFetchSpec };
	    logBeginMethod("updateAndFetch", graniteOperationArgs);
	}

	try {
	    ManagedObject graniteOperationResult = getManagedObjectService()
		    .updateAndFetch(managedObject, managedObjectFetchSpec);

	    logEndMethod("updateAndFetch", graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("updateAndFetch", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("updateAndFetch", e);
	    throw e;
	}
    }

    public void updateByKeys(ManagedObjectKey[] managedObjectKey,
	    ManagedObject managedObjectChanges) throws GraniteException,
	    Exception {
	if (getLogger().isDebugEnabled()) {
	    // The key array is logged as a single argument next to the change object, not expanded
	    // into one entry per key.
	    Object[] graniteOperationArgs = { managedObjectKey,
		    managedObjectChanges };
	    logBeginMethod("updateByKeys", graniteOperationArgs);
	}

	try {
	    getManagedObjectService().updateByKeys(managedObjectKey,
		    managedObjectChanges);

	    logEndMethod("updateByKeys");

	} catch (Exception e) {
	    logEndMethod("updateByKeys", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("updateByKeys", e);
	    throw e;
	}
    }

    public ManagedObject[] updateByKeysAndFetch(
	    ManagedObjectKey[] managedObjectKey,
	    ManagedObject managedObjectChanges,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { managedObjectKey,
		    managedObjectChanges, managedObjectFetchSpec };
	    logBeginMethod("updateByKeysAndFetch", graniteOperationArgs);
	}

	try {
	    // All three arguments are forwarded in the order received, and the returned array is
	    // passed back exactly as the wrapped service produced it.
	    ManagedObject[] graniteOperationResult = getManagedObjectService()
		    .updateByKeysAndFetch(managedObjectKey, managedObjectChanges,
			    managedObjectFetchSpec);

	    logEndMethod("updateByKeysAndFetch", graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("updateByKeysAndFetch", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("updateByKeysAndFetch", e);
	    throw e;
	}
    }

    public RevisionGroup fetchRevisionGroupByRevision(
	    ManagedObjectKey managedObjectKey,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { managedObjectKey,
		    managedObjectFetchSpec };
	    logBeginMethod("fetchRevisionGroupByRevision", graniteOperationArgs);
	}

	try {
	    RevisionGroup graniteOperationResult = getManagedObjectService()
		    .fetchRevisionGroupByRevision(managedObjectKey,
			    managedObjectFetchSpec);

	    logEndMethod("fetchRevisionGroupByRevision", graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("fetchRevisionGroupByRevision", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("fetchRevisionGroupByRevision", e);
	    throw e;
	}
    }

    public RevisionGroup fetchRevisionGroupByRevisionGroupKey(
	    RevisionGroupKey revisionGroupKey,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { revisionGroupKey,
		    managedObjectFetchSpec };
	    // The full interface method name is used as the log label here as in every method, so
	    // begin and end entries of one call share the same label.
	    logBeginMethod("fetchRevisionGroupByRevisionGroupKey",
		    graniteOperationArgs);
	}

	try {
	    RevisionGroup graniteOperationResult = getManagedObjectService()
		    .fetchRevisionGroupByRevisionGroupKey(revisionGroupKey,
			    managedObjectFetchSpec);

	    logEndMethod("fetchRevisionGroupByRevisionGroupKey",
		    graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("fetchRevisionGroupByRevisionGroupKey", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("fetchRevisionGroupByRevisionGroupKey", e);
	    throw e;
	}
    }

    public RevisionGroup updateRevisionGroupAndFetch(
	    RevisionGroup revisionGroupChanges,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { revisionGroupChanges,
		    managedObjectFetchSpec };
	    logBeginMethod("updateRevisionGroupAndFetch", graniteOperationArgs);
	}

	try {
	    RevisionGroup graniteOperationResult = getManagedObjectService()
		    .updateRevisionGroupAndFetch(revisionGroupChanges,
			    managedObjectFetchSpec);

	    logEndMethod("updateRevisionGroupAndFetch", graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("updateRevisionGroupAndFetch", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("updateRevisionGroupAndFetch", e);
	    throw e;
	}
    }

    public void deleteByKeys(ManagedObjectKey[] keys) throws GraniteException,
	    Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { keys };
	    logBeginMethod("deleteByKeys", graniteOperationArgs);
	}

	try {
	    // The whole key array goes to the wrapped service in one call, so one end entry is logged
	    // for the batch, whether it succeeds or fails.
	    getManagedObjectService().deleteByKeys(keys);

	    logEndMethod("deleteByKeys");

	} catch (Exception e) {
	    logEndMethod("deleteByKeys", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("deleteByKeys", e);
	    throw e;
	}
    }

    public void cascadeDeleteByKeys(ManagedObjectKey[] keys)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { keys };
	    logBeginMethod("cascadeDeleteByKeys", graniteOperationArgs);
	}

	try {
	    // As with deleteByKeys, the batch is delegated as a single call and produces a single
	    // begin entry and a single end entry.
	    getManagedObjectService().cascadeDeleteByKeys(keys);

	    logEndMethod("cascadeDeleteByKeys");

	} catch (Exception e) {
	    logEndMethod("cascadeDeleteByKeys", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("cascadeDeleteByKeys", e);
	    throw e;
	}
    }

    public ManagedObject createAndFetch(ManagedObject newManagedObject,
	    ManagedObjectFetchSpec managedObjectFetchSpec)
	    throws GraniteException, Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { newManagedObject,
		    managedObjectFetchSpec };
	    logBeginMethod("createAndFetch", graniteOperationArgs);
	}

	try {
	    // Creation and fetching happen inside the one delegated call, so the log shows a single
	    // operation rather than a separate create and fetch.
	    ManagedObject graniteOperationResult = getManagedObjectService()
		    .createAndFetch(newManagedObject, managedObjectFetchSpec);

	    logEndMethod("createAndFetch", graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("createAndFetch", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("createAndFetch", e);
	    throw e;
	}
    }

    public Long count(ManagedObject dtoExample) throws GraniteException,
	    Exception {
	if (getLogger().isDebugEnabled()) {
	    Object[] graniteOperationArgs = { dtoExample };
	    logBeginMethod("count", graniteOperationArgs);
	}

	try {
	    // The count is a boxed Long passed through as returned, so a null from the wrapped service
	    // reaches the caller without being unboxed here.
	    Long graniteOperationResult = getManagedObjectService().count(
		    dtoExample);

	    logEndMethod("count", graniteOperationResult);

	    return graniteOperationResult;

	} catch (Exception e) {
	    logEndMethod("count", e);
	    throw e;
	} catch (Error e) {
	    logEndMethod("count", e);
	    throw e;
	}
    }

    /**
     * Each operation calls this anew instead of caching the service, so it forwards to whatever
     * getDecoratedService returns at the time of that call.
     */
    public ManagedObjectService getManagedObjectService() {
	return (ManagedObjectService) super.getDecoratedService();
    }
}
