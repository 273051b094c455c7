/*
 * Carries the argument of an update call, one ManagedObject named dto, in an ObjectField slot
 * placed after the Command parent's slots. Its slot number comes from the parent's field-name
 * count, and its name and metadata are appended to the parent's arrays in matching order. The
 * constructor allocates the slot array only for this exact class, and initFields fills the local
 * slot before the parent fills its own. Accessors go through getField(FIELD_dto), and
 * externalization belongs to the parent.
 */
package com.galdarex.granite.sdk.service.core.command;

/**
 * Accessor type NONE leaves getDto as the only bound property, matching the single propOrder
 * entry.
 */
@javax.xml.bind.annotation.XmlType(propOrder={ "dto" }, name="update", namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.NONE)
@javax.xml.bind.annotation.XmlRootElement(name="update",  namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@com.fasterxml.jackson.annotation.JsonTypeName(value="null/update")
public class ManagedObjectService_Update extends com.galdarex.granite.sdk.service.command.Command implements java.io.Externalizable {
	
	public static final long serialVersionUID = 1L;

	private com.galdarex.granite.platform.persistence.key.LongKey instanceKey = null;
	
	public ManagedObjectService_Update() {
		// A subclass needs a longer array than FIELD_NAMES gives, so only the exact class
		// allocates here.
		if (this.getClass().equals(com.galdarex.granite.sdk.service.core.command.ManagedObjectService_Update.class)) {
			com.galdarex.granite.platform.persistence.dto.Field[] fields = new com.galdarex.granite.platform.persistence.dto.Field[FIELD_NAMES.length];
			initFields(fields);
		}
	}
	
	//	Sets up the field name numbers
	private static final int FIRST_FIELD_INDEX = com.galdarex.granite.sdk.service.command.Command.getFIELD_NAMES().length;
	
	// If Command listed 2 names, FIELD_dto would be 2 and FIELD_NAMES would hold 3.
	public static final int FIELD_dto = FIRST_FIELD_INDEX + 0;
  
	private static final String[] LOCAL_FIELD_NAMES = {
		"dto",
	};
    
	private static final String[] FIELD_NAMES = com.galdarex.granite.platform.util.StringUtils.merge(com.galdarex.granite.sdk.service.command.Command.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES(){
		return FIELD_NAMES;
	}
	
	public String[] getFieldNames() {
		return FIELD_NAMES;
	}
  
	// FIELD_dto is computed at class initialization, so this array must stay below it.
	private static final com.galdarex.granite.platform.composition.ComposedFieldMetadata[] LOCAL_METADATA = {
		new com.galdarex.granite.platform.composition.ComposedFieldMetadata (  FIELD_dto, false, false)
    };
    
	// Merged parent-first, so FIELD_METADATA[FIELD_dto] is the dto entry.
	protected static final com.galdarex.granite.platform.composition.ComposedFieldMetadata[] FIELD_METADATA = (com.galdarex.granite.platform.composition.ComposedFieldMetadata[])com.galdarex.granite.platform.util.ArrayUtils.merge(com.galdarex.granite.sdk.service.command.Command.FIELD_METADATA, LOCAL_METADATA);
	
	public com.galdarex.granite.platform.composition.ComposedFieldMetadata[] getFieldMetadatas() {
		return FIELD_METADATA;
	}
	
	public com.galdarex.granite.platform.composition.ComposedFieldMetadata getFieldMetadata(int fldNo) {
		return FIELD_METADATA[fldNo];
	}
	
	// The metadata entry acts as the comparator; bad indexes throw ArrayIndexOutOfBoundsException.
	public static java.util.Comparator<com.galdarex.granite.platform.composition.ComposedObject> getFieldComparator(int fldNo) {
		return FIELD_METADATA[fldNo];
	}
  
	@Override
	protected void initFields(com.galdarex.granite.platform.persistence.dto.Field[] fields) {
		// The local slot is filled before super.initFields fills the parent's lower indexes.
		fields[FIELD_dto] = new com.galdarex.granite.platform.persistence.dto.ObjectField();
		super.initFields(fields);
	}
	
   	//	Sets up getter and setter methods for the fields
  	@javax.xml.bind.annotation.XmlElement(name="dto")
  	@com.fasterxml.jackson.annotation.JsonProperty("dto")
	public com.galdarex.granite.sdk.object.dto.ManagedObject getDto() {
		// Throws ClassCastException if the slot holds something other than a ManagedObject.
		return (com.galdarex.granite.sdk.object.dto.ManagedObject)(com.galdarex.granite.sdk.object.dto.ManagedObject)getField(FIELD_dto).get();
	} 
	
  	public com.galdarex.granite.platform.persistence.dto.Field getDtoField() {
		return getField(FIELD_dto);
	} 
	
	public void setDto(com.galdarex.granite.sdk.object.dto.ManagedObject value) {
		getField(FIELD_dto).set(value);
	} 
	
	public void loadDto(com.galdarex.granite.sdk.object.dto.ManagedObject value) {
		getField(FIELD_dto).load(value);
	} 
	
	public Boolean isDirtyDto() {
		return getField(FIELD_dto).isDirtyForXml();
	}
	
	public void setDirtyDto(Boolean yesNo) {
		getField(FIELD_dto).setDirtyForXml(yesNo);
	}
     
	// The dto is not streamed by this class; both methods defer to the parent and must stay
	// symmetric.
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException {
		super.readExternal(in);
 	 	return;
	}

	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {			
		super.writeExternal(out);
  		return;
	}	
 
}
