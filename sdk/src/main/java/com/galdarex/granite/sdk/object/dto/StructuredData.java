/*
 * Wraps one arbitrary value as a TransferObject with a single field slot named any, so it can pass
 * through the platform's field-array transfer mechanism. For XML the value is written as an any
 * element inside a structuredData root. For JSON the custom serializer and deserializer drop the
 * wrapper and write or read the bare value. Field indexes continue after the superclass's names,
 * and the constructor builds the field array only for this exact class.
 */
package com.galdarex.granite.sdk.object.dto;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.dto.Transferable;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

// XML Schema related annotations
@XmlRootElement
@XmlType(name = "structuredData", propOrder = { "any" })
@XmlAccessorType(XmlAccessType.NONE)

/**
 * For purposes of marshalling/unmashalling
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
@JsonSerialize(using = StructuredData.StructuredDataSerializer.class)
@JsonDeserialize(using = StructuredData.StructuredDataDeserializer.class)
public class StructuredData extends TransferObject {
    // Writes the wrapped value alone, so the JSON output has no surrounding object or field name.
    public static class StructuredDataSerializer extends
            JsonSerializer<StructuredData> {

        @Override
        public void serialize(StructuredData value, JsonGenerator jgen,
                SerializerProvider provider) throws IOException,
                JsonProcessingException {
            jgen.writeObject(value.getAny());

        }
    }

    public static class StructuredDataDeserializer extends
            JsonDeserializer<StructuredData> {

        @Override
        public StructuredData deserialize(JsonParser jp, DeserializationContext ctxt)
                throws IOException, JsonProcessingException {
            StructuredData structuredData = new StructuredData();
            // Reads the next JSON value as a Transferable and stores it in a new wrapper, the
            // reverse of the serializer's bare write.
            Transferable value = jp.readValueAs(Transferable.class);
            structuredData.setAny( value );
            return structuredData;
        }
    }

    // Local indexes start after the superclass's fields; for example, if TransferObject declared
    // three names, FIELD_any would be 3 and FIELD_NAMES would hold four entries.
    private static final int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;

    public static final int FIELD_any = FIRST_FIELD_INDEX + 0;

    /**
     * Array of local field names inside this class.
     */
    private static final String[] LOCAL_FIELD_NAMES = { "any" };

    /**
     * Array of field names including super classes and local.
     */
    private static final String[] FIELD_NAMES = StringUtils.merge(
            TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    /**
     * The field names for this object super class and local.
     */
    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public StructuredData() {
        // Only an exact StructuredData builds its field array here, sized to every inherited and
        // local name; for a subclass this constructor leaves initFields uncalled.
        if (getClass().equals(StructuredData.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    public StructuredData(Object data) {
        this();
        // Runs after this() so the field slot exists before the value is stored.
        setAny(data);
    }

    /**
     * Initialize field type.
     * 
     * @param fields
     *            Field[] initialize the object field.
     */
    @Override
    protected void initFields(Field[] fields) {
        // The array arrives sized to FIELD_NAMES, so FIELD_any is in range; the local slot is
        // filled before the superclass fills its own.
        fields[FIELD_any] = new ObjectField();
        super.initFields(fields);
    }

    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * This specifies the any for this data type.
     * 
     * @return Object - any
     */

    @XmlAnyElement(lax = true)
    public Object getAny() {
        // The lax XmlAnyElement lets JAXB bind the value to a known class when it can, and
        // otherwise keep it as a DOM element.
        return getField(FIELD_any).get();
    }

    public void setAny(Object data) {
        getField(FIELD_any).set(data);
    }

    @Override
    public void readExternal(ObjectInput in) throws IOException,
            ClassNotFoundException {
        // The only value lives in the field slot, so external serialization is left entirely to
        // TransferObject.
        super.readExternal(in);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }

}
