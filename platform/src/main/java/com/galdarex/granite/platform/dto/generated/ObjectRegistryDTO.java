/*
 * Carries one object registry row: its id, the id of the application that owns it, an object name
 * and a table name. Each value sits in its own Field slot, reached through index constants that
 * must follow the order of LOCAL_FIELD_NAMES and the fields array. The accessors cast each slot's
 * value back to Long or String. The registry id serves as the primary key. Serialization writes
 * the isConfirmed flag ahead of the DTO superclass state and reads it back in the same order.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ObjectRegistryDTO extends DTO implements Externalizable,ValidatableDTO {

	public static final long serialVersionUID = 1L;
		
	/**
	 * The DAO is named by a string, so the compiler does not check it; any rename of that class
	 * must be mirrored here.
	 */
	public static final String daoClassName = "com.galdarex.granite.platform.dao.ObjectRegistryDAO";
	
	public ObjectRegistryDTO () {
	    // Only an instance of exactly this class triggers initFields here, and the fields
	    // initializer below has already run by this point.
	    if (this.getClass().equals(ObjectRegistryDTO.class)) {
	        initFields(new Field[ getFIELD_NAMES().length ]);
	    }
	}

	/**
	 * If true, this DTO will not be checked for validity when saved.
	 */
	private boolean isConfirmed = false;
        
	/* numeric indices for the DTO fields                                      */
	public static final int FIELD_ObjectRegistryId 	= 0;
	/**
	 * The constants run from 0 to 3. For example, FIELD_TableName = 3 matches the fourth name,
	 * "tableName", and the second StringField, so all three lists must change together.
	 */
	public static final int FIELD_ApplicationId 	= 1;
	public static final int FIELD_ObjectName 		= 2;
	public static final int FIELD_TableName 		= 3;
	
	private static String[]	LOCAL_FIELD_NAMES	= new String[] {
		"objectRegistryId"                        , // FIELD_ObjectRegistryId
    	"applicationId"                           , // FIELD_ApplicationId
    	"objectName"       , // FIELD_ObjectName
    	"tableName"       , // FIELD_TableName
	};
	/**
	 * Built once, when the class loads, by combining the superclass names with the four local
	 * names; both getters return this same shared array.
	 */
	private static final String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES );
	static protected String[] getFIELD_NAMES() {
	    return FIELD_NAMES;
	}
	@Override
	public String[] getFieldNames() {
        return FIELD_NAMES;
    }

	/*
	 * Fields are saved in individual Field objects to allow tracking which of the Fields has
	 * changed and perform dirty update
	 */
	protected Field[] fields = new Field[] { 
				new LongField()	     // FIELD_ObjectRegistryId
	        ,	new LongField()	     // FIELD_ApplicationId
	        ,	new StringField()	 // FIELD_ObjectName
	        ,	new StringField()	 // FIELD_TableName
	                                                       };
	@Override
    public Field[] getFields() {
	    return fields;
	}
	@Override
    public Field getField(int fieldNo) {
	    // Field numbers outside 0 to 3 throw ArrayIndexOutOfBoundsException.
	    return fields[fieldNo];
	}

	
	public String getDaoClassName() {
        return daoClassName;
    }

	/** Get the Primary Key : */
	public Key getKey () {
	    // The key is rebuilt from the current registry id slot on each call, so it changes
	    // whenever setObjectRegistryId does.
	    return new LongKey (getObjectRegistryId());
	}
	

	public Long getObjectRegistryId() {
	    // The cast throws ClassCastException if a value other than a Long was placed in the slot.
	    return (Long) fields[FIELD_ObjectRegistryId].get();
	    }
	public void setObjectRegistryId(Long value) {
	    fields[FIELD_ObjectRegistryId].set(value);
	    }
	public boolean isDirtyObjectRegistryId() {
	    return fields[FIELD_ObjectRegistryId].isDirty();
	}        
	public Long getApplicationId() {
	    return (Long) fields[FIELD_ApplicationId].get();
	    }
	public void setApplicationId(Long value) {
	    fields[FIELD_ApplicationId].set(value);
	    }
	public boolean isDirtyApplicationId() {
	    return fields[FIELD_ApplicationId].isDirty();
	}        
	public String getObjectName() {
	    return (String) fields[FIELD_ObjectName].get();
	    }
	public void setObjectName(String value) {
	    fields[FIELD_ObjectName].set(value);
	    }
	public boolean isDirtyObjectName() {
	    return fields[FIELD_ObjectName].isDirty();
	}        
	public String getTableName() {
	    return (String) fields[FIELD_TableName].get();
	    }
	public void setTableName(String value) {
	    fields[FIELD_TableName].set(value);
	    }
	public boolean isDirtyTableName() {
	    return fields[FIELD_TableName].isDirty();
	}        

	
	
	@Override
	public boolean isConfirmed() {
	    return (isConfirmed);
	}
	@Override
	public void setConfirmed( boolean yesNo ) {
	    isConfirmed = yesNo;
	}        

	public void readExternal (ObjectInput in) throws java.io.IOException,java.lang.ClassNotFoundException
	{
	    // The flag must be read before the superclass data because writeExternal writes it first.
	    isConfirmed = in.readBoolean();
	    super.readExternal(in);
	}
	public void writeExternal (ObjectOutput out) throws java.io.IOException
	{
	    out.writeBoolean(isConfirmed);
	    super.writeExternal(out);
	} 
}
