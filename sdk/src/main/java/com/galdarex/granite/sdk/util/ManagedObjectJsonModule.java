/*
 * Extends Jackson for every ManagedObject type so that objects carry derived id and href fields
 * and their bindings as extra JSON fields. On write, the serializer emits id and href first, but
 * only for objects with a complete key and a type-wrapped serializer. It then writes the default
 * bean properties, and after them each non-empty binding under its registry id, using
 * CollectionFieldWithBindingData's own serializer. On read, the deserializer works through
 * Jackson's unknown-property hook: id and href are swallowed, registry binding ids are rebuilt
 * into bindings with their target lists, and any other name goes to the default handling. The
 * JsonTypesRegistry singleton supplies the ids in both directions.
 */
package com.galdarex.granite.sdk.util;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializationConfig;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.deser.BeanDeserializer;
import com.fasterxml.jackson.databind.deser.BeanDeserializerBase;
import com.fasterxml.jackson.databind.deser.BeanDeserializerModifier;
import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanSerializer;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.fasterxml.jackson.databind.ser.impl.TypeWrappedSerializer;
import com.fasterxml.jackson.databind.ser.std.BeanSerializerBase;
import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.platform.persistence.dto.CollectionFieldWithBindingData;
import com.galdarex.granite.platform.persistence.dto.ManagedAssociationList;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;

import java.io.IOException;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.springframework.util.CollectionUtils;

public class ManagedObjectJsonModule extends SimpleModule
{
    private JsonTypesRegistry jsonTypesRegistry = JsonTypesRegistry.getInstance();

    @SuppressWarnings("serial")
    private class ManagedObjectSerializer extends BeanSerializer
    {
        /**
         * Created once per wrapping serializer and reused for every binding that serializer
         * writes.
         */
        private CollectionFieldWithBindingData.CollectionFieldWithBindingDataSerializer collectionFieldSerializer;
        
        public ManagedObjectSerializer(BeanSerializerBase defaultSerializer)
        {
            super(defaultSerializer);
            this.collectionFieldSerializer = new CollectionFieldWithBindingData.CollectionFieldWithBindingDataSerializer();
        }

        @Override
        protected void serializeFields(Object bean, JsonGenerator gen,
                SerializerProvider provider) throws IOException
        {
            // The synthetic fields are written first, so id and href lead the JSON object,
            // followed by the regular properties and then the bindings.
            serializeAdditionalFields(bean, gen, provider);
            super.serializeFields(bean, gen, provider);
            serializeBindings(bean, gen, provider);
        }

        @Override
        protected void serializeFieldsFiltered(Object bean, JsonGenerator gen,
                SerializerProvider provider) throws IOException
        {
            serializeAdditionalFields(bean, gen, provider);
            super.serializeFieldsFiltered(bean, gen, provider);
            serializeBindings(bean, gen, provider);
        }

        private void serializeAdditionalFields(Object bean, JsonGenerator gen,
                SerializerProvider provider) throws IOException
        {
            if (bean instanceof ManagedObject)
            {
                ManagedObject managedObject = (ManagedObject) bean;
                // Objects without a complete key get neither id nor href.
                if (KeyUtil.isKeyComplete((Key) managedObject.getKey()))
                {
                    // Looks up the typed serializer for the bean's runtime class. A type id for
                    // href is only available when that serializer is wrapped with a type
                    // serializer, so without polymorphic type handling neither id nor href is
                    // written.
                    JsonSerializer<Object> typedValueSerializer = provider.findTypedValueSerializer(bean.getClass(), true, null);
                    if(typedValueSerializer instanceof TypeWrappedSerializer){
                        TypeWrappedSerializer typeWrappedSerializer = (TypeWrappedSerializer)typedValueSerializer;
                        TypeIdResolver typeIdResolver = typeWrappedSerializer.typeSerializer().getTypeIdResolver();
                        // Example: a type id "customer" and a key value of 42 give "id": 42 and
                        // "href": "customer/42".
                        String type = typeIdResolver.idFromValue(bean);
                        Long id = managedObject.getKey().getKeyValue();
                        gen.writeNumberField("id", id);
                        gen.writeStringField("href", type + "/" + id);
                    }
                }
            }
        }

        private void serializeBindings(Object bean, JsonGenerator gen,
                SerializerProvider provider) throws IOException
        {
            if (bean instanceof ManagedObject)
            {
                ManagedObject managedObject = (ManagedObject) bean;
                for (Binding binding : managedObject.getBindings())
                {
                    // Bindings with null or empty target lists are skipped, so they are absent
                    // from the JSON rather than written as empty values.
                    if(binding.getTargetObjects() != null && !CollectionUtils.isEmpty(binding.getTargetObjects().getElements())){
                        // The registry maps the binding's runtime class to its field name; the
                        // deserializer looks up the same id, per source class, to rebuild the
                        // binding.
                        String bindingId =  jsonTypesRegistry.getBindingIdByBindingClass(((ManagedObjectBinding)binding).getClass());
                        gen.writeFieldName(bindingId);
                        // The collection serializer writes the target list as the value of the
                        // field name emitted just above.
                        collectionFieldSerializer.serialize((CollectionFieldWithBindingData) binding.getTargetObjects(), gen, provider);
                    }
                }
            }
        }
    }
    @SuppressWarnings("serial")
    private class ManagedObjectDeserializer extends BeanDeserializer
    {
        /**
         * Names of the synthetic fields the serializer adds. On read they are accepted without
         * setting anything on the bean, because their values come from the key and type rather
         * than from bean state.
         */
        private final Set<String> propertiesToIgnore = new HashSet<String>();
        private CollectionFieldWithBindingData.CollectionFieldWithBindingDataDeserializer collectionFieldDeserializer;
    	
