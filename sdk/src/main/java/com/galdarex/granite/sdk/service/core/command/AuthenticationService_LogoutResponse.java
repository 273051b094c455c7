package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.service.command.VoidCommandResponse;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Comparator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 *
 * Implementation of class "logoutResponse"
 *
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "logoutResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command", propOrder =
{

})
@XmlRootElement(name = "logoutResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:AuthenticationService:command")
@JsonTypeName("null/logoutresponse")
public class AuthenticationService_LogoutResponse extends VoidCommandResponse implements Externalizable
{
	// Externalizable streams still check this value, so changing it stops previously serialized
	// responses from being read back.
	public static final long serialVersionUID = 1L;

	private LongKey instanceKey = null;

	/**
	 * Constructor. No user fields are initialized.
	 */

      public AuthenticationService_LogoutResponse()
	{
		super();
		if(this.getClass().equals(com.galdarex.granite.sdk.service.core.command.AuthenticationService_LogoutResponse.class))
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
	
	
	    // With no local fields this equals VoidCommandResponse's field count, and no FIELD_
	    // constant is derived from it here.
	    private static final int      FIRST_FIELD_INDEX = VoidCommandResponse.getFIELD_NAMES().length;

	
	
	private static final String[]	LOCAL_FIELD_NAMES=
                                                new String[]{};

// LOCAL_FIELD_NAMES is empty, so this holds only VoidCommandResponse's names, in the same order.
private static final String[]	FIELD_NAMES=
                                               StringUtils.merge(
                                               (String[])VoidCommandResponse.getFIELD_NAMES(),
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
	// No local fields

	};



	
	
	// Merging with the empty local array leaves the metadata matching VoidCommandResponse's, index
	// for index.
	protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(
			VoidCommandResponse.FIELD_METADATA,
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
		// There are no local slots to fill, so the whole array is passed to VoidCommandResponse.
		super.initFields(array);
	}
	
/*============================== Public methods ==============================*/

    @Override
    public void readExternal(
            ObjectInput in)
            throws IOException, ClassNotFoundException
    {
        // Hand to base class for processing.
      
      super.readExternal(in);
    }
    // No local state is written. The stream carries only what VoidCommandResponse writes, so
    // readExternal must keep reading only through the base class.
    @Override
    public void writeExternal(
            ObjectOutput out)
            throws IOException
    {
        // Hand to base class for processing.
        super.writeExternal(out);
    }
}
