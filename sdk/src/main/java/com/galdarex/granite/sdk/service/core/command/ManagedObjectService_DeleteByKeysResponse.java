/*
 * Defines the reply to a delete-by-keys command as a response that adds no fields of its own to
 * VoidCommandResponse. Its field names and metadata are the parent's arrays merged with empty
 * local arrays, so every field index, lookup and serialized value comes from the parent. The
 * constructor builds the field array only for an exact instance, and externalization passes
 * straight to the parent.
 */
package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.service.command.VoidCommandResponse;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Comparator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * With access type NONE only explicitly annotated members are bound to XML; this class annotates
 * none, which matches the empty propOrder.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "deleteByKeysResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder = {
})
@XmlRootElement(name = "deleteByKeysResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName("null/deletebykeysresponse")
public class ManagedObjectService_DeleteByKeysResponse
    extends VoidCommandResponse
    implements Externalizable
{

    public static final long serialVersionUID = 1L;

    private LongKey instanceKey = null;

    // Because of the exact-class check, a subclass gets no field array from here and must call
    // initFields itself with an array sized to its own, longer name list.
    public ManagedObjectService_DeleteByKeysResponse() {
        if (this.getClass ().equals (ManagedObjectService_DeleteByKeysResponse.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    private static final int FIRST_FIELD_INDEX = VoidCommandResponse.getFIELD_NAMES ().length;

    private static final String[] LOCAL_FIELD_NAMES = {
    };

    private static final String[] FIELD_NAMES = StringUtils.merge(VoidCommandResponse.getFIELD_NAMES (), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    private static final ComposedFieldMetadata[] LOCAL_METADATA = {
        };

    // LOCAL_METADATA is empty, so this holds the same entries as the parent's and getFieldMetadata
    // accepts the same index range, throwing ArrayIndexOutOfBoundsException past it.
    protected static final ComposedFieldMetadata[] FIELD_METADATA = ArrayUtils.merge(VoidCommandResponse.FIELD_METADATA, LOCAL_METADATA);

    @Override
    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }

    @Override
    public ComposedFieldMetadata getFieldMetadata (int fldNo)
    {
        return FIELD_METADATA [fldNo];
    }

    // Each ComposedFieldMetadata is itself a Comparator<ComposedObject>, so the entry for a field
    // serves directly as the ordering on that field.
    public static Comparator <ComposedObject> getFieldComparator (int fldNo)
    {
        return FIELD_METADATA [fldNo];
    }

    @Override
    protected void initFields(Field[] fields) {

        super.initFields(fields);
    }


    // Reads only what the parent wrote; writeExternal below also delegates, so the two stay
    // symmetric while neither gains local data.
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
