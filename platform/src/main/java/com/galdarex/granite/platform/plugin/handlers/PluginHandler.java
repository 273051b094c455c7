package com.galdarex.granite.platform.plugin.handlers;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.composition.ComponentAdapter;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.flowviz.FlowVizCapturer;
import com.galdarex.granite.platform.localization.PluginMgrMsg;
import com.galdarex.granite.platform.plugin.PluginRequest;
import com.galdarex.granite.platform.plugin.PluginResponse;
import com.galdarex.granite.platform.plugin.manager.ConditionContext;
import com.galdarex.granite.platform.plugin.manager.ConditionProcessor;
import com.galdarex.granite.platform.plugin.manager.RuntimePluginDataHolder;
import com.galdarex.granite.platform.util.ExtensionPointNameSupplierUtils;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * PluginHandler
 * 
 * InvocationHandler that overloads the PluginManager proxy. This handler
 * manages all communication with each plugin instance. Behavior is the same
 * as the proxy object, but communication with plugins is performed here.
 * 
 * @param <T>
 *            The plugin extension point class
 */
public class PluginHandler<T, H> extends BaseHandler implements
		InvocationHandler {

	private Logger logger = LoggerFactory.getLogger(PluginHandler.class);

	private List<RuntimePluginDataHolder<T, H>> runtimePluginData;
	private ConditionProcessor conditionProcessor;
	private Supplier<FlowVizCapturer> flowVizCapturerSupplier;
	private String extensionPoint;
	private ExtensionPointNameSupplierUtils extensionPointNameSupplierUtils = new ExtensionPointNameSupplierUtils();

	public PluginHandler(
			List<RuntimePluginDataHolder<T, H>> runtimePluginData,
			String extensionPoint,
			ConditionProcessor<H> conditionProcessor,
			Supplier<FlowVizCapturer> flowVizCapturerSupplier) {
		if (runtimePluginData != null) {
			this.runtimePluginData = runtimePluginData;
		}
		if (conditionProcessor != null) {
			this.conditionProcessor = conditionProcessor;
		}
		this.extensionPoint = extensionPoint;
		this.flowVizCapturerSupplier = flowVizCapturerSupplier;
	}

	/**
	 * invoke
	 * 
	 * Triggered by all method calls to the underlying plugin class. All methods
	 * are from the plugin extension point interface.
	 * 
	 * invoke iterates all implementation objects of the plugin extension point
	 * interface and performs the method call. All method calls are logged
	 * before and after the call is made. We detect the chaining behavior based
	 * on the parameter list, then determine handling based on this criteria
	 * 
	 */
	@Override
	public Object invoke(Object proxy, Method method, Object[] args)
			throws Throwable {
		logger.debug("begin PluginHandler.invoke ->> begin processing plugins");
		try {
			// Pushed before dispatch and popped in the finally below, so the name stack stays
			// balanced even when a plugin throws.
			pushExtensionPointNameOntoStack();
			Object returnable = null;
			// Dispatch order matters. A parameter whose type equals the return type wins first,
			// then a PluginResponse return with a PluginRequest argument, then the default
			// handler.
			int i = getChainableByConventionIndex(method);
			if (i >= 0)
				returnable = handleChainableByConvention(method, args, i);
			else if (isChainableByRequestResponse(method, args))
				returnable = handleChainableByRequestResponse(method, args);
			else
				returnable = handleDefault(method, args);

			return returnable;
		} finally {
			logger.debug("end PluginHandler.invoke ->> end processing plugins");
			popExtensionPointNameStack();
		}
	}

	private void popExtensionPointNameStack() {
		extensionPointNameSupplierUtils.popExtensionPointNameFromStack();
	}

	private void pushExtensionPointNameOntoStack() {
		extensionPointNameSupplierUtils
				.pushExtensionPointNameOntoStack(extensionPoint);
	}

	/**
	 * Plugins run in list order. Before each later plugin whose conditions pass, the previous
	 * response's status must be CONTINUE or the loop stops. Returns the last response, or null if
	 * no plugin ran.
	 */
	private Object handleChainableByRequestResponse(Method method, Object[] args)
			throws Throwable {
		logger.debug("PluginHandler using ChainableByRequestResponse");
		// This is never -1 here, because isChainableByRequestResponse already found a
		// PluginRequest argument.
		int i = getPluginRequestIndex(args);
		Object returnedObject = null;
		for (int j = 0; j < runtimePluginData.size(); j++) {
			RuntimePluginDataHolder<T, H> runtimePluginDataHolder = runtimePluginData
					.get(j);
			if (allConditionsEvaluateToTrue(runtimePluginDataHolder, method,
					args)) {

				// If the plugin response has been returned maybe
				// we should exit for loop and not invoke any additional
				// plugins.
				// The PluginResponse::getStatus() indicates if
				// processing should continue invoking other plugins
				// or should we stop processing here.
				if (returnedObject != null && !shouldContinue((PluginResponse) returnedObject)) {
					break;
				}

				// If the returnedObject is null,
				// then it is the first call.
				// On the first call, keep the original input arguments.
				// If the returnedObject is not null
				// then we have previous results and we must process based on:
				// #1 Have a new PluginRequest(use it for exec)
				// #2 PluginRequest is null, continue using args(not the PluginRequest within args)
				if (j > 0 && returnedObject != null) {
					Object pluginRequest = ((PluginResponse) returnedObject)
							.getPluginRequest();
					if (pluginRequest != null) {
						logger.debug("the plugin request has been modified, the modified request will be used on the next invocation ");
						// This replaces the request in the shared args array, so every later
						// plugin sees it until another response supplies a new one.
						args[i] = pluginRequest;
					}
				}
				returnedObject = invokePluginMethodWithLogging(method, args,
						runtimePluginDataHolder);
			}
		}
		return returnedObject;
	}

	/**
	 * Invokes the plugin method with logging. We only log before a plugin is
	 * invoked, and after the plugin is invoked. If there is a failure, we log
	 * the failure, but we do not log a second time to indicate that we are
	 * throwing an exception from this method.
	 * 
	 * @throws Throwable
	 */
	private Object invokePluginMethodWithLogging(Method method, Object[] args,
			RuntimePluginDataHolder<T, H> runtimePluginDataHolder)
			throws Throwable {
		Object returnedObject = null;
		T plugin = runtimePluginDataHolder.getPluginInstance();
		String pluginClassName = getPluginClassNameFromElapsedTimeInvocationHandler(plugin);
		logger.debug("before plugin ({}) call to {}.{} ", new Object[] {
				runtimePluginDataHolder.getPluginMetadata().getName(),
				pluginClassName, method.getName() });
		// The supplier is asked on every call. Methods declared by ComponentAdapter types are
		// never captured.
		FlowVizCapturer flowVizCapturer = flowVizCapturerSupplier == null ? null
				: flowVizCapturerSupplier.get();
		if (ComponentAdapter.class.isAssignableFrom(method.getDeclaringClass()))
			flowVizCapturer = null;
		if (flowVizCapturer != null) {
			flowVizCapturer.captureOperationEntry(runtimePluginDataHolder
					.getPluginMetadata().getName(), "Plugin", method.getName(),
					args);
		}
		try {
			returnedObject = method.invoke(plugin, args);
			if (flowVizCapturer != null) {
				flowVizCapturer.captureOperationSuccess(returnedObject);
			}
		}

		catch (Throwable e) {
			// PlatformRuntimeException cannot have invocationException listed as
			// the cause.
			// So, if there is a root cause, use it, otherwise just use the
			// invocation exception.
			Throwable rootCause = getFirstNonIvocationException(e);
			if (rootCause == null) {
				rootCause = e;
			}
			PlatformRuntimeException runtimeException = new PlatformRuntimeException(
					PluginMgrMsg.INVOKE_ERROR_ON_PLUGIN(
							method.getName(),
							runtimePluginDataHolder.getPluginMetadata()
									.getName()), rootCause instanceof Exception ? (Exception) rootCause
									: new Exception(rootCause));
			runtimeException.setUiPresentable(false);
			if (flowVizCapturer != null) {
				flowVizCapturer.captureOperationFailure(rootCause);
			}

			// log error
			logger.error(
					"Exception encountered while attempting to invoke method, {}, from plugin {}.",
					new Object[] { method.getName(), pluginClassName,
							rootCause });

			throw runtimeException;
		} finally {
			// The toString() runs only with debug enabled, but it runs in full. A result longer
			// than 20000 characters is replaced in the log by a fixed message.
			if (logger.isDebugEnabled()) {
				String returnedObjectToString = "";
				// very large return values are not written to the log
				if (returnedObject != null) {
					returnedObjectToString = returnedObject.toString();
					if (returnedObjectToString != null
							&& returnedObjectToString.length() > 20000) {
						returnedObjectToString = "Large Object Output Encountered, not printing to log/console.";
					}

				}

				logger.debug(
						"after plugin ({}) call to {}.{} with return object {} ",
						new Object[] {
								runtimePluginDataHolder.getPluginMetadata()
										.getName(), pluginClassName,
								method.getName(), returnedObjectToString });
			}
		}
		return returnedObject;
	}

	private Throwable getFirstNonIvocationException(Throwable throwable) {
		if (throwable instanceof InvocationTargetException
				&& throwable.getCause() != null) {
			return getFirstNonIvocationException(throwable.getCause());
		}

		return throwable;
	}

	/**
	 * A plugin passes when there is no processor or it has no condition. Otherwise the processor
	 * decides from its metadata, method name and args.
	 */
	private boolean allConditionsEvaluateToTrue(
			RuntimePluginDataHolder<T, H> runtimePluginDataHolder,
			Method method, Object[] args) {
		if (conditionProcessor == null) {
			logger.debug("Plugin Condition Processor not available.");
			return true;
		}

		if (runtimePluginDataHolder.getCondition() == null) {
			logger.debug("No Plugin Conditions to process.");
			return true;
		}

		ConditionContext conditionContext = new ConditionContext(
				runtimePluginDataHolder.getPluginMetadata(), method.getName(),
				args);
		return conditionProcessor.process(runtimePluginDataHolder.getCondition(),
				conditionContext);
	}

	private boolean shouldContinue(PluginResponse pluginResponse) {
		return pluginResponse.getStatus() == PluginResponse.Status.CONTINUE;
	}

	/**
	 * The argument at paramIndexOfMatchingType is overwritten with returnedObject before each call
	 * whose list index is above 0. A plugin whose conditions fail sets returnedObject to that
	 * argument's current value instead of being called. A null plugin leaves returnedObject
	 * unchanged.
	 */
	private Object handleChainableByConvention(Method method, Object[] args,
			int paramIndexOfMatchingType) throws Throwable {
		logger.debug("PluginHandler using ChainableByConvention");
		Object returnedObject = null;
		for (int i = 0; i < runtimePluginData.size(); i++) {
			RuntimePluginDataHolder<T, H> runtimePluginDataHolder = runtimePluginData
					.get(i);
			if (allConditionsEvaluateToTrue(runtimePluginDataHolder, method,
					args)) {
				T plugin = runtimePluginDataHolder.getPluginInstance();
				if (plugin != null) {
					// On the first call, keep the original input arguments.

					/*
					 * Update args for the subsequent invocations with the value
					 * of the last invocation. If args is immutable to the user,
					 * it means we can not update it and should fail here.
					 */
					if (i > 0) {
						args[paramIndexOfMatchingType] = returnedObject;
					}

					returnedObject = invokePluginMethodWithLogging(method,
							args, runtimePluginDataHolder);
					args[paramIndexOfMatchingType] = returnedObject;
				}
			} else {
				returnedObject = args[paramIndexOfMatchingType];
			}
		}
		return returnedObject;
	}

	/**
	 * Every passing plugin gets the same args. Only the last result is returned, or null if none
	 * ran.
	 */
	private Object handleDefault(Method method, Object[] args) throws Throwable {
		logger.debug("PluginHandler using Default Handler - no chaining supported");
		Object returnObject = null;
		for (RuntimePluginDataHolder runtimePluginDataHolder : runtimePluginData) {
			if (allConditionsEvaluateToTrue(runtimePluginDataHolder, method,
					args)) {
				returnObject = invokePluginMethodWithLogging(method, args,
						runtimePluginDataHolder);
			}
		}
		return returnObject;
	}

	/**
	 * The return check uses the declared type, but the argument check uses runtime classes, so a
	 * null PluginRequest argument does not count.
	 */
	private boolean isChainableByRequestResponse(Method method, java.lang.Object[] args)
			throws Throwable {
		if (hasNoArgs(args))
			return false;
		Class returnClass = method.getReturnType();
		if (PluginResponse.class.isAssignableFrom(returnClass)
				&& hasPluginRequestArg(args)) {
			return true;
		}

		return false;

	}

	private boolean hasPluginRequestArg(java.lang.Object[] args) {
		return getPluginRequestIndex(args) >= 0;
	}

	/**
	 * Null elements are skipped and the first PluginRequest wins. Returns -1 when none is found.
	 */
	private int getPluginRequestIndex(java.lang.Object[] args) {
		int i = -1;
		for (int j = 0; j < args.length; j++) {
			if (args[j] != null
					&& PluginRequest.class.isAssignableFrom(args[j].getClass())) {
				i = j;
				break;
			}
		}

		return i;
	}

	/**
	 * Types match by identity, not assignability. For example, `Order f(Context c, Order o)` gives
	 * 1, while `Object f(Order o)` gives -1. The first match wins.
	 */
	private int getChainableByConventionIndex(Method method) throws Throwable {
		Class returnClass = method.getReturnType();
		Class paramClasses[] = method.getParameterTypes();
		int foundMatchingIndex = -1;

		if (paramClasses == null || paramClasses.length <= 0) {
			return foundMatchingIndex;
		}

		for (int i = 0; i < paramClasses.length; i++) {
			if (returnClass == paramClasses[i]) {
				foundMatchingIndex = i;
				return foundMatchingIndex;
			}
		}

		return foundMatchingIndex;
	}

	private boolean hasNoArgs(java.lang.Object[] args) {
		return (args == null || args.length == 0);
	}
}
