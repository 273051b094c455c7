/*
 * Turns each ManagedObjectService call into a command object and runs it through the inherited
 * executeCommand, so callers use a plain service interface while the actual work happens wherever
 * the configured execution factory sends it. Each method follows the same three steps: build the
 * command class that matches the operation, copy the arguments onto it with setters, then pass the
 * operation's name and the command to executeCommand. Methods that return data cast the untyped
 * result to the matching response class and return its getReturn value. Void methods ignore the
 * result. The only state set here is the execution factory, which the constructor installs.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceCommandDelegate;
import com.galdarex.granite.sdk.service.ReflectionGraniteServiceFactory;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CascadeDeleteByKey;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CascadeDeleteByKeys;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CopyFrom;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CopyFromResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_Count;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CountResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_Create;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CreateAndFetch;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CreateAndFetchResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CreateResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_DeleteByKey;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_DeleteByKeys;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchByKey;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchByKeyResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchRevisionGroupByRevision;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchRevisionGroupByRevisionGroupKey;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_FetchRevisionGroupByRevisionResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_QueryByExample;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_QueryByExampleResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_TryFetchByKey;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_TryFetchByKeyResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_Update;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateAndFetch;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateAndFetchResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateByKeys;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateByKeysAndFetch;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateByKeysAndFetchResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateRevisionGroupAndFetch;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateRevisionGroupAndFetchResponse;

/**
 * Implements ManagedObjectService by delegation alone: none of the methods below reads or keeps
 * state of its own, so calls on one instance do not depend on each other or on call order.
 */
