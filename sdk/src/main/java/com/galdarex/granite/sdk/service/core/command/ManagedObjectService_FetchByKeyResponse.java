/*
 * Carries the result of a fetch-by-key command as a single ManagedObject in an ObjectField slot
 * placed after CommandResponse's fields. FIELD_return indexes the slot, its name and its metadata,
 * all built by merging the parent's arrays with one local entry. An exact instance's constructor
 * allocates and fills the field array, the typed accessors go through getField, and
 * externalization is delegated to CommandResponse.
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
 * Only annotated getters bind under access type NONE, so getReturn is the single local XML
 * element, named "return".
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "fetchByKeyResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder = {
    "return"
})
@XmlRootElement(name = "fetchByKeyResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName("null/fetchbykeyresponse")
public class ManagedObjectService_FetchByKeyResponse
    extends CommandResponse
    implements Externalizable
{

    public static final long serialVersionUID = 1L;

    private LongKey instanceKey = null;

    // A subclass skips this allocation and must size its own array from its FIELD_NAMES, which is
    // longer than this class's.
    public ManagedObjectService_FetchByKeyResponse() {
        if (this.getClass ().equals (ManagedObjectService_FetchByKeyResponse.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    private static final int FIRST_FIELD_INDEX = CommandResponse.getFIELD_NAMES ().length;

    // One past the parent's last index: with 4 CommandResponse names it would be 4, and the field
    // array would have length 5.
    public static final int FIELD_return = FIRST_FIELD_INDEX + 0;

    private static final String[] LOCAL_FIELD_NAMES = {
        "return"
    };

    private static final String[] FIELD_NAMES = StringUtils.merge(CommandResponse.getFIELD_NAMES (), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    // A single entry, paired with FIELD_return, keeps FIELD_METADATA the same length as
    // FIELD_NAMES.
    private static final ComposedFieldMetadata[] LOCAL_METADATA = {
        new ComposedFieldMetadata(FIELD_return, false, false)
        };

    protected static final ComposedFieldMetadata[] FIELD_METADATA = ArrayUtils.merge(CommandResponse.FIELD_METADATA, LOCAL_METADATA);

    @Override
    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }

    @Override
    public ComposedFieldMetadata getFieldMetadata (int fldNo)
    {
        return FIELD_METADATA [fldNo];
    }

    // The metadata entry is itself a Comparator<ComposedObject> for the chosen field; indexes
    // outside FIELD_METADATA throw ArrayIndexOutOfBoundsException.
    public static Comparator <ComposedObject> getFieldComparator (int fldNo)
    {
        return FIELD_METADATA [fldNo];
    }

    // Creates the return slot, then lets CommandResponse initialise its own; the array must reach
    // FIELD_return or the store throws.
    @Override
    protected void initFields(Field[] fields) {

        fields[FIELD_return] = new ObjectField();

        super.initFields(fields);
    }

    @XmlElement(name = "return")
    @JsonProperty("return")
    public ManagedObject getReturn() {

        // Throws ClassCastException if something other than a ManagedObject was stored through
        // getReturnField.
        return ((ManagedObject)getField(FIELD_return).get());

    }

    public Field getReturnField() {

        return getField(FIELD_return);

    }

    public void setReturn(ManagedObject value) {

        getField(FIELD_return).set(value);

    }

    public void loadReturn(ManagedObject value) {

        getField(FIELD_return).load(value);

    }

    // Reads the XML dirty flag held by the return Field; setDirtyReturn writes it.
    public Boolean isDirtyReturn() {

        return getField(FIELD_return).isDirtyForXml();

    }

    public void setDirtyReturn(Boolean yesNo) {

        getField(FIELD_return).setDirtyForXml(yesNo);

    }


    // Nothing local is read or written, so the stream matches what CommandResponse produces; keep
    // both methods symmetric if that changes.
    @Override
    public void readExternal (ObjectInput in)
        throws IOException, ClassNotFoundException
    {
        super.readExternal (in);
    }

    @Override
    public void writeExternal (ObjectOutput out)
        throws IOException
    {
        super.writeExternal (out);
    }

}
