package com.galdarex.granite.sdk.stateMachine;

import com.google.common.collect.LinkedHashMultimap;
import com.google.common.collect.Multimap;
import com.galdarex.granite.platform.plugin.manager.PluginManager;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.tool.stateMachine.metadata.Signal;
import com.galdarex.granite.sdk.tool.stateMachine.metadata.State;
import com.galdarex.granite.sdk.tool.stateMachine.metadata.StateMachineDefinition;
import com.galdarex.granite.sdk.tool.stateMachine.metadata.Transition;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import javax.inject.Inject;

import org.apache.commons.lang3.mutable.Mutable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Transition and signal lookups are precomputed once from the definition at construction. The
 * plugin manager is supplied afterwards and must be set before either transition method runs.
 */
public class StateMachineEngineImpl implements StateMachineEngine {
	private static final Logger log = LoggerFactory.getLogger(StateMachineFactory.class);
	
	private StateMachineDefinition definition;
	private Map<String, Set<Transition>> transitionMap; // Key is the from state: Value is a set of transitions from a given state
	private Multimap<String, String>  outboundSignals; // Key is the from state: Value is a set of signals that exist on a transition from the from state.
	private Multimap<String, String>  userTriggableSignals; // Key is the from state: Value is a set of signals that exist on a transition from the from state and are also user triggable.
	
	private PluginManager pluginManager;
	
	public StateMachineEngineImpl(StateMachineDefinition stateMachineDefinition) throws Exception {
		String mid = "constructor:  ";
		
		if (log.isDebugEnabled()){
			log.debug("{}entry", mid);
		}
		
		this.definition = stateMachineDefinition;
		// buildTransitionMap stamps each transition nested in a state with that state's name, so
		// later reads of getFromState on those transitions see it set.
		buildTransitionMap();
		buildOutboundSignals();
	}
	
	@Inject
	public void setPluginManager(PluginManager pluginManager){
		this.pluginManager = pluginManager;
	}
	
	public String getStartState(){
		String startState = null;
		if (definition != null){
			startState = definition.getStartState();
		}
		return startState;
	}
	
	/**
	 * Multimap.get never returns null, so an unknown state yields an empty array.
	 */
	public String[] getOutboundSignals(String currentState) throws Exception {
		Collection<String> resultSet = outboundSignals.get(currentState);
		return resultSet.toArray(new String[resultSet.size()]);
	}
	
	public String[] getOutboundUserSignals(String currentState) throws Exception {
		Collection<String> resultSet = userTriggableSignals.get(currentState);
		return resultSet.toArray(new String[resultSet.size()]);
	}
	
	public String getNextState(String currentState, String signal) throws Exception {
		String mid = "getNextState:  ";

		if (log.isDebugEnabled()) {
			log.debug("{}entry:  currentState is {}, signal is {}", mid, currentState, signal);
		}

		// Lookup the next state given the provided signal and return it (may return null if signal is invalid for the current state).

		Set<Transition> transitions = transitionMap.get(currentState);
		// The first transition whose signal matches wins. Set iteration order is unspecified, so
		// two transitions from one state on the same signal give an unpredictable target.
		if (transitions != null){
				for (Transition transition : transitions){
					if (transition.getSignal().equals(signal)){
						String next = transition.getToState();
						if (log.isDebugEnabled()){
							log.debug("{}returning {}", mid, next);
						}
						return next;
				}
			}
		}

		if (log.isDebugEnabled()){
			log.debug("{}returning null", mid);
		}
		return null;
	}
	
	/**
	 * Resolves toState, runs the onExit plugins and then the onExit signal plugins, and copies the
	 * final response back into the holder. Returns toState, which is null when the signal is not
	 * valid for fromState.
	 */
	public String initializeTransition(String fromState,
			 String signal,
			 ManagedObjectKey statefulObjectKey,
			 Object payload,
			 Mutable<Object> responseHolder) throws Exception {

		String mid = "initializeTransition:  ";

		if (log.isDebugEnabled()) {
			log.debug("{}entry:  fromState is {}, signal is {}, statefulObjectKey is {}", mid, fromState, signal, statefulObjectKey);
		}

		// A null key is rejected before any plugin runs.
		Objects.requireNonNull(statefulObjectKey, "statefulObjectKey argument cannot be null");

		// Create a state machine transition context object.

		StateMachineTransitionContext context = new StateMachineTransitionContext();
		context.setStateMachineName(definition.getName());
		context.setStateMachineVersion(definition.getVersion());
		context.setFromState(fromState);
		context.setSignal(signal);
		String toState = getNextState(fromState, signal);
		context.setToState(toState);
		context.setStatefulObjectKey(statefulObjectKey);
		context.setPayload(payload);
		if (responseHolder != null ){
			context.setResponse(responseHolder.getValue());
		}

		// Invoke plugins in long form (<statemachinename>_<version>_<fromstate>_onExit). The context object may be altered by its trip through the plugin(s) and is returned.

		String onExitExtensionPoint = buildExtensionPointPrefix() + fromState + "_onExit";
		context = invokePlugins(onExitExtensionPoint, context);

		// Invoke shorter format plugins - only signal is specified (<statemachinename>_<version>_<fromState>_onExit_onSignal_<signal>).
		// The signal, toState and fromState are already a part of the context so, we don't need the long form (<statemachinename>_<version>_<fromState>_onExit_onSignal_<signal>_<toState>_<fromState>).

		String onTransitionExtensionPoint = onExitExtensionPoint + "_onSignal_" + signal;
		context = invokePlugins(onTransitionExtensionPoint, context);

		// The holder is updated only after both plugin stages have run; an exception in either
		// stage leaves it unchanged.
		if (responseHolder != null){
			responseHolder.setValue(context.getResponse());
		}
		
		return toState;
	}
	
