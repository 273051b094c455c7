package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.service.command.Command;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Comparator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Implementation of class "loginWithWebAuthenticationToken"
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "loginWithWebAuthenticationToken", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command", propOrder =
{
	"webAuthenticationToken"
})
@XmlRootElement(name = "loginWithWebAuthenticationToken", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
@JsonTypeName("null/loginwithwebauthenticationtoken")
public class AuthenticationService_LoginWithWebAuthenticationToken extends Command implements Externalizable
{
	// Externalizable streams still check this value, so changing it stops previously serialized
	// commands from being read back.
	public static final long serialVersionUID = 1L;

	private LongKey instanceKey = null;

	/**
	 * Constructor. No user fields are initialized.
	 */

      public AuthenticationService_LoginWithWebAuthenticationToken()
	{
		super();
		if(this.getClass().equals(com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithWebAuthenticationToken.class))
		{
			// create the fields only when this class is the runtime class;
			// derived classes create them in their own constructor.
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	// fldNo must be an index into the merged metadata, from 0 to FIELD_METADATA.length - 1; any
	// other value throws ArrayIndexOutOfBoundsException.
	public static Comparator<ComposedObject> getFieldComparator(int fldNo)
	{
		return (Comparator<ComposedObject>) FIELD_METADATA[fldNo];
	}
	
	
	    // Local fields are numbered after every inherited one. For example, if Command has 2 field
	    // names, FIELD_webAuthenticationToken is 2 and FIELD_NAMES holds 3 entries.
	    private static final int      FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;

	public static final int		FIELD_webAuthenticationToken= FIRST_FIELD_INDEX + 0;
	private static final String[]	LOCAL_FIELD_NAMES=
                                                new String[]{"webAuthenticationToken"};

// Command's names come first, so each FIELD_ constant is also the position of its name here;
// LOCAL_FIELD_NAMES and LOCAL_METADATA must keep the same order.
private static final String[]	FIELD_NAMES=
                                               StringUtils.merge(
                                               (String[])Command.getFIELD_NAMES(),
                                               (String[])LOCAL_FIELD_NAMES);

 protected static String[]		getFIELD_NAMES()
			{
				return(FIELD_NAMES);
						
			}

	/**
	 * Return an array of field names. The array length is the
	 * length of the array returned by getFIELD_NAMES.
	 * @return array of field names.
	 */

 public String[]				getFieldNames()
				{
					// The same static array is returned on every call and shared by all instances,
					// so callers must not modify it.
					return(FIELD_NAMES);
				}




	
	private static final ComposedFieldMetadata[]		LOCAL_METADATA=
        new ComposedFieldMetadata[]
	{
		new ComposedFieldMetadata(//name of field
					  FIELD_webAuthenticationToken,

					  //indicates if empty fields are transmitted in transactions
					  false,
					  //not a key field
					  false		)

	};



	
	
	// This is merged in the same parent-then-local order as FIELD_NAMES, so
	// FIELD_METADATA[FIELD_webAuthenticationToken] describes the token field.
	protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(
			Command.FIELD_METADATA,
			LOCAL_METADATA
		);

	/**
	 * Return an array of field metadata. The array length is the
	 * length of the array returned by getFIELD_NAMES.
	 * @return array of ComposedFieldMetadata.
	 */
	public ComposedFieldMetadata[]		getFieldMetadatas()
	{
		return(FIELD_METADATA);
	}

	/**
	 * Return field metadata corresponding to the specified field.
	 * @param fldNo
         * a field ordinal value corresponding to a specific fields.
         * @return instance of ComposedFieldMetadata
	 */
	public ComposedFieldMetadata          getFieldMetadata(int fldNo)
	{
	    return FIELD_METADATA[fldNo];
	}
    	
	@Override
	protected void initFields(Field[] array)
	{
		// The array must be at least FIELD_NAMES.length long, because this slot follows all of
		// Command's slots, which the base class fills.
		array[FIELD_webAuthenticationToken]= new StringField();
		super.initFields(array);
	}
	
/*============================== Public methods ==============================*/
	/**
	 * Get the <b>webAuthenticationToken</b> value for this loginWithWebAuthenticationToken Command
	 *
	 * @return the webAuthenticationToken value of the method parameter
	 */
      @XmlElement(name="webAuthenticationToken")
	  @JsonProperty("webAuthenticationToken")
      public String getWebAuthenticationToken()
      {
	      // A null value passes the cast, but any non-String value throws ClassCastException. Only
	      // this annotated getter is bound under XmlAccessType.NONE, and its element name must
	      // match the propOrder entry.
	      return((String)getField(FIELD_webAuthenticationToken).get());
      }
 

	 
	/**
	 * Get the <b>webAuthenticationToken</b> field for this loginWithWebAuthenticationToken Command
	 * @return the webAuthenticationToken field
	 */
	public Field getWebAuthenticationTokenField()
      {
	      return(getField(FIELD_webAuthenticationToken));
      }

	
	/**
	 * Set the <b>webAuthenticationToken</b> value for this loginWithWebAuthenticationToken Command
	 *
	 * @param  value java.lang.String the value of the parameter
	 */
	public void setWebAuthenticationToken(String value)
      {
	      getField(FIELD_webAuthenticationToken).set(value);
      }

    
/**
  * Load the <b>webAuthenticationToken</b> value for this loginWithWebAuthenticationToken Command
  *
  * @param  value java.lang.String the value of the parameter
  */
	public void loadWebAuthenticationToken(String value)
      {
	      getField(FIELD_webAuthenticationToken).load(value);
      }
 
/**
  * Determine if the <b>webAuthenticationToken</b> field for this loginWithWebAuthenticationToken Command is dirty
  *
  */
public Boolean isDirtyWebAuthenticationToken() 
   {
	return getField(FIELD_webAuthenticationToken).isDirtyForXml();
   }

	/**
	 * Sets the dirty flag to true or false
  * @param yesNo a Boolean; non-null and non-false value sets the field to "dirty"
  */
public void setDirtyWebAuthenticationToken(Boolean yesNo) {
	getField(FIELD_webAuthenticationToken).setDirtyForXml(yesNo);

   }

    @Override
    public void readExternal(
            ObjectInput in)
            throws IOException, ClassNotFoundException
    {
      // Deserialization creates the object through the public no-arg constructor first, so the
      // field array exists before the base class reads into it. This class adds no stream data of
      // its own.
      super.readExternal(in);
    }
    @Override
    public void writeExternal(
            ObjectOutput out)
            throws IOException
    {
        super.writeExternal(out);
    }
}
