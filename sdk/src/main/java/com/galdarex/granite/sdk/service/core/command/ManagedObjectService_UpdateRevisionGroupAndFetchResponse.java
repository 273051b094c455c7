/*
 * Carries the result of an update-revision-group-and-fetch command as a single RevisionGroup,
 * stored after the fields CommandResponse defines. FIELD_return gives the index into the merged
 * name, metadata and Field arrays. The constructor sizes the Field array to FIELD_NAMES, and
 * initFields places an ObjectField in the local slot before the superclass fills its own.
 * Accessors go through getField with that index, and only the annotated getReturn property is
 * bound for XML and JSON.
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
 * XML Response which contains:
 *  - RevisionGroup: updated RevisionGroup
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command",name="updateRevisionGroupAndFetchResponse", propOrder={"return"})
@XmlRootElement(namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command",name="updateRevisionGroupAndFetchResponse")
@JsonTypeName("null/updaterevisiongroupandfetchresponse")
public class ManagedObjectService_UpdateRevisionGroupAndFetchResponse
	extends  com.galdarex.granite.sdk.service.command.CommandResponse
    implements java.io.Externalizable {

	
    public static final long serialVersionUID = 1L;
    private LongKey instanceKey = null;
    // Allocation is limited to exact instances. A subclass must allocate its own array sized to
    // its longer FIELD_NAMES.
    public ManagedObjectService_UpdateRevisionGroupAndFetchResponse() {
        super();
        if (this.getClass().equals(ManagedObjectService_UpdateRevisionGroupAndFetchResponse.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }
	// Local numbering continues from the superclass. If CommandResponse listed 3 names,
	// FIELD_return would be 3 and FIELD_NAMES length 4. It is declared before FIELD_return so that
	// it is set when FIELD_return is computed.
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
    // The one local entry follows the CommandResponse entries and carries FIELD_return as its
    // field number.
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(com.galdarex.granite.sdk.service.command.CommandResponse.FIELD_METADATA, LOCAL_METADATA);
    @Override
    public ComposedFieldMetadata[] getFieldMetadatas() {
        return FIELD_METADATA;
    }
    @Override
    public ComposedFieldMetadata getFieldMetadata(int fldNo) {
        return FIELD_METADATA[fldNo];
    }
    public static java.util.Comparator<ComposedObject> getFieldComparator(int fldNo) {
        return FIELD_METADATA[fldNo];
    }
	@Override
	protected void initFields(Field[] fields) {
    	// Unlike the update-by-keys-and-fetch response, the return value here is a single object,
    	// so an ObjectField is used rather than an ArrayField.
    	fields[FIELD_return] = new ObjectField();

    	super.initFields(fields);
	}
	@XmlElement(name="return")
	@JsonProperty("return")
    public com.galdarex.granite.sdk.object.dto.RevisionGroup getReturn() {
        // Throws ClassCastException if a value other than a RevisionGroup was stored through
        // getReturnField.
        return (com.galdarex.granite.sdk.object.dto.RevisionGroup) getField(FIELD_return).get();
    }
    public Field getReturnField() {
        return getField(FIELD_return);
    }
    
    public void setReturn(com.galdarex.granite.sdk.object.dto.RevisionGroup value) {
    	getField(FIELD_return).set(value);
    }
    public void loadReturn(com.galdarex.granite.sdk.object.dto.RevisionGroup value) {
    	getField(FIELD_return).load(value);
    }
    public Boolean isDirtyReturn() {
        return getField(FIELD_return).isDirtyForXml();
    }
    public void setDirtyReturn(Boolean yesNo) {
    	getField(FIELD_return).setDirtyForXml(yesNo);
    }
	// Stream handling is inherited unchanged, and no local data is read or written.
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException {
        super.readExternal(in);

	}
	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
        super.writeExternal(out);

    }
        
}