	/**
	 * Entry runs in the opposite order to exit: the signal-specific point runs first, then the
	 * general onEntry point. fromState is never set on this context.
	 */
	public void executeTransition(String toState,
			 String signal,
			 ManagedObjectKey statefulObjectKey,
			 Object payload,
			 Mutable<Object> responseHolder) throws Exception {
		String mid = "executeTransition:  ";
		
		if (log.isDebugEnabled()){
			log.debug("{}entry:  toState is {}, statefulObjectKey is {}", mid, toState, statefulObjectKey);
		}
		
		Objects.requireNonNull(statefulObjectKey, "statefulObjectKey argument cannot be null");
		
		// Create a state machine transition context object.
		
		StateMachineTransitionContext context = new StateMachineTransitionContext();
		context.setStateMachineName(definition.getName());
		context.setStateMachineVersion(definition.getVersion());
		context.setToState(toState);
		context.setSignal(signal);
		context.setStatefulObjectKey(statefulObjectKey);
		context.setPayload(payload);
		if (responseHolder != null ){
			context.setResponse(responseHolder.getValue());
		}
				
		// Invoke shorter format plugins - only signal is specified (<statemachinename>_<version>_<toState>_onEntry_onSignal_<signal>).
		// The signal, toState and fromState are already a part of the context so, we don't need the long form (<statemachinename>_<version>_<fromstate_<toState>_onEntry_onSignal_<signal>).
		
		String onEntryExtensionPoint = buildExtensionPointPrefix() + toState + "_onEntry";
		String onEntryOnSignalExtensionPoing = onEntryExtensionPoint + "_onSignal_" + signal;
		context = invokePlugins(onEntryOnSignalExtensionPoing, context);
		
		// Invoke plugins in long form (<statemachinename>_<version>_<tostate>_onEntry). The context object may be altered by its trip through the plugin(s) and is returned.
		
		context = invokePlugins(onEntryExtensionPoint, context);
		
		if (responseHolder != null){
			responseHolder.setValue(context.getResponse());
		}
		
	}
	
	private String buildExtensionPointPrefix() {
		// A null version is omitted: "order" with null gives "order_", and with version "2" gives
		// "order_2_". This uses '_' between name and version, whereas StateMachineFactory uses
		// '-'.
		return definition.getName() + (definition.getVersion() == null ? "" : '_' + definition.getVersion()) + '_';
	}
	
	private  StateMachineTransitionContext invokePlugins(String extensionPoint, StateMachineTransitionContext context) throws Exception {
		StateMachinePlugin plugin = pluginManager.retrieve(extensionPoint, StateMachinePlugin.class);
		// Nothing is registered at this point, so the context passes through unchanged.
		if (plugin == null) {
			log.debug("No plugins registered at extension point {}", extensionPoint);
			return context;
		}
		log.debug("Executing plugin(s) on extension point {}", extensionPoint);
		return plugin.onTransition(context);
	}

	/**
	 * Transitions in the top-level list keep their declared fromState. Those nested in a state
	 * take the state's name.
	 */
	private void buildTransitionMap(){
		transitionMap = new HashMap<String, Set<Transition>>();
		// Pick up the transitions from the inner <transitions> element
		List<Transition> transitions = definition.getTransitions();
		for(Transition transition : transitions){
			String stateName = transition.getFromState();
			Set<Transition> set = transitionMap.get(stateName);
			if (set == null){
				set = new HashSet<Transition>();
				transitionMap.put(stateName, set);
			}
			set.add(transition);
		}
		
		// Pick up the transitions within each state element.
		for(State state : definition.getStates()){
			for (Transition transition : state.getTransitions()){
				transition.setFromState(state.getName());
				Set<Transition> set = transitionMap.get(state.getName());
				if (set == null){
					set = new HashSet<Transition>();
					transitionMap.put(state.getName(), set);
				}
				set.add(transition);
			}
		}
	}
	
	private void buildOutboundSignals(){
		Set<String> nonUserTriggableSignals = new HashSet<String>();
		for (Signal signal : definition.getSignals()){
			// Only signals explicitly declared non-triggerable are excluded. A signal used on a
			// transition but never declared counts as user-triggerable.
			if (signal.getUserTriggerable() == false){
				nonUserTriggableSignals.add(signal.getName());
			}
		}
		
		// LinkedHashMultimap keeps insertion order and drops repeated state/signal pairs. Signals
		// from state elements therefore come before those from the top-level transitions.
		outboundSignals = LinkedHashMultimap.create();
		userTriggableSignals = LinkedHashMultimap.create();
		
		// Pick up signals from each <state> element.
		for(State state : definition.getStates()){
			for (Transition transition : state.getTransitions()){
				addSignal(state.getName(), transition.getSignal(), nonUserTriggableSignals);
			}
		}
		
		// Pick up signals from the inner <transitions> element.
		for (Transition transition : definition.getTransitions()){
			addSignal(transition.getFromState(), transition.getSignal(), nonUserTriggableSignals);
		}	
	}
	
	private void addSignal(String fromState, String signalName, Set<String> nonUserTriggableSignals){
		outboundSignals.put(fromState, signalName);
		// For example, if "close" is declared non-triggerable, it appears in getOutboundSignals
		// but not in getOutboundUserSignals.
		if (nonUserTriggableSignals.contains(signalName) == false){
			userTriggableSignals.put(fromState, signalName);
		}
	}
	
}
