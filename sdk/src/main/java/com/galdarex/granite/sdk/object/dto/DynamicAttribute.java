/*
 * Carries one named attribute in a group, and its setter restricts the value to eight types:
 * Integer, Long, Float, Double, String, Boolean, Calendar or TimePoint. The value's runtime type
 * decides the name it travels under, so JSON and XML both spell it as, say, longAttributeValue
 * rather than a generic attributeValue. A static block builds a type-to-name map and its inverse.
 * The custom Jackson serializer uses the first map to choose the property name, and the
 * deserializer uses the second to pick the Java type to convert into. The five values are held in
 * a fixed per-instance Field array addressed by the FIELD_ constants.
 */
package com.galdarex.granite.sdk.object.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.exc.UnrecognizedPropertyException;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.KeyUtil;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.time.TimePoint;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Map.Entry;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

import org.springframework.util.StringUtils;

@XmlRootElement
@XmlType(propOrder = {"attributeKey", "groupName", "attributeName", "attributeValue",
        "attributeDefinitionId"})
@XmlAccessorType(XmlAccessType.NONE)
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonSerialize(using = DynamicAttribute.DynamicAttributeSerializer.class)
@JsonDeserialize(using = DynamicAttribute.DynamicAttributeDeserializer.class)
public class DynamicAttribute extends DTO implements Externalizable {

    private static final long serialVersionUID = 20140917L;

    // Insertion order matters: the serializer's fallback scan returns the first assignable entry,
    // and the supported-type list in its error message follows the same order.
    private static final Map<Class<?>, String> typeToPropertyMap = new LinkedHashMap<Class<?>, String>();

    // Inverse of typeToPropertyMap, used by the deserializer to turn a property name such as
    // doubleAttributeValue back into Double.class.
    private static final Map<String, Class<?>> propertyToTypeMap = new LinkedHashMap<String, Class<?>>();

    public static class DynamicAttributeSerializer extends JsonSerializer<DynamicAttribute> {

        /**
         * Reading typeToPropertyMap here initializes the outer class first, so the static block
         * has already filled it; the class names are captured once for the error message.
         */
        private final Collection<String> supportedTypes = new ArrayList<String>();

        public DynamicAttributeSerializer() {

            for (Entry<Class<?>, String> entry : typeToPropertyMap.entrySet()) {
                this.supportedTypes.add(entry.getKey().getName());
            }
        }

        /**
         * Writes an object containing only the fields that are set; the value goes under the
         * property chosen for its runtime type, so a Long 5 is written as "longAttributeValue": 5.
         */
        @Override
        public void serialize(DynamicAttribute dynamicAttribute, JsonGenerator generator,
                SerializerProvider provider) throws IOException, JsonProcessingException {

            generator.writeStartObject();
            // The key is written as a plain number, and only when KeyUtil reports it complete.
            if (KeyUtil.isKeyComplete(dynamicAttribute.getAttributeKey())) {
                generator.writeNumberField("attributeKey",
                        dynamicAttribute.getAttributeKey().getKeyValue());
            }
            if (dynamicAttribute.getGroupName() != null) {
                generator.writeObjectField("groupName", dynamicAttribute.getGroupName());
            }
            if (dynamicAttribute.getAttributeName() != null) {
                generator.writeObjectField("attributeName", dynamicAttribute.getAttributeName());
            }
            if (dynamicAttribute.getAttributeValue() != null) {
                String propertyName = getValuePropertyName(dynamicAttribute.getAttributeValue());
                if (propertyName == null) {
                    // Fails the whole write rather than dropping the value, listing the supported
                    // class names.
                    throw new JsonGenerationException(
                            "Unsupported dynamic attribute value type: "
                                    + dynamicAttribute.getAttributeValue().getClass().getName()
                                    + ". Supported types are: ["
                                    + StringUtils.collectionToDelimitedString(this.supportedTypes,
                                            ", ") + "]", generator);
                }
                generator.writeObjectField(propertyName, dynamicAttribute.getAttributeValue());
            }
            if (dynamicAttribute.getAttributeDefinitionId() != null) {
                generator.writeObjectField("attributeDefinitionId",
                        dynamicAttribute.getAttributeDefinitionId());
            }
            generator.writeEndObject();
        }

        /**
         * Tries an exact class match first, then the first map entry whose type is a supertype. A
         * GregorianCalendar misses the exact lookup but matches Calendar and yields
         * calendarAttributeValue, while a type matching nothing yields null.
         */
        private String getValuePropertyName(Object value) {
            if (value == null) {
                return null;
            }
            Class<?> valueClass = value.getClass();
            String result = typeToPropertyMap.get(valueClass);
            if (result != null) {
                return result;
            }
            for (Entry<Class<?>, String> entry : typeToPropertyMap.entrySet()) {
                if (entry.getKey().isAssignableFrom(valueClass)) {
                    return entry.getValue();
                }
            }
            return null;
        }

    }

