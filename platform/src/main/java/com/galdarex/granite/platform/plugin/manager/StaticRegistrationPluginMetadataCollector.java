/*
 * Reads every static plugin registration XML found on the classpath into PluginRegistrations
 * objects, validates each against an XSD, and passes the result to a transformer. The four setters
 * must be called before use. collectStaticPluginRegistrations needs the plugin, XSD and
 * package-index providers. transformAndCollectAllStaticPluginCollections needs the transformer and
 * takes the same URI-keyed map that collectStaticPluginRegistrations returns. Every failure during
 * collection reaches the caller as a PlatformRuntimeException.
 */
package com.galdarex.granite.platform.plugin.manager;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.exceptions.PlatformRuntimeException;
import com.galdarex.granite.platform.localization.PlatformMsg;
import com.galdarex.granite.platform.localization.StaticPluginMetadataMsg;
import com.galdarex.granite.platform.plugin.static_registration.PluginRegistrations;
import com.galdarex.granite.platform.util.ClasspathResourceProvider;
import com.galdarex.granite.platform.util.StaticResourceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.xml.sax.SAXException;

public class StaticRegistrationPluginMetadataCollector {
    private Logger logger = LoggerFactory.getLogger(StaticRegistrationPluginMetadataCollector.class);

    /**
     * Built once in the constructor from the package of PluginRegistrations, using this class's
     * class loader. Each collection run creates a fresh Unmarshaller from it.
     */
    private final JAXBContext ctx;

    private StaticPluginRegistrationTransformer staticPluginRegistrationTransformer;

    private ClasspathResourceProvider pluginsResourceProvider;

    private ClasspathResourceProvider pluginRegistrationsXsdProvider;

    private ClasspathResourceProvider packagesIndexProvider;

    /**
     * Throws if JAXB cannot build a context for that package, so a misconfigured classpath fails
     * when the object is constructed rather than on the first collection.
     */
    public StaticRegistrationPluginMetadataCollector() throws Exception {
        super();
        ctx = JAXBContext.newInstance(PluginRegistrations.class.getPackage().getName(), this.getClass()
                .getClassLoader());
    }

    public StaticPluginCollector transformAndCollectAllStaticPluginCollections(
            Map<String, PluginRegistrations> registrations) {
        return staticPluginRegistrationTransformer.tranformAllStaticPluginCollections(registrations);
    }

    /**
     * Catches every exception from the collection, including the per-file PlatformRuntimeException
     * and any IOException from opening a resource, logs it, and rethrows it wrapped in one
     * PlatformRuntimeException, so callers deal with a single exception type.
     */
    public Map<String, PluginRegistrations> collectStaticPluginRegistrations() {
        try {
            return collectStaticRegistrations();
        } catch (Exception e) {
            logger.error("Exception occurred while collecting static plugin registrations.", e);
            throw new PlatformRuntimeException(StaticPluginMetadataMsg.STATIC_INIT_FAILED(), e);
        }
    }

    private Map<String, PluginRegistrations> collectStaticRegistrations() throws IOException, JAXBException,
            SAXException, PlatformException {
        List<Resource> allPluginResources = pluginsResourceProvider.getResources();
        // This sort order matters because the result map is a LinkedHashMap, so the package-index
        // order set here is the iteration order callers see.
        allPluginResources = StaticResourceUtils.sortByPackageIndex(allPluginResources, packagesIndexProvider);
        SchemaFactory schemaFactory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
        List<Resource> xsd = pluginRegistrationsXsdProvider.getResources();
        // Only the first XSD resource is used. If none is found, no plugin file is read and the
        // else branch throws.
        if (xsd != null && !xsd.isEmpty()) {
            Schema schema = schemaFactory.newSchema(xsd.get(0).getURL());
            Unmarshaller unmarshaller = ctx.createUnmarshaller();
            // With the schema attached, unmarshal rejects any registration file that does not
            // validate, and the rejection surfaces as the JAXBException caught below.
            unmarshaller.setSchema(schema);
            Map<String, PluginRegistrations> registrations = new LinkedHashMap<String, PluginRegistrations>();
            for (Resource resource : allPluginResources) {
                try (InputStream in = resource.getInputStream()) {
                    // Keyed by the resource URI string. If two resources share a URI, the later
                    // one overwrites the earlier.
                    registrations.put(resource.getURI().toString(),
                            (PluginRegistrations) unmarshaller.unmarshal(in));
                } catch (JAXBException je) {
                    logger.error("Error unmarshalling Static POJO Plugin Registration {}", resource.getURI());
                    throw new PlatformRuntimeException(StaticPluginMetadataMsg.STATIC_INIT_FAILED_ON_FILE(resource
                            .getURI().toString()), je);
                }
            }
            logger.debug(String.format("Discovered %d static plugin registrations.", registrations.size()));
            return registrations;
        } else {
            throw new PlatformRuntimeException(PlatformMsg.PLUG_MGR_NO_XSD());
        }
    }

    public void setStaticPluginRegistrationTransformer(
            StaticPluginRegistrationTransformer staticPluginRegistrationTransformer) {
        this.staticPluginRegistrationTransformer = staticPluginRegistrationTransformer;
    }

    public void setPluginsResourceProvider(ClasspathResourceProvider pluginsResourceProvider) {
        this.pluginsResourceProvider = pluginsResourceProvider;
    }

    public void setPluginRegistrationsXsdProvider(ClasspathResourceProvider pluginRegistrationsXsdProvider) {
        this.pluginRegistrationsXsdProvider = pluginRegistrationsXsdProvider;
    }

    public void setPackagesIndexProvider(ClasspathResourceProvider packagesIndexProvider) {
        this.packagesIndexProvider = packagesIndexProvider;
    }
}
