/*
 * Builds proxies that bundle every plugin registered for an extension point and application.
 * retrieve looks up a per-application, per-extension-point list in the durable instance cache. On
 * a miss it builds the list from the metadata manager: each plugin gets its parameters merged in
 * and may be wrapped for timing, and any conditions are combined into one proxy. The list is then
 * cached, and an empty list is cached when nothing is registered. Each call wraps a fresh copy of
 * the list in a PluginHandler proxy. The setters must supply the metadata manager, parameter
 * processor, instantiator and cache before the first retrieve.
 */
package com.galdarex.granite.platform.plugin.manager;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.cacheing.AbstractDurableCache;
import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.configuration.ConfigurationProperties;
import com.galdarex.granite.platform.dto.IAbstractPluginRegistryDTO;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.flowviz.FlowVizCapturer;
import com.galdarex.granite.platform.localization.PluginMgrMsg;
import com.galdarex.granite.platform.management.framework.elapsedtime.ElapsedTimeInvocationHandler;
import com.galdarex.granite.platform.management.framework.elapsedtime.ElapsedTimeMXBean;
import com.galdarex.granite.platform.management.framework.elapsedtime.ElapsedTimeRecorder;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.plugin.AbstractPluginCache;
import com.galdarex.granite.platform.plugin.NonCacheablePlugin;
import com.galdarex.granite.platform.plugin.handlers.PluginConditionHandler;
import com.galdarex.granite.platform.plugin.handlers.PluginHandler;
import com.galdarex.granite.platform.util.Constants;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PluginManagerImpl implements PluginManager {

	private Logger logger = LoggerFactory.getLogger(PluginManagerImpl.class);

	private PluginMetadataManager metadataManager;
	private ConditionProcessor conditionProcessor;
	private ParameterProcessor parameterProcessor;
	private PluginInstantiator pluginInstantiator;
	private Supplier<FlowVizCapturer> flowVizCapturerSupplier;
	/**
	 * Optional; while null, monitoring stays off and the default parent group is used.
	 */
	private ConfigurationProperties configurationProperties = null;

	private static AbstractDurableCache.DurableCacheKey PLUGIN_INSTANCE_CACHE_KEY = AbstractPluginCache.PLATFORM_PLUGIN_CACHE.clone().add(
			"PLUGIN_INSTANCES");
	/**
	 * Shared across calls and applications, and required: retrieve refuses to run while it is
	 * null.
	 */
	private DurableCache pluginInstanceCache;
	private LongKey applicationId;

	/*
	 * (non-Javadoc)
	 *
	 * @see com.galdarex.granite.platform.plugin.manager.PluginManager#retrieve
	 * (java.lang.String, java.lang.Class)
	 */
	@Override
	public <T, H> T retrieve(String extensionPoint, Class<T> pluginClass) {
		// Used only when no application id supplier was injected.
		LongKey defaultAppKey = Constants.CORE_PLATFORM_APPLICATION_KEY;
		if (defaultApplicationIdSupplier != null)
			defaultAppKey = new LongKey(defaultApplicationIdSupplier.get());
		else
			logger.warn("ApplicationId supplier not available, utlizing the CORE_PLATFORM_APPLICATON key instead");
		return retrieve(extensionPoint, pluginClass, defaultAppKey);
	}

	public <T, H> T retrieve(String extensionPoint, Class<T> pluginClass, LongKey applicationId) {
		// Runs outside the try, so a missing dependency throws its specific message without the
		// UI-presentable flag that the catch block sets.
		validateDependencies();

		try {

			// Cache keys are built from the applicationId parameter, not this field. Instance cache
			// entries are kept per application and extension point.
			this.applicationId = applicationId;

			/*
			 * Try to retrieve the instantiated plugin from cache, if its not
			 * there then we will go to the database, setup all the data and
			 * cache it for the future.
			 */

			List<RuntimePluginDataHolder<T, H>> runtimePluginData = (List<RuntimePluginDataHolder<T, H>>) pluginInstanceCache
					.get(createInstanceCacheKey(extensionPoint, applicationId));
			if (runtimePluginData == null) {
				logger.debug("PluginManager Instance Cache Miss - did not retrieve instantiated plugins from Cache for {}",
						extensionPoint);
				List<PluginMetadata> pluginMetadata = metadataManager.getPluginMetadata(applicationId, extensionPoint);
				runtimePluginData = buildRuntimeData(pluginMetadata,
						pluginClass);

				// The empty list cached on the else branch makes the next lookup a cache hit, so
				// an unregistered extension point is not looked up again, and the call still
				// returns null.
				if (runtimePluginData != null && !runtimePluginData.isEmpty()) {
					pluginInstanceCache.put(createInstanceCacheKey(extensionPoint, applicationId), runtimePluginData);
				} else {
					logger.debug("No Plugins were found to be registered for extension point {}, caching an empty list to prevent spurious lookups in the future",
							extensionPoint);
					pluginInstanceCache.put(createInstanceCacheKey(extensionPoint, applicationId), new ArrayList<>());
				}
			} else {
				logger.debug("PluginManager Instance Cache Hit - retrieved instantiated plugins from Cache for {} ",
						extensionPoint);
			}


			if (runtimePluginData == null || runtimePluginData.isEmpty())
				return null;

			// The handler gets a per-call list from replaceNonCachableWithCopy, so the list held
			// in the cache is never handed to the proxy itself.
			return (T) Proxy.newProxyInstance(pluginClass.getClassLoader(), new Class[] { pluginClass },
					new PluginHandler<T, H>(replaceNonCachableWithCopy(runtimePluginData), extensionPoint,
							conditionProcessor, flowVizCapturerSupplier));

		} catch (Exception x) {
			// Platform exceptions keep their own message and are only flagged for the UI. Any
			// other exception is rewrapped below as UNKNOWN_EXCEPTION around its deepest cause.
			if (x instanceof PlatformRuntimeException) {
				((PlatformRuntimeException) x).setUiPresentable(true);
				throw ((PlatformRuntimeException) x);
			}

			Object rootCause = ExceptionUtils.getRootCause(x);
			// If the root cause is null or not an Exception, then assign the
			// exception to the root cause
			if (!(rootCause instanceof Exception))
				rootCause = x;

			PlatformRuntimeException runtimeException = new PlatformRuntimeException(PluginMgrMsg.UNKNOWN_EXCEPTION(),
					(Exception) rootCause);
			runtimeException.setUiPresentable(true);
			throw runtimeException;
		}
	}

	/**
	 * Ordinary holders are shared with the cache. A holder whose instance is a NonCacheablePlugin
	 * is deep-copied, so each retrieve works on its own plugin object. When monitoring wrapped the
	 * plugin, the instance seen here is the timing proxy, which implements only the plugin
	 * interface.
	 */
	private <T, H> List<RuntimePluginDataHolder<T, H>> replaceNonCachableWithCopy(
			List<RuntimePluginDataHolder<T, H>> runtimePluginData) {
		List<RuntimePluginDataHolder<T, H>> updatedRuntimePluginDataHolderList = new ArrayList<>();
		for (RuntimePluginDataHolder<T, H> holder : runtimePluginData) {
			if (holder.getPluginInstance() instanceof NonCacheablePlugin) {
				updatedRuntimePluginDataHolderList.add(holder.deepCopy());
			} else
				updatedRuntimePluginDataHolderList.add(holder);
		}
		return updatedRuntimePluginDataHolderList;
	}

	/**
	 * The key extends the static PLUGIN_INSTANCES key with the application key's string form and
	 * then the extension point, so the same extension point is cached separately per application.
	 */
	private AbstractDurableCache.DurableCacheKey createInstanceCacheKey(String extensionPoint, LongKey applicationId) {
		return PLUGIN_INSTANCE_CACHE_KEY.clone().add(applicationId.toString()).add(extensionPoint);
	}

	private <T, H> List<RuntimePluginDataHolder<T, H>> buildRuntimeData(List<PluginMetadata> pluginMetadata,
			Class<T> pluginClass) {
		List<RuntimePluginDataHolder<T, H>> runtimePluginDataHolders = new ArrayList<>();
		for (PluginMetadata dto : pluginMetadata) {
			RuntimePluginDataHolder<T, H> runtimePluginDataHolder = new RuntimePluginDataHolder<>();

			// The instance can be null when the registry entry is null or the instantiator returns
			// null, and the holder is still added to the list.
			T plugin = instantiateAndMergeParameters(dto.getPluginRegistryDTO(), pluginClass);
			runtimePluginDataHolder.setPluginInstance(plugin);
			runtimePluginDataHolder.setPluginMetadata(dto.getPluginRegistryDTO());

			// set condition if present
			if (conditionProcessor != null) {
				// Conditions are built only when a condition processor is set. Without one, every
				// holder is left with no condition.
				if (dto.getConditions() != null && !dto.getConditions().isEmpty()) {
					List<H> conditions = new ArrayList<>();
					for (PluginConditionDTO conditionDTO : dto.getConditions()) {
						H condition = (H) instantiateAndMergeParameters(conditionDTO,
								conditionProcessor.getConditionInterface());
						conditions.add(condition);
					}

					if (!conditions.isEmpty()) {
						// All of a plugin's conditions are hidden behind one proxy of the
						// condition interface, handled by PluginConditionHandler over the whole
						// list.
						H condition = (H) Proxy.newProxyInstance(conditionProcessor.getConditionInterface()
								.getClassLoader(),
								new Class[] { conditionProcessor.getConditionInterface() },
								new PluginConditionHandler<H>(conditions));
						runtimePluginDataHolder.setCondition(condition);
					}
				}
			}

			runtimePluginDataHolders.add(runtimePluginDataHolder);
		}
		return runtimePluginDataHolders;
	}

	private <T> T instantiateAndMergeParameters(IAbstractPluginRegistryDTO dto, Class<T> pluginClass) {
		T plugin = null;
		if (dto != null) {
			plugin = pluginInstantiator.instantiate(dto, pluginClass);
			if (plugin != null) {
				// Parameters are merged into the raw instance before the timing proxy is added, so
				// the proxy delegates to the configured object. The merge returns the instance to
				// keep, which may not be the one passed in.
				plugin = parameterProcessor.mergeParametersIntoPlugin(dto.getParameters(), plugin);
				plugin = proxyInstanceForMonitoring(plugin, pluginClass, dto);
			}
		}
		return plugin;
	}

	private <T> T proxyInstanceForMonitoring(T plugin, Class<T> pluginClass, IAbstractPluginRegistryDTO pluginRegistryDTO) {
		if (isMonitoringEnabled()) {
			String parentGroup = getMonitoringParentGroup();
			ElapsedTimeRecorder recorder = new ElapsedTimeRecorder();
			// The timed resource is named from the registry name and the interface's simple name.
			// For example, a plugin named TaxCalc exposed as Validator is recorded as
			// TaxCalc.Validator under the parent group.
			recorder.setParentResourceGroup(ElapsedTimeMXBean.class, parentGroup, pluginRegistryDTO.getName() + "."
					+ pluginClass.getSimpleName());
			ElapsedTimeInvocationHandler handler = new ElapsedTimeInvocationHandler(plugin, recorder);
			return (T) Proxy.newProxyInstance(pluginClass.getClassLoader(), new Class[] { pluginClass }, handler);
		} else
			return plugin;
	}

	/**
	 * Only these four are mandatory. The condition processor, flow-viz supplier and configuration
	 * properties may stay null.
	 */
	private void validateDependencies() {
		if (metadataManager == null) {
			logger.error("MetadataManager is NULL");
			throw new PlatformRuntimeException(PluginMgrMsg.MISSING_METADATA_MANAGER());
		}
		if (parameterProcessor == null) {
			logger.error("Parameter Processor is null");
			throw new PlatformRuntimeException(PluginMgrMsg.MISSING_PARAMETER_PROCESSOR());
		}

		if (pluginInstantiator == null) {
			logger.error("Plugin Instantiator is NULL");
			throw new PlatformRuntimeException(PluginMgrMsg.MISSING_PLUGIN_INSTANTIATOR());
		}

		if (pluginInstanceCache == null) {
			logger.error("Plugin Instance Cache is NULL");
			throw new PlatformRuntimeException(PluginMgrMsg.MISSING_PLUGIN_INSTANCE_CACHE());
		}
	}

	private boolean isMonitoringEnabled() {
		// Defaults to off both when no configuration is set and when the property is absent.
		return configurationProperties == null ? false : configurationProperties.getBooleanProperty(
				"platform.plugin.monitoring.enabled", false);
	}

	private String getMonitoringParentGroup() {
		return configurationProperties == null ? "Platform Plugins" : configurationProperties.getStringProperty(
				"platform.plugin.monitoring.parentGroup", "Platform Plugins");
	}

	@Override
	public void setMetadataManager(PluginMetadataManager metadataManager) {
		this.metadataManager = metadataManager;
	}

	@Override
	public void setParameterProcessor(ParameterProcessor parameterProcessor) {
		this.parameterProcessor = parameterProcessor;
	}

	@Override
	public void setPluginInstantiator(PluginInstantiator pluginInstantiator) {
		this.pluginInstantiator = pluginInstantiator;
	}

	public void setFlowVizCapturerSupplier(Supplier<FlowVizCapturer> flowVizCapturerSupplier) {
		this.flowVizCapturerSupplier = flowVizCapturerSupplier;
	}

	@Override
	public void setApplicationId(LongKey applicationId) {
		this.applicationId = applicationId;
	}

	@Override
	public void setPluginInstanceCache(DurableCache pluginInstanceCache) {
		this.pluginInstanceCache = pluginInstanceCache;
	}

	@Override
	public void setConditionProcessor(ConditionProcessor conditionProcessor) {
		this.conditionProcessor = conditionProcessor;
	}

	@Override
	public void setConfigurationProperties(ConfigurationProperties configurationProperties) {
		this.configurationProperties = configurationProperties;
	}

	/**
	 * Injected by name. retrieve without an application key reads it on every call to pick the
	 * default application.
	 */
	private Supplier<Long> defaultApplicationIdSupplier;

	@Override
	@Inject
	@Named("core.ossApplicationIdSupplier")
	public void setApplicationIdSupplier(Supplier<Long> defaultApplicationIdSupplier) {
		this.defaultApplicationIdSupplier = defaultApplicationIdSupplier;
	}
}
