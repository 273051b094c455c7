package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.BlobField;
import com.galdarex.granite.platform.persistence.dto.BooleanField;
import com.galdarex.granite.platform.persistence.dto.ClobField;
import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.sql.Blob;
import java.util.List;

/**
 * Fields root, parent and databaseId hold LongKey values. The two collection fields are typed with
 * the MetadataNodeDTO and MetadataPropertyDTO classes of the dto package, not these generated
 * ones.
 */
public class MetadataNodeDTO extends DTO implements Externalizable, ValidatableDTO
{
	
	public static final long serialVersionUID = 1L;

        public static final String daoClassName = "com.galdarex.granite.platform.dao.MetadataNodeDAO";

        /**
         * Externalizable needs this public no-arg constructor. Deserialization runs it, then
         * readExternal.
         */
        public MetadataNodeDTO() {
        	// The exact-class test makes subclasses skip initFields here. The fields array is
        	// already set by its initialiser, which runs before this body.
        	if (this.getClass().equals(MetadataNodeDTO.class)) initFields(new Field[FIELD_NAMES.length]);
        }
        
	/**
	 * This flag is not one of the indexed fields, so it has no isDirty accessor and travels only
	 * through writeExternal and readExternal.
	 */
	private boolean isConfirmed = false;

	/**
	 * These are local positions into fields and LOCAL_FIELD_NAMES. FIELD_NAMES is the merged list
	 * and need not share these positions.
	 */
	public static final int  FIELD_ID = 0;		
	public static final int  FIELD_Name = 1;		
	public static final int  FIELD_Versioned = 2;		
	public static final int  FIELD_Cacheable = 3;		
	public static final int  FIELD_Notification = 4;		
	public static final int  FIELD_Value = 5;		
	public static final int  FIELD_LongValue = 6;		
	public static final int  FIELD_ClobValue = 7;		
	public static final int  FIELD_BlobValue = 8;		
	public static final int  FIELD_Root = 9;		
	public static final int  FIELD_Parent = 10;		
	public static final int  FIELD_DatabaseId = 11;		
	/**
	 * Children and PropertyList have get and set accessors but, unlike the other fields, no
	 * isDirty accessor.
	 */
	public static final int  FIELD_Children = 12;		
	/**
	 * The getters cast the stored value to ManagedList unchecked, so element types are not
	 * verified at runtime, while the setters accept any List.
	 */
	public static final int  FIELD_PropertyList = 13;		

	/**
	 * There are fourteen names, one per fields entry and FIELD_ constant, in the same order.
	 * Adding a field means extending all three together.
	 */
	private static String[] LOCAL_FIELD_NAMES = 
	{ 
		"ID"
		,"name"
		,"versioned"
		,"cacheable"
		,"notification"
		,"value"
		,"longValue"
		,"clobValue"
		,"blobValue"
		,"root"
		,"parent"
		,"databaseId"
		,"children"
		,"propertyList"
	};

	
	/**
	 * This must stay below LOCAL_FIELD_NAMES. Static initialisers run top to bottom, and any
	 * earlier the local array would still be null.
	 */
	private final static String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES() { return FIELD_NAMES; } 

	public String[] getFieldNames() { return FIELD_NAMES; }

	/**
	 * Entry types fix what the accessors cast to: 2 to 4 are Boolean, 7 is a ClobField read as
	 * String, 8 is a java.sql.Blob, and 9 to 11 are LongKey. Changing a type here without the
	 * matching getter gives ClassCastException on read.
	 */
	protected Field[] fields = 
	{
		new LongField()
		,new StringField()
		,new BooleanField()
		,new BooleanField()
		,new BooleanField()
		,new StringField()
		,new LongField()
		,new ClobField()
		,new BlobField()
		,new LongKeyField()
		,new LongKeyField()
		,new LongKeyField()
		,new CollectionField<com.galdarex.granite.platform.dto.MetadataNodeDTO>()
		,new CollectionField<com.galdarex.granite.platform.dto.MetadataPropertyDTO>()
	}; 

	public Field[] getFields() { return fields; } 

	/**
	 * The index is local (0..13). Out of range throws ArrayIndexOutOfBoundsException.
	 */
	public Field getField(int fieldNo) { return fields[fieldNo]; } 


	public String getDaoClassName() { return daoClassName; }

	/**
	 * The key is built fresh from getID() on each call, so it follows any later setID.
	 */
	public Key getKey()  { return new LongKey(this.getID()); }
    

