/*
 * Request that carries a RevisionGroup to apply and a ManagedObjectFetchSpec, stored as two object
 * fields after the fields Command defines. The local field numbers, LOCAL_FIELD_NAMES and
 * LOCAL_METADATA list the two fields in the same order, revisionGroup then fetchSpec. The XML
 * propOrder repeats that order. The constructor sizes a Field array to FIELD_NAMES and passes it
 * to initFields, which fills both local slots before the superclass fills its own. Each property
 * has a typed getter and setter, a load method, a raw Field accessor and a dirty flag, all reached
 * through getField with the property's index.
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

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * XML Request which contains:
 * 	- RevisionGroup: updated value of Revision Group
 * 	- ManagedObjectFetchSpec: fetch spec (specifying which objects are of interest)
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command",name="updateRevisionGroupAndFetch", propOrder={"revisionGroup","fetchSpec"})
@XmlRootElement(namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command",name="updateRevisionGroupAndFetch")
@JsonTypeName("null/updaterevisiongroupandfetch")
public class ManagedObjectService_UpdateRevisionGroupAndFetch
	extends  com.galdarex.granite.sdk.service.command.Command
    implements java.io.Externalizable {

	
    public static final long serialVersionUID = 1L;
    private LongKey instanceKey = null;
    // The allocation happens only for an exact instance of this class. A subclass skips it and
    // must provide an array as long as its own FIELD_NAMES, or initFields would write past a
    // shorter array.
    public ManagedObjectService_UpdateRevisionGroupAndFetch() {
        super();
        if (this.getClass().equals(ManagedObjectService_UpdateRevisionGroupAndFetch.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }
	// If Command listed 5 names, revisionGroup would be 5, fetchSpec would be 6 and FIELD_NAMES
	// would hold 7 entries. This value is computed at class load, so it must stay declared above
	// the two field numbers that use it.
	private static final int FIRST_FIELD_INDEX = com.galdarex.granite.sdk.service.command.Command.getFIELD_NAMES().length;
    public static final int FIELD_revisionGroup = FIRST_FIELD_INDEX + 0; 
    public static final int FIELD_fetchSpec = FIRST_FIELD_INDEX + 1; 
    // The order of names must match the field numbers, revisionGroup at offset 0 and fetchSpec at
    // offset 1. Swapping only one side would pair each name with the other field's slot.
    private static final String[] LOCAL_FIELD_NAMES = new String[] {"revisionGroup",
"fetchSpec"
};
    private static final String[] FIELD_NAMES = StringUtils.merge(com.galdarex.granite.sdk.service.command.Command.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }
    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }
    // Each entry carries its own field number, in the same order as the names, and the merge
    // places both after the Command metadata.
    private static final ComposedFieldMetadata[] LOCAL_METADATA = new ComposedFieldMetadata[] {
        	new ComposedFieldMetadata(FIELD_revisionGroup, false, false),
        	new ComposedFieldMetadata(FIELD_fetchSpec, false, false)
    };
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(com.galdarex.granite.sdk.service.command.Command.FIELD_METADATA, LOCAL_METADATA);
    @Override
    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }
    @Override
    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        return FIELD_METADATA[fldNo];
    }
    // The returned metadata entry doubles as a Comparator over ComposedObject, for sorting by that
    // field. A number outside FIELD_METADATA throws ArrayIndexOutOfBoundsException.
    public static java.util.Comparator<ComposedObject> getFieldComparator(int fldNo) {
        return FIELD_METADATA[fldNo];
    }
	@Override
	protected void initFields(Field[] fields) {
    	// Both fields hold a single object each, so ObjectField is used rather than ArrayField.
    	// The local slots are filled before the array goes up to Command.
    	fields[FIELD_revisionGroup] = new ObjectField();
    	fields[FIELD_fetchSpec] = new ObjectField();

    	super.initFields(fields);
	}
	@XmlElement(name="revisionGroup")
	@JsonProperty("revisionGroup")
    public com.galdarex.granite.sdk.object.dto.RevisionGroup getRevisionGroup() {
        // The cast fails with ClassCastException if a different type was stored through
        // getRevisionGroupField.
        return (com.galdarex.granite.sdk.object.dto.RevisionGroup) getField(FIELD_revisionGroup).get();
    }
    public Field getRevisionGroupField() {
        return getField(FIELD_revisionGroup);
    }
    
    public void setRevisionGroup(com.galdarex.granite.sdk.object.dto.RevisionGroup value) {
    	getField(FIELD_revisionGroup).set(value);
    }
    // Stores the value through Field.load instead of Field.set, and Field decides how the two
    // differ.
    public void loadRevisionGroup(com.galdarex.granite.sdk.object.dto.RevisionGroup value) {
    	getField(FIELD_revisionGroup).load(value);
    }
    // Returns the boxed Boolean from the Field's XML dirty flag, and setDirtyRevisionGroup sets
    // that same flag.
    public Boolean isDirtyRevisionGroup() {
        return getField(FIELD_revisionGroup).isDirtyForXml();
    }
    public void setDirtyRevisionGroup(Boolean yesNo) {
    	getField(FIELD_revisionGroup).setDirtyForXml(yesNo);
    }
	@XmlElement(name="fetchSpec")
	@JsonProperty("fetchSpec")
    public com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec getFetchSpec() {
        // The cast trusts the Field's content, like getRevisionGroup, and mismatched values raise
        // ClassCastException.
        return (com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec) getField(FIELD_fetchSpec).get();
    }
    public Field getFetchSpecField() {
        return getField(FIELD_fetchSpec);
    }
    
    public void setFetchSpec(com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec value) {
    	getField(FIELD_fetchSpec).set(value);
    }
    public void loadFetchSpec(com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec value) {
    	getField(FIELD_fetchSpec).load(value);
    }
    public Boolean isDirtyFetchSpec() {
        return getField(FIELD_fetchSpec).isDirtyForXml();
    }
    public void setDirtyFetchSpec(Boolean yesNo) {
    	getField(FIELD_fetchSpec).setDirtyForXml(yesNo);
    }
	// Only Command's stream handling runs, with no local data added in either direction.
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException {
        super.readExternal(in);

	}
	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
        super.writeExternal(out);

    }
        
}
