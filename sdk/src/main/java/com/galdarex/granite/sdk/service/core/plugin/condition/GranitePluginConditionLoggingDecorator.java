/*
 * Wraps another condition service and brackets its evaluate call with begin and end log records,
 * returning the inner result or rethrowing the inner failure unchanged.
 */
package com.galdarex.granite.sdk.service.core.plugin.condition;

import com.galdarex.granite.platform.plugin.manager.ConditionContext;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceLoggingDecorator;

import org.slf4j.Logger;

/**
 * Evaluates whether a grouping condition is <code>true</code>
 */
public class GranitePluginConditionLoggingDecorator extends AbstractGraniteServiceLoggingDecorator implements GranitePluginCondition
{
   /**
    * Constructor
    */
   public GranitePluginConditionLoggingDecorator(GranitePluginCondition decoratedService, Logger log)
   {
      super(decoratedService, log);
   }

   /**
    * Delegated to granitePluginCondition
    */
   @SuppressWarnings("deprecation")
   @Override
   public Boolean evaluate(ConditionContext conditionContext) throws GraniteException, Exception
   {
      // The argument array is built and the begin record written only when debug is on, while
      // logEndMethod is called on every path regardless of level.
      if (getLogger().isDebugEnabled())
      {
         Object[] graniteOperationArgs = new Object[] {
               conditionContext };
         logBeginMethod("evaluate", graniteOperationArgs);
      }

      try
      {
         Boolean graniteOperationResult = getGranitePluginCondition().evaluate(conditionContext);
         logEndMethod("evaluate", graniteOperationResult);
         return graniteOperationResult;
      }
      catch (Exception ge)
      {
         // Exceptions and Errors are both logged as the end of the call and rethrown as the same
         // object, so callers see exactly what the wrapped service threw.
         logEndMethod("evaluate", ge);
         throw ge;
      }
      catch (Error e)
      {
         logEndMethod("evaluate", e);
         throw e;
      }
   }

   /**
    * Getter
    */
   public GranitePluginCondition getGranitePluginCondition()
   {
      return (GranitePluginCondition) super.getDecoratedService();
   }

}