public class ManagedObjectServiceCommandDelegate extends
        AbstractGraniteServiceCommandDelegate implements
        ManagedObjectService {

    /**
     * The factory must be set before any command runs, because each method hands its work to
     * executeCommand. Setting it here means a new delegate can be used right away. A caller that
     * sets a different factory later replaces this one.
     */
    public ManagedObjectServiceCommandDelegate() {
        setCommandExecutionServiceFactory(new ReflectionGraniteServiceFactory());
    }

    /**
     * Arguments are copied onto the command without checks, so a null key reaches executeCommand
     * unchanged. Any validation happens behind that call.
     */
    public void cascadeDeleteByKey(ManagedObjectKey key) throws GraniteException, Exception {
        ManagedObjectService_CascadeDeleteByKey graniteCommand = new ManagedObjectService_CascadeDeleteByKey();
        
        graniteCommand.setKey(key);
        
        // Nothing is read back from the result, so failures only reach the caller as the
        // GraniteException or Exception that executeCommand throws.
        executeCommand("cascadeDeleteByKey", graniteCommand);
    }

    /**
     * Builds the result from the response object rather than returning executeCommand's value
     * directly, because that method's return type is not the DTO itself.
     */
    public ManagedObject copyFrom(ManagedObjectKey key) throws GraniteException, Exception {
        ManagedObjectService_CopyFrom graniteCommand = new ManagedObjectService_CopyFrom();
        
        graniteCommand.setKey(key);
        
        // The cast ties the string "copyFrom" to ManagedObjectService_CopyFromResponse. If
        // executeCommand returned some other response type, this line would throw
        // ClassCastException. If it returned null, the cast would succeed and the getReturn call
        // on the next line would throw NullPointerException.
        ManagedObjectService_CopyFromResponse graniteCommandResponse = (ManagedObjectService_CopyFromResponse) executeCommand("copyFrom", graniteCommand);
        return graniteCommandResponse.getReturn();
    }

    /**
     * Sends the whole DTO and returns only the new key. Use createAndFetch when the stored object
     * is needed, which saves a second fetchByKey round trip.
     */
    public ManagedObjectKey create(ManagedObject dto) throws GraniteException, Exception {
        ManagedObjectService_Create graniteCommand = new ManagedObjectService_Create();
        
        graniteCommand.setDto(dto);
        
        // The operation name passed to executeCommand is the method's own name, as it is in every
        // method of this class. A new method should keep that pairing.
        ManagedObjectService_CreateResponse graniteCommandResponse = (ManagedObjectService_CreateResponse) executeCommand("create", graniteCommand);
        return graniteCommandResponse.getReturn();
    }

    /**
     * Built the same way as cascadeDeleteByKey, but with its own command class and operation name.
     * The two differ only in which command executeCommand receives.
     */
    public void deleteByKey(ManagedObjectKey key) throws GraniteException, Exception {
        ManagedObjectService_DeleteByKey graniteCommand = new ManagedObjectService_DeleteByKey();
        
        graniteCommand.setKey(key);
        
        executeCommand("deleteByKey", graniteCommand);
    }

    /**
     * Both setters run before the command executes, so a caller's fetchSpec, even a null one,
     * always travels with the key.
     */
    public ManagedObject fetchByKey(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
        ManagedObjectService_FetchByKey graniteCommand = new ManagedObjectService_FetchByKey();
        
        graniteCommand.setKey(key);
        graniteCommand.setFetchSpec(fetchSpec);
        
        // Same cast-and-unwrap pattern as copyFrom. The returned ManagedObject is whatever the
        // response holds.
        ManagedObjectService_FetchByKeyResponse graniteCommandResponse = (ManagedObjectService_FetchByKeyResponse) executeCommand("fetchByKey", graniteCommand);
        return graniteCommandResponse.getReturn();
    }

    /**
     * The example DTO and fetchSpec are sent as given. The result is the array held by the
     * response, so its length and whether it can be null are decided behind executeCommand.
     */
    public ManagedObject[] queryByExample(ManagedObject example, ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
        ManagedObjectService_QueryByExample graniteCommand = new ManagedObjectService_QueryByExample();
        
        graniteCommand.setExample(example);
        graniteCommand.setFetchSpec(fetchSpec);
        
        ManagedObjectService_QueryByExampleResponse graniteCommandResponse = (ManagedObjectService_QueryByExampleResponse) executeCommand("queryByExample", graniteCommand);
        return graniteCommandResponse.getReturn();
    }

    /**
     * Identical in shape to fetchByKey. The two differ only in the command class and the operation
     * name "tryFetchByKey". What happens for a key that is not found is decided behind
     * executeCommand, not here.
     */
    public ManagedObject tryFetchByKey(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
        ManagedObjectService_TryFetchByKey graniteCommand = new ManagedObjectService_TryFetchByKey();
        
        graniteCommand.setKey(key);
        graniteCommand.setFetchSpec(fetchSpec);
        
        ManagedObjectService_TryFetchByKeyResponse graniteCommandResponse = (ManagedObjectService_TryFetchByKeyResponse) executeCommand("tryFetchByKey", graniteCommand);
        return graniteCommandResponse.getReturn();
    }

    /**
     * Void counterpart of updateAndFetch: it sends only the DTO and discards the result.
     */
    public void update(ManagedObject dto) throws GraniteException, Exception {
        ManagedObjectService_Update graniteCommand = new ManagedObjectService_Update();
        
        graniteCommand.setDto(dto);
        
        executeCommand("update", graniteCommand);
    }

    /**
     * Combines an update with a fetch in one command, so the caller gets back the object shaped by
     * fetchSpec without a separate fetchByKey.
     */
    public ManagedObject updateAndFetch(ManagedObject dto, ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
        ManagedObjectService_UpdateAndFetch graniteCommand = new ManagedObjectService_UpdateAndFetch();
        
        graniteCommand.setDto(dto);
        graniteCommand.setFetchSpec(fetchSpec);
        
        ManagedObjectService_UpdateAndFetchResponse graniteCommandResponse = (ManagedObjectService_UpdateAndFetchResponse) executeCommand("updateAndFetch", graniteCommand);
        return graniteCommandResponse.getReturn();
    }

    /**
     * The keys array and the change DTO travel together in one command, so the same dtoChanges is
     * sent for every key in the array. An empty or null array is passed on unchanged.
     */
    public void updateByKeys(ManagedObjectKey[] keys, ManagedObject dtoChanges) throws GraniteException, Exception {
        ManagedObjectService_UpdateByKeys graniteCommand = new ManagedObjectService_UpdateByKeys();
        
        graniteCommand.setKeys(keys);
        graniteCommand.setDtoChanges(dtoChanges);
        
        executeCommand("updateByKeys", graniteCommand);
    }

    /**
     * Like updateByKeys, but also sends fetchSpec and returns the response's array of updated
     * objects.
     */
    public ManagedObject[] updateByKeysAndFetch(ManagedObjectKey[] keys, ManagedObject dtoChanges, ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
        ManagedObjectService_UpdateByKeysAndFetch graniteCommand = new ManagedObjectService_UpdateByKeysAndFetch();
        
        graniteCommand.setKeys(keys);
        graniteCommand.setDtoChanges(dtoChanges);
        graniteCommand.setFetchSpec(fetchSpec);
        
        ManagedObjectService_UpdateByKeysAndFetchResponse graniteCommandResponse = (ManagedObjectService_UpdateByKeysAndFetchResponse) executeCommand("updateByKeysAndFetch", graniteCommand);
        return graniteCommandResponse.getReturn();
    }

    /**
     * Takes a ManagedObjectKey, while fetchRevisionGroupByRevisionGroupKey takes a
     * RevisionGroupKey. Both return a RevisionGroup through separate commands and operation names.
     */
    public RevisionGroup fetchRevisionGroupByRevision(ManagedObjectKey key, ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
        ManagedObjectService_FetchRevisionGroupByRevision graniteCommand = new ManagedObjectService_FetchRevisionGroupByRevision();
        
        graniteCommand.setKey(key);
        graniteCommand.setFetchSpec(fetchSpec);
        
        ManagedObjectService_FetchRevisionGroupByRevisionResponse graniteCommandResponse = (ManagedObjectService_FetchRevisionGroupByRevisionResponse) executeCommand("fetchRevisionGroupByRevision", graniteCommand);
        return graniteCommandResponse.getReturn();
    }

    /**
     * The command's setKey here takes a RevisionGroupKey, which sets it apart from the key-based
     * commands above that take a ManagedObjectKey.
     */
    public RevisionGroup fetchRevisionGroupByRevisionGroupKey(RevisionGroupKey key, ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
        ManagedObjectService_FetchRevisionGroupByRevisionGroupKey graniteCommand = new ManagedObjectService_FetchRevisionGroupByRevisionGroupKey();
        
        graniteCommand.setKey(key);
        graniteCommand.setFetchSpec(fetchSpec);
        
        ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse graniteCommandResponse = (ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse) executeCommand("fetchRevisionGroupByRevisionGroupKey", graniteCommand);
        return graniteCommandResponse.getReturn();
    }

    /**
     * Sends the whole RevisionGroup with fetchSpec and returns the group held by the response.
     */
    public RevisionGroup updateRevisionGroupAndFetch(RevisionGroup revisionGroup, ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
        ManagedObjectService_UpdateRevisionGroupAndFetch graniteCommand = new ManagedObjectService_UpdateRevisionGroupAndFetch();
        
        graniteCommand.setRevisionGroup(revisionGroup);
        graniteCommand.setFetchSpec(fetchSpec);
        
        ManagedObjectService_UpdateRevisionGroupAndFetchResponse graniteCommandResponse = (ManagedObjectService_UpdateRevisionGroupAndFetchResponse) executeCommand("updateRevisionGroupAndFetch", graniteCommand);
        return graniteCommandResponse.getReturn();
    }

    /**
     * Batch form of deleteByKey: the whole array goes in a single command, not one command per
     * key.
     */
    public void deleteByKeys(ManagedObjectKey[] keys) throws GraniteException, Exception {
        ManagedObjectService_DeleteByKeys graniteCommand = new ManagedObjectService_DeleteByKeys();
        
        graniteCommand.setKeys(keys);
        
        executeCommand("deleteByKeys", graniteCommand);
    }

    /**
     * Batch form of cascadeDeleteByKey, sent as one command with the full keys array.
     */
    public void cascadeDeleteByKeys(ManagedObjectKey[] keys) throws GraniteException, Exception {
        ManagedObjectService_CascadeDeleteByKeys graniteCommand = new ManagedObjectService_CascadeDeleteByKeys();
        
        graniteCommand.setKeys(keys);
        
        executeCommand("cascadeDeleteByKeys", graniteCommand);
    }

    /**
     * Pairs with create. This version also sends fetchSpec and returns the stored object instead
     * of just its key.
     */
    public ManagedObject createAndFetch(ManagedObject dto, ManagedObjectFetchSpec fetchSpec) throws GraniteException, Exception {
        ManagedObjectService_CreateAndFetch graniteCommand = new ManagedObjectService_CreateAndFetch();
        
        graniteCommand.setDto(dto);
        graniteCommand.setFetchSpec(fetchSpec);
        
        ManagedObjectService_CreateAndFetchResponse graniteCommandResponse = (ManagedObjectService_CreateAndFetchResponse) executeCommand("createAndFetch", graniteCommand);
        return graniteCommandResponse.getReturn();
    }

    /**
     * Returns the boxed Long from the response as it is. Auto-unboxing it into a long would throw
     * NullPointerException if the response held null.
     */
    public Long count(ManagedObject dtoExample) throws GraniteException, Exception {
        ManagedObjectService_Count graniteCommand = new ManagedObjectService_Count();
        
        graniteCommand.setDtoExample(dtoExample);
        
        ManagedObjectService_CountResponse graniteCommandResponse = (ManagedObjectService_CountResponse) executeCommand("count", graniteCommand);
        return graniteCommandResponse.getReturn();
    }
	
    /**
     * Returns the ManagedObjectService interface, not this delegate class, so anything that reads
     * it sees the service contract these methods implement.
     */
    public Class<?> getServiceClass() {
        return (ManagedObjectService.class);
    }
	
}