    // Rebuilds a DynamicAttribute from an object whose value property name tells which Java type
    // to convert into; any property outside the known set aborts with
    // UnrecognizedPropertyException.
    public static class DynamicAttributeDeserializer extends JsonDeserializer<DynamicAttribute> {

        /**
         * Names offered in the UnrecognizedPropertyException: the four fixed properties followed
         * by the eight typed value names.
         */
        private final Collection<Object> knownProperties = new ArrayList<Object>();

        public DynamicAttributeDeserializer() {
            this.knownProperties.add("attributeKey");
            this.knownProperties.add("groupName");
            this.knownProperties.add("attributeName");
            this.knownProperties.add("attributeDefinitionId");
            for (Entry<Class<?>, String> entry : typeToPropertyMap.entrySet()) {
                this.knownProperties.add(entry.getValue());
            }
        }

        @Override
        public DynamicAttribute deserialize(JsonParser parser, DeserializationContext context)
                throws IOException, JsonProcessingException {
            // The whole object is read as a tree first, then each property is dispatched by name;
            // the parser's codec must be an ObjectMapper or the cast fails.
            DynamicAttribute dynamicAttribute = new DynamicAttribute();
            ObjectMapper mapper = (ObjectMapper) parser.getCodec();
            ObjectNode root = (ObjectNode) mapper.readTree(parser);

            Iterator<Entry<String, JsonNode>> iterator = root.fields();
            while (iterator.hasNext()) {

                Entry<String, JsonNode> entry = iterator.next();
                String propertyName = entry.getKey();
                JsonNode jsonNode = entry.getValue();

                if ("attributeKey".equals(propertyName)) {
                    // Jackson's asLong turns a JSON null or non-numeric text into 0, giving a key
                    // of 0.
                    dynamicAttribute.setAttributeKey(new LongKey(Long.valueOf(jsonNode.asLong())));
                    continue;
                }
                if ("groupName".equals(propertyName)) {
                    // An explicit JSON null is kept as Java null; asText on a null node would give
                    // the text "null".
                    dynamicAttribute.setGroupName(jsonNode.isNull() ? null : jsonNode.asText());
                    continue;
                }
                if ("attributeName".equals(propertyName)) {
                    dynamicAttribute.setAttributeName(jsonNode.isNull() ? null : jsonNode.asText());
                    continue;
                }
                if ("attributeDefinitionId".equals(propertyName)) {
                    // asLong maps a JSON null here to 0 rather than to a null id.
                    dynamicAttribute.setAttributeDefinitionId(jsonNode.asLong());
                    continue;
                }

                // Any other property must be one of the typed value names; if several appear, each
                // is converted and the last one read wins.
                Class<?> attributeValueClass = propertyToTypeMap.get(propertyName);
                if (attributeValueClass == null) {
                    throw UnrecognizedPropertyException.from(parser, DynamicAttribute.class,
                            propertyName, this.knownProperties);
                }
                // For example {"doubleAttributeValue": 1.5} converts to Double 1.5, whose type
                // then passes the check in setAttributeValue.
                Object attributeValue = mapper.treeToValue(jsonNode, attributeValueClass);
                dynamicAttribute.setAttributeValue(attributeValue);
            }

            return dynamicAttribute;
        }

    }

    static {
        // Each supported value type gets a distinct property name, so the inverse map built below
        // has one entry per type and the two maps stay in step.
        typeToPropertyMap.put(Integer.class, "integerAttributeValue");
        typeToPropertyMap.put(Long.class, "longAttributeValue");
        typeToPropertyMap.put(Float.class, "floatAttributeValue");
        typeToPropertyMap.put(Double.class, "doubleAttributeValue");
        typeToPropertyMap.put(String.class, "stringAttributeValue");
        typeToPropertyMap.put(Boolean.class, "booleanAttributeValue");
        typeToPropertyMap.put(Calendar.class, "calendarAttributeValue");
        typeToPropertyMap.put(TimePoint.class, "timepointAttributeValue");

        for (Entry<Class<?>, String> entry : typeToPropertyMap.entrySet()) {
            propertyToTypeMap.put(entry.getValue(), entry.getKey());
        }
    }

    public DynamicAttribute() {}

