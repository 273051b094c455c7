/*
 * Carries the arguments of a try-fetch-by-key call: a ManagedObjectKey and a
 * ManagedObjectFetchSpec, each in its own ObjectField slot placed after the slots the Command
 * parent defines. The two slot numbers are consecutive offsets from the parent's field-name count.
 * The local name and metadata arrays list the fields in that same order, so a lookup by a FIELD_
 * constant finds that field's entry. The constructor allocates the full slot array only for this
 * exact class, and initFields fills both local slots before the parent fills its own.
 * Externalization is left to the parent.
 */
package com.galdarex.granite.sdk.service.core.command;

/**
 * With accessor type NONE, only getKey and getFetchSpec are bound, and propOrder fixes key before
 * fetchSpec in the XML.
 */
@javax.xml.bind.annotation.XmlType(propOrder={ "key", "fetchSpec" }, name="tryFetchByKey", namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@javax.xml.bind.annotation.XmlAccessorType(javax.xml.bind.annotation.XmlAccessType.NONE)
@javax.xml.bind.annotation.XmlRootElement(name="tryFetchByKey",  namespace="urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@com.fasterxml.jackson.annotation.JsonTypeName(value="null/tryfetchbykey")
public class ManagedObjectService_TryFetchByKey extends com.galdarex.granite.sdk.service.command.Command implements java.io.Externalizable {
	
	public static final long serialVersionUID = 1L;

	private com.galdarex.granite.platform.persistence.key.LongKey instanceKey = null;
	
	public ManagedObjectService_TryFetchByKey() {
		// A subclass with more fields must size its own array, so allocation happens only when the
		// runtime class is exactly this one.
		if (this.getClass().equals(com.galdarex.granite.sdk.service.core.command.ManagedObjectService_TryFetchByKey.class)) {
			com.galdarex.granite.platform.persistence.dto.Field[] fields = new com.galdarex.granite.platform.persistence.dto.Field[FIELD_NAMES.length];
			initFields(fields);
		}
	}
	
	//	Sets up the field name numbers
	private static final int FIRST_FIELD_INDEX = com.galdarex.granite.sdk.service.command.Command.getFIELD_NAMES().length;
	
	// If Command listed 2 names, key would be slot 2 and fetchSpec slot 3, and FIELD_NAMES would
	// hold 4 entries.
	public static final int FIELD_key = FIRST_FIELD_INDEX + 0;
  
	public static final int FIELD_fetchSpec = FIRST_FIELD_INDEX + 1;
  
	// The order must match the offsets above; swapping the two names would make getFieldNames
	// report the wrong name for each slot.
	private static final String[] LOCAL_FIELD_NAMES = {
		"key",
		"fetchSpec",
	};
    
	private static final String[] FIELD_NAMES = com.galdarex.granite.platform.util.StringUtils.merge(com.galdarex.granite.sdk.service.command.Command.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES(){
		return FIELD_NAMES;
	}
	
	public String[] getFieldNames() {
		return FIELD_NAMES;
	}
  
	// Both FIELD_ values come from a method call, so they must be initialized textually above this
	// array or they would read as 0 here.
	private static final com.galdarex.granite.platform.composition.ComposedFieldMetadata[] LOCAL_METADATA = {
		new com.galdarex.granite.platform.composition.ComposedFieldMetadata (  FIELD_key, false, false),  
		new com.galdarex.granite.platform.composition.ComposedFieldMetadata (  FIELD_fetchSpec, false, false)
    };
    
	// Parent entries come first, so indexing by FIELD_key or FIELD_fetchSpec returns that field's
	// metadata.
	protected static final com.galdarex.granite.platform.composition.ComposedFieldMetadata[] FIELD_METADATA = (com.galdarex.granite.platform.composition.ComposedFieldMetadata[])com.galdarex.granite.platform.util.ArrayUtils.merge(com.galdarex.granite.sdk.service.command.Command.FIELD_METADATA, LOCAL_METADATA);
	
	public com.galdarex.granite.platform.composition.ComposedFieldMetadata[] getFieldMetadatas() {
		return FIELD_METADATA;
	}
	
	public com.galdarex.granite.platform.composition.ComposedFieldMetadata getFieldMetadata(int fldNo) {
		return FIELD_METADATA[fldNo];
	}
	
	// The metadata entry itself serves as the comparator; indexes past the merged array throw
	// ArrayIndexOutOfBoundsException.
	public static java.util.Comparator<com.galdarex.granite.platform.composition.ComposedObject> getFieldComparator(int fldNo) {
		return FIELD_METADATA[fldNo];
	}
  
	@Override
	protected void initFields(com.galdarex.granite.platform.persistence.dto.Field[] fields) {
		// Each argument is a single object, so both slots use ObjectField; the parent's slots are
		// filled after them by super.initFields.
		fields[FIELD_key] = new com.galdarex.granite.platform.persistence.dto.ObjectField();
		fields[FIELD_fetchSpec] = new com.galdarex.granite.platform.persistence.dto.ObjectField();
		super.initFields(fields);
	}
	
   	//	Sets up getter and setter methods for the fields
  	@javax.xml.bind.annotation.XmlElement(name="key")
  	@com.fasterxml.jackson.annotation.JsonProperty("key")
	public com.galdarex.granite.sdk.object.dto.ManagedObjectKey getKey() {
		// Throws ClassCastException if something other than a ManagedObjectKey was stored in the
		// slot.
		return (com.galdarex.granite.sdk.object.dto.ManagedObjectKey)(com.galdarex.granite.sdk.object.dto.ManagedObjectKey)getField(FIELD_key).get();
	} 
	
  	public com.galdarex.granite.platform.persistence.dto.Field getKeyField() {
		return getField(FIELD_key);
	} 
	
	public void setKey(com.galdarex.granite.sdk.object.dto.ManagedObjectKey value) {
		getField(FIELD_key).set(value);
	} 
	
	public void loadKey(com.galdarex.granite.sdk.object.dto.ManagedObjectKey value) {
		getField(FIELD_key).load(value);
	} 
	
	public Boolean isDirtyKey() {
		return getField(FIELD_key).isDirtyForXml();
	}
	
	public void setDirtyKey(Boolean yesNo) {
		getField(FIELD_key).setDirtyForXml(yesNo);
	}
     
   	//	Sets up getter and setter methods for the fields
  	@javax.xml.bind.annotation.XmlElement(name="fetchSpec")
  	@com.fasterxml.jackson.annotation.JsonProperty("fetchSpec")
	public com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec getFetchSpec() {
		// Same cast rule as getKey, applied to the fetch-spec slot.
		return (com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec)(com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec)getField(FIELD_fetchSpec).get();
	} 
	
  	public com.galdarex.granite.platform.persistence.dto.Field getFetchSpecField() {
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
     
	// The key and fetch spec are not streamed here; reading and writing both defer to the parent,
	// so the two methods must stay symmetric if local state is ever added.
	public void readExternal(java.io.ObjectInput in) throws java.io.IOException, ClassNotFoundException {
		super.readExternal(in);
 	 	return;
	}

	public void writeExternal(java.io.ObjectOutput out) throws java.io.IOException {			
		super.writeExternal(out);
  		return;
	}	
 
}
