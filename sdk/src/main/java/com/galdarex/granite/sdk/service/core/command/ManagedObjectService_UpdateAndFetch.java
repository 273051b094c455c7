/*
 * Carries the arguments of an update-and-fetch request as a command message: a ManagedObject to
 * write and a ManagedObjectFetchSpec. Both are kept in slots of the inherited field array rather
 * than in plain Java fields. Static tables append this class's two field names and metadata
 * entries after those of Command, and the FIELD_ constants are the slot numbers into those tables.
 * The constructor sizes and fills the array through initFields, after which each dto and fetchSpec
 * accessor reaches its slot through getField. XML and JSON binding go through the annotated
 * getters, and Java serialization is handed entirely to the superclass.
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
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.service.command.Command;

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
 * With access type NONE only the two annotated getters are bound, each paired with its setter by
 * name, and propOrder puts dto before fetchSpec in the XML element.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "updateAndFetch", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder = {
        "dto",
        "fetchSpec"
})
@XmlRootElement(name = "updateAndFetch", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName(value = "null/updateandfetch")
public class ManagedObjectService_UpdateAndFetch extends Command implements Externalizable {
     final static public long serialVersionUID = 1L;

    private LongKey instanceKey = null;

    public ManagedObjectService_UpdateAndFetch() {
        // The exact-class check means a subclass instance gets no array here, so its own
        // constructor is left to allocate one sized to its longer name list.
        if ( ManagedObjectService_UpdateAndFetch.class.equals(this.getClass()) ) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    // Local slots start right after the parent's: if Command declared 3 names, dto would be slot 3
    // and fetchSpec slot 4, and the constructor's array would have length 5. This value is
    // computed at class load, so it must stay declared before the constants that read it.
    private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;
    /**
     * Constant for the record position within array of fields of the dto attribute.
     */
    public static final int FIELD_dto = FIRST_FIELD_INDEX + 0;
    /**
     * Constant for the record position within array of fields of the fetchSpec attribute.
     */
    public static final int FIELD_fetchSpec = FIRST_FIELD_INDEX + 1;

    private static final String[] LOCAL_FIELD_NAMES = {
            "dto",
            "fetchSpec"
    };

    // The FIELD_ constants assume the parent's names come first in this merged array, so
    // LOCAL_FIELD_NAMES must list names in the same order as the constant offsets.
    private static final String[] FIELD_NAMES = StringUtils.merge(Command.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    private static final ComposedFieldMetadata[] LOCAL_METADATA = {
            new ComposedFieldMetadata
                    (
                            FIELD_dto,
                            false, false
                    ),
            new ComposedFieldMetadata
                    (
                            FIELD_fetchSpec,
                            false, false
                    ),
    };

    // Entry i must describe slot i for getFieldMetadata and getFieldComparator to pick the right
    // field, so LOCAL_METADATA follows the same order as the names.
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(Command.FIELD_METADATA, LOCAL_METADATA);

    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }

    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        return FIELD_METADATA[fldNo];
    }

    // The metadata entry is itself the comparator; a field number outside the merged table throws
    // ArrayIndexOutOfBoundsException here, as it does in getFieldMetadata.
    public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
        return FIELD_METADATA[fldNo];
    }

    // Fills this class's slots with ObjectField holders and then lets the parent fill its lower
    // slots; every accessor below expects its slot to be populated before use.
    protected void initFields(Field[] fields) {
        fields[FIELD_dto] = new ObjectField();
        fields[FIELD_fetchSpec] = new ObjectField();
        super.initFields(fields);
    }

    @XmlElement(name = "dto")
    @JsonProperty("dto")
    public ManagedObject getDto() {
        // The cast throws ClassCastException if something other than a ManagedObject was stored
        // through the raw Field handle.
        return (ManagedObject)getField(FIELD_dto).get();
    }

    // Exposes the holder itself rather than its value, for callers that work with fields
    // generically.
    public Field getDtoField() {
        return (Field)getField(FIELD_dto);
    }

    public void setDto(ManagedObject value) {
        getField(FIELD_dto).set(value);
    }

    public void loadDto(ManagedObject value) {
        getField(FIELD_dto).load(value);
    }

    public Boolean isDirtyDto() {
        return getField(FIELD_dto).isDirtyForXml();
    }

    public void setDirtyDto(Boolean yesNo) {
        getField(FIELD_dto).setDirtyForXml(yesNo);
    }

    @XmlElement(name = "fetchSpec")
    @JsonProperty("fetchSpec")
    public ManagedObjectFetchSpec getFetchSpec() {
        return (ManagedObjectFetchSpec)getField(FIELD_fetchSpec).get();
    }

    public Field getFetchSpecField() {
        return (Field)getField(FIELD_fetchSpec);
    }

    public void setFetchSpec(ManagedObjectFetchSpec value) {
        getField(FIELD_fetchSpec).set(value);
    }

    public void loadFetchSpec(ManagedObjectFetchSpec value) {
        getField(FIELD_fetchSpec).load(value);
    }

    public Boolean isDirtyFetchSpec() {
        return getField(FIELD_fetchSpec).isDirtyForXml();
    }

    public void setDirtyFetchSpec(Boolean yesNo) {
        getField(FIELD_fetchSpec).setDirtyForXml(yesNo);
    }


    // Delegates wholly to the parent; this class writes no state of its own here, so a value added
    // as a plain Java member would not be encoded by this method.
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }
}
