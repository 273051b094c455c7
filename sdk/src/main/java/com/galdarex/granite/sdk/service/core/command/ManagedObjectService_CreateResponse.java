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
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
import com.galdarex.granite.sdk.service.command.CommandResponse;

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
 * ManagedObjectService_CreateResponse Class
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "createResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder = {
		"return"
})
@XmlRootElement(name = "createResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName("null/createresponse")
public class ManagedObjectService_CreateResponse extends CommandResponse implements Externalizable
{
	private LongKey instanceKey = null;
	// Serialized data is tied to this value; changing it breaks reading of streams written with 1.
	public static final long serialVersionUID = 1L;

	/** No Args Constructor */
	public ManagedObjectService_CreateResponse() {
		// The field array is allocated only when this exact class is built. A subclass allocates
		// its own larger array, because the virtual initFields call would otherwise index past
		// this class's length. Externalizable also needs this public no-arg constructor.
		if (this.getClass().equals(ManagedObjectService_CreateResponse.class)) {
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	// --------------------------------------------------------------------------------------------------------------------
	//
	//	Declare and populate arrays that give names to the fields of this class, and provide
	//	metadata information about them.
	//
	// -------------------------------------------------------------------------------------------------------------------

	private static final int FIRST_FIELD_INDEX = CommandResponse.getFIELD_NAMES().length;

	// This is the first index after CommandResponse's fields. If CommandResponse had 4 names, this
	// would be 4.
	public static final int FIELD_return = FIRST_FIELD_INDEX + 0;

	// The order must line up with the FIELD_ constants and LOCAL_METADATA, which share the same
	// field numbering.
	private static final String[] LOCAL_FIELD_NAMES =
	{
		"return"
	};

	// Putting the superclass names first is what makes FIELD_return a valid index into this array.
	private static final String[] FIELD_NAMES = StringUtils.merge
	(
		CommandResponse.getFIELD_NAMES(),
		LOCAL_FIELD_NAMES
	);

	protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }

	public String[] getFieldNames() { return FIELD_NAMES; }

	/** Create a static array of metadata items, filled in for each field of this class.
	 *  Metadata is defined by the values passed to the constructor.
	 */
	private static final ComposedFieldMetadata[] LOCAL_METADATA =
	{

		new ComposedFieldMetadata ( FIELD_return,		false,				 false		),
	};

	/** Store metadata for all fields that are the concatenation of the superclass metadata and this class's metadata*/
	protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(CommandResponse.FIELD_METADATA, LOCAL_METADATA);
	/**
	 *  Gets the metadata information about all fields.
	 *  @return			The metadata objects.
	 */
	public ComposedFieldMetadata[] getFieldMetadatas() {
		return FIELD_METADATA;
	}

	/**
	 *  Gets the metadata information about the field passed in.
	 *  @param fldNo	The field number whose metadata is desired.
	 *  @return			The metadata object.
	 */
	public ComposedFieldMetadata getFieldMetadata(int fldNo) {
		// fldNo outside 0 .. FIELD_METADATA.length - 1 throws ArrayIndexOutOfBoundsException.
		return FIELD_METADATA[fldNo];
	}

	/** Get the comparator for a particular field, which is also the field's metadata object. */
	public static Comparator<ComposedObject> getFieldComparator(int fldNo)
	{

		return (Comparator<ComposedObject>) FIELD_METADATA[fldNo];
	}

	// --------------------------------------------------------------------------------------------------------------------
	//
	//	Create a field for each member of this class.
	//
	// --------------------------------------------------------------------------------------------------------------------

	/** Initialize a field for each member of this class */
	protected void initFields(Field[] fields) {
        // Only this class's index is set here; the superclass fills its own lower indices.
        fields[FIELD_return ] = (Field) new ObjectField();
		super.initFields(fields);
	}

	// --------------------------------------------------------------------------------------------------------------------
	//
	//	Getters and setters for all fields
	//
	// --------------------------------------------------------------------------------------------------------------------

	// ---- return
	 /**
	  *  Getter
	  *
	  *  @return Value of return
	  */
    @XmlElement(name="return")
    @JsonProperty("return")
	public	ManagedObjectKey  	getReturn()
 	{
   		 // The cast relies on the field holding a ManagedObjectKey; anything else stored through
   		 // getReturnField() throws ClassCastException here.
   		 return (ManagedObjectKey  )getField(FIELD_return).get();
    }


	/**
	 *  Get field
	 *
	 *  @return Reference to the field
	 */
	public Field  getReturnField()
	{
		return getField(FIELD_return);
	}


	/**
	 *  Setter for field.
	 *
	 *  @param	value	New value for return
	 */


	public void  setReturn( ManagedObjectKey   value )
	{
    	getField(FIELD_return).set(value);
	}



	/**
	 *  Loader for field.
	 *
	 *  @param	value	New value for return
	 */


	public void  loadReturn( ManagedObjectKey   value )
	{
		getField(FIELD_return).load(value);
	}




	public Boolean isDirtyReturn()
	{
		return getField(FIELD_return).isDirtyForXml();
	}

	public void setDirtyReturn(Boolean yesNo)
	{
		getField(FIELD_return).setDirtyForXml(yesNo);
	}




	// Externalizable ----

	/**
	 *  Read the serialized form from the given object input stream.
	 * 
	 *  @throws IOException if an I/O error occurs.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// This must consume exactly what writeExternal produces; both only delegate to the
		// superclass.
		super.readExternal(in);

	}

	/**
	 *  Write the serialized form to the given object output stream.
	 * 
	 *  @throws IOException if an I/O error occurs.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Nothing is added past the superclass's output; any change here must be matched in
		// readExternal.
		super.writeExternal(out);

	}

}
