/*
 * Carries a login request whose single payload is a GraniteCredentials object, held in a field
 * slot appended after the fields inherited from Command. The static tables are built in
 * declaration order: the slot index, the local names, the merged names, then the metadata that
 * refers to that index. The constructor sizes the instance's field array from the merged names.
 * Every typed accessor goes through getField with FIELD_credentials, so the value and its XML
 * dirty flag live in one ObjectField. XML and JSON binding use the annotated getter, and
 * externalization is left to the parent.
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
import com.galdarex.granite.sdk.service.command.Command;
import com.galdarex.granite.sdk.session.GraniteCredentials;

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
@XmlType(name = "loginWithGraniteCredentials", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command", propOrder = {
    "credentials"
})
@XmlRootElement(name = "loginWithGraniteCredentials", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
@JsonTypeName("null/loginwithgranitecredentials")
public class AuthenticationService_LoginWithGraniteCredentials extends com.galdarex.granite.sdk.service.command.Command implements Externalizable {
    /* Serialization version */
    public static final long serialVersionUID = 1;
    private LongKey instanceKey = null;

    /**
     * Default constructor
     */
    public AuthenticationService_LoginWithGraniteCredentials() {
        // Only an instance of exactly this class allocates here, so a subclass instance does not
        // get an array sized from this class's table.
        if (getClass().equals(AuthenticationService_LoginWithGraniteCredentials.class)) {
            // The array has one slot more than Command declares, and that extra slot is for the
            // credentials.
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    /**
     * Indicate the index of the first field of the object
     */
    private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;
    /**
     * Field Indices
     */
    public static final int FIELD_credentials = FIRST_FIELD_INDEX + 0;
    /**
     * Field Names
     */
    private static final String[] LOCAL_FIELD_NAMES = {
        "credentials"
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

    // FIELD_credentials is computed when the class initializes and is not a compile-time constant.
    // It must therefore be declared above this array; declared below it, it would still read 0
    // here. Example: if Command declares 3 names, FIELD_credentials is 3, FIELD_NAMES has length
    // 4, and this entry ends up at merged index 3.
    private static final ComposedFieldMetadata[] LOCAL_METADATA = {
        new ComposedFieldMetadata(AuthenticationService_LoginWithGraniteCredentials.FIELD_credentials, false, false)
    };

    // Parent entries must come first, in the same order as FIELD_NAMES, so that one field number
    // indexes names and metadata alike.
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[])ArrayUtils.merge(Command.FIELD_METADATA, LOCAL_METADATA);

    @Override
    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }

    @Override
    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        // An index outside 0 to FIELD_METADATA.length - 1 throws ArrayIndexOutOfBoundsException;
        // no check is made here.
        return FIELD_METADATA[fldNo];
    }

    public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
        return FIELD_METADATA[fldNo];
    }

    /**
     * @param fields
     *            field values
     */
    @Override
    protected void initFields (Field[] fields) {
        // This class's slot is assigned before the array is handed to the parent. An ObjectField
        // is used because the value is an object, not a string.
        fields[FIELD_credentials] = new ObjectField();
        super.initFields(fields);
    }

    @XmlElement(name = "credentials")
    @JsonProperty("credentials")
    public GraniteCredentials getCredentials() {
        // The cast throws ClassCastException if anything other than a GraniteCredentials was put
        // into the slot, for example through getCredentialsField.
        return (GraniteCredentials) getField(AuthenticationService_LoginWithGraniteCredentials.FIELD_credentials).get();
    }

    public Field getCredentialsField() {
        // This is the same slot that all the typed accessors use, so changes made through it are
        // seen by getCredentials.
        return getField(AuthenticationService_LoginWithGraniteCredentials.FIELD_credentials);
    }

    public void setCredentials(GraniteCredentials value) {
        getField(AuthenticationService_LoginWithGraniteCredentials.FIELD_credentials).set(value);
    }

    public void loadCredentials(GraniteCredentials value) {
        // Goes through Field.load rather than Field.set; any difference in effect, such as on the
        // dirty flag, is decided by Field.
        getField(AuthenticationService_LoginWithGraniteCredentials.FIELD_credentials).load(value);
    }

    public Boolean isDirtyCredentials() {
        // Reports the field's XML dirty flag, not whether a value is present.
        return getField(AuthenticationService_LoginWithGraniteCredentials.FIELD_credentials).isDirtyForXml();
    }

    public void setDirtyCredentials(Boolean yesNo) {
        getField(AuthenticationService_LoginWithGraniteCredentials.FIELD_credentials).setDirtyForXml(yesNo);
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
        // No local data is read, which matches writeExternal; a change to one side must be
        // mirrored in the other.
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
