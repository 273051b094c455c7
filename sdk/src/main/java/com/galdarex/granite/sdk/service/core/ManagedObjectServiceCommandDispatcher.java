/*
 * Routes a generic command object to the matching managed-object service operation and wraps the
 * outcome in that operation's own response type. executeCommand compares the command's exact
 * runtime class against each managed-object command class in turn. On a match it casts the command
 * and unpacks its getters into arguments. It then calls the service reached through
 * getManagedObjectService and returns a fresh response, filled through setReturn when the
 * operation yields a value. Commands that match none of the checks go to the base dispatcher's
 * executeCommand, and the service held by the base class is the only shared state.
 */
package com.galdarex.granite.sdk.service.core;

import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceCommandDispatcher;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CascadeDeleteByKey;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CascadeDeleteByKeyResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CascadeDeleteByKeys;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CascadeDeleteByKeysResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CopyFrom;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CopyFromResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_Count;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CountResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_Create;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CreateAndFetch;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CreateAndFetchResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_CreateResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_DeleteByKey;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_DeleteByKeyResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_DeleteByKeys;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_DeleteByKeysResponse;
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
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateByKeysResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateResponse;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateRevisionGroupAndFetch;
import com.galdarex.granite.sdk.service.core.command.ManagedObjectService_UpdateRevisionGroupAndFetchResponse;

/**
 * Adds managed-object command handling on top of the base dispatcher; anything not recognised here
 * still reaches the base class, so the two act as one chain.
 */
