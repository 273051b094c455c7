/*
 * Builds a plugin manager by constructing and wiring each collaborator directly rather than
 * through injection annotations. The metadata manager gets a PluginMetadataCache whose collector,
 * transformer and mergers share a single PluginConditionMerger, so registry and extension point
 * merging apply the same condition merging. To set up the collector's validation, the packaged
 * registration schema is copied to a temporary file with its "@NAMESPACE@" placeholder filled in.
 * Failures while building the collector or writing that schema surface as
 * PlatformRuntimeException.
 */
package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.cacheing.DurableCache;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.StaticPluginMetadataMsg;
import com.galdarex.granite.platform.plugin.manager.utils.ExtensionPointMerger;
import com.galdarex.granite.platform.plugin.manager.utils.PluginConditionMerger;
import com.galdarex.granite.platform.plugin.manager.utils.PluginRegistryMerger;
import com.galdarex.granite.platform.util.Constants;
import com.galdarex.granite.platform.util.ResourceProvider;

import com.galdarex.granite.platform.plugin.static_registration.Parameter;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import javax.xml.bind.annotation.XmlSchema;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.FileSystemResource;
import org.springframework.util.StreamUtils;

public class PluginManagerAssembler {

	/**
	 * Builds a fresh manager on each call. The condition processor, configuration and application
	 * id are left unset.
	 */
	public static PluginManager assemblePluginManagerForServerUse() {
		PluginManager pluginManager = new PluginManagerImpl();

		pluginManager.setPluginInstanceCache(new DurableCache());

		pluginManager.setPluginInstantiator(new PluginInstantiatorImpl());
		pluginManager.setParameterProcessor(new ParameterProcessorImpl());
		pluginManager.setMetadataManager(new PluginMetadataManagerImpl(
				assemblePluginMetadataCache()));
		return pluginManager;

	}

	/**
	 * The collaborators the metadata cache needs: the mergers, the transformer of static
	 * registrations (owned by the core platform application) and their collector, which validates
	 * against the registration XSD of the platform jar. No static registration files are collected.
	 */
	private static PluginMetadataCache assemblePluginMetadataCache() {
		PluginConditionMerger conditionMerger = new PluginConditionMerger();
		// The registry merger and the extension point merger below receive this same condition
		// merger instance, and the transformer and cache get it too.
		PluginRegistryMerger registryMerger = new PluginRegistryMerger(conditionMerger);
		ExtensionPointMerger extensionPointMerger = new ExtensionPointMerger(conditionMerger);
		StaticPluginRegistrationTransformer transformer = new StaticPluginRegistrationTransformer();
		transformer.setPluginRegistryMerger(registryMerger);
		transformer.setPluginConditionMerger(conditionMerger);
		transformer.setExtensionPointMerger(extensionPointMerger);
		// A supplier rather than a plain value, so the transformer reads the id when it asks for
		// it.
		transformer.setOssCoreApplicationId(() -> Constants.CORE_PLATFORM_APPLICATION_ID);

		StaticRegistrationPluginMetadataCollector collector;
		try {
			// The constructor can throw a checked exception, which is wrapped so callers of the
			// static assembly need no throws clause.
			collector = new StaticRegistrationPluginMetadataCollector();
		} catch (Exception e) {
			throw new PlatformRuntimeException(StaticPluginMetadataMsg.STATIC_INIT_FAILED(), e);
		}
		collector.setStaticPluginRegistrationTransformer(transformer);
		ResourceProvider xsdProvider = new ResourceProvider();
		try {
			// the schema takes the namespace the registration classes are bound to
			String namespace = Parameter.class.getPackage().getAnnotation(XmlSchema.class).namespace();
			// Each call writes a new temporary file, removed only when the JVM exits; the
			// rewritten schema is served as a FileSystemResource instead of straight from the
			// classpath.
			File xsd = File.createTempFile("pluginRegistrations", ".xsd");
			xsd.deleteOnExit();
			// Try-with-resources closes the classpath stream; every "@NAMESPACE@" occurrence is
			// replaced, and UTF-8 is used for both reading and writing.
			try (InputStream in = new ClassPathResource("source/xsd/pluginRegistrations.xsd").getInputStream()) {
				Files.write(xsd.toPath(), StreamUtils.copyToString(in, StandardCharsets.UTF_8)
						.replace("@NAMESPACE@", namespace).getBytes(StandardCharsets.UTF_8));
			}
			// The provider holds just this one schema file.
			xsdProvider.setResources(Arrays.asList(new FileSystemResource(xsd)));
		} catch (IOException e) {
			throw new PlatformRuntimeException(StaticPluginMetadataMsg.STATIC_INIT_FAILED(), e);
		}
		collector.setPluginRegistrationsXsdProvider(xsdProvider);
		collector.setPluginsResourceProvider(new ResourceProvider());
		collector.setPackagesIndexProvider(new ResourceProvider());

		// The cache gets the same transformer and mergers that were wired into the collector, so
		// both sides work on shared instances.
		PluginMetadataCache cache = new PluginMetadataCache();
		cache.setStaticPluginRegistrationCollector(collector);
		cache.setStaticPluginRegistrationTransformer(transformer);
		cache.setPluginRegistryMerger(registryMerger);
		cache.setConditionMerger(conditionMerger);
		cache.setExtensionPointMerger(extensionPointMerger);
		return cache;
	}
}
