/*
 * Carries the result of a query-by-example call as one array of ManagedObject, held in a slot
 * placed after the slots the CommandResponse parent defines. Static setup numbers that slot from
 * the parent's field-name count and appends its name and metadata to the parent's arrays. The
 * constructor allocates the full slot array, and initFields fills the local slot before the parent
 * fills its own. Every accessor reaches the value through getField(FIELD_return), and
 * externalization is handed entirely to the parent.
 */
package com.galdarex.granite.sdk.service.core.command;

/**
 * With accessor type NONE, only explicitly annotated members are bound, so getReturn is the one
 * XML property and propOrder lists only it.
 */
@javax.xml.bind.annotation.XmlType(propOrder={ "return" }, name="queryByExampleResponse", namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.NONE)
@javax.xml.bind.annotation.XmlRootElement(name="queryByExampleResponse",  namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@com.fasterxml.jackson.annotation.JsonTypeName(value="null/querybyexampleresponse")
public class ManagedObjectService_QueryByExampleResponse extends com.galdarex.granite.sdk.service.command.CommandResponse implements java.io.Externalizable {
	
	public static final long serialVersionUID = 1L;

	private com.galdarex.granite.platform.persistence.key.LongKey instanceKey = null;
	
	public ManagedObjectService_QueryByExampleResponse() {
		// Only the exact class allocates here, because a subclass adds fields and an array sized
		// from this class's FIELD_NAMES would be too short for it.
		if (this.getClass().equals(com.galdarex.granite.sdk.service.core.command.ManagedObjectService_QueryByExampleResponse.class)) {
			com.galdarex.granite.platform.persistence.dto.Field[] fields = new com.galdarex.granite.platform.persistence.dto.Field[FIELD_NAMES.length];
			initFields(fields);
		}
	}
	
	//	Sets up the field name numbers
	private static final int FIRST_FIELD_INDEX = com.galdarex.granite.sdk.service.command.CommandResponse.getFIELD_NAMES().length;
	
	// Local slots start right after the parent's: if the parent listed 3 names, FIELD_return would
	// be 3 and FIELD_NAMES would hold 4.
	public static final int FIELD_return = FIRST_FIELD_INDEX + 0;
  
	private static final String[] LOCAL_FIELD_NAMES = {
		"return",
	};
    
	// The parent's names come first, so the position of each name equals its FIELD_ constant.
	private static final String[] FIELD_NAMES = com.galdarex.granite.platform.util.StringUtils.merge(com.galdarex.granite.sdk.service.command.CommandResponse.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES(){
		return FIELD_NAMES;
	}
	
	public String[] getFieldNames() {
		return FIELD_NAMES;
	}
  
	// FIELD_return comes from a method call, so it is not a compile-time constant; it must stay
	// textually above this array, or static initialization would read it as 0.
	private static final com.galdarex.granite.platform.composition.ComposedFieldMetadata[] LOCAL_METADATA = {
		new com.galdarex.granite.platform.composition.ComposedFieldMetadata (  FIELD_return, false, false)
    };
    
	// Merged in the same parent-then-local order, so FIELD_METADATA[FIELD_return] is this field's
	// entry.
	protected static final com.galdarex.granite.platform.composition.ComposedFieldMetadata[] FIELD_METADATA = (com.galdarex.granite.platform.composition.ComposedFieldMetadata[])com.galdarex.granite.platform.util.ArrayUtils.merge(com.galdarex.granite.sdk.service.command.CommandResponse.FIELD_METADATA, LOCAL_METADATA);
	
	public com.galdarex.granite.platform.composition.ComposedFieldMetadata[] getFieldMetadatas() {
		return FIELD_METADATA;
	}
	
	public com.galdarex.granite.platform.composition.ComposedFieldMetadata getFieldMetadata(int fldNo) {
		return FIELD_METADATA[fldNo];
	}
	
	// The metadata entry itself serves as the comparator; an index at or beyond the merged length
	// throws ArrayIndexOutOfBoundsException.
	public static java.util.Comparator<com.galdarex.granite.platform.composition.ComposedObject> getFieldComparator(int fldNo) {
		return FIELD_METADATA[fldNo];
	}
  
	@Override
	protected void initFields(com.galdarex.granite.platform.persistence.dto.Field[] fields) {
		// ArrayField because the slot holds a ManagedObject[]; the local slot is filled first,
		// then the parent fills the lower indexes.
		fields[FIELD_return] = new com.galdarex.granite.platform.persistence.dto.ArrayField ();
		super.initFields(fields);
	}
	
   	//	Sets up getter and setter methods for the fields
  	@javax.xml.bind.annotation.XmlElement(name="return")
  	@com.fasterxml.jackson.annotation.JsonProperty("return")
	public com.galdarex.granite.sdk.object.dto.ManagedObject [] getReturn() {
		// Throws ClassCastException if the slot holds anything other than a ManagedObject array.
		return (com.galdarex.granite.sdk.object.dto.ManagedObject [])(com.galdarex.granite.sdk.object.dto.ManagedObject [])getField(FIELD_return).get();
	} 
	
  	public com.galdarex.granite.platform.persistence.dto.Field getReturnField() {
		return getField(FIELD_return);
	} 
	
	public void setReturn(com.galdarex.granite.sdk.object.dto.ManagedObject [] value) {
		getField(FIELD_return).set(value);
	} 
	
	public void loadReturn(com.galdarex.granite.sdk.object.dto.ManagedObject [] value) {
		getField(FIELD_return).load(value);
	} 
	
	public Boolean isDirtyReturn() {
		return getField(FIELD_return).isDirtyForXml();
	}
	
	public void setDirtyReturn(Boolean yesNo) {
		getField(FIELD_return).setDirtyForXml(yesNo);
	}
     
	// Both stream methods delegate wholly to the parent, so the stream layout is the parent's; any
	// state added here must be read in the same order writeExternal writes it.
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException {
		super.readExternal(in);
 	 	return;
	}

	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {			
		super.writeExternal(out);
  		return;
	}	
 
}
