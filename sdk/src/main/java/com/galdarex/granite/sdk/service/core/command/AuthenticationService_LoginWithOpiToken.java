/*
 * Carries a login request whose only payload is an opi token string, held in a StringField slot
 * appended after the fields Command defines. The slot index, local names, merged names and
 * metadata are built as static tables in declaration order, and the metadata refers back to the
 * index. The constructor allocates the field array from the merged names. The getter, setter,
 * loader and dirty-flag methods all share the one slot. XML and JSON expose it as "opiToken", and
 * externalization is left to the parent.
 */
package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.StringField;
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
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "loginWithOpiToken", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command", propOrder = {
    "opiToken"
})
@XmlRootElement(name = "loginWithOpiToken", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
@JsonTypeName("null/loginwithopitoken")
public class AuthenticationService_LoginWithOpiToken extends com.galdarex.granite.sdk.service.command.Command implements Externalizable {
    /* Serialization version */
    public static final long serialVersionUID = 1;
    private LongKey instanceKey = null;

    /**
     * Default constructor
     */
    public AuthenticationService_LoginWithOpiToken() {
        // Only an instance of exactly this class allocates here, so a subclass instance does not
        // get an array sized from this class's table.
        if (getClass().equals(AuthenticationService_LoginWithOpiToken.class)) {
            // The length is Command's field count plus one, for the token.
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
    public static final int FIELD_opiToken = FIRST_FIELD_INDEX + 0;
    /**
     * Field Names
     */
    private static final String[] LOCAL_FIELD_NAMES = {
        "opiToken"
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

    // FIELD_opiToken is evaluated when the class initializes, not at compile time, so it must stay
    // declared above this array; below it, the value read here would be 0. Example: if Command has
    // 4 names, FIELD_opiToken is 4 and FIELD_NAMES has length 5.
    private static final ComposedFieldMetadata[] LOCAL_METADATA = {
        new ComposedFieldMetadata(AuthenticationService_LoginWithOpiToken.FIELD_opiToken, false, false)
    };

    // Parent entries come first, in the same order as FIELD_NAMES, so one field number selects
    // matching entries in both tables.
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[])ArrayUtils.merge(Command.FIELD_METADATA, LOCAL_METADATA);

    @Override
    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }

    @Override
    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        // An index outside 0 to FIELD_METADATA.length - 1 throws ArrayIndexOutOfBoundsException;
        // nothing is checked here.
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
        // The token slot is created before the parent initializes the array; a StringField matches
        // the String accessors.
        fields[FIELD_opiToken] = new StringField();
        super.initFields(fields);
    }

    @XmlElement(name = "opiToken")
    @JsonProperty("opiToken")
    public String getOpiToken() {
        // The cast throws ClassCastException if a non-String value was put into the slot, for
        // example through getOpiTokenField.
        return (String) getField(AuthenticationService_LoginWithOpiToken.FIELD_opiToken).get();
    }

    public Field getOpiTokenField() {
        return getField(AuthenticationService_LoginWithOpiToken.FIELD_opiToken);
    }

    public void setOpiToken(String value) {
        getField(AuthenticationService_LoginWithOpiToken.FIELD_opiToken).set(value);
    }

    public void loadOpiToken(String value) {
        // Uses Field.load rather than Field.set; their differing effects, such as on the dirty
        // flag, lie in Field.
        getField(AuthenticationService_LoginWithOpiToken.FIELD_opiToken).load(value);
    }

    public Boolean isDirtyOpiToken() {
        // Gives the XML dirty flag, not whether a token has been set.
        return getField(AuthenticationService_LoginWithOpiToken.FIELD_opiToken).isDirtyForXml();
    }

    public void setDirtyOpiToken(Boolean yesNo) {
        getField(AuthenticationService_LoginWithOpiToken.FIELD_opiToken).setDirtyForXml(yesNo);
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
        // Reads no local data, matching writeExternal; the two methods must change together to
        // keep the stream format symmetric.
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
