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
 * ManagedObjectService_DeleteByKeyResponse Class
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "deleteByKeyResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder = {

})
@XmlRootElement(name = "deleteByKeyResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName("null/deletebykeyresponse")
public class ManagedObjectService_DeleteByKeyResponse extends VoidCommandResponse implements Externalizable
{
	private LongKey instanceKey = null;
	// Serialized forms written with 1 can no longer be read if this changes.
	public static final long serialVersionUID = 1L;

	/** No Args Constructor */
	public ManagedObjectService_DeleteByKeyResponse() {
		// Allocation happens only for this exact class, so a subclass can size the array for its
		// extra fields without the virtual initFields overrunning a shorter one. Externalizable
		// needs this public no-arg constructor.
		if (this.getClass().equals(ManagedObjectService_DeleteByKeyResponse.class)) {
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	// --------------------------------------------------------------------------------------------------------------------
	//
	//	Declare and populate arrays that give names to the fields of this class, and provide
	//	metadata information about them.
	//
	// -------------------------------------------------------------------------------------------------------------------

	private static final int FIRST_FIELD_INDEX = VoidCommandResponse.getFIELD_NAMES().length;

	// This class adds no fields, so every field number belongs to VoidCommandResponse.
	private static final String[] LOCAL_FIELD_NAMES =
	{

	};

	// With no local names, this holds the same names as the superclass list.
	private static final String[] FIELD_NAMES = StringUtils.merge
	(
		VoidCommandResponse.getFIELD_NAMES(),
		LOCAL_FIELD_NAMES
	);

	protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }

	public String[] getFieldNames() { return FIELD_NAMES; }

	/** Create a static array of metadata items, filled in for each field of this class.
	 *  Metadata is defined by the values passed to the constructor.
	 */
	private static final ComposedFieldMetadata[] LOCAL_METADATA =
	{
	};

	/** Store metadata for all fields that are the concatenation of the superclass metadata and this class's metadata*/
	protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(VoidCommandResponse.FIELD_METADATA, LOCAL_METADATA);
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
		// Every valid fldNo is a VoidCommandResponse field; out-of-range values throw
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
		// There are no slots of this class's own to fill, so this only delegates.
		super.initFields(fields);
	}


	// Externalizable ----

	/**
	 *  Read the serialized form from the given object input stream.
	 * 
	 *  @throws IOException if an I/O error occurs.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// This must mirror writeExternal; both only delegate.
		super.readExternal(in);

	}

	/**
	 *  Write the serialized form to the given object output stream.
	 * 
	 *  @throws IOException if an I/O error occurs.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// This writes nothing beyond the superclass.
		super.writeExternal(out);

	}

}
