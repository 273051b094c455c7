package com.galdarex.granite.sdk.stateMachine;

import com.galdarex.granite.platform.plugin.manager.PluginManager;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * API for instantiating a specific state machine.
 * 
 * Allows a state machine to be instantiated by name.  The state machine name maps
 * directly with the state machine definition file (no version suffix).
 * 
 * A state machine may also be retrieved by specifying a specific version.  In this case,
 * the version number is appended to the name of the state machine with a version 
 * prefix. (e.g., engine-1.2.3)
 */
public class StateMachineFactory {
	private static final Logger log = LoggerFactory.getLogger(StateMachineFactory.class);
	
	private final StateMachineCache stateMachineCache;

	private final PluginManager pluginManager;
	
	@Inject
	public StateMachineFactory(StateMachineCache stateMachineCache, PluginManager pluginManager){
		this.stateMachineCache = stateMachineCache;
		this.pluginManager = pluginManager;
	}
	
	/**
	 * A null version selects the unversioned definition file.
	 */
	public StateMachineEngine getStateMachineEngine(String stateMachineName, String stateMachineVersion) throws Exception {
		String mid = "getStateMachineEngine:  ";
		
		if (log.isDebugEnabled()){
			log.debug("{}entry", mid);
		}
		
		// For example, "engine" with "1.2.3" gives "engine-1.2.3", and with a null version just
		// "engine".
		String stateMachineFullName = stateMachineVersion == null ? stateMachineName : stateMachineName + "-" + stateMachineVersion;
		
		// The cast holds because the cache loader only ever builds StateMachineEngineImpl.
		StateMachineEngineImpl stateMachineEngine = (StateMachineEngineImpl)stateMachineCache.getStateMachine(stateMachineFullName);
		
		// Set the Plugin Manager for this instance. The plugin manager does not come from the cache.
		// Each factory has it's own plugin manager that points to its engine instances.
		
		stateMachineEngine.setPluginManager(pluginManager);
			
		return stateMachineEngine;	
	}
	
}
