package com.galdarex.granite.sdk.service.core.plugin.condition;

import com.galdarex.granite.platform.plugin.manager.ConditionContext;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.session.GraniteSession;

import javax.ejb.Remote;

/**
 * Evaluates whether a grouping condition is <code>true</code>
 */
@Remote
public interface GranitePluginConditionRemote
{
   /**
    * Returns <em>true</em> if the grouping condition is <em>true</em> and <em>false</em> otherwise.
    *
    * @param graniteSession The Granite session
    * @param conditionContext The condition context specifying the underlying grouping condition along with context
    *                         criteria
    *
    * @return The result of the evaluation
    *
    * @throws GraniteException
    */
   Boolean evaluate(GraniteSession graniteSession, ConditionContext conditionContext) throws GraniteException;
}
