/*
 * Adapts the platform's condition processing to GranitePluginCondition: process hands the context
 * to the condition's own evaluate method and returns its result, while getConditionInterface
 * reports which condition type this processor handles.
 */
package com.galdarex.granite.sdk.session;

import com.galdarex.granite.platform.plugin.manager.ConditionContext;
import com.galdarex.granite.platform.plugin.manager.ConditionProcessor;
import com.galdarex.granite.sdk.service.core.plugin.condition.GranitePluginCondition;

/**
 * Evaluates GranitePluginConditions using the ConditionContext.
 */
public class GranitePluginConditionProcessor implements ConditionProcessor<GranitePluginCondition>
{
  Class<GranitePluginCondition> conditionClass = GranitePluginCondition.class;

  @Override
  public boolean process(GranitePluginCondition granitePluginCondition, ConditionContext context)
  {
    try {
      return granitePluginCondition.evaluate(context);
    } catch (Exception e){
      // Any checked or unchecked failure from evaluate is rethrown unchecked, keeping the original
      // exception as the cause.
      throw new RuntimeException(e);
    }
  }

  public Class<GranitePluginCondition> getConditionInterface(){
    return this.conditionClass;
  }

  public void setConditionInterface(Class<GranitePluginCondition> granitePluginConditionClass){
    this.conditionClass = granitePluginConditionClass;
  }

}
