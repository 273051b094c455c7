/*
 * Plugs a custom Jackson bean serializer and deserializer into every ManagedObjectFetchSpec type,
 * so that a fetch spec's bindings travel as extra JSON fields keyed by ids from the shared
 * JsonTypesRegistry. The constructor registers two modifiers that wrap Jackson's default bean
 * serializer and deserializer. The wrappers leave ordinary properties to the default logic and
 * only add binding handling. On write, each binding that has a target fetch spec is appended after
 * the regular fields. On read, binding ids are caught through the unknown-property hook and turned
 * back into bindings, and the nested spec is read recursively. Both directions use qualified ids
 * for the plain base class and short ids for its subclasses.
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
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.databind.ser.BeanSerializer;
import com.fasterxml.jackson.databind.ser.BeanSerializerModifier;
import com.fasterxml.jackson.databind.ser.std.BeanSerializerBase;
import com.galdarex.granite.platform.composition.Binding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectBinding;
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

public class ManagedObjectFetchSpecJsonModule extends SimpleModule
{		
	/**
	 * Registry singleton that maps binding classes to JSON field ids and back; both inner classes
	 * read it.
	 */
	private JsonTypesRegistry jsonTypesRegistry = JsonTypesRegistry.getInstance();
	
	@SuppressWarnings("serial")
	private class ManagedObjectFetchSpecSerializer extends BeanSerializer{

		public ManagedObjectFetchSpecSerializer(BeanSerializerBase defaultSerializer) {
			super(defaultSerializer);
		}
	
		/**
		 * Bindings are written after the bean's own properties, so they come last in the JSON
		 * object; the filtered variant below does the same when a property filter or view is
		 * active.
		 */
		@Override
		protected void serializeFields(Object bean, JsonGenerator gen, SerializerProvider provider) throws IOException
		{
			super.serializeFields(bean, gen, provider);
			serializeBindings(bean, gen, provider);
		}
	
		@Override
		protected void serializeFieldsFiltered(Object bean, JsonGenerator gen, SerializerProvider provider) throws IOException
		{
			super.serializeFieldsFiltered(bean, gen, provider);
			serializeBindings(bean, gen, provider);
		}
		
		/**
		 * Bindings whose target fetch spec is null are skipped, so such a binding leaves no field
		 * in the output.
		 */
		private void serializeBindings(Object bean, JsonGenerator gen, SerializerProvider provider) throws IOException{
			if(bean instanceof ManagedObjectFetchSpec){
				ManagedObjectFetchSpec fetchSpec = (ManagedObjectFetchSpec)bean;
				for(Binding binding : fetchSpec.getBindings()){
					ManagedObjectBinding managedObjectBinding = (ManagedObjectBinding)binding;
					if(managedObjectBinding.getTargetObjectFetchSpec() != null){
						Class<? extends ManagedObjectBinding> bindingClass = managedObjectBinding.getClass();
						String bindingId = null;
						// This is an exact class match, not instanceof: only a bean whose runtime
						// class is the base ManagedObjectFetchSpec uses the qualified id. The
						// deserializer makes the same split, so both sides must keep it for a
						// round trip to work.
						if(bean.getClass() == ManagedObjectFetchSpec.class){
							bindingId = jsonTypesRegistry.getQualifiedFetchSpecBindingIdByBindingClass(bindingClass);
						}else{
							bindingId = jsonTypesRegistry.getFetchSpecBindingIdByBindingClass(bindingClass);
						}
						// The nested spec is written through the generator's codec, so where that
						// mapper has this module registered it passes through this serializer
						// again, giving recursive output for chains of bindings.
						gen.writeObjectField(bindingId, managedObjectBinding.getTargetObjectFetchSpec());
					}
				}
			}
		}
	}
	
	@SuppressWarnings("serial")
	private class ManagedObjectFetchSpecDeserializer extends BeanDeserializer{
		
		public ManagedObjectFetchSpecDeserializer(BeanDeserializerBase defaultSerializer){
			super(defaultSerializer);
		}

		/**
		 * Jackson calls this for each JSON field that matches no bean property. Binding ids are
		 * tried first, and only fields that are not binding ids fall through to Jackson's default
		 * unknown-property handling.
		 */
		@Override
		protected void handleUnknownProperty(JsonParser p,
				DeserializationContext ctxt, Object beanOrClass,
				String propName) throws IOException {
			boolean handled = handleKnownProperty(p, ctxt, beanOrClass, propName);
			if ( ! handled)
			{
				super.handleUnknownProperty(p, ctxt, beanOrClass, propName);
			}	
		}
		
		private boolean handleKnownProperty(JsonParser p,
				DeserializationContext ctxt, Object beanOrClass,
				String propName) throws IOException {
			try
			{
				boolean result = false;
				// If Jackson passes a Class instead of the instance under construction, nothing is
				// handled here.
				if (beanOrClass instanceof ManagedObjectFetchSpec)
				{
                    ManagedObjectFetchSpec fetchSpec = (ManagedObjectFetchSpec) beanOrClass;
                    Class<? extends ManagedObjectBinding> bindingClass = null;
					if(beanOrClass.getClass() == ManagedObjectFetchSpec.class){
						bindingClass = jsonTypesRegistry.getBindingClassByQualifiedFetchSpecBindingId(propName);
					}else{
						bindingClass = jsonTypesRegistry.getBindingClassBySourceFetchSpecClassAndFetchSpecBindingId(fetchSpec.getClass(), propName);
					}
					if (bindingClass != null)
					{
                        // A binding of the same class already on the spec is removed first, so a
                        // repeated binding field replaces the earlier binding instead of adding a
                        // second one.
                        ManagedObjectBinding binding = fetchSpec.tryGetBinding(bindingClass);
                        if(binding != null){
                            fetchSpec.getBindings().remove(binding);
                        }
						// newInstance needs an accessible no-arg constructor on the binding class;
						// reflection failures, like parse errors, end up wrapped in the
						// IOException thrown below.
						binding = bindingClass.newInstance();
						// The value is declared as the base fetch spec class; any choice of
						// subtype is left to Jackson's own type handling.
						ManagedObjectFetchSpec targetFetchSpec = p.readValueAs(ManagedObjectFetchSpec.class);
						binding.setTargetObjectFetchSpec(targetFetchSpec);
						fetchSpec.getBindings().add(binding);
						result = true;
					}
				}
				return result;
			}
			catch (Exception e)
			{
				// Every failure, checked or not, is rethrown as an IOException with the same
				// message and the original cause attached.
				throw new IOException(e.getMessage(), e); 
			}
		}
		
		/**
		 * Adds the binding ids registered for this spec class to the bean's own property names, so
		 * Jackson treats them as expected names, for example in unrecognized-property messages.
		 */
		@Override
		public Collection<Object> getKnownPropertyNames() {
			Collection<Object> result =  super.getKnownPropertyNames();
            @SuppressWarnings("unchecked")
            Class<? extends ManagedObjectFetchSpec> handledType = (Class<? extends ManagedObjectFetchSpec>)handledType();
            Map<String, Class<? extends ManagedObjectBinding>> bindingsMap = jsonTypesRegistry.getBindingsMapBySourceFetchSpecClass(handledType);
            result.addAll(bindingsMap.keySet());
			return result;
		}
	}
	
	public ManagedObjectFetchSpecJsonModule()
	{
		this.setSerializerModifier(new BeanSerializerModifier() 
		{
			@Override
			public JsonSerializer<?> modifySerializer(SerializationConfig config,
					BeanDescription beanDesc, JsonSerializer<?> serializer)
			{
				// Matches the base class and every subclass; a serializer that is not a bean
				// serializer is returned unchanged.
				if (ManagedObjectFetchSpec.class.isAssignableFrom(beanDesc.getBeanClass()))
				{
					if (serializer instanceof BeanSerializerBase)
					{
						return new ManagedObjectFetchSpecSerializer((BeanSerializerBase) serializer);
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
				// Same rule on the read side: only bean deserializers of fetch spec types are
				// wrapped, and any other deserializer is returned unchanged.
				if (ManagedObjectFetchSpec.class.isAssignableFrom(beanDesc.getBeanClass()))
				{
					if (deserializer instanceof BeanDeserializerBase)
					{
						return new ManagedObjectFetchSpecDeserializer((BeanDeserializerBase) deserializer);
					}
				}
				return deserializer;
			}
		});

	}
	
}
