/*
 * EJB entry point that sets up request context and tracing for each call and hands the command to
 * an implementation from the service factory. It converts failures and always tears down
 * afterwards.
 */
package com.galdarex.granite.sdk.service.commandexecution;

import com.galdarex.granite.platform.flowviz.FlowVizDirector;
import com.galdarex.granite.platform.tracing.TraceManager;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.service.AbstractGraniteServiceEjb;
import com.galdarex.granite.sdk.service.GraniteServiceFactory;
import com.galdarex.granite.sdk.service.LoggingGraniteServiceFactory;
import com.galdarex.granite.sdk.service.ReflectionGraniteServiceFactory;
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

public class CommandExecutionServiceRemoteBean extends AbstractGraniteServiceEjb implements CommandExecutionServiceRemote {

	public CommandExecutionServiceRemoteBean() {
		// Services come from the reflection factory, and the logging factory wraps it so that each
		// lookup goes through it.
		GraniteServiceFactory factory = new ReflectionGraniteServiceFactory();
		setServiceFactory(new LoggingGraniteServiceFactory(factory));
	}

	/** {@inheritDoc} */
	@Override
	@TransactionAttribute(TransactionAttributeType.REQUIRED)
	public CommandResponse executeCommand(GraniteSession graniteSession, Command command) throws GraniteException {
    	// This must come before FlowVizDirector, which reads the objects map from the current
    	// request context.
    	RequestContext.setUp(graniteSession, getEJBContext());
		// Tracing takes its settings from the session's trace session and is started before the
		// flow visualisation, because the visualisation uses its formats and file base name.
		TraceManager traceManager = new TraceManager(graniteSession.getTraceSession());
		traceManager.setAppName("GS");
		traceManager.start();
		FlowVizDirector.initForCurrentRequest
				(traceManager.getFlowVizFormats(), traceManager.getTraceFileBaseName(),
						RequestContext.getRequestContext().getObjectsMap());

    	// The service lookup sits inside the try, so a factory failure is converted in the same
    	// way as a service failure.
    	try {
    		return getService().executeCommand(command);
    	}
    	catch (Exception e) {
    		// The value that processException returns is what gets thrown, with the same
    		// transaction type as the method's attribute.
    		throw processException(e, TransactionAttributeType.REQUIRED);
    	}
    	finally {
    		// The request context is torn down first and tracing is stopped after it, whether the
    		// call returned or threw.
    		RequestContext.tearDown();
    		traceManager.stop();
    	}
	}

	protected CommandExecutionService getService() throws Exception {
		return getServiceFactory().getService(CommandExecutionService.class);
	}
}
