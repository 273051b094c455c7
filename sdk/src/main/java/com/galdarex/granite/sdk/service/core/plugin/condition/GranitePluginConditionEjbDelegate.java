/*
 * Client-side implementation of the condition service that forwards each evaluate call to the
 * remote EJB given at construction, adding the caller's Granite session as the extra first
 * argument that the remote signature requires.
 */
package com.galdarex.granite.sdk.service.core.plugin.condition;

import com.galdarex.granite.platform.plugin.manager.ConditionContext;
import com.galdarex.granite.platform.tracing.TraceSession;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceEjbDelegate;
import com.galdarex.granite.sdk.session.GraniteSession;

/**
 * Evaluates whether a grouping condition is <code>true</code>
 */
public class GranitePluginConditionEjbDelegate extends AbstractGraniteServiceEjbDelegate implements GranitePluginCondition
{
   /**
    * Constructor
    */
   public GranitePluginConditionEjbDelegate(GranitePluginConditionRemote ejb)
   {
      super(ejb);
   }

   /**
    * Delegated to granitePluginCondition
    */
   @Override
   public Boolean evaluate(ConditionContext conditionContext) throws GraniteException, Exception
   {
      GraniteSession graniteSession = getGraniteSession();
      TraceSession traceSession = graniteSession.getTraceSession();
      // When tracing is active and this delegate is asked to increment the trace index, the
      // session is cloned so that the new trace session is set on the copy, while the session
      // returned by getGraniteSession keeps its own.
      if (traceSession != null && traceSession.isTraceOn() && getIncrementTraceIndex())
      {
         graniteSession = graniteSession.clone();
         graniteSession.setTraceSession(traceSession.prepareToContinueTrace());
      }
      return getGranitePluginConditionEjb().evaluate(graniteSession, conditionContext);
   }

   /**
    * Getter
    */
   public GranitePluginConditionRemote getGranitePluginConditionEjb()
   {
      return (GranitePluginConditionRemote) getEjb();
   }
}