        public ManagedObjectDeserializer(BeanDeserializerBase defaultSerializer)
        {
            super(defaultSerializer);
            this.collectionFieldDeserializer = new CollectionFieldWithBindingData.CollectionFieldWithBindingDataDeserializer();
            propertiesToIgnore.add("id");
            propertiesToIgnore.add("href");
        }

        @Override
        protected void handleUnknownProperty(JsonParser p,
                DeserializationContext ctxt, Object beanOrClass,
                String propName) throws IOException
        {
            // Jackson calls this for JSON fields that match no bean property; only names not
            // handled here reach the default unknown-property handling.
            boolean handled = handleKnownProperty(p, ctxt, beanOrClass, propName);
            if ( ! handled)
            {
                super.handleUnknownProperty(p, ctxt, beanOrClass, propName);
            }
        }
        
        private boolean handleKnownProperty(JsonParser p,
                DeserializationContext ctxt, Object beanOrClass,
                String propName) throws IOException
        {
            try
            {
                boolean result = false;

                if (beanOrClass instanceof ManagedObject)
                {
                    ManagedObject managedObject = (ManagedObject) beanOrClass;

                    // Accepting id and href here lets serialized output be read back without
                    // unknown-property errors.
                    if (propertiesToIgnore.contains(propName))
                    {
                        result = true;
                    }
                    else
                    {
	                    // The lookup uses the object's runtime class and the field name, so the
	                    // same id can map to different binding classes for different object types;
	                    // a null result means the field is not a binding for this class.
	                    Class<? extends ManagedObjectBinding> bindingClass = jsonTypesRegistry.getBindingClassBySourceDtoClassAndBindingId(managedObject.getClass(), propName);
	                    if (bindingClass != null)
	                    {
	                        // Each binding field adds a new binding to the object, and nothing
	                        // already on the object is removed or replaced. newInstance needs an
	                        // accessible no-arg constructor.
	                        ManagedObjectBinding binding = bindingClass.newInstance();
	                        // The collection deserializer reads the field's value from the
	                        // parser's current position. Its result is cast to
	                        // ManagedAssociationList, and a result of any other type fails that
	                        // cast.
	                        CollectionFieldWithBindingData targetObjects = collectionFieldDeserializer.deserialize(p, ctxt);
	                        binding.setTargetObjects((ManagedAssociationList) targetObjects);
	                        managedObject.getBindings().add(binding);
	                        result = true;
	                    }
                    }
                }
                return result;
            }
            catch (Exception e)
            {
                // Reflection, cast and parse failures are all rethrown as an IOException carrying
                // the same message, so Jackson reports them as read errors.
                throw new IOException(e.getMessage(), e); 
            }
        }
        
        /**
         * Adds the binding ids registered for this object class to the bean's property names, so
         * Jackson treats them as known fields.
         */
        @Override
        public Collection<Object> getKnownPropertyNames() {
            Collection<Object> result =  super.getKnownPropertyNames();
            @SuppressWarnings("unchecked")
            Class<? extends ManagedObject> handledType = (Class<? extends ManagedObject>)handledType();
            Map<String, Class<? extends ManagedObjectBinding>> bindingsMap = jsonTypesRegistry.getBindingsMapBySourceDtoClass(handledType);
            result.addAll(bindingsMap.keySet());
            return result;
        }
    }
    public ManagedObjectJsonModule()
    {
        this.setSerializerModifier(new BeanSerializerModifier() {

            @Override
            public JsonSerializer<?> modifySerializer(SerializationConfig config,
                    BeanDescription beanDesc, JsonSerializer<?> serializer)
            {
                // Matches ManagedObject and every subclass; a serializer that is not a bean
                // serializer is returned unchanged.
                if (ManagedObject.class.isAssignableFrom(beanDesc.getBeanClass()))
                {
                    if (serializer instanceof BeanSerializerBase)
                    {
                        return new ManagedObjectSerializer((BeanSerializerBase) serializer);
                    }
                }
                return serializer;
            }
            
        });
        this.setDeserializerModifier(new BeanDeserializerModifier()
        {
            @Override
            public JsonDeserializer<?> modifyDeserializer(
                    DeserializationConfig config, BeanDescription beanDesc,
                    JsonDeserializer<?> deserializer)
            {
                // Read-side counterpart: only bean deserializers of ManagedObject types are
                // wrapped.
                if (ManagedObject.class.isAssignableFrom(beanDesc.getBeanClass()))
                {
                    if (deserializer instanceof BeanDeserializerBase)
                    {
                        return new ManagedObjectDeserializer((BeanDeserializerBase) deserializer);
                    }
                }
                return deserializer;
            }
        });

    }
}