    	/**
    	* Field ID is mapped to the LONG field with index 0
    	*
    	* @param none
    	* @return Long
    	*/
	public Long getID()  { return (Long) fields[0].get(); }
    
    	/**
    	* Field ID is mapped to the LONG field with index 0
    	*
    	* @param Long
    	* @return none
    	*/
	public void setID( Long ID )  { fields[0].set(ID); }
 
    	/**
    	* Field ID is mapped to the LONG field with index 0
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyID()  { return fields[0].isDirty(); }
    
    	/**
    	* Field NAME is mapped to the STRING field with index 1
    	*
    	* @param none
    	* @return String
    	*/
	public String getName()  { return (String) fields[1].get(); }
    
    	/**
    	* Field NAME is mapped to the STRING field with index 1
    	*
    	* @param String
    	* @return none
    	*/
	public void setName( String name )  { fields[1].set(name); }
 
    	/**
    	* Field NAME is mapped to the STRING field with index 1
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyName()  { return fields[1].isDirty(); }
    
    	/**
    	* Field VERSIONED is mapped to the BOOLEAN field with index 2
    	*
    	* @param none
    	* @return Boolean
    	*/
	public Boolean getVersioned()  { return (Boolean) fields[2].get(); }
    
    	/**
    	* Field VERSIONED is mapped to the BOOLEAN field with index 2
    	*
    	* @param Boolean
    	* @return none
    	*/
	public void setVersioned( Boolean versioned )  { fields[2].set(versioned); }
 
    	/**
    	* Field VERSIONED is mapped to the BOOLEAN field with index 2
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyVersioned()  { return fields[2].isDirty(); }
    
    	/**
    	* Field CACHEABLE is mapped to the BOOLEAN field with index 3
    	*
    	* @param none
    	* @return Boolean
    	*/
	public Boolean getCacheable()  { return (Boolean) fields[3].get(); }
    
    	/**
    	* Field CACHEABLE is mapped to the BOOLEAN field with index 3
    	*
    	* @param Boolean
    	* @return none
    	*/
	public void setCacheable( Boolean cacheable )  { fields[3].set(cacheable); }
 
    	/**
    	* Field CACHEABLE is mapped to the BOOLEAN field with index 3
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyCacheable()  { return fields[3].isDirty(); }
    
    	/**
    	* Field NOTIFICATION is mapped to the BOOLEAN field with index 4
    	*
    	* @param none
    	* @return Boolean
    	*/
	public Boolean getNotification()  { return (Boolean) fields[4].get(); }
    
    	/**
    	* Field NOTIFICATION is mapped to the BOOLEAN field with index 4
    	*
    	* @param Boolean
    	* @return none
    	*/
	public void setNotification( Boolean notification )  { fields[4].set(notification); }
 
    	/**
    	* Field NOTIFICATION is mapped to the BOOLEAN field with index 4
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyNotification()  { return fields[4].isDirty(); }
    
    	/**
    	* Field VALUE is mapped to the STRING field with index 5
    	*
    	* @param none
    	* @return String
    	*/
	public String getValue()  { return (String) fields[5].get(); }
    
    	/**
    	* Field VALUE is mapped to the STRING field with index 5
    	*
    	* @param String
    	* @return none
    	*/
	public void setValue( String value )  { fields[5].set(value); }
 
    	/**
    	* Field VALUE is mapped to the STRING field with index 5
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyValue()  { return fields[5].isDirty(); }
    
    	/**
    	* Field LONGVALUE is mapped to the LONG field with index 6
    	*
    	* @param none
    	* @return Long
    	*/
	public Long getLongValue()  { return (Long) fields[6].get(); }
    
    	/**
    	* Field LONGVALUE is mapped to the LONG field with index 6
    	*
    	* @param Long
    	* @return none
    	*/
	public void setLongValue( Long longValue )  { fields[6].set(longValue); }
 
    	/**
    	* Field LONGVALUE is mapped to the LONG field with index 6
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyLongValue()  { return fields[6].isDirty(); }
    
    	/**
    	* Field CLOBVALUE is mapped to the STRING field with index 7
    	*
    	* @param none
    	* @return String
    	*/
	public String getClobValue()  { return (String) fields[7].get(); }
    
    	/**
    	* Field CLOBVALUE is mapped to the STRING field with index 7
    	*
    	* @param String
    	* @return none
    	*/
	public void setClobValue( String clobValue )  { fields[7].set(clobValue); }
 
