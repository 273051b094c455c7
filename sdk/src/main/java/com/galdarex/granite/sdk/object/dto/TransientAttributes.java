/*
 * Implements Map<String,Object> over a HashMap that is created only when something is first
 * stored, so an unused instance holds no map and every read answers as if empty. For XML, the
 * adapter converts to and from a bean holding an array of name/value beans. For JSON, the
 * serializer and deserializer write and read that bean as a bare array of pairs. Order is not
 * kept, since the backing map and its entry iteration come from HashMap.
 */
package com.galdarex.granite.sdk.object.dto;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.galdarex.granite.platform.util.AnyTypeAdapter;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

import org.apache.commons.lang3.ArrayUtils;

/**
 * A map of transient attributes, marshaled to XML and JSON as a list of
 * name/value pairs.
 *
 */

// For XML marshaling
@XmlRootElement
@XmlType(name = "transientAttributes")
@XmlJavaTypeAdapter(TransientAttributes.TransientAttributesXmlAdapter.class)

// For JSON marshaling
@JsonSerialize(using=TransientAttributes.TransientAttributesSerializer.class)
@JsonDeserialize(using=TransientAttributes.TransientAttributesDeserializer.class)
public class TransientAttributes implements Serializable, Map<String,Object> {

    /** for JAXB */
    static
    @XmlType(name = "transientAttributeJavaBean", propOrder = { "attributeName", "attributeValue" })
    class TransientAttributeJaxb {

        @XmlElement
        String attributeName = null;

        @XmlJavaTypeAdapter(value = AnyTypeAdapter.class)
        Object attributeValue = null;
    }

    @XmlType(name = "transientAttributesJavaBean")
    private static class TransientAttributesJaxb {
        /**
         * Each pair becomes a repeated transientAttribute element rather than being nested under a
         * wrapping array element.
         */
        @XmlElement(name = "transientAttribute")
        private TransientAttributeJaxb[] attributesArray = null;
    }

    public static class TransientAttributesXmlAdapter extends XmlAdapter<TransientAttributesJaxb, TransientAttributes> {
        @Override
        public TransientAttributesJaxb marshal(TransientAttributes v) throws Exception {
            // A null map marshals to null, while an instance that never stored anything gives a
            // bean with a null array, which writes no pair elements.
            if (v == null) {
                return null;
            }
            TransientAttributesJaxb result = new TransientAttributesJaxb();
            if (v.ourMap == null) {
                return result;
            }
            List<TransientAttributeJaxb> attrList = new ArrayList<>(v.ourMap.size());
            // Values are copied by reference from the live entry set; an allocated but empty map
            // yields a zero-length array.
            for (Entry<String, Object> entry : v.entrySet()) {
                TransientAttributeJaxb attr = new TransientAttributeJaxb();
                attr.attributeName = entry.getKey();
                attr.attributeValue = entry.getValue();
                attrList.add(attr);
            }

            result.attributesArray = attrList.toArray(new TransientAttributeJaxb[attrList.size()]);
            return result;
        }

        @Override
        public TransientAttributes unmarshal(TransientAttributesJaxb v) throws Exception {
            if (v == null) {
                return null;
            }
            TransientAttributes result = new TransientAttributes();
            // A bean with no array gives an instance whose backing map is still unallocated, the
            // same state as new TransientAttributes().
            if (v.attributesArray == null) {
                return result;
            }
            result.ourMap = new HashMap<>();
            // Pairs go in document order, so for a repeated name the last value wins; for example,
            // a=1 then a=2 leaves a mapped to 2.
            for (TransientAttributeJaxb attr : v.attributesArray) {
                result.ourMap.put(attr.attributeName, attr.attributeValue);
            }
            return result;
        }
    }

    public static class TransientAttributesSerializer extends JsonSerializer<TransientAttributesJaxb> {

