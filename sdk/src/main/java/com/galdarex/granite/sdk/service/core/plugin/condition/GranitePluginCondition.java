package com.galdarex.granite.sdk.service.core.plugin.condition;

import com.galdarex.granite.platform.plugin.manager.ConditionContext;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.GraniteService;
import com.galdarex.granite.sdk.service.permission.Permissions;

import javax.jws.WebParam;
import javax.jws.WebService;
import javax.jws.soap.SOAPBinding;
import javax.xml.ws.RequestWrapper;
import javax.xml.ws.ResponseWrapper;

/**
 * Evaluates whether a grouping condition is <code>true</code>
 */
@GraniteService(ejbJndiName = "to_be_ignored/GranitePluginCondition!com.galdarex.granite.sdk.service.core.plugin.condition.GranitePluginConditionRemote", shortServiceModelName = "oci")
@WebService(name = "GranitePluginConditionPortType", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:plugin:condition:GranitePluginCondition")
@SOAPBinding(style = SOAPBinding.Style.DOCUMENT, use = SOAPBinding.Use.LITERAL, parameterStyle = SOAPBinding.ParameterStyle.WRAPPED)
public interface GranitePluginCondition
{

   /**
    * Returns <em>true</em> if the grouping condition is <em>true</em> and <em>false</em> otherwise.
    *
    * @param conditionContext The condition context specifying the underlying grouping condition along with context
    *                         criteria
    *
    * @return The result of the evaluation
    *
    * @throws GraniteException
    */
   @RequestWrapper(className = "com.galdarex.granite.sdk.service.core.plugin.condition.command.GranitePluginCondition_Evaluate", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:plugin:condition:GranitePluginCondition:command")
   @ResponseWrapper(className = "com.galdarex.granite.sdk.service.core.plugin.condition.command.GranitePluginCondition_EvaluateResponse", targetNamespace = "urn:com:ericsson:schema:xml:granite:sdk:service:plugin:condition:GranitePluginCondition:command")
   @Permissions({})
   Boolean evaluate(@WebParam(name = "conditionContext") ConditionContext conditionContext) throws GraniteException, Exception;
}
