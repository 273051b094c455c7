/*
 * Transfer object holding a database type and version as two string fields appended after the
 * fields inherited from TransferObject, written by JAXB as databaseInfo and by Jackson under the
 * type name gs/databaseinfo. Values sit in a Field array indexed by the FIELD_ constants, and each
 * property's get, set, load and dirty-flag accessors reach the same slot through getField.
 * Externalizable reading and writing is left wholly to the parent class.
 */
package com.galdarex.granite.sdk.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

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

@SuppressWarnings("all")
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "databaseInfo", propOrder = {
    "dbType",
    "dbVersion"
})
@XmlRootElement(name = "databaseInfo")
@JsonTypeName("gs/databaseinfo")
public class DatabaseInfo
    extends TransferObject
    implements Externalizable
{

    public static final long serialVersionUID = 1L;

    private LongKey instanceKey = null;

    /** Default constructor
     * 
     */
    public DatabaseInfo()
    {


        // Only the exact class allocates the field array here, sized to inherited plus local
        // names; a subclass must allocate its own larger array so its extra slots fit.
        if (this.getClass().equals(DatabaseInfo.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }

    }

    /**
     * Constants for indexing fields
     */
    private static final int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;
    // Local fields are numbered after the inherited ones: with N inherited names dbType is N and
    // dbVersion is N+1. FIRST_FIELD_INDEX must stay declared above these lines, since static
    // fields are initialized in textual order.
    public static final int FIELD_dbType = FIRST_FIELD_INDEX + 0;
    public static final int FIELD_dbVersion = FIRST_FIELD_INDEX + 1;


   /**
    * An array of declared fields names for this type
    */

    private static final String LOCAL_FIELD_NAMES[] = {
        "dbType",
        "dbVersion"
    };

    // Inherited names come first, then local ones, so each name's position equals its FIELD_ index
    // and the length, N+2, sizes the constructor's array.
    private static final String FIELD_NAMES[] = StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    /** {@inheritDoc}
     *
     * <p><b>IMPORTANT CONSTRAINT:</b> To reduce cpu cycles, the
     * returned array instance is not to be modified.
     */
    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames()
    {
        return DatabaseInfo.FIELD_NAMES;
    }


    /**
     * An array of declared field meta data for this type
     */
    private static final ComposedFieldMetadata LOCAL_METADATA[] = {
        new ComposedFieldMetadata(FIELD_dbType, false, false),
        new ComposedFieldMetadata(FIELD_dbVersion, false, false),
    };

    // Holds only the two local entries; no inherited field metadata is merged in.
    protected static final ComposedFieldMetadata FIELD_METADATA[] = LOCAL_METADATA;

    public ComposedFieldMetadata[] getFieldMetadatas()
    {
        return FIELD_METADATA;
    }

    public ComposedFieldMetadata getFieldMetadata(int fldNo)
    {
        // fldNo is used directly as a position in FIELD_METADATA, so only 0 and 1 are in range.
        return FIELD_METADATA[fldNo];
    }

    public static Comparator<ComposedObject> getFieldComparator(final int fldNo) {
        // Each ComposedFieldMetadata is itself a Comparator<ComposedObject>, so the entry is
        // handed back as the comparator.
        return FIELD_METADATA[fldNo];

    }

    /**
     * Initializing fields in the Object
     */
    @Override
    protected void initFields(Field[] fields)
    {
        // Local slots are filled first, then the same array goes to the parent's initFields for
        // its own slots.
        fields[FIELD_dbType] = new StringField();
        fields[FIELD_dbVersion] = new StringField();


        super.initFields(fields);
    }

    /**
     * Get value for field dbType
     */
    @XmlElement(name = "dbType")
    @JsonProperty("dbType")
    public String getDbType()
    {
        // The slot was set up as a StringField by initFields; its value is cast to String.
        return (String) getField(FIELD_dbType).get();
    }

    public Field getDbTypeField()
    {
        return getField(FIELD_dbType);
    }

    /**
     * Set value for field dbType
     */
    public void setDbType(String value)
    {
        getField(FIELD_dbType).set(value);
    }

    public void loadDbType(String value)
    {
        getField(FIELD_dbType).load(value);
    }

    public Boolean isDirtyDbType()
    {
        return getField(FIELD_dbType).isDirtyForXml();
    }

    public void setDirtyDbType(Boolean yesNo)
    {
        getField(FIELD_dbType).setDirtyForXml(yesNo);
    }

    /**
     * Get value for field dbVersion
     */
    @XmlElement(name = "dbVersion")
    @JsonProperty("dbVersion")
    public String getDbVersion()
    {
        return (String) getField(FIELD_dbVersion).get();
    }

    public Field getDbVersionField()
    {
        return getField(FIELD_dbVersion);
    }

    /**
     * Set value for field dbVersion
     */
    public void setDbVersion(String value)
    {
        getField(FIELD_dbVersion).set(value);
    }

    public void loadDbVersion(String value)
    {
        getField(FIELD_dbVersion).load(value);
    }

    public Boolean isDirtyDbVersion()
    {
        return getField(FIELD_dbVersion).isDirtyForXml();
    }

    public void setDirtyDbVersion(Boolean yesNo)
    {
        getField(FIELD_dbVersion).setDirtyForXml(yesNo);
    }

    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
    {
        // Nothing local is added to the stream; the parent reads all fields.
        super.readExternal(in);
    }

    public void writeExternal( ObjectOutput out ) throws IOException
    {
        super.writeExternal(out);
    }

}
