/*
 * Carries the result of a credentials login: a GraniteSession held in one field slot placed after
 * those inherited from CommandResponse. Because return is a Java reserved word, the Java members
 * use Return, while the annotations give the XML element and JSON property the name "return". The
 * static index, name and metadata tables are built in declaration order, and the constructor
 * allocates the field array from the merged names. All typed accessors share the single
 * ObjectField at FIELD_return, and externalization is left to the parent.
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
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.session.GraniteSession;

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
@XmlType(name = "loginWithGraniteCredentialsResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command", propOrder = {
    "return"
})
@XmlRootElement(name = "loginWithGraniteCredentialsResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
@JsonTypeName("null/loginwithgranitecredentialsresponse")
public class AuthenticationService_LoginWithGraniteCredentialsResponse extends com.galdarex.granite.sdk.service.command.CommandResponse implements Externalizable {
    /* Serialization version */
    public static final long serialVersionUID = 1;
    private LongKey instanceKey = null;

    /**
     * Default constructor
     */
    public AuthenticationService_LoginWithGraniteCredentialsResponse() {
        // Only an instance of exactly this class allocates here, so a subclass instance does not
        // get an array sized from this class's table.
        if (getClass().equals(AuthenticationService_LoginWithGraniteCredentialsResponse.class)) {
            // The array has one slot beyond CommandResponse's fields, and that slot holds the
            // session.
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    /**
     * Indicate the index of the first field of the object
     */
    private static final int FIRST_FIELD_INDEX = CommandResponse.getFIELD_NAMES().length;
    /**
     * Field Indices
     */
    public static final int FIELD_return = FIRST_FIELD_INDEX + 0;
    /**
     * Field Names
     */
    private static final String[] LOCAL_FIELD_NAMES = {
        "return"
    };

    /**
     * Return merged field names for this class and superclass
     */
    private static final String[] FIELD_NAMES = StringUtils.merge(CommandResponse.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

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

    // FIELD_return is set during class initialization rather than at compile time, so it must be
    // declared above this array or it would read 0 here. Example: with 2 names in CommandResponse,
    // FIELD_return is 2 and FIELD_NAMES has length 3.
    private static final ComposedFieldMetadata[] LOCAL_METADATA = {
        new ComposedFieldMetadata(AuthenticationService_LoginWithGraniteCredentialsResponse.FIELD_return, false, false)
    };

    // The parent's entries must come first, matching FIELD_NAMES, so that FIELD_return indexes
    // this class's entry in both tables.
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[])ArrayUtils.merge(CommandResponse.FIELD_METADATA, LOCAL_METADATA);

    @Override
    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }

    @Override
    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        // There is no range check; a field number outside the table throws
        // ArrayIndexOutOfBoundsException.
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
        // This slot is filled before delegating to the parent; ObjectField fits a session object
        // rather than a string.
        fields[FIELD_return] = new ObjectField();
        super.initFields(fields);
    }

    // The element name "return" must match the propOrder entry in the class annotation.
    @XmlElement(name = "return")
    @JsonProperty("return")
    public GraniteSession getReturn() {
        // The cast throws ClassCastException if the slot holds something other than a
        // GraniteSession, for example a value put in through getReturnField.
        return (GraniteSession) getField(AuthenticationService_LoginWithGraniteCredentialsResponse.FIELD_return).get();
    }

    public Field getReturnField() {
        return getField(AuthenticationService_LoginWithGraniteCredentialsResponse.FIELD_return);
    }

    public void setReturn(GraniteSession value) {
        getField(AuthenticationService_LoginWithGraniteCredentialsResponse.FIELD_return).set(value);
    }

    public void loadReturn(GraniteSession value) {
        // Uses Field.load instead of Field.set; how the two differ, such as for the dirty flag, is
        // decided inside Field.
        getField(AuthenticationService_LoginWithGraniteCredentialsResponse.FIELD_return).load(value);
    }

    public Boolean isDirtyReturn() {
        // Returns the XML dirty flag, which is separate from whether a session is stored.
        return getField(AuthenticationService_LoginWithGraniteCredentialsResponse.FIELD_return).isDirtyForXml();
    }

    public void setDirtyReturn(Boolean yesNo) {
        getField(AuthenticationService_LoginWithGraniteCredentialsResponse.FIELD_return).setDirtyForXml(yesNo);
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
        // Reads nothing local, matching writeExternal; the two must change together to keep the
        // stream format symmetric.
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
