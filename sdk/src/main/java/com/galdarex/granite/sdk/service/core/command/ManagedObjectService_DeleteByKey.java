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
 * ManagedObjectService_DeleteByKey Class
 * 
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "deleteByKey", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", propOrder = {
		"key"
})
@XmlRootElement(name = "deleteByKey", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName("null/deletebykey")
public class ManagedObjectService_DeleteByKey extends Command implements Externalizable
{
	private LongKey instanceKey = null;
	// Streams written under this value stop reading if it changes.
	public static final long serialVersionUID = 1L;

	/** No Args Constructor */
	public ManagedObjectService_DeleteByKey() {
		// Allocation happens only for this exact class. Since initFields dispatches to the
		// most-derived override, a subclass needs an array sized for all of its own fields. The
		// public no-arg constructor is also required for Externalizable.
		if (this.getClass().equals(ManagedObjectService_DeleteByKey.class)) {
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

	// Numbering starts after Command's fields. If Command had 2 names, FIELD_key would be 2.
	// Command's statics are initialized before this class's.
	public static final int FIELD_key = FIRST_FIELD_INDEX + 0;

	// This must stay in step with FIELD_key and LOCAL_METADATA, all indexed by the same numbers.
	private static final String[] LOCAL_FIELD_NAMES =
	{
		"key"
	};

	// Command's names come first so that index FIELD_key names "key".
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

		new ComposedFieldMetadata ( FIELD_key,		false,				 false		),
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
		// Valid fldNo values run from 0 to FIELD_METADATA.length - 1; others throw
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
        // This sets the slot for key; Command's initFields handles the indices below it.
        fields[FIELD_key ] = (Field) new ObjectField();
		super.initFields(fields);
	}

	// --------------------------------------------------------------------------------------------------------------------
	//
	//	Getters and setters for all fields
	//
	// --------------------------------------------------------------------------------------------------------------------

	// ---- key
	 /**
	  *  Getter
	  *
	  *  @return Value of key
	  */
    @XmlElement(name="key")
    @JsonProperty("key")
	public	ManagedObjectKey  	getKey()
 	{
   		 // The field is untyped; a value stored through getKeyField() that is not a
   		 // ManagedObjectKey makes this cast throw ClassCastException.
   		 return (ManagedObjectKey  )getField(FIELD_key).get();
    }


	/**
	 *  Get field
	 *
	 *  @return Reference to the field
	 */
	public Field  getKeyField()
	{
		return getField(FIELD_key);
	}


	/**
	 *  Setter for field.
	 *
	 *  @param	value	New value for key
	 */


	public void  setKey( ManagedObjectKey   value )
	{
    	getField(FIELD_key).set(value);
	}



	/**
	 *  Loader for field.
	 *
	 *  @param	value	New value for key
	 */


	public void  loadKey( ManagedObjectKey   value )
	{
		getField(FIELD_key).load(value);
	}




	public Boolean isDirtyKey()
	{
		return getField(FIELD_key).isDirtyForXml();
	}

	public void setDirtyKey(Boolean yesNo)
	{
		getField(FIELD_key).setDirtyForXml(yesNo);
	}




	// Externalizable ----

	/**
	 *  Read the serialized form from the given object input stream.
	 * 
	 *  @throws IOException if an I/O error occurs.
	 */
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// This reads exactly what writeExternal wrote; both defer entirely to Command.
		super.readExternal(in);

	}

	/**
	 *  Write the serialized form to the given object output stream.
	 * 
	 *  @throws IOException if an I/O error occurs.
	 */
	public void writeExternal(ObjectOutput out) throws IOException {
		// No extra data is written; keep this symmetric with readExternal.
		super.writeExternal(out);

	}

}
