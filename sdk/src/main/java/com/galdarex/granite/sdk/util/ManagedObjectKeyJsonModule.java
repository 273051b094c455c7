/*
 * Wraps the serializer Jackson builds for each ManagedObjectKey type. Writing, with or without
 * type information, still goes through the wrapped serializer, but a key that is not complete now
 * counts as empty. Jackson consults isEmpty for properties under NON_EMPTY inclusion, so when that
 * inclusion is configured, a bean's incomplete key property is left out of the output; otherwise
 * the output is unchanged.
 */
package com.galdarex.granite.sdk.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;

import java.io.IOException;

public class ManagedObjectKeyJsonModule extends SimpleModule {

    public ManagedObjectKeyJsonModule()
    {
        this.setSerializerModifier(new BeanSerializerModifier() {

            @Override
            public JsonSerializer<?> modifySerializer(SerializationConfig config,
                    BeanDescription beanDesc, JsonSerializer<?> serializer)
            {
                // Every serializer for a key type is wrapped, whether or not it is a bean
                // serializer; the unchecked cast only lets the wrapper delegate with Object-typed
                // calls.
                if (ManagedObjectKey.class.isAssignableFrom(beanDesc.getBeanClass()))
                {
                    return new ManagedObjectKeySerializer((JsonSerializer<Object>)serializer);
                }
                return serializer;
            }
            
        });
    }
    
    /**
     * A delegating serializer whose only behavior of its own is the emptiness test.
     */
    public static class ManagedObjectKeySerializer extends JsonSerializer<ManagedObjectKey>{
        
        private final JsonSerializer<Object> defaultSerializer;
        
        public ManagedObjectKeySerializer(JsonSerializer<Object> defaultSerializer){
            this.defaultSerializer = defaultSerializer;
        }

        @Override
        public void serialize(ManagedObjectKey value, JsonGenerator generator,
                SerializerProvider provider) throws IOException
        {
            defaultSerializer.serialize(value, generator, provider);
        }
        
        @Override
        public void serializeWithType(ManagedObjectKey value,
                JsonGenerator generator, SerializerProvider provider,
                TypeSerializer typeSerializer) throws IOException
        {
            // Forwarding this call keeps polymorphic keys writing their type id through the
            // wrapped serializer, instead of relying on JsonSerializer's default type handling.
            defaultSerializer.serializeWithType(value, generator, provider, typeSerializer);
        }
        
        @Override
        public boolean isEmpty(SerializerProvider provider,
                ManagedObjectKey value)
        {
            // An incomplete key reports true here, so under NON_EMPTY inclusion the property
            // holding it is omitted.
            return ! KeyUtil.isKeyComplete(value);
        }
    }
}
