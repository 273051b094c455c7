/*
 * Carries the result of a try-fetch-by-key call as a single ManagedObject, unlike the query
 * response, which holds an array. The value sits in one ObjectField slot numbered right after the
 * CommandResponse parent's slots. Its name and metadata are appended to the parent's arrays in the
 * same order. The constructor builds the slot array for this exact class only, and initFields
 * fills the local slot before the parent's. Accessors go through getField(FIELD_return), and
 * streaming is done by the parent.
 */
package com.galdarex.granite.sdk.service.core.command;

/**
 * Only annotated members are bound, so the XML holds just the return element.
 */
@javax.xml.bind.annotation.XmlType(propOrder={ "return" }, name="tryFetchByKeyResponse", namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.NONE)
@javax.xml.bind.annotation.XmlRootElement(name="tryFetchByKeyResponse",  namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@com.fasterxml.jackson.annotation.JsonTypeName(value="null/tryfetchbykeyresponse")
public class ManagedObjectService_TryFetchByKeyResponse extends com.galdarex.granite.sdk.service.command.CommandResponse implements java.io.Externalizable {
	
	public static final long serialVersionUID = 1L;

	private com.galdarex.granite.platform.persistence.key.LongKey instanceKey = null;
	
	public ManagedObjectService_TryFetchByKeyResponse() {
		// Subclasses define more slots, so the array is allocated here only when the runtime class
		// is exactly this one.
		if (this.getClass().equals(com.galdarex.granite.sdk.service.core.command.ManagedObjectService_TryFetchByKeyResponse.class)) {
			com.galdarex.granite.platform.persistence.dto.Field[] fields = new com.galdarex.granite.platform.persistence.dto.Field[FIELD_NAMES.length];
			initFields(fields);
		}
	}
	
	//	Sets up the field name numbers
	private static final int FIRST_FIELD_INDEX = com.galdarex.granite.sdk.service.command.CommandResponse.getFIELD_NAMES().length;
	
	// Numbered from the parent's name count: with 3 parent names, FIELD_return is 3.
	public static final int FIELD_return = FIRST_FIELD_INDEX + 0;
  
	private static final String[] LOCAL_FIELD_NAMES = {
		"return",
	};
    
	private static final String[] FIELD_NAMES = com.galdarex.granite.platform.util.StringUtils.merge(com.galdarex.granite.sdk.service.command.CommandResponse.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES(){
		return FIELD_NAMES;
	}
	
	public String[] getFieldNames() {
		return FIELD_NAMES;
	}
  
	// Must stay below FIELD_return, which is not a compile-time constant and would read as 0 if
	// used earlier.
	private static final com.galdarex.granite.platform.composition.ComposedFieldMetadata[] LOCAL_METADATA = {
		new com.galdarex.granite.platform.composition.ComposedFieldMetadata (  FIELD_return, false, false)
    };
    
	// Parent-then-local order keeps FIELD_METADATA[FIELD_return] pointing at this field.
	protected static final com.galdarex.granite.platform.composition.ComposedFieldMetadata[] FIELD_METADATA = (com.galdarex.granite.platform.composition.ComposedFieldMetadata[])com.galdarex.granite.platform.util.ArrayUtils.merge(com.galdarex.granite.sdk.service.command.CommandResponse.FIELD_METADATA, LOCAL_METADATA);
	
	public com.galdarex.granite.platform.composition.ComposedFieldMetadata[] getFieldMetadatas() {
		return FIELD_METADATA;
	}
	
	public com.galdarex.granite.platform.composition.ComposedFieldMetadata getFieldMetadata(int fldNo) {
		return FIELD_METADATA[fldNo];
	}
	
	// Returns the metadata entry as the comparator; an out-of-range index throws
	// ArrayIndexOutOfBoundsException.
	public static java.util.Comparator<com.galdarex.granite.platform.composition.ComposedObject> getFieldComparator(int fldNo) {
		return FIELD_METADATA[fldNo];
	}
  
	@Override
	protected void initFields(com.galdarex.granite.platform.persistence.dto.Field[] fields) {
		// ObjectField, since the result is one ManagedObject rather than an array.
		fields[FIELD_return] = new com.galdarex.granite.platform.persistence.dto.ObjectField();
		super.initFields(fields);
	}
	
   	//	Sets up getter and setter methods for the fields
  	@javax.xml.bind.annotation.XmlElement(name="return")
  	@com.fasterxml.jackson.annotation.JsonProperty("return")
	public com.galdarex.granite.sdk.object.dto.ManagedObject getReturn() {
		// Throws ClassCastException if the slot holds anything but a ManagedObject.
		return (com.galdarex.granite.sdk.object.dto.ManagedObject)(com.galdarex.granite.sdk.object.dto.ManagedObject)getField(FIELD_return).get();
	} 
	
  	public com.galdarex.granite.platform.persistence.dto.Field getReturnField() {
		return getField(FIELD_return);
	} 
	
	public void setReturn(com.galdarex.granite.sdk.object.dto.ManagedObject value) {
		getField(FIELD_return).set(value);
	} 
	
	public void loadReturn(com.galdarex.granite.sdk.object.dto.ManagedObject value) {
		getField(FIELD_return).load(value);
	} 
	
	public Boolean isDirtyReturn() {
		return getField(FIELD_return).isDirtyForXml();
	}
	
	public void setDirtyReturn(Boolean yesNo) {
		getField(FIELD_return).setDirtyForXml(yesNo);
	}
     
	// No local state is written or read; both directions defer to the parent's stream format.
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException {
		super.readExternal(in);
 	 	return;
	}

	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {			
		super.writeExternal(out);
  		return;
	}	
 
}
