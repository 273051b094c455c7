package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.service.command.CommandResponse;
import com.galdarex.granite.sdk.session.GraniteSession;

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
 * Implementation of class "loginWithWebAuthenticationTokenResponse"
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "loginWithWebAuthenticationTokenResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command", propOrder =
{
	"return"
})
@XmlRootElement(name = "loginWithWebAuthenticationTokenResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
@JsonTypeName("null/loginwithwebauthenticationtokenresponse")
public class AuthenticationService_LoginWithWebAuthenticationTokenResponse extends CommandResponse implements Externalizable
{
	// Externalizable streams still check this value, so changing it stops previously serialized
	// responses from being read back.
	public static final long serialVersionUID = 1L;

	private LongKey instanceKey = null;

	/**
	 * Constructor. No user fields are initialized.
	 */

      public AuthenticationService_LoginWithWebAuthenticationTokenResponse()
	{
		super();
		if(this.getClass().equals(com.galdarex.granite.sdk.service.core.command.AuthenticationService_LoginWithWebAuthenticationTokenResponse.class))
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
	
	
	    // Local fields are numbered after every inherited one. For example, if CommandResponse has
	    // 3 field names, FIELD_return is 3 and FIELD_NAMES holds 4 entries.
	    private static final int      FIRST_FIELD_INDEX = CommandResponse.getFIELD_NAMES().length;

	public static final int		FIELD_return= FIRST_FIELD_INDEX + 0;
	private static final String[]	LOCAL_FIELD_NAMES=
                                                new String[]{"return"};

// Parent names come first, so each FIELD_ constant is also the position of its name here;
// LOCAL_FIELD_NAMES and LOCAL_METADATA must keep the same order.
private static final String[]	FIELD_NAMES=
                                               StringUtils.merge(
                                               (String[])CommandResponse.getFIELD_NAMES(),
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
					  FIELD_return,

					  //indicates if empty fields are transmitted in transactions
					  false,
					  //not a key field
					  false		)

	};



	
	
	// This is merged in the same parent-then-local order as FIELD_NAMES, so
	// FIELD_METADATA[FIELD_return] describes the return field.
	protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(
			CommandResponse.FIELD_METADATA,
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
		// The array must be at least FIELD_NAMES.length long, because this slot sits after all the
		// inherited ones, which the base class fills.
		array[FIELD_return]= new ObjectField();
		super.initFields(array);
	}
	
/*============================== Public methods ==============================*/
	/**
	 * Get the <b>return</b> value for this loginWithWebAuthenticationToken Response
	 *
	 * @return the return value of the method response
	 */
      @XmlElement(name="return")
	  @JsonProperty("return")
      public GraniteSession getReturn()
      {
	      // A null value passes the cast, but any non-GraniteSession value throws
	      // ClassCastException. Under XmlAccessType.NONE only this annotated getter is bound to
	      // the "return" element.
	      return((GraniteSession)getField(FIELD_return).get());
      }
 

	 
	/**
	 * Get the <b>return</b> field for this loginWithWebAuthenticationToken Response
	 * @return the return field
	 */
	public Field getReturnField()
      {
	      return(getField(FIELD_return));
      }

	
	/**
	 * Set the <b>return</b> value for this loginWithWebAuthenticationToken Response
	 *
	 * @param  value GraniteSession the value of the parameter
	 */
	public void setReturn(GraniteSession value)
      {
	      getField(FIELD_return).set(value);
      }

    
/**
  * Load the <b>return</b> value for this loginWithWebAuthenticationToken Response
  *
  * @param  value GraniteSession the value of the parameter
  */
	public void loadReturn(GraniteSession value)
      {
	      getField(FIELD_return).load(value);
      }
 
/**
  * Determine if the <b>return</b> field for this loginWithWebAuthenticationToken Response is dirty
  *
  */
public Boolean isDirtyReturn() 
   {
	return getField(FIELD_return).isDirtyForXml();
   }

	/**
	 * Sets the dirty flag to true or false
  * @param yesNo a Boolean; non-null and non-false value sets the field to "dirty"
  */
public void setDirtyReturn(Boolean yesNo) {
	getField(FIELD_return).setDirtyForXml(yesNo);

   }

    // The public no-arg constructor runs before this during deserialization, so the field array
    // already exists. Nothing beyond the base class data is read or written.
    @Override
    public void readExternal(
            ObjectInput in)
            throws IOException, ClassNotFoundException
    {
        // Hand to base class for processing.
      super.readExternal(in);
    }
    @Override
    public void writeExternal(
            ObjectOutput out)
            throws IOException
    {
        // Hand to base class for processing.
        super.writeExternal(out);
    }
}