    // When no key is set, this first stores a LongKey of 0 through setAttributeKey, so this getter
    // can change the object's state.
    public Key getKey() {
        if (this.getAttributeKey() == null) {
            this.setAttributeKey(new LongKey(Long.valueOf(0L)));
        }
        return getAttributeKey();
    }

    public void setKey(LongKey key) {
        this.setAttributeKey(key);
    }

    // Each index names a position in both fieldNames and fields; the three must stay in the same
    // order.
    public static final int FIELD_attributeKey = 0;
    public static final int FIELD_groupName = 1;
    public static final int FIELD_attributeName = 2;
    public static final int FIELD_attributeValue = 3;
    public static final int FIELD_attributeDefinitionId = 4;

    protected static final String[] fieldNames =
            new String[] {"attributeKey", "groupName", "attributeName", "attributeValue",
                    "attributeDefinitionId"};

    public String[] getFieldNames() {
        return fieldNames;
    }

    // Each instance gets its own slots: a LongKeyField for the key, StringFields for the group and
    // attribute names, an ObjectField for the typed value and a LongField for the definition id.
    // The array is created at construction, so the empty constructor needs no setup.
    protected final Field[] fields = new Field[] {(Field) new LongKeyField(),
            (Field) new StringField(), (Field) new StringField(), (Field) new ObjectField(),
            (Field) new LongField()};

    public Field[] getFields() {
        return this.fields;
    }

    public Field getField(int fieldNo) {
        // An index outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return this.fields[fieldNo];
    }

    @XmlElement
    public LongKey getAttributeKey() {
        return (LongKey) this.fields[FIELD_attributeKey].get();
    }

    public void setAttributeKey(LongKey value) {
        this.fields[FIELD_attributeKey].set(value);
    }

    public boolean isDirtyAttributeKey() {
        return this.fields[FIELD_attributeKey].isDirty();
    }

    @XmlElement
    public String getGroupName() {
        return (String) this.fields[FIELD_groupName].get();
    }

    public void setGroupName(String value) {
        this.fields[FIELD_groupName].set(value);
    }

    public boolean isDirtyGroupName() {
        return this.fields[FIELD_groupName].isDirty();
    }

    @XmlElement
    public String getAttributeName() {
        return (String) this.fields[FIELD_attributeName].get();
    }

    public void setAttributeName(String value) {
        this.fields[FIELD_attributeName].set(value);
    }

    public boolean isDirtyAttributeName() {
        return this.fields[FIELD_attributeName].isDirty();
    }

    // JAXB picks the element name from the value's runtime type, using the same names as the JSON
    // property map.
    @XmlElements({
            @XmlElement(name = "integerAttributeValue", type = Integer.class),
            @XmlElement(name = "longAttributeValue", type = Long.class),
            @XmlElement(name = "floatAttributeValue", type = Float.class),
            @XmlElement(name = "doubleAttributeValue", type = Double.class),
            @XmlElement(name = "stringAttributeValue", type = String.class),
            @XmlElement(name = "booleanAttributeValue", type = Boolean.class),
            @XmlElement(name = "calendarAttributeValue", type = Calendar.class),
            @XmlElement(name = "timepointAttributeValue", type = TimePoint.class)})
    @JsonProperty
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    public Object getAttributeValue() {
        return this.fields[FIELD_attributeValue].get();
    }

    // Null is accepted and clears the value; any other type is rejected before the slot changes,
    // so a BigDecimal raises IllegalArgumentException with "BigDecimal is not a supported data
    // type." Subclasses such as GregorianCalendar pass the instanceof tests.
    public void setAttributeValue(Object value) {
        if (value != null && !(value instanceof Integer) && !(value instanceof Long)
                && !(value instanceof Float) && !(value instanceof Double)
                && !(value instanceof String) && !(value instanceof Boolean)
                && !(value instanceof Calendar) && !(value instanceof TimePoint)) {
            throw new IllegalArgumentException(value.getClass().getSimpleName()
                    + " is not a supported data type.");
        }
        this.fields[FIELD_attributeValue].set(value);
    }

    public boolean isDirtyAttributeValue() {
        return this.fields[FIELD_attributeValue].isDirty();
    }

    @XmlElement
    public Long getAttributeDefinitionId() {
        return (Long) this.fields[FIELD_attributeDefinitionId].get();
    }

    public void setAttributeDefinitionId(Long value) {
        this.fields[FIELD_attributeDefinitionId].set(value);
    }

    public boolean isDirtyAttributeDefinitionId() {
        return this.fields[FIELD_attributeDefinitionId].isDirty();
    }

    // Delegates wholly to DTO; nothing specific to this class is read or written here.
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }

}
