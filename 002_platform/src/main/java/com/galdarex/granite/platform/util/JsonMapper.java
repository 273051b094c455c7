package com.galdarex.granite.platform.util;

import com.fasterxml.jackson.databind.ObjectMapper;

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
            mapper.registerSubtypes(getJsonClasses());
            objectMapper = mapper;
        }
        return objectMapper;
    }
}
