/*
 * Response for an update-by-keys command that carries no value of its own. It adds no fields to
 * VoidCommandResponse, so its name and metadata arrays hold only the superclass entries merged
 * with empty local arrays. The constructor allocates a Field array of that length, and initFields
 * only passes it up. JAXB binds no local elements, since propOrder is empty and only annotated
 * members are bound.
 */
package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command",name="updateByKeysResponse", propOrder={})
@XmlRootElement(namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command",name="updateByKeysResponse")
@JsonTypeName("null/updatebykeysresponse")
public class ManagedObjectService_UpdateByKeysResponse
	extends  com.galdarex.granite.sdk.service.command.VoidCommandResponse
    implements java.io.Externalizable {

	
    public static final long serialVersionUID = 1L;
    private LongKey instanceKey = null;
    // The exact-class check limits the allocation to direct instances. A subclass skips it and
    // must supply an array matching its own FIELD_NAMES length.
    public ManagedObjectService_UpdateByKeysResponse() {
        super();
        if (this.getClass().equals(ManagedObjectService_UpdateByKeysResponse.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }
	// Equals the superclass field count, which is the number a local field would start from. With
	// no local names, FIELD_NAMES has exactly this length.
	private static final int FIRST_FIELD_INDEX = com.galdarex.granite.sdk.service.command.VoidCommandResponse.getFIELD_NAMES().length;
    private static final String[] LOCAL_FIELD_NAMES = new String[] {};
    private static final String[] FIELD_NAMES = StringUtils.merge(com.galdarex.granite.sdk.service.command.VoidCommandResponse.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }
    @Override
    public String[] getFieldNames() {
        return FIELD_NAMES;
    }
    private static final ComposedFieldMetadata[] LOCAL_METADATA = new ComposedFieldMetadata[] {
    };
    // With an empty local array this holds just the VoidCommandResponse entries, so
    // getFieldMetadata and getFieldComparator accept only superclass field numbers and throw
    // ArrayIndexOutOfBoundsException past them.
    protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(com.galdarex.granite.sdk.service.command.VoidCommandResponse.FIELD_METADATA, LOCAL_METADATA);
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

    	super.initFields(fields);
	}
	// Delegates to the superclass in both directions because there is no local state to stream.
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException {
        super.readExternal(in);

	}
	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {
        super.writeExternal(out);

    }
        
}