public class ManagedObjectServiceCommandDispatcher
extends AbstractGraniteServiceCommandDispatcher
{
	/*
	 * Constructors - Default
	 */
	public ManagedObjectServiceCommandDispatcher()
	{
	}
	
	/*
	 * Constructors - Parameterized
	 */
	public ManagedObjectServiceCommandDispatcher(ManagedObjectService targetService)
	{
		// The service given here is what getManagedObjectService later casts, so it must implement
		// ManagedObjectService or every handled command fails with a ClassCastException.
		super(targetService);
	}

	/*
	 * Overridden methods
	 */
	public CommandResponse executeCommand(Command command)
	throws GraniteException, Exception
	{
		// Uses exact class equality rather than instanceof, so a subclass of a command class
		// matches no branch here and falls through to the base dispatcher. At most one class can
		// equal command.getClass(), so the order of these checks never changes which branch runs.
		// A null command throws NullPointerException at this first test.
		if ( ManagedObjectService_CascadeDeleteByKey.class.equals(command.getClass()) )
		{
			// The cast cannot fail, because the class test above proved the exact type.
			ManagedObjectService_CascadeDeleteByKey graniteCommand = (ManagedObjectService_CascadeDeleteByKey)command;
			
			// If the service throws, the exception leaves executeCommand as is and no response is
			// built; this method has no catch anywhere.
			getManagedObjectService().cascadeDeleteByKey(graniteCommand.getKey());
			
			// Operations without a result return an empty response and never call setReturn; the
			// caller gets a response object only if the service call returned normally.
			ManagedObjectService_CascadeDeleteByKeyResponse graniteCommandResponse = new ManagedObjectService_CascadeDeleteByKeyResponse();
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_CopyFrom.class.equals(command.getClass()) )
		{
			ManagedObjectService_CopyFrom graniteCommand = (ManagedObjectService_CopyFrom)command;
			
			// Only the key is passed on; the copy the service returns becomes the response value.
			ManagedObject graniteResult = getManagedObjectService().copyFrom(graniteCommand.getKey());
			
			ManagedObjectService_CopyFromResponse graniteCommandResponse = new ManagedObjectService_CopyFromResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_Create.class.equals(command.getClass()) )
		{
			ManagedObjectService_Create graniteCommand = (ManagedObjectService_Create)command;
			
			// The caller gets back the ManagedObjectKey the service returns, not the created
			// object; CreateAndFetch is the branch that returns the object.
			ManagedObjectKey graniteResult = getManagedObjectService().create(graniteCommand.getDto());
			
			ManagedObjectService_CreateResponse graniteCommandResponse = new ManagedObjectService_CreateResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_DeleteByKey.class.equals(command.getClass()) )
		{
			ManagedObjectService_DeleteByKey graniteCommand = (ManagedObjectService_DeleteByKey)command;
			
			getManagedObjectService().deleteByKey(graniteCommand.getKey());
			
			ManagedObjectService_DeleteByKeyResponse graniteCommandResponse = new ManagedObjectService_DeleteByKeyResponse();
			
			return graniteCommandResponse;
		}

		// Worked case: a FetchByKey command carrying key K and fetch spec S fails the four class
		// tests above and matches here. The branch then calls fetchByKey(K, S), and the returned
		// object O is stored in a new FetchByKeyResponse through setReturn.
		if ( ManagedObjectService_FetchByKey.class.equals(command.getClass()) )
		{
			ManagedObjectService_FetchByKey graniteCommand = (ManagedObjectService_FetchByKey)command;
			
			ManagedObject graniteResult = getManagedObjectService().fetchByKey(graniteCommand.getKey(), graniteCommand.getFetchSpec());
			
			ManagedObjectService_FetchByKeyResponse graniteCommandResponse = new ManagedObjectService_FetchByKeyResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_QueryByExample.class.equals(command.getClass()) )
		{
			ManagedObjectService_QueryByExample graniteCommand = (ManagedObjectService_QueryByExample)command;
			
			// The array from queryByExample goes to setReturn without being checked or altered
			// here, whether it is empty, null or full.
			ManagedObject[] graniteResult = getManagedObjectService().queryByExample(graniteCommand.getExample(), graniteCommand.getFetchSpec());
			
			ManagedObjectService_QueryByExampleResponse graniteCommandResponse = new ManagedObjectService_QueryByExampleResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_TryFetchByKey.class.equals(command.getClass()) )
		{
			ManagedObjectService_TryFetchByKey graniteCommand = (ManagedObjectService_TryFetchByKey)command;
			
			// Routed exactly like FetchByKey; any difference in how a missing object is reported
			// lies in the service, not in this branch.
			ManagedObject graniteResult = getManagedObjectService().tryFetchByKey(graniteCommand.getKey(), graniteCommand.getFetchSpec());
			
			ManagedObjectService_TryFetchByKeyResponse graniteCommandResponse = new ManagedObjectService_TryFetchByKeyResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_Update.class.equals(command.getClass()) )
		{
			ManagedObjectService_Update graniteCommand = (ManagedObjectService_Update)command;
			
			// update returns nothing, so the response carries no value; the UpdateAndFetch branch
			// is the one that returns the object.
			getManagedObjectService().update(graniteCommand.getDto());
			
			ManagedObjectService_UpdateResponse graniteCommandResponse = new ManagedObjectService_UpdateResponse();
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_UpdateAndFetch.class.equals(command.getClass()) )
		{
			ManagedObjectService_UpdateAndFetch graniteCommand = (ManagedObjectService_UpdateAndFetch)command;
			
			ManagedObject graniteResult = getManagedObjectService().updateAndFetch(graniteCommand.getDto(), graniteCommand.getFetchSpec());
			
			ManagedObjectService_UpdateAndFetchResponse graniteCommandResponse = new ManagedObjectService_UpdateAndFetchResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_UpdateByKeys.class.equals(command.getClass()) )
		{
			ManagedObjectService_UpdateByKeys graniteCommand = (ManagedObjectService_UpdateByKeys)command;
			
			// The whole key array and the single change object go to the service in one call; how
			// keys and changes are combined is left to the service.
			getManagedObjectService().updateByKeys(graniteCommand.getKeys(), graniteCommand.getDtoChanges());
			
			ManagedObjectService_UpdateByKeysResponse graniteCommandResponse = new ManagedObjectService_UpdateByKeysResponse();
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_UpdateByKeysAndFetch.class.equals(command.getClass()) )
		{
			ManagedObjectService_UpdateByKeysAndFetch graniteCommand = (ManagedObjectService_UpdateByKeysAndFetch)command;
			
			// Adds the fetch spec to the UpdateByKeys arguments and returns the service's array of
			// objects.
			ManagedObject[] graniteResult = getManagedObjectService().updateByKeysAndFetch(graniteCommand.getKeys(), graniteCommand.getDtoChanges(), graniteCommand.getFetchSpec());
			
			ManagedObjectService_UpdateByKeysAndFetchResponse graniteCommandResponse = new ManagedObjectService_UpdateByKeysAndFetchResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_FetchRevisionGroupByRevision.class.equals(command.getClass()) )
		{
			ManagedObjectService_FetchRevisionGroupByRevision graniteCommand = (ManagedObjectService_FetchRevisionGroupByRevision)command;
			
			// The service method here takes a ManagedObjectKey, while the next branch's takes a
			// RevisionGroupKey; both yield a RevisionGroup.
			RevisionGroup graniteResult = getManagedObjectService().fetchRevisionGroupByRevision(graniteCommand.getKey(), graniteCommand.getFetchSpec());
			
			ManagedObjectService_FetchRevisionGroupByRevisionResponse graniteCommandResponse = new ManagedObjectService_FetchRevisionGroupByRevisionResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.class.equals(command.getClass()) )
		{
			ManagedObjectService_FetchRevisionGroupByRevisionGroupKey graniteCommand = (ManagedObjectService_FetchRevisionGroupByRevisionGroupKey)command;
			
			RevisionGroup graniteResult = getManagedObjectService().fetchRevisionGroupByRevisionGroupKey(graniteCommand.getKey(), graniteCommand.getFetchSpec());
			
			ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse graniteCommandResponse = new ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_UpdateRevisionGroupAndFetch.class.equals(command.getClass()) )
		{
			ManagedObjectService_UpdateRevisionGroupAndFetch graniteCommand = (ManagedObjectService_UpdateRevisionGroupAndFetch)command;
			
			// The whole revision group from the command is passed in, and the group the service
			// returns, not the one sent, becomes the response value.
			RevisionGroup graniteResult = getManagedObjectService().updateRevisionGroupAndFetch(graniteCommand.getRevisionGroup(), graniteCommand.getFetchSpec());
			
			ManagedObjectService_UpdateRevisionGroupAndFetchResponse graniteCommandResponse = new ManagedObjectService_UpdateRevisionGroupAndFetchResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_DeleteByKeys.class.equals(command.getClass()) )
		{
			ManagedObjectService_DeleteByKeys graniteCommand = (ManagedObjectService_DeleteByKeys)command;
			
			// Passes the key array in one service call, unlike DeleteByKey, which passes a single
			// key.
			getManagedObjectService().deleteByKeys(graniteCommand.getKeys());
			
			ManagedObjectService_DeleteByKeysResponse graniteCommandResponse = new ManagedObjectService_DeleteByKeysResponse();
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_CascadeDeleteByKeys.class.equals(command.getClass()) )
		{
			ManagedObjectService_CascadeDeleteByKeys graniteCommand = (ManagedObjectService_CascadeDeleteByKeys)command;
			
			getManagedObjectService().cascadeDeleteByKeys(graniteCommand.getKeys());
			
			ManagedObjectService_CascadeDeleteByKeysResponse graniteCommandResponse = new ManagedObjectService_CascadeDeleteByKeysResponse();
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_CreateAndFetch.class.equals(command.getClass()) )
		{
			ManagedObjectService_CreateAndFetch graniteCommand = (ManagedObjectService_CreateAndFetch)command;
			
			// Creates and fetches in one service call, whereas Create returns only the key.
			ManagedObject graniteResult = getManagedObjectService().createAndFetch(graniteCommand.getDto(), graniteCommand.getFetchSpec());
			
			ManagedObjectService_CreateAndFetchResponse graniteCommandResponse = new ManagedObjectService_CreateAndFetchResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		if ( ManagedObjectService_Count.class.equals(command.getClass()) )
		{
			ManagedObjectService_Count graniteCommand = (ManagedObjectService_Count)command;
			
			// The Long from count goes straight to setReturn, so no unboxing happens here and a
			// null count raises no exception in this method.
			Long graniteResult = getManagedObjectService().count(graniteCommand.getDtoExample());
			
			ManagedObjectService_CountResponse graniteCommandResponse = new ManagedObjectService_CountResponse();
			graniteCommandResponse.setReturn(graniteResult);
			
			return graniteCommandResponse;
		}

		// Fallback for every command class not listed above; whatever the base class does with an
		// unknown command applies here.
		return super.executeCommand(command);
	}

	/*
	 * Accessors
	 */
	public ManagedObjectService getManagedObjectService()
	{
		// Casts the base class's target service on every call; the cast throws ClassCastException
		// when that service is not a ManagedObjectService.
		return (ManagedObjectService)super.getTargetService();
	}
}
