/*
 * Builds the platform plugin metadata cache by merging plugins, conditions and extension points
 * registered in code with those read from the database. loadPluginCache clears any existing cache
 * and collects static registrations. It merges static plugins with the database plugins and
 * rebuilds the static extension points and conditions from the merged plugin list. It then loads
 * the registry, condition and extension point caches in that order, merging database conditions
 * and extension points along the way. The collector is shared through every step, and its named
 * maps are rebuilt after each list is replaced. Any failure is logged and rethrown as an
 * UNKNOWN_EXCEPTION runtime exception.
 */
package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.dto.PluginConditionDTO;
import com.galdarex.granite.platform.dto.PluginExtensionPointDTO;
import com.galdarex.granite.platform.dto.PluginRegistryDTO;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.PluginMgrMsg;
import com.galdarex.granite.platform.persistence.dao.DsReference;
import com.galdarex.granite.platform.plugin.AbstractPluginCache;
import com.galdarex.granite.platform.plugin.PlatformPluginMetadataHelper;
import com.galdarex.granite.platform.plugin.manager.utils.ExtensionPointMerger;
import com.galdarex.granite.platform.plugin.manager.utils.PluginConditionMerger;
import com.galdarex.granite.platform.plugin.manager.utils.PluginRegistryMerger;
import com.galdarex.granite.platform.plugin.static_registration.PluginRegistrations;
import com.galdarex.granite.platform.session.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Platform implementation of the Plugin Metadata Cache for both static and
 * database deployed plugins.
 */
public class PluginMetadataCache extends AbstractPluginCache {

	private Logger logger = LoggerFactory.getLogger(PluginMetadataCache.class);

	private ExtensionPointMerger extensionPointMerger;

	private StaticRegistrationPluginMetadataCollector staticPluginRegistrationCollector;
	private StaticPluginRegistrationTransformer staticPluginRegistrationTransformer;

	private String providerUrl;
	private String initialContextFactory;

	private PlatformPluginMetadataHelper platformPluginMetadataHelper = new PlatformPluginMetadataHelper();

	/**
	 * Binds this cache to the shared DurableCache instance.
	 */
	public PluginMetadataCache() {
		super(DurableCache.getInstance());
	}

	@Override
	public void loadPluginCache(UserSession userSession) {
		// Loads from the data source of the session's platform context.
		loadPluginCache(userSession.getPlatformContext().getDsReference());
	}

	/**
	 * Combines the in code and database plugins
	 */
	@Override
	public void loadPluginCache(DsReference ds) {
		try {

			// clear the cache if it exists
			if (cacheInstance.get(PLATFORM_PLUGIN_CACHE) != null) {
				logger.debug("CLEARING THE CACHE FROM PluginMetadataCache.loadPluginCache");
				cacheInstance.clear(PLATFORM_PLUGIN_CACHE);
			}

			// We will collect the static plugin registrations, keyed by
			// name.

			Map<String, PluginRegistrations> staticRegistrations = staticPluginRegistrationCollector
					.collectStaticPluginRegistrations();

			// We then collect all global static plugin data that will be loaded
			// into the cache based on the collected static plugin
			// registrations.
			StaticPluginCollector collector = staticPluginRegistrationCollector
					.transformAndCollectAllStaticPluginCollections(staticRegistrations);

			// Continue to collect any metadata stored in the database, but
			// merge
			// those with any preloaded metadata
			PluginRegistryDTO[] registrations = getMergedPluginRegistrations(ds,
					collector.plugins, collector.pluginConditions);

			collector.plugins = Arrays.asList(registrations);
			collector.pluginExtensionPoints = staticPluginRegistrationTransformer
					.collectExtensionPoints(collector.plugins);
			collector.pluginConditions = staticPluginRegistrationTransformer
					.collectPluginConditions(collector.plugins);

			// Must follow every list replacement so that lookups made through the collector,
			// including by the extension point merger, see the current lists.
			collector.createNamedMaps();

			loadPluginRegistryCache(
					collector.plugins.toArray(new PluginRegistryDTO[collector.plugins
							.size()]), false);

			// Database conditions come first in the combined list handed to the merger, followed
			// by the conditions derived from the merged plugins.
			PluginConditionDTO[] conditions = filterDatabasePluginConditions(ds);
			List<PluginConditionDTO> allConditions = new ArrayList<>(
					Arrays.asList(conditions));
			allConditions.addAll(collector.pluginConditions);
			collector.pluginConditions = conditionMerger.merge(allConditions);
			collector.createNamedMaps();

			loadPluginConditionCache(
					collector.pluginConditions
							.toArray(new PluginConditionDTO[collector.pluginConditions
									.size()]), false);

			PluginExtensionPointDTO[] extensionPointDTOs = filterDatabasePluginExtensionPoints(ds);
			List<PluginExtensionPointDTO> allExtPoints = new ArrayList<>(
					Arrays.asList(extensionPointDTOs));
			allExtPoints.addAll(collector.pluginExtensionPoints);
			// The merger receives the collector itself, which is why its named maps were rebuilt
			// at 429 first.
			collector.pluginExtensionPoints = extensionPointMerger.merge(
					allExtPoints, collector);
			collector.createNamedMaps();

			loadPluginExtensionPointCache(
					collector.pluginExtensionPoints
							.toArray(new PluginExtensionPointDTO[collector.pluginExtensionPoints
									.size()]), false);

		} catch (Exception e) {

			logger.error("Exception encountered while trying to load the Plugin Cache -- ", e);

			// Every exception is rewrapped here, platform exceptions included, so callers always
			// see UNKNOWN_EXCEPTION with the original as its cause.
			throw new PlatformRuntimeException(PluginMgrMsg.UNKNOWN_EXCEPTION(),
					e);

		}
	}