    	/**
    	* Field CLOBVALUE is mapped to the STRING field with index 7
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyClobValue()  { return fields[7].isDirty(); }
    
    	/**
    	* Field BLOBVALUE is mapped to the BLOB field with index 8
    	*
    	* @param none
    	* @return Blob
    	*/
	public Blob getBlobValue()  { return (Blob) fields[8].get(); }
    
    	/**
    	* Field BLOBVALUE is mapped to the BLOB field with index 8
    	*
    	* @param Blob
    	* @return none
    	*/
	public void setBlobValue( Blob blobValue )  { fields[8].set(blobValue); }
 
    	/**
    	* Field BLOBVALUE is mapped to the BLOB field with index 8
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyBlobValue()  { return fields[8].isDirty(); }
    
    	/**
    	* Field ROOT is mapped to the LONGKEY field with index 9
    	*
    	* @param none
    	* @return LongKey
    	*/
	public LongKey getRoot()  { return (LongKey) fields[9].get(); }
    
    	/**
    	* Field ROOT is mapped to the LONGKEY field with index 9
    	*
    	* @param LongKey
    	* @return none
    	*/
	public void setRoot( LongKey root )  { fields[9].set(root); }
 
    	/**
    	* Field ROOT is mapped to the LONGKEY field with index 9
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyRoot()  { return fields[9].isDirty(); }
    
    	/**
    	* Field PARENT is mapped to the LONGKEY field with index 10
    	*
    	* @param none
    	* @return LongKey
    	*/
	public LongKey getParent()  { return (LongKey) fields[10].get(); }
    
    	/**
    	* Field PARENT is mapped to the LONGKEY field with index 10
    	*
    	* @param LongKey
    	* @return none
    	*/
	public void setParent( LongKey parent )  { fields[10].set(parent); }
 
    	/**
    	* Field PARENT is mapped to the LONGKEY field with index 10
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyParent()  { return fields[10].isDirty(); }
    
    	/**
    	* Field DATABASEID is mapped to the LONGKEY field with index 11
    	*
    	* @param none
    	* @return LongKey
    	*/
	public LongKey getDatabaseId()  { return (LongKey) fields[11].get(); }
    
    	/**
    	* Field DATABASEID is mapped to the LONGKEY field with index 11
    	*
    	* @param LongKey
    	* @return none
    	*/
	public void setDatabaseId( LongKey databaseId )  { fields[11].set(databaseId); }
 
    	/**
    	* Field DATABASEID is mapped to the LONGKEY field with index 11
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyDatabaseId()  { return fields[11].isDirty(); }
    
    	/**
    	* Field CHILDREN is mapped to the MANAGEDLIST field with index 12
    	*
    	* @param none
    	* @return ManagedList
    	*/
	@SuppressWarnings("unchecked")
	public ManagedList<com.galdarex.granite.platform.dto.MetadataNodeDTO> getChildren()  { return (ManagedList<com.galdarex.granite.platform.dto.MetadataNodeDTO>) fields[12].get(); }
    
    	/**
    	* Field CHILDREN is mapped to the MANAGEDLIST field with index 12
    	*
    	*/
	public void setChildren( List<com.galdarex.granite.platform.dto.MetadataNodeDTO> children )  { fields[12].set(children); }


    	/**
    	* Field PROPERTYLIST is mapped to the MANAGEDLIST field with index 13
    	*
    	* @param none
    	* @return ManagedList
    	*/
	@SuppressWarnings("unchecked")
	public ManagedList<com.galdarex.granite.platform.dto.MetadataPropertyDTO> getPropertyList()  { return (ManagedList<com.galdarex.granite.platform.dto.MetadataPropertyDTO>) fields[13].get(); }
    
    	/**
    	* Field PROPERTYLIST is mapped to the MANAGEDLIST field with index 13
    	*
    	*/
	public void setPropertyList( List<com.galdarex.granite.platform.dto.MetadataPropertyDTO> propertyList )  { fields[13].set(propertyList); }

    

                        
	public boolean isConfirmed() {
	        return isConfirmed;
	}

	public void setConfirmed(boolean yesNo)
        {
		this.isConfirmed = yesNo;
	}

	/**
	 * Reads the isConfirmed flag before the base DTO state, mirroring writeExternal. Both sides
	 * must keep that order.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		isConfirmed = in.readBoolean();
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		// The flag precedes the base data in the stream. Moving it on this side alone misaligns
		// every later read in readExternal.
		out.writeBoolean(isConfirmed);
		super.writeExternal(out);
	}
   
}
