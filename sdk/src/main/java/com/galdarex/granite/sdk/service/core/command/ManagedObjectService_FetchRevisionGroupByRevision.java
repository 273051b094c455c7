/*
 * Carries a fetch-revision-group-by-revision request whose payload is a ManagedObjectKey and a
 * ManagedObjectFetchSpec, stored in two ObjectField slots after the fields inherited from Command.
 * The FIELD_ constants index those slots and the matching entries of the merged name and metadata
 * arrays, which hold the parent's entries followed by the local ones. Constructing an exact
 * instance allocates the array and runs initFields, which fills the local slots and then chains to
 * Command. Typed getters and setters wrap getField, and externalization is left to Command.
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
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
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

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "fetchRevisionGroupByRevision", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder = {
    "key",
    "fetchSpec"
})
@XmlRootElement(name = "fetchRevisionGroupByRevision", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName("null/fetchrevisiongroupbyrevision")
public class ManagedObjectService_FetchRevisionGroupByRevision
    extends Command
    implements Externalizable
{

    public static final long serialVersionUID = 1L;

    private LongKey instanceKey = null;

    // The exact-class guard keeps a subclass from getting an array sized to this class alone; such
    // a subclass allocates its own array and calls initFields itself.
    public ManagedObjectService_FetchRevisionGroupByRevision() {
        if (this.getClass ().equals (ManagedObjectService_FetchRevisionGroupByRevision.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    // Offset for the local indexes: if Command held 2 names, key would be 2, fetchSpec 3, and
    // FIELD_NAMES.length 4.
    private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES ().length;

    public static final int FIELD_key = FIRST_FIELD_INDEX + 0;

    public static final int FIELD_fetchSpec = FIRST_FIELD_INDEX + 1;

    private static final String[] LOCAL_FIELD_NAMES = {
        "key",
        "fetchSpec"
    };

    private static final String[] FIELD_NAMES = StringUtils.merge(Command.getFIELD_NAMES (), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    // Entries follow the order of LOCAL_FIELD_NAMES, so FIELD_METADATA[i] describes the field
    // named FIELD_NAMES[i].
    private static final ComposedFieldMetadata[] LOCAL_METADATA = {
        new ComposedFieldMetadata(FIELD_key, false, false)
        ,new ComposedFieldMetadata(FIELD_fetchSpec, false, false)
        };

    protected static final ComposedFieldMetadata[] FIELD_METADATA = ArrayUtils.merge(Command.FIELD_METADATA, LOCAL_METADATA);

    @Override
    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }

    @Override
    public ComposedFieldMetadata getFieldMetadata (int fldNo)
    {
        return FIELD_METADATA [fldNo];
    }

    // Returns the metadata entry itself, which implements Comparator<ComposedObject> for the
    // chosen field; out-of-range indexes throw ArrayIndexOutOfBoundsException.
    public static Comparator <ComposedObject> getFieldComparator (int fldNo)
    {
        return FIELD_METADATA [fldNo];
    }

    // Stores the local slots, then lets Command fill its own; an array shorter than
    // FIELD_fetchSpec + 1 makes these stores throw.
    @Override
    protected void initFields(Field[] fields) {

        fields[FIELD_key] = new ObjectField();

        fields[FIELD_fetchSpec] = new ObjectField();

        super.initFields(fields);
    }

    @XmlElement(name = "key")
    @JsonProperty("key")
    public ManagedObjectKey getKey() {

        // Casts the stored value, throwing ClassCastException if getKeyField was used to store a
        // value that is not a ManagedObjectKey.
        return ((ManagedObjectKey)getField(FIELD_key).get());

    }

    // Gives access to the raw Field, whose set accepts any object, unlike the typed setKey.
    public Field getKeyField() {

        return getField(FIELD_key);

    }

    public void setKey(ManagedObjectKey value) {

        getField(FIELD_key).set(value);

    }

    public void loadKey(ManagedObjectKey value) {

        getField(FIELD_key).load(value);

    }

    // Returns the XML dirty flag kept by the key Field, which setDirtyKey writes directly.
    public Boolean isDirtyKey() {

        return getField(FIELD_key).isDirtyForXml();

    }

    public void setDirtyKey(Boolean yesNo) {

        getField(FIELD_key).setDirtyForXml(yesNo);

    }

    @XmlElement(name = "fetchSpec")
    @JsonProperty("fetchSpec")
    public ManagedObjectFetchSpec getFetchSpec() {

        // The same cast rule as getKey applies to the fetch spec slot.
        return ((ManagedObjectFetchSpec)getField(FIELD_fetchSpec).get());

    }

    public Field getFetchSpecField() {

        return getField(FIELD_fetchSpec);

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


    // No local data is written, so the stream is exactly Command's; any local addition must be
    // mirrored in writeExternal below.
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
