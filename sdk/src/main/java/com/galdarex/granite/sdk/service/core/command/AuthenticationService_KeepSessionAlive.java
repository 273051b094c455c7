package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.service.command.Command;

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
 * Carries no payload of its own: it has no XML properties and no local fields, so every value
 * comes from Command.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "keepSessionAlive", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command", propOrder = {
})
@XmlRootElement(name = "keepSessionAlive", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
@JsonTypeName("null/keepsessionalive")
public class AuthenticationService_KeepSessionAlive extends com.galdarex.granite.sdk.service.command.Command implements Externalizable {
    /* Serialization version */
    public static final long serialVersionUID = 1;
    private LongKey instanceKey = null;

    /**
     * Default constructor
     */
    public AuthenticationService_KeepSessionAlive() {
        // Only the concrete class allocates the field array, sized to its merged name list. A
        // subclass skips this, so the array is built once and is large enough for the subclass's
        // own fields.
        if (getClass().equals(AuthenticationService_KeepSessionAlive.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    /**
     * Indicate the index of the first field of the object
     */
    private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;
    /**
     * Field Names
     */
    private static final String[] LOCAL_FIELD_NAMES = {
    };

    /**
     * Return merged field names for this class and superclass
     */
    private static final String[] FIELD_NAMES = StringUtils.merge(Command.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    /**
     * Merged field names of this class and its superclasses
     */
    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    private static final ComposedFieldMetadata[] LOCAL_METADATA = {
    };

    // Kept in the same order as FIELD_NAMES, so index fldNo names and describes the same field.
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[])ArrayUtils.merge(Command.FIELD_METADATA, LOCAL_METADATA);

    @Override
    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }

    @Override
    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        // An fldNo outside 0 to FIELD_METADATA.length - 1 throws ArrayIndexOutOfBoundsException.
        return FIELD_METADATA[fldNo];
    }

    public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
        // Each field's metadata also serves as its comparator.
        return FIELD_METADATA[fldNo];
    }

    /**
     * @param fields
     *            field values
     */
    @Override
    protected void initFields (Field[] fields) {
        super.initFields(fields);
    }

    /**
     * Externalization Interface: read of Externalisable Object
     * @param in externalization input stream
     * @throws IOException
     * @throws ClassNotFoundException
     * @Exception java.io.IOException
     * @exception java.lang.ClassNotFoundException
     */
    @Override
    @SuppressWarnings("unchecked")
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Adds no stream data, so the format is exactly Command's. A field added here must be
        // written and read in the same order.
        super.readExternal(in);
    }

    /**
     * Externalization Interface: write of Externalized Object
     * @param out externalization output stream
     * @throws IOException
     * @Exception java.io.IOException
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }

}
