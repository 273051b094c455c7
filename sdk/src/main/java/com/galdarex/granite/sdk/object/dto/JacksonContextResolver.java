/*
 * JAX-RS context resolver that returns one lazily obtained Jackson ObjectMapper from JsonMapper,
 * cached per resolver instance, whatever class is requested.
 */
package com.galdarex.granite.sdk.object.dto;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.galdarex.granite.platform.util.JsonMapper;

import javax.ws.rs.ext.ContextResolver;

public class JacksonContextResolver implements ContextResolver<ObjectMapper> {
    private ObjectMapper mapper = null;

    @Override
    public ObjectMapper getContext(Class<?> c) {
        if ( mapper == null ) {
            try {
                // If this throws, the exception is swallowed: the call returns null and the next
                // call tries again.
                mapper = JsonMapper.getObjectMapper();
            } catch (Exception e1) {

            }
        }
        return mapper;
    }
}
