/*
 * Carries the result of an update-by-keys-and-fetch command as one ManagedObject array, stored
 * after the fields CommandResponse already defines. Field numbers, names and metadata are static
 * arrays that extend the superclass arrays, so FIELD_return names the same slot in each. The
 * constructor sizes a Field array to FIELD_NAMES and passes it to initFields, which fills the
 * local slot and then hands the array up. The accessors reach the value through getField with that
 * index. JAXB binds only the annotated getReturn property, and Jackson binds it through
 * @JsonProperty.
 */
package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.ArrayField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command",name="updateByKeysAndFetchResponse", propOrder={"return"})
@XmlRootElement(namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command",name="updateByKeysAndFetchResponse")
@JsonTypeName("null/updatebykeysandfetchresponse")
public class ManagedObjectService_UpdateByKeysAndFetchResponse
	extends  com.galdarex.granite.sdk.service.command.CommandResponse
    implements java.io.Externalizable {

	
    public static final long serialVersionUID = 1L;
    private LongKey instanceKey = null;
    // Only a direct instance allocates here, because of the exact-class check. A subclass skips
    // this call and must allocate an array sized to its own longer FIELD_NAMES, or its extra slots
    // would not exist.
    public ManagedObjectService_UpdateByKeysAndFetchResponse() {
        super();
        if (this.getClass().equals(ManagedObjectService_UpdateByKeysAndFetchResponse.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }
	// Local numbering starts right after the superclass fields. If CommandResponse listed 3 names,
	// FIELD_return would be 3 and FIELD_NAMES would hold 4 entries. This is not a compile-time
	// constant, so it must stay above FIELD_return, which would otherwise read the default 0.
	private static final int FIRST_FIELD_INDEX = com.galdarex.granite.sdk.service.command.CommandResponse.getFIELD_NAMES().length;
    public static final int FIELD_return = FIRST_FIELD_INDEX + 0; 
    private static final String[] LOCAL_FIELD_NAMES = new String[] {"return"
};
    private static final String[] FIELD_NAMES = StringUtils.merge(com.galdarex.granite.sdk.service.command.CommandResponse.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }
    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }
    private static final ComposedFieldMetadata[] LOCAL_METADATA = new ComposedFieldMetadata[] {
        	new ComposedFieldMetadata(FIELD_return, false, false)
    };
    // Local metadata comes after the superclass entries, and each local entry carries its own
    // field number, so lookups by FIELD_return reach the entry built for it.
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(com.galdarex.granite.sdk.service.command.CommandResponse.FIELD_METADATA, LOCAL_METADATA);
    @Override
    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }
    @Override
    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        return FIELD_METADATA[fldNo];
    }
    // Returns the metadata entry itself, which acts as a Comparator over ComposedObject. A field
    // number outside FIELD_METADATA throws ArrayIndexOutOfBoundsException.
    public static java.util.Comparator<ComposedObject> getFieldComparator(int fldNo) {
        return FIELD_METADATA[fldNo];
    }
	@Override
	protected void initFields(Field[] fields) {
    	// An ArrayField backs the ManagedObject array. The local slot is set first, and then the
    	// same array goes to the superclass for its own slots.
    	fields[FIELD_return] = new ArrayField();

    	super.initFields(fields);
	}
	@XmlElement(name="return")
	@JsonProperty("return")
    public com.galdarex.granite.sdk.object.dto.ManagedObject[] getReturn() {
        // The cast relies on what the Field holds. A value of another type stored through
        // getReturnField makes this throw ClassCastException.
        return (com.galdarex.granite.sdk.object.dto.ManagedObject[]) getField(FIELD_return).get();
    }
    public Field getReturnField() {
        return getField(FIELD_return);
    }
    
    public void setReturn(com.galdarex.granite.sdk.object.dto.ManagedObject[] value) {
    	getField(FIELD_return).set(value);
    }
    // Passes the value to Field.load rather than Field.set, and how the two differ is decided by
    // Field.
    public void loadReturn(com.galdarex.granite.sdk.object.dto.ManagedObject[] value) {
    	getField(FIELD_return).load(value);
    }
    public Boolean isDirtyReturn() {
        return getField(FIELD_return).isDirtyForXml();
    }
    public void setDirtyReturn(Boolean yesNo) {
    	getField(FIELD_return).setDirtyForXml(yesNo);
    }
	// Both stream methods only delegate to the superclass and add no data of their own, so reading
	// and writing stay in step.
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException {
        super.readExternal(in);

	}
	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
        super.writeExternal(out);

    }
        
}
