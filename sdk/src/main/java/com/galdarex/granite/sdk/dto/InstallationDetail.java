/*
 * Transfer object describing an installation through string id, description and version fields
 * plus an array of DatabaseInfo entries, all appended after the fields inherited from
 * TransferObject. Values sit in a Field array indexed by the FIELD_ constants, and each property's
 * get, set, load and dirty-flag accessors reach the same slot through getField. JAXB writes it as
 * installationDetail and Jackson under the type name gs/installationdetail, while Externalizable
 * reading and writing is done wholly by the parent class.
 */
package com.galdarex.granite.sdk.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.ArrayField;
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
@XmlType(name = "installationDetail", propOrder = {
    "id",
    "description",
    "version",
    "databases"
})
@XmlRootElement(name = "installationDetail")
@JsonTypeName("gs/installationdetail")
public class InstallationDetail
    extends TransferObject
    implements Externalizable
{

    public static final long serialVersionUID = 1L;

    private LongKey instanceKey = null;

    /** Default constructor
     * 
     */
    public InstallationDetail()
    {


        // Only the exact class allocates the field array, sized to inherited plus local names; a
        // subclass must allocate a larger one so its own slots fit.
        if (this.getClass().equals(InstallationDetail.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }

    }

    /**
     * Constants for indexing fields
     */
    private static final int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;
    // With N inherited names, id is N, description N+1, version N+2 and databases N+3.
    // FIRST_FIELD_INDEX must stay declared above these lines, since static fields are initialized
    // in textual order.
    public static final int FIELD_id = FIRST_FIELD_INDEX + 0;
    public static final int FIELD_description = FIRST_FIELD_INDEX + 1;
    public static final int FIELD_version = FIRST_FIELD_INDEX + 2;
    public static final int FIELD_databases = FIRST_FIELD_INDEX + 3;


   /**
    * An array of declared fields names for this type
    */

    private static final String LOCAL_FIELD_NAMES[] = {
        "id",
        "description",
        "version",
        "databases"
    };

    // Inherited names first, then local ones, so each position matches its FIELD_ index; with N
    // inherited names the length is N+4, which sizes the constructor's array.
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
        return InstallationDetail.FIELD_NAMES;
    }


    /**
     * An array of declared field meta data for this type
     */
    private static final ComposedFieldMetadata LOCAL_METADATA[] = {
        new ComposedFieldMetadata(FIELD_id, false, false),
        new ComposedFieldMetadata(FIELD_description, false, false),
        new ComposedFieldMetadata(FIELD_version, false, false),
        new ComposedFieldMetadata(FIELD_databases, false, false),
    };

    // Holds only the four local entries; no inherited field metadata is merged in.
    protected static final ComposedFieldMetadata FIELD_METADATA[] = LOCAL_METADATA;

    public ComposedFieldMetadata[] getFieldMetadatas()
    {
        return FIELD_METADATA;
    }

    public ComposedFieldMetadata getFieldMetadata(int fldNo)
    {
        // fldNo is used directly as a position in FIELD_METADATA, so only 0 to 3 are in range.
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
        fields[FIELD_id] = new StringField();
        fields[FIELD_description] = new StringField();
        fields[FIELD_version] = new StringField();
        // databases is the only ArrayField, the other three are StringFields; local slots are
        // filled before the parent fills its own.
        fields[FIELD_databases] = new ArrayField();


        super.initFields(fields);
    }

    /**
     * Get value for field id
     */
    @XmlElement(name = "id")
    @JsonProperty("_id")
    public String getId()
    {
        // Named _id in JSON but id in XML; the StringField's value is cast to String.
        return (String) getField(FIELD_id).get();
    }

    public Field getIdField()
    {
        return getField(FIELD_id);
    }

    /**
     * Set value for field id
     */
    public void setId(String value)
    {
        getField(FIELD_id).set(value);
    }

    public void loadId(String value)
    {
        getField(FIELD_id).load(value);
    }

    public Boolean isDirtyId()
    {
        // Each isDirty and setDirty pair works on the field's XML dirty flag for that one slot.
        return getField(FIELD_id).isDirtyForXml();
    }

    public void setDirtyId(Boolean yesNo)
    {
        getField(FIELD_id).setDirtyForXml(yesNo);
    }

    /**
     * Get value for field description
     */
    @XmlElement(name = "description")
    @JsonProperty("description")
    public String getDescription()
    {
        return (String) getField(FIELD_description).get();
    }

    public Field getDescriptionField()
    {
        return getField(FIELD_description);
    }

    /**
     * Set value for field description
     */
    public void setDescription(String value)
    {
        getField(FIELD_description).set(value);
    }

    public void loadDescription(String value)
    {
        getField(FIELD_description).load(value);
    }

    public Boolean isDirtyDescription()
    {
        return getField(FIELD_description).isDirtyForXml();
    }

    public void setDirtyDescription(Boolean yesNo)
    {
        getField(FIELD_description).setDirtyForXml(yesNo);
    }

    /**
     * Get value for field version
     */
    @XmlElement(name = "version")
    @JsonProperty("version")
    public String getVersion()
    {
        return (String) getField(FIELD_version).get();
    }

    public Field getVersionField()
    {
        return getField(FIELD_version);
    }

    /**
     * Set value for field version
     */
    public void setVersion(String value)
    {
        getField(FIELD_version).set(value);
    }

    public void loadVersion(String value)
    {
        getField(FIELD_version).load(value);
    }

    public Boolean isDirtyVersion()
    {
        return getField(FIELD_version).isDirtyForXml();
    }

    public void setDirtyVersion(Boolean yesNo)
    {
        getField(FIELD_version).setDirtyForXml(yesNo);
    }

    /**
     * Get value for field databases
     */
    @XmlElement(name = "database")
    @JsonProperty("databases")
    public DatabaseInfo[] getDatabases()
    {
        // The stored value is cast to DatabaseInfo[], so only such arrays should be set or loaded;
        // XML writes each element as database while JSON names the whole array databases.
        return (DatabaseInfo[]) getField(FIELD_databases).get();
    }

    public Field getDatabasesField()
    {
        return getField(FIELD_databases);
    }

    /**
     * Set value for field databases
     */
    public void setDatabases(DatabaseInfo[] value)
    {
        getField(FIELD_databases).set(value);
    }

    public void loadDatabases(DatabaseInfo[] value)
    {
        getField(FIELD_databases).load(value);
    }

    public Boolean isDirtyDatabases()
    {
        return getField(FIELD_databases).isDirtyForXml();
    }

    public void setDirtyDatabases(Boolean yesNo)
    {
        getField(FIELD_databases).setDirtyForXml(yesNo);
    }

    public void readExternal( ObjectInput in ) throws IOException, ClassNotFoundException
    {
        // Nothing local is added to the stream; the parent reads all fields, the databases array
        // included.
        super.readExternal(in);
    }

    public void writeExternal( ObjectOutput out ) throws IOException
    {
        super.writeExternal(out);
    }

}