        @Override
        public void serialize(TransientAttributesJaxb value, JsonGenerator jgen, SerializerProvider provider)
                throws IOException, JsonProcessingException {

            // Replaces a null array in the bean itself, so JSON gets [] instead of null.
            if (value.attributesArray == null) {
                value.attributesArray = new TransientAttributeJaxb[0];
            }
            jgen.writeObject(value.attributesArray);
        }

        @Override
        public boolean isEmpty(SerializerProvider provider, TransientAttributesJaxb value) {
            // Reports a null bean or a null or zero-length array as empty, so Jackson's non-empty
            // inclusion setting can omit the property.
            return value == null || ArrayUtils.isEmpty(value.attributesArray);

        }

    }

    public static class TransientAttributesDeserializer extends JsonDeserializer<TransientAttributesJaxb> {

        @Override
        public TransientAttributesJaxb deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException,
        JsonProcessingException {
            TransientAttributesJaxb result = new TransientAttributesJaxb();
            // Expects a JSON array of pair objects; the whole array becomes the bean's attribute
            // list.
            TransientAttributeJaxb[] transientAttributes = jp.readValueAs(TransientAttributeJaxb[].class);
            result.attributesArray = transientAttributes;
            return result;
        }

    }

    private static final long serialVersionUID = 20120417L;

    /**
     * The map implementation is lazily created on the first request to
     * actually store an attribute.
     */
    private HashMap<String,Object> ourMap = null;


    @Override
    public Object get(Object name) {
        // With no backing map every key reads as absent, so a null result cannot tell a missing
        // key from a stored null.
        if (ourMap != null) {
            return ourMap.get(name);
        }
        return null;
    }

    @Override
    public Object put(String name, Object v) {
        if (ourMap == null) {
            ourMap = new HashMap<>();
        }

        return ourMap.put(name, v);
    }

    @Override
    public int size() {
        return ((ourMap != null) ? ourMap.size() : 0);
    }

    @Override
    public boolean isEmpty() {
        return ((ourMap == null) || ourMap.isEmpty());
    }

    /* (non-Javadoc)
     * @see java.util.Map#containsKey(java.lang.Object)
     */
    @Override
    public boolean containsKey(Object o) {
        return ((ourMap != null) && ourMap.containsKey(o));
    }

    /* (non-Javadoc)
     * @see java.util.Map#containsValue(java.lang.Object)
     */
    @Override
    public boolean containsValue(Object o) {
        return ((ourMap != null) && ourMap.containsValue(o));
    }

    /* (non-Javadoc)
     * @see java.util.Map#remove(java.lang.Object)
     */
    @Override
    public Object remove(Object o) {
        if (ourMap != null) {
            return ourMap.remove(o);
        }
        return null;
    }

    @Override
    public void putAll(Map<? extends String, ? extends Object> map) {
        // Allocates the map even when the argument is empty, so isEmpty stays true but later reads
        // go to the real map.
        if (ourMap == null) {
            ourMap = new HashMap<String,Object>();
        }

        ourMap.putAll(map);
    }

    @Override
    public void clear() {
        // Keeps the allocated map and only empties it.
        if (ourMap != null) {
            ourMap.clear();
        }
    }

    @Override
    public Set<String> keySet() {
        // With a backing map this is the live key view; without one it is a fresh empty set, so
        // changes made through it never reach this map, and the same holds for values and entrySet
        // below.
        if(ourMap!=null){
            return ourMap.keySet();
        }
        return new HashSet<>();
    }

    @Override
    public Collection<Object> values() {
        if(ourMap!=null){
            return ourMap.values();
        }
        return new ArrayList<>();
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        if(ourMap!=null){
            return ourMap.entrySet();
        }
        return new HashSet<>();
    }

    @Override
    public String toString(){
        if(ourMap==null){
            // An instance that has never stored anything prints nil, while an allocated but empty
            // one prints {}.
            return "nil";
        }

        return ourMap.toString();
    }

}
