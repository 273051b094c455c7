package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Four-field record. The owner field holds a LongKey, the same key type getKey() builds from an
 * ID.
 */
public class MetadataPropertyDTO extends DTO implements Externalizable, ValidatableDTO
{
	
	public static final long serialVersionUID = 1L;

        public static final String daoClassName = "com.galdarex.granite.platform.dao.MetadataPropertyDAO";

        public MetadataPropertyDTO() {
        	// Runs initFields only for this exact class. The fields array below is already set by
        	// its initialiser when this body runs.
        	if (this.getClass().equals(MetadataPropertyDTO.class)) initFields(new Field[FIELD_NAMES.length]);
        }
        
	private boolean isConfirmed = false;

	/**
	 * These are positions in fields and LOCAL_FIELD_NAMES. getField and the accessors rely on the
	 * two lists matching them.
	 */
	public static final int  FIELD_ID = 0;		
	public static final int  FIELD_Name = 1;		
	public static final int  FIELD_Value = 2;		
	public static final int  FIELD_Owner = 3;		

	private static String[] LOCAL_FIELD_NAMES = 
	{ 
		"ID"
		,"name"
		,"value"
		,"owner"
	};

	
	/**
	 * Static initialisers run in textual order. Placed above LOCAL_FIELD_NAMES, this would pass
	 * null to merge.
	 */
	private final static String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES() { return FIELD_NAMES; } 

	public String[] getFieldNames() { return FIELD_NAMES; }

	/**
	 * Entry types must match the getter casts: 0 is Long, 1 and 2 are String, and 3 is LongKey. A
	 * mismatch fails with ClassCastException on read.
	 */
	protected Field[] fields = 
	{
		new LongField()
		,new StringField()
		,new StringField()
		,new LongKeyField()
	}; 

	public Field[] getFields() { return fields; } 

	public Field getField(int fieldNo) { return fields[fieldNo]; } 


	public String getDaoClassName() { return daoClassName; }

	/**
	 * A fresh LongKey is made from the current ID on each call, so it tracks later setID calls.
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
    	* Field VALUE is mapped to the STRING field with index 2
    	*
    	* @param none
    	* @return String
    	*/
	public String getValue()  { return (String) fields[2].get(); }
    
    	/**
    	* Field VALUE is mapped to the STRING field with index 2
    	*
    	* @param String
    	* @return none
    	*/
	public void setValue( String value )  { fields[2].set(value); }
 
    	/**
    	* Field VALUE is mapped to the STRING field with index 2
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyValue()  { return fields[2].isDirty(); }
    
    	/**
    	* Field OWNER is mapped to the LONGKEY field with index 3
    	*
    	* @param none
    	* @return LongKey
    	*/
	public LongKey getOwner()  { return (LongKey) fields[3].get(); }
    
    	/**
    	* Field OWNER is mapped to the LONGKEY field with index 3
    	*
    	* @param LongKey
    	* @return none
    	*/
	public void setOwner( LongKey owner )  { fields[3].set(owner); }
 
    	/**
    	* Field OWNER is mapped to the LONGKEY field with index 3
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyOwner()  { return fields[3].isDirty(); }
    

    

                        
	public boolean isConfirmed() {
	        return isConfirmed;
	}

	public void setConfirmed(boolean yesNo)
        {
		this.isConfirmed = yesNo;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// The flag is read first and the base state second, the same order writeExternal uses.
		isConfirmed = in.readBoolean();
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		out.writeBoolean(isConfirmed);
		super.writeExternal(out);
	}
   
}
