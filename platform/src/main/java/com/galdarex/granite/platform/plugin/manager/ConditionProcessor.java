/*
 * Tests a plugin of type T against a ConditionContext, and stores the condition interface class it
 * applies to.
 */
package com.galdarex.granite.platform.plugin.manager;

public interface ConditionProcessor<T> {

    public boolean process(T plugin, ConditionContext context);

    public Class<T> getConditionInterface();

    public void setConditionInterface(Class<T> conditionInterface);

}
