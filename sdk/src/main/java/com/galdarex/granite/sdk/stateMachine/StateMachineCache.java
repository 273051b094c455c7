/*
 * Builds state machine engines from XML definitions on the classpath and keeps them in a cache
 * region, so a definition is parsed only when its full name is not yet cached. The constructor
 * registers a loader with the metadata cache, and getStateMachine reads that region. On a miss the
 * loader reads the definition, validates it against a bundled XSD and wraps it in a new engine.
 */
package com.galdarex.granite.sdk.stateMachine;

import com.google.common.cache.CacheLoader;
import com.galdarex.granite.sdk.exceptions.GraniteException;
import com.galdarex.granite.sdk.localization.GraniteSDKMsg;
import com.galdarex.granite.sdk.object.metadata.MetadataCache;
import com.galdarex.granite.sdk.object.metadata.OnDemandCache;
import com.galdarex.granite.sdk.tool.stateMachine.metadata.StateMachineDefinition;

import java.io.InputStream;
import java.net.URL;

import javax.inject.Inject;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Guava cache utility for caching state machine engines built from state machine definitions.
 * Implements lazy (on demand) caching of the state machine XML resources.
 */
public class StateMachineCache {
    private static final Logger log = LoggerFactory.getLogger(StateMachineCache.class);

    enum CacheRegion {
        StateMachine
    }

    private final MetadataCache cache;

    @Inject
    public StateMachineCache(MetadataCache metadataCache){
        cache = metadataCache;
        // Registering in the constructor makes the region exist before any getStateMachine call;
        // the loader runs when a name is not found in the cache, as its debug message records.
        cache.register(StateMachineCache.CacheRegion.StateMachine.name(), new OnDemandCache<String, StateMachineEngine>(new CacheLoader<String, StateMachineEngine>() {
            @Override
            public StateMachineEngine load(String stateMachineFullName) throws Exception {
                String mid = "load:  ";
                if (log.isDebugEnabled()) {
                    log.debug("{}entry:  {} not found in cache", mid, stateMachineFullName);
                }

                StateMachineDefinition stateMachineDefinition = loadStateMachineDefinition(stateMachineFullName);

                return new StateMachineEngineImpl(stateMachineDefinition);
            }
        }));
    }

    public StateMachineEngine getStateMachine(String stateMachineFullName) throws Exception {
        // The cast relies on the region's loader, which only stores StateMachineEngineImpl
        // instances.
        return (StateMachineEngine) cache.get(CacheRegion.StateMachine.name(), stateMachineFullName);
    }

    private StateMachineDefinition loadStateMachineDefinition(String stateMachineFullName) throws Exception {
        String mid = "loadStateMachineDefinition:  ";
        if (log.isDebugEnabled()) {
            log.debug("{}entry:  stateMachineDefFileName is {}", mid, stateMachineFullName);
        }

        // The full name maps straight to a classpath resource: name order with version 1.2, joined
        // by the factory as order-1.2, is read from order-1.2.state-machine.xml at the classpath
        // root.
        String stateMachineDefFileName = stateMachineFullName + ".state-machine.xml";

        //
        // Instantiate the XML schema for validating the state machine definition XML
        //

        SchemaFactory schemaFactory = SchemaFactory.newInstance(javax.xml.XMLConstants.W3C_XML_SCHEMA_NS_URI);
        String schemaFileName = "granite-state-machine-definition.xsd";
        // Schema and JAXB context are rebuilt on each load, that is on each cache miss.
        URL schemaUrl = getClass().getClassLoader().getResource(schemaFileName);
        Schema schema = schemaFactory.newSchema(schemaUrl);

        //
        // Instantiate the unmarshaller
        //

        JAXBContext jaxbContext = JAXBContext.newInstance(StateMachineDefinition.class.getPackage().getName(), getClass().getClassLoader());
        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
        // With the schema set, unmarshal validates the XML and throws on a document that breaks
        // the XSD, which the catch below wraps as a could-not-load error.
        unmarshaller.setSchema(schema);

        //
        // Load the state machine definition
        //

        log.debug("Loading state machine definition from {}", stateMachineDefFileName);

        try (InputStream inputStream = getClass().getClassLoader().getResourceAsStream(stateMachineDefFileName)) {
            // getResourceAsStream returns null rather than throwing when the file is absent, hence
            // this explicit check.
            if (inputStream == null) {
                throw new GraniteException(GraniteSDKMsg.STATE_MACHINE_FILE_NOT_FOUND(stateMachineDefFileName));
            }

            Object rootElement = unmarshaller.unmarshal(inputStream);

            return (StateMachineDefinition) rootElement;
        } catch (Exception e) {
            throw new GraniteException(GraniteSDKMsg.STATE_MACHINE_COULD_NOT_LOAD(stateMachineDefFileName), e);
        }
    }
}
