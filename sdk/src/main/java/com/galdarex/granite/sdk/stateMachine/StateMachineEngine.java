package com.galdarex.granite.sdk.stateMachine;

import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;

import org.apache.commons.lang3.mutable.Mutable;

/**
 * Utility API for executing a state machine transitions.
 */
public interface StateMachineEngine {
	
	/**
	 * Return the start state for the state machine
	 */
	public String getStartState();
	
	/**
	 * Return a list of signals that are valid to send in the given state.
	 * 
	 * @param currentState
	 * @return
	 * @throws Exception
	 */
	public String[] getOutboundSignals(String currentState) throws Exception;
	
	/**
	 * Return a list of signals that a user can send in the given state.
	 * 
	 * @param currentState
	 * @return
	 * @throws Exception
	 */
	public String[] getOutboundUserSignals(String currentState) throws Exception;
	
	/**
	 * Return the next state given a current state and signal.
	 * 
	 * @param currentState
	 * @param signal
	 * @return
	 * @throws Exception
	 */
	public String getNextState(String currentState, String signal) throws Exception;
	
	/**
	 * Execute actionable events related to the state machine transition being initialized.
	 * This must be called before the state transition actually takes place.
	 * 
	 * @param fromState
	 * @param signal
	 * @param statefulObjectKey
	 * @param payload
	 * @param responseHolder
	 * @return
	 * @throws Exception
	 */
	public String initializeTransition(String fromState,
			String signal,
			ManagedObjectKey statefulObjectKey,
			Object payload,
			Mutable<Object> responseHolder) throws Exception ;
	
	/**
	 * Execute actionable events related to the state machine transition being complete.
	 * This must be called after the state transition actually takes place.
	 * 
	 * @param toState
	 * @param signal
	 * @param statefulObjectKey
	 * @param payload
	 * @param responseHolder
	 * @throws Exception
	 */
	public void executeTransition(String toState,
			String signal,
			ManagedObjectKey statefulObjectKey,
			Object payload,
			Mutable<Object> responseHolder) throws Exception;
	
}
