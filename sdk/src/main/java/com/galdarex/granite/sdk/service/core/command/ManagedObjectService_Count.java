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
 * With XmlAccessType.NONE only the annotated getter is bound. The single element "dtoExample" must
 * match the name in propOrder.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(propOrder = { "dtoExample" }, name = "count", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@XmlRootElement(name = "count", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName(value = "null/count")
public class ManagedObjectService_Count extends Command implements Externalizable
{
	public static final long serialVersionUID = 1L;
	private LongKey instanceKey = null;

	public ManagedObjectService_Count()
	{		
		super();
		// Only the exact class allocates. A subclass sizes its own array to its longer FIELD_NAMES
		// and calls initFields itself.
		if (this.getClass().equals(ManagedObjectService_Count.class))
		{
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	/**
	 * Local fields are numbered after the inherited ones.
	 */
	private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;

	// This is numbered from the end of Command's names. With 5 inherited names it is 5, and the
	// array has 6 slots.
	public static final int FIELD_dtoExample = FIRST_FIELD_INDEX + 0;

	// The position of each name here must equal its offset in the FIELD_ constant above.
	private static final String[] LOCAL_FIELD_NAMES = { "dtoExample" };
	private static final String[] FIELD_NAMES = StringUtils.merge(Command.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES()
	{
		return FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames()
	{
		return FIELD_NAMES;
	}

	// LOCAL_METADATA reads FIELD_dtoExample, and FIELD_METADATA reads LOCAL_METADATA. Declaration
	// order therefore fixes initialization order, and swapping them would read a null.
	private static final ComposedFieldMetadata[] LOCAL_METADATA = {
 		new ComposedFieldMetadata(FIELD_dtoExample, false, false)
    };
	protected static final ComposedFieldMetadata[] FIELD_METADATA = ArrayUtils.merge(Command.FIELD_METADATA,LOCAL_METADATA);

	@Override
	public ComposedFieldMetadata[] getFieldMetadatas() {
		return FIELD_METADATA;
	}

	@Override
	public ComposedFieldMetadata getFieldMetadata(int fldNo) {
		return FIELD_METADATA[fldNo];
	}

	// The metadata entry itself serves as the comparator. An index outside the merged array throws
	// ArrayIndexOutOfBoundsException.
	public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
		return FIELD_METADATA[fldNo];
	}

	/**
	 * Initializes the fields in the DTO.
	 */
	@Override
	protected void initFields(Field[] fields)
	{
		// This fills only the local slot. The parent call fills the inherited slots in the same
		// array.
		fields[FIELD_dtoExample] = new ObjectField();
		super.initFields(fields);
	}

	/**
	  * MO to be counted.
	  **/
	@XmlElement(name="dtoExample")
	@JsonProperty("dtoExample")
	public ManagedObject getDtoExample()
	{
		// The cast throws ClassCastException if anything other than a ManagedObject was stored.
		return (ManagedObject)this.getField(FIELD_dtoExample).get();
	}

	/**
	 * Get the Field Object for the given field
	 * @return Field
	 */
	public Field getDtoExampleField()
	{
		return this.getField(FIELD_dtoExample);
	}

	/**
	  * Sets the value of the field.
	  **/
	public void setDtoExample(ManagedObject value)
	{
		this.getField(FIELD_dtoExample).set(value);
	}
	/**
	 * Loads the value of the field.
	 **/
	public void loadDtoExample(ManagedObject value)
	{
		this.getField(FIELD_dtoExample).load(value);
	}

	

	/**
	 * A flag if set indicates that this field is to be set when in the resulting xml or json.
	 */
	public Boolean isDirtyDtoExample() {
		return this.getField(FIELD_dtoExample).isDirtyForXml();
	}

	/**
	 * A flag if set indicates that this field is to be set when in the resulting xml or json.
	 * @param yesNo the flag
	 */
	public void setDirtyDtoExample(Boolean yesNo) {
		this.getField(FIELD_dtoExample).setDirtyForXml(yesNo);
	}

	// Both directions defer to Command unchanged, so the stream order is whatever the parent
	// writes.
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}

}
