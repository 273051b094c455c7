/*
 * Defines the reply to the keep-session-alive command as a response that carries no values of its
 * own. Its field-name and metadata tables are the VoidCommandResponse tables merged with empty
 * local arrays, so every field index it accepts belongs to the parent. The JAXB and Jackson
 * annotations only name its XML root element and JSON type. With XmlAccessType.NONE and no
 * annotated members, nothing of its own is bound. Construction allocates the field array once, and
 * externalization passes straight through to the parent.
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

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "keepSessionAliveResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command", propOrder = {
})
@XmlRootElement(name = "keepSessionAliveResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
@JsonTypeName("null/keepsessionaliveresponse")
public class AuthenticationService_KeepSessionAliveResponse extends com.galdarex.granite.sdk.service.command.VoidCommandResponse implements Externalizable {
    /* Serialization version */
    public static final long serialVersionUID = 1;
    private LongKey instanceKey = null;

    /**
     * Default constructor
     */
    public AuthenticationService_KeepSessionAliveResponse() {
        // Only an instance of exactly this class allocates here. A subclass instance skips the
        // call, so its field array is not sized from this class's table.
        if (getClass().equals(AuthenticationService_KeepSessionAliveResponse.class)) {
            // The length equals the parent's field count, since LOCAL_FIELD_NAMES is empty.
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    /**
     * Indicate the index of the first field of the object
     */
    private static final int FIRST_FIELD_INDEX = VoidCommandResponse.getFIELD_NAMES().length;
    /**
     * Field Names
     */
    private static final String[] LOCAL_FIELD_NAMES = {
    };

    /**
     * Return merged field names for this class and superclass
     */
    private static final String[] FIELD_NAMES = StringUtils.merge(VoidCommandResponse.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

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

    // With LOCAL_METADATA empty this holds the parent's entries only. It must stay in step with
    // FIELD_NAMES so that one field number indexes both tables.
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[])ArrayUtils.merge(VoidCommandResponse.FIELD_METADATA, LOCAL_METADATA);

    @Override
    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }

    @Override
    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        // No range check is made here; a field number below 0 or at least FIELD_METADATA.length
        // throws ArrayIndexOutOfBoundsException.
        return FIELD_METADATA[fldNo];
    }

    // Static, so callers can get an ordering for a field number without an instance; the metadata
    // entry itself serves as the Comparator.
    public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
        return FIELD_METADATA[fldNo];
    }

    /**
     * @param fields
     *            field values
     */
    @Override
    protected void initFields (Field[] fields) {
        // There are no local slots to create, so the whole array is left to the parent's
        // initialization.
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
        // Reads nothing of its own and must stay symmetric with writeExternal, which also only
        // delegates.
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
