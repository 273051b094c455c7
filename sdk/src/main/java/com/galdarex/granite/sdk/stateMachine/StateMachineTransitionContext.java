/*
 * Serializable carrier for one state transition: the engine fills it from its definition and call
 * arguments, hands it to the plugin at each extension point in turn, keeps whatever context a
 * plugin returns, and finally copies its response back to the caller's holder.
 */
package com.galdarex.granite.sdk.stateMachine;

import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;

import java.io.Serializable;

public class StateMachineTransitionContext implements Serializable {
	private static final long serialVersionUID = 8477606500224141112L;
	
	/**
	 * Null in contexts built by executeTransition, which never sets it.
	 */
	private String fromState;
	private String signal;
	/**
	 * Null when initializeTransition's signal matches no transition from the from state.
	 */
	private String toState;
	private String stateMachineName;
	private String stateMachineVersion;
	private ManagedObjectKey statefulObjectKey;
	/**
	 * Serializing the context also serializes payload and response, so both must be serializable
	 * for that to succeed.
	 */
	private Object payload;
	private Object response;
	
	public StateMachineTransitionContext(){}
	
	/**
	 * Leaves payload and response null; set them separately when needed.
	 */
	public StateMachineTransitionContext(String fromState,
			String signal,
			String toState,
			String stateMachineName,
			String stateMachineVersion,
			ManagedObjectKey statefulObjectKey){
		
		this.fromState = fromState;
		this.signal = signal;
		this.toState = toState;
		this.stateMachineName = stateMachineName;
		this.stateMachineVersion = stateMachineVersion;
		this.statefulObjectKey = statefulObjectKey;
	}

	public String getFromState() {
		return fromState;
	}

	public String getSignal() {
		return signal;
	}

	public ManagedObjectKey getStatefulObjectKey() {
		return statefulObjectKey;
	}

	public String getStateMachineName() {
		return stateMachineName;
	}

	public String getStateMachineVersion() {
		return stateMachineVersion;
	}

	public String getToState() {
		return toState;
	}
	
	public Object getPayload() {
		return payload;
	}

	public Object getResponse() {
		return response;
	}

	public void setFromState(String fromState) {
		this.fromState = fromState;
	}

	public void setSignal(String signal) {
		this.signal = signal;
	}

	public void setStatefulObjectKey(ManagedObjectKey statefulObjectKey) {
		this.statefulObjectKey = statefulObjectKey;
	}

	public void setStateMachineName(String stateMachineName) {
		this.stateMachineName = stateMachineName;
	}

	public void setStateMachineVersion(String stateMachineVersion) {
		this.stateMachineVersion = stateMachineVersion;
	}

	public void setToState(String toState) {
		this.toState = toState;
	}
	
	public void setPayload(Object payload) {
		this.payload = payload;
	}

	public void setResponse(Object response) {
		this.response = response;
	}

}