	/**
	 * Keeps only database conditions whose associations are null or empty. A null or empty
	 * database result yields an empty array.
	 */
	private PluginConditionDTO[] filterDatabasePluginConditions(DsReference ds)
			throws Exception {
		List<PluginConditionDTO> databasePluginConditions = platformPluginMetadataHelper
				.retrivePluginConditionsFromDatabase(ds);

		List<PluginConditionDTO> filteredPluginConditions = new ArrayList<>();
		if (databasePluginConditions != null && !databasePluginConditions.isEmpty()) {
			for (PluginConditionDTO dto : databasePluginConditions) {
				// database plugin conditions with associations are not
				// cached
				if (dto.getAssociations() == null || dto.getAssociations().isEmpty())
					filteredPluginConditions.add(dto);
			}
		}
		return filteredPluginConditions
				.toArray(new PluginConditionDTO[filteredPluginConditions.size()]);
	}

	/**
	 * When the database has no registrations, the static list is returned unmerged and the
	 * registry merger is never called. Otherwise database entries come first, then static ones.
	 * For example, 3 database plus 5 static registrations give 8 entries, which the merger reduces
	 * using the static conditions.
	 */
	private PluginRegistryDTO[] getMergedPluginRegistrations(DsReference ds,
			List<PluginRegistryDTO> staticPluginRegistrations,
			List<PluginConditionDTO> staticConditions) throws Exception {

		List<PluginRegistryDTO> databasePluginRegistrations = platformPluginMetadataHelper
				.retrievePluginsFromDatabase(ds);
		List<PluginRegistryDTO> mergedPluginRegistrations = new ArrayList<>();

		if (databasePluginRegistrations != null && !databasePluginRegistrations.isEmpty()) {
			mergedPluginRegistrations.addAll(databasePluginRegistrations);
			mergedPluginRegistrations.addAll(staticPluginRegistrations);

			mergedPluginRegistrations = pluginRegistryMerger.merge(
					mergedPluginRegistrations, staticConditions);
		} else
			mergedPluginRegistrations = staticPluginRegistrations;

		return mergedPluginRegistrations
				.toArray(new PluginRegistryDTO[mergedPluginRegistrations
						.size()]);
	}

	/**
	 * Same association filter as for conditions: only extension points with no associations are
	 * merged into the cache.
	 */
	private PluginExtensionPointDTO[] filterDatabasePluginExtensionPoints(
			DsReference ds) throws Exception {
		List<PluginExtensionPointDTO> databasePluginExtensionPoints = platformPluginMetadataHelper
				.retrieveExtensionPointsFromDatabase(ds);

		List<PluginExtensionPointDTO> filteredExtensionPoints = new ArrayList<>();
		if (databasePluginExtensionPoints != null && !databasePluginExtensionPoints.isEmpty()) {
			for (PluginExtensionPointDTO dto : databasePluginExtensionPoints) {
				// database plugin extension points with associations are
				// not cached
				if (dto.getAssociations() == null || dto.getAssociations().isEmpty())
					filteredExtensionPoints.add(dto);
			}
		}

		return filteredExtensionPoints
				.toArray(new PluginExtensionPointDTO[filteredExtensionPoints
						.size()]);
	}

	/**
	 * Required, together with the transformer, on every load; a missing one fails loadPluginCache
	 * through the wrapped exception.
	 */
	public void setStaticPluginRegistrationCollector(
			StaticRegistrationPluginMetadataCollector staticPluginRegistrationCollector) {
		this.staticPluginRegistrationCollector = staticPluginRegistrationCollector;
	}

	/**
	 * Used only when the database returns plugin registrations.
	 */
	public void setPluginRegistryMerger(PluginRegistryMerger pluginRegistryMerger) {
		this.pluginRegistryMerger = pluginRegistryMerger;
	}

	public void setStaticPluginRegistrationTransformer(
			StaticPluginRegistrationTransformer staticPluginRegistrationTransformer) {
		this.staticPluginRegistrationTransformer = staticPluginRegistrationTransformer;
	}

	/**
	 * Used on every load; the condition merger is too.
	 */
	public void setExtensionPointMerger(ExtensionPointMerger extensionPointMerger) {
		this.extensionPointMerger = extensionPointMerger;
	}

	public void setConditionMerger(PluginConditionMerger conditionMerger) {
		this.conditionMerger = conditionMerger;
	}

	public void setProviderUrl(String providerUrl) {
		this.providerUrl = providerUrl;
	}

	public void setInitialContextFactory(String initialContextFactory) {
		this.initialContextFactory = initialContextFactory;
	}

	/**
	 * Replaces the helper created at field initialization that reads plugins, conditions and
	 * extension points from the database.
	 */
	public void setPlatformPluginMetadataHelper(
			PlatformPluginMetadataHelper platformPluginMetadataHelper) {
		this.platformPluginMetadataHelper = platformPluginMetadataHelper;
	}
}
