/*
 * Transition callback; the engine continues with the context it returns.
 */
package com.galdarex.granite.sdk.stateMachine;

public interface StateMachinePlugin {
	public StateMachineTransitionContext onTransition(StateMachineTransitionContext context) throws Exception;
}
