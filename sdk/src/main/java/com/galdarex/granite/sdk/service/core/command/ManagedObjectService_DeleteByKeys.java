package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.ArrayField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
import com.galdarex.granite.sdk.object.dto.ManagedObjectKey;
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
 * ManagedObjectService_DeleteByKeys Class
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "deleteByKeys", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder = {
		"keys"
})
@XmlRootElement(name = "deleteByKeys", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName("null/deletebykeys")
public class ManagedObjectService_DeleteByKeys extends Command implements Externalizable
{
	private LongKey instanceKey = null;
	// Changing this value breaks reading of streams written with 1.
	public static final long serialVersionUID = 1L;

	/** No Args Constructor */
	public ManagedObjectService_DeleteByKeys() {
		// Only this exact class allocates the array. initFields is virtual, so a subclass must
		// allocate one large enough for its own higher indices. Externalizable requires this
		// public no-arg constructor.
		if (this.getClass().equals(ManagedObjectService_DeleteByKeys.class)) {
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	// --------------------------------------------------------------------------------------------------------------------
	//
	//	Declare and populate arrays that give names to the fields of this class, and provide
	//	metadata information about them.
	//
	// -------------------------------------------------------------------------------------------------------------------

	private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;

	// Keys sit right after Command's fields. If Command had 2 names, FIELD_keys would be 2.
	public static final int FIELD_keys = FIRST_FIELD_INDEX + 0;

	// The order must match FIELD_keys and LOCAL_METADATA, which share one numbering.
	private static final String[] LOCAL_FIELD_NAMES =
	{
		"keys"
	};

	// Command's names come first, so FIELD_NAMES[FIELD_keys] is "keys".
	private static final String[] FIELD_NAMES = StringUtils.merge
	(
		Command.getFIELD_NAMES(),
		LOCAL_FIELD_NAMES
	);

	protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }

	public String[] getFieldNames() { return FIELD_NAMES; }

	/** Create a static array of metadata items, filled in for each field of this class.
	 *  Metadata is defined by the values passed to the constructor.
	 */
	private static final ComposedFieldMetadata[] LOCAL_METADATA =
	{

		new ComposedFieldMetadata ( FIELD_keys,		false,				 false		),
	};

	/** Store metadata for all fields that are the concatenation of the superclass metadata and this class's metadata*/
	protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(Command.FIELD_METADATA, LOCAL_METADATA);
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
		// fldNo must be 0 .. FIELD_METADATA.length - 1; otherwise ArrayIndexOutOfBoundsException
		// is thrown.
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
        // An ArrayField is used because keys holds an array, not a single object. Only this slot
        // is set here; Command fills the lower ones.
        fields[FIELD_keys ] = new ArrayField();
		super.initFields(fields);
	}

	// --------------------------------------------------------------------------------------------------------------------
	//
	//	Getters and setters for all fields
	//
	// --------------------------------------------------------------------------------------------------------------------

	// ---- keys
	 /**
	  *  Getter
	  *
	  *  @return Value of keys
	  */
    @XmlElement(name="keys")
    @JsonProperty("keys")
	public	ManagedObjectKey[]  	getKeys()
 	{
   		 // The cast requires a ManagedObjectKey[]; an array of another element type stored through
   		 // getKeysField() throws ClassCastException.
   		 return (ManagedObjectKey[]  ) (ManagedObjectKey[] )getField(FIELD_keys).get();
    }


	/**
	 *  Get field
	 *
	 *  @return Reference to the field
	 */
	public Field  getKeysField()
	{
		return getField(FIELD_keys);
	}


	/**
	 *  Setter for field.
	 *
	 *  @param	value	New value for keys
	 */


	public void  setKeys( ManagedObjectKey[]   value )
	{
    	getField(FIELD_keys).set(value);
	}



	/**
	 *  Loader for field.
	 *
	 *  @param	value	New value for keys
	 */


	public void  loadKeys( ManagedObjectKey[]   value )
	{
		getField(FIELD_keys).load(value);
	}




	public Boolean isDirtyKeys()
	{
		return getField(FIELD_keys).isDirtyForXml();
	}

	public void setDirtyKeys(Boolean yesNo)
	{
		getField(FIELD_keys).setDirtyForXml(yesNo);
	}




	// Externalizable ----

	/**
	 *  Read the serialized form from the given object input stream.
	 * 
	 *  @throws IOException if an I/O error occurs.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Reads must match writeExternal exactly; both defer to Command.
		super.readExternal(in);

	}

	/**
	 *  Write the serialized form to the given object output stream.
	 * 
	 *  @throws IOException if an I/O error occurs.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// Nothing is written beyond Command's output; keep readExternal matching it.
		super.writeExternal(out);

	}

}
