/*
 * Carries the result of an update-and-fetch call as a command response: a single ManagedObject
 * stored in one slot of the inherited field array. The slot number is appended after those of
 * CommandResponse, and the name and metadata tables are merged in the same order. The constructor
 * builds and fills the array so that getReturn and setReturn can reach the slot through getField.
 * Serialization is handed entirely to the superclass.
 */
package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.object.dto.ManagedObject;
import com.galdarex.granite.sdk.service.command.CommandResponse;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Comparator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * propOrder names a single element, and only the annotated getReturn is bound because the access
 * type is NONE.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "updateAndFetchResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder = "return")
@XmlRootElement(name = "updateAndFetchResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName(value = "null/updateandfetchresponse")
public class ManagedObjectService_UpdateAndFetchResponse extends CommandResponse implements Externalizable {
     final static public long serialVersionUID = 1L;

    private LongKey instanceKey = null;

    public ManagedObjectService_UpdateAndFetchResponse() {
        // Only an instance of exactly this class allocates the array here, sized to the merged
        // name list; a subclass is left to allocate its own.
        if ( ManagedObjectService_UpdateAndFetchResponse.class.equals(this.getClass()) ) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    /**
     * If CommandResponse declared 4 names, return would be slot 4 and the array length would be 5.
     */
    private static final int FIRST_FIELD_INDEX = CommandResponse.getFIELD_NAMES().length;
    /**
     * Constant for the record position within array of fields of the return attribute.
     */
    public static final int FIELD_return = FIRST_FIELD_INDEX + 0;

    private static final String[] LOCAL_FIELD_NAMES = {
            "return"
    };

    /**
     * FIELD_return equals the parent's name count, so it indexes the name "return" only while the
     * parent's names come first in the merge.
     */
    private static final String[] FIELD_NAMES = StringUtils.merge(CommandResponse.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    private static final ComposedFieldMetadata[] LOCAL_METADATA = {
            new ComposedFieldMetadata
                    (
                            FIELD_return,
                            false, false
                    ),
    };

    /**
     * Merged in the same order as FIELD_NAMES, so entry i describes slot i.
     */
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(CommandResponse.FIELD_METADATA, LOCAL_METADATA);

    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }

    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        return FIELD_METADATA[fldNo];
    }

    public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
        return FIELD_METADATA[fldNo];
    }

    /**
     * The local slot is filled before the parent fills its own; the getters below rely on this
     * slot holding an ObjectField.
     */
    protected void initFields(Field[] fields) {
        fields[FIELD_return] = new ObjectField();
        super.initFields(fields);
    }

    /**
     * Java forbids return as an identifier, so the accessors carry the name Return while XML and
     * JSON use the element name return.
     */
    @XmlElement(name = "return")
    @JsonProperty("return")
    public ManagedObject getReturn() {
        // Casts whatever the slot holds; a non-ManagedObject value stored through getReturnField
        // would raise ClassCastException here.
        return (ManagedObject)getField(FIELD_return).get();
    }

    public Field getReturnField() {
        return (Field)getField(FIELD_return);
    }

    public void setReturn(ManagedObject value) {
        getField(FIELD_return).set(value);
    }

    public void loadReturn(ManagedObject value) {
        getField(FIELD_return).load(value);
    }

    public Boolean isDirtyReturn() {
        return getField(FIELD_return).isDirtyForXml();
    }

    public void setDirtyReturn(Boolean yesNo) {
        getField(FIELD_return).setDirtyForXml(yesNo);
    }


    /**
     * Pure delegation: nothing beyond what CommandResponse writes and reads is encoded.
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }
}
