package com.galdarex.granite.platform.util;

import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.introspect.JacksonAnnotationIntrospector;
import com.fasterxml.jackson.module.jaxb.JaxbAnnotationIntrospector;

/**
 * Holds the Jackson ObjectMapper for the model classes. The model classes are the ones listed in the JAXB index
 * files (see {@link JaxbClassesLoader}); they are registered as subtypes so their JSON type names resolve.
 */
public final class JsonMapper {
    private static Class<?>[] jsonClasses;
    private static ObjectMapper objectMapper;

    private JsonMapper() {
    }

    public static synchronized Class<?>[] getJsonClasses() throws Exception {
        if (jsonClasses == null) {
            jsonClasses = new JaxbClassesLoader().loadJaxbClasses();
        }
        return jsonClasses;
    }

    public static synchronized ObjectMapper getObjectMapper() throws Exception {
        if (objectMapper == null) {
            ObjectMapper mapper = new ObjectMapper();
            // The model classes map some values through their JAXB adapters also in JSON (e.g. TransientAttributes)
            mapper.setAnnotationIntrospector(AnnotationIntrospector.pair(new JacksonAnnotationIntrospector(),
                    new JaxbAnnotationIntrospector(mapper.getTypeFactory())));
            mapper.registerSubtypes(getJsonClasses());
            objectMapper = mapper;
        }
        return objectMapper;
    }
}
