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
import com.galdarex.granite.sdk.object.dto.ManagedObject;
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
 * ManagedObjectService_CreateAndFetchResponse Class
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "createAndFetchResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder = {
		"return"
})
@XmlRootElement(name = "createAndFetchResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName("null/createandfetchresponse")
public class ManagedObjectService_CreateAndFetchResponse extends CommandResponse implements Externalizable
{
	private LongKey instanceKey = null;
	// Externalizable streams are checked against this value, so changing it makes data written
	// under 1 unreadable by this class.
	public static final long serialVersionUID = 1L;

	/** No Args Constructor */
	public ManagedObjectService_CreateAndFetchResponse() {
		// Only the most-derived class allocates the field array. initFields is virtual, so if this
		// ran for a subclass, the subclass override would get an array sized for this class and
		// write past its end.
		if (this.getClass().equals(ManagedObjectService_CreateAndFetchResponse.class)) {
			// The array holds every field up the hierarchy, so each level's initFields can fill
			// its own slots.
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

	// Field numbers continue after the superclass's. For example, if CommandResponse had 3 names,
	// FIELD_return would be 3. Java initializes CommandResponse's statics first, so its length is
	// already known here.
	public static final int FIELD_return = FIRST_FIELD_INDEX + 0;

	// The order here must match the FIELD_ offsets and LOCAL_METADATA, since all three are indexed
	// by the same field number.
	private static final String[] LOCAL_FIELD_NAMES =
	{
		"return"
	};

	// Superclass names come first, so FIELD_NAMES[FIELD_return] is "return".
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
		// fldNo must be in 0 .. FIELD_METADATA.length - 1; any other value throws
		// ArrayIndexOutOfBoundsException.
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
        // This fills only this class's slot; super.initFields fills the lower indices that belong
        // to CommandResponse.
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
	public	ManagedObject  	getReturn()
 	{
   		 // The underlying field is untyped, so a non-ManagedObject stored through getReturnField()
   		 // makes this cast throw ClassCastException.
   		 return (ManagedObject  )getField(FIELD_return).get();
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


	public void  setReturn( ManagedObject   value )
	{
    	getField(FIELD_return).set(value);
	}



	/**
	 *  Loader for field.
	 *
	 *  @param	value	New value for return
	 */


	public void  loadReturn( ManagedObject   value )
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
		// This reads nothing beyond what the superclass reads and must stay the mirror of
		// writeExternal, or the stream falls out of step.
		super.readExternal(in);

	}

	/**
	 *  Write the serialized form to the given object output stream.
	 * 
	 *  @throws IOException if an I/O error occurs.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// This writes only what the superclass writes; keep readExternal matching it.
		super.writeExternal(out);

	}


}
