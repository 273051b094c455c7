package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.ClobField;
import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TimestampField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.platform.validation.ValidatableDTO;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.sql.Timestamp;

/**
 * Persistent record whose values live by position in the fields array. isConfirmed sits outside
 * that array and is serialized on its own.
 */
public class MessageLogDTO extends DTO implements Externalizable, ValidatableDTO
{
	
	public static final long serialVersionUID = 1L;

        public static final String daoClassName = "com.galdarex.granite.platform.dao.MessageLogDAO";

        /**
         * Externalizable deserialization calls this public no-arg constructor and then
         * readExternal, so initFields has already run when the stream is read.
         */
        public MessageLogDTO() {
        	// Only an exact MessageLogDTO calls initFields here. A subclass skips the call, and
        	// the fields array below is already filled by its initialiser, which runs before this
        	// body.
        	if (this.getClass().equals(MessageLogDTO.class)) initFields(new Field[FIELD_NAMES.length]);
        }
        
	private boolean isConfirmed = false;

	/**
	 * These indexes are positions in LOCAL_FIELD_NAMES and fields, not in the merged FIELD_NAMES.
	 */
	public static final int  FIELD_MessageLogId = 0;		
	public static final int  FIELD_MessageHeader = 1;		
	public static final int  FIELD_Message = 2;		
	public static final int  FIELD_TimeStamp = 3;		
	public static final int  FIELD_MessageChannelName = 4;		

	/**
	 * Must match the FIELD_ constants and the fields array entry by entry. The getters use literal
	 * indexes, so reordering one list alone makes their casts fail with ClassCastException.
	 */
	private static String[] LOCAL_FIELD_NAMES = 
	{ 
		"messageLogId"
		,"messageHeader"
		,"message"
		,"timeStamp"
		,"messageChannelName"
	};

	
	/**
	 * Static initialisers run in textual order. If this moved above LOCAL_FIELD_NAMES, merge would
	 * receive null.
	 */
	private final static String[] FIELD_NAMES = StringUtils.merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES() { return FIELD_NAMES; } 

	public String[] getFieldNames() { return FIELD_NAMES; }

	/**
	 * Entry 2 is a ClobField, yet the message accessors read and write it as a String.
	 */
	protected Field[] fields = 
	{
		new LongField()
		,new StringField()
		,new ClobField()
		,new TimestampField()
		,new StringField()
	}; 

	public Field[] getFields() { return fields; } 

	/**
	 * fieldNo is a local index, so use the FIELD_ constants. Anything outside 0..4 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public Field getField(int fieldNo) { return fields[fieldNo]; } 


	public String getDaoClassName() { return daoClassName; }

	/**
	 * A new key is built from the current id on every call, so it follows any later
	 * setMessageLogId.
	 */
	public Key getKey()  { return new LongKey(this.getMessageLogId()); }
    

    	/**
    	* Field MESSAGELOGID is mapped to the LONG field with index 0
    	*
    	* @param none
    	* @return Long
    	*/
	public Long getMessageLogId()  { return (Long) fields[0].get(); }
    
    	/**
    	* Field MESSAGELOGID is mapped to the LONG field with index 0
    	*
    	* @param Long
    	* @return none
    	*/
	public void setMessageLogId( Long messageLogId )  { fields[0].set(messageLogId); }
 
    	/**
    	* Field MESSAGELOGID is mapped to the LONG field with index 0
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyMessageLogId()  { return fields[0].isDirty(); }
    
    	/**
    	* Field MESSAGEHEADER is mapped to the STRING field with index 1
    	*
    	* @param none
    	* @return String
    	*/
	public String getMessageHeader()  { return (String) fields[1].get(); }
    
    	/**
    	* Field MESSAGEHEADER is mapped to the STRING field with index 1
    	*
    	* @param String
    	* @return none
    	*/
	public void setMessageHeader( String messageHeader )  { fields[1].set(messageHeader); }
 
    	/**
    	* Field MESSAGEHEADER is mapped to the STRING field with index 1
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyMessageHeader()  { return fields[1].isDirty(); }
    
    	/**
    	* Field MESSAGE is mapped to the STRING field with index 2
    	*
    	* @param none
    	* @return String
    	*/
	public String getMessage()  { return (String) fields[2].get(); }
    
    	/**
    	* Field MESSAGE is mapped to the STRING field with index 2
    	*
    	* @param String
    	* @return none
    	*/
	public void setMessage( String message )  { fields[2].set(message); }
 
    	/**
    	* Field MESSAGE is mapped to the STRING field with index 2
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyMessage()  { return fields[2].isDirty(); }
    
    	/**
    	* Field TIMESTAMP is mapped to the TIMESTAMP field with index 3
    	*
    	* @param none
    	* @return Timestamp
    	*/
	public Timestamp getTimeStamp()  { return (Timestamp) fields[3].get(); }
    
    	/**
    	* Field TIMESTAMP is mapped to the TIMESTAMP field with index 3
    	*
    	* @param Timestamp
    	* @return none
    	*/
	public void setTimeStamp( Timestamp timeStamp )  { fields[3].set(timeStamp); }
 
    	/**
    	* Field TIMESTAMP is mapped to the TIMESTAMP field with index 3
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyTimeStamp()  { return fields[3].isDirty(); }
    
    	/**
    	* Field MESSAGECHANNELNAME is mapped to the STRING field with index 4
    	*
    	* @param none
    	* @return String
    	*/
	public String getMessageChannelName()  { return (String) fields[4].get(); }
    
    	/**
    	* Field MESSAGECHANNELNAME is mapped to the STRING field with index 4
    	*
    	* @param String
    	* @return none
    	*/
	public void setMessageChannelName( String messageChannelName )  { fields[4].set(messageChannelName); }
 
    	/**
    	* Field MESSAGECHANNELNAME is mapped to the STRING field with index 4
    	*
    	* @param none
    	* @return true if field is dirty
    	*/
	public boolean isDirtyMessageChannelName()  { return fields[4].isDirty(); }
    

    

                        
	public boolean isConfirmed() {
	        return isConfirmed;
	}

	public void setConfirmed(boolean yesNo)
        {
		this.isConfirmed = yesNo;
	}

	/**
	 * Must read in the order writeExternal wrote: the isConfirmed flag first, then the base DTO
	 * data.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		isConfirmed = in.readBoolean();
		super.readExternal(in);
	}

	public void writeExternal(ObjectOutput out) throws IOException
	{
		// The flag is written ahead of the base data. Swapping the order on one side only
		// misaligns every later read.
		out.writeBoolean(isConfirmed);
		super.writeExternal(out);
	}
   
}
