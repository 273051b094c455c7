/*
 * Abstract base for condition processors that keeps the condition interface class in a field and
 * leaves process to subclasses, using the raw ConditionProcessor type.
 */
package com.galdarex.granite.platform.plugin.manager;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class PlatformConditionProcessor implements
		ConditionProcessor {


	private Logger logger = LoggerFactory
			.getLogger(PlatformConditionProcessor.class);
	private Class conditionInterface;
	
	public Class getConditionInterface() {
		return conditionInterface;
	}

	public void setConditionInterface(Class conditionInterface) {
		this.conditionInterface = conditionInterface;
	}

}
