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
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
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
 * propOrder fixes the XML element order as "dto" then "fetchSpec". Each entry must name an
 * annotated getter property.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(propOrder = { "dto", "fetchSpec" }, name = "createAndFetch", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@XmlRootElement(name = "createAndFetch", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName(value = "null/createandfetch")
public class ManagedObjectService_CreateAndFetch extends Command implements Externalizable
{
	public static final long serialVersionUID = 1L;
	private LongKey instanceKey = null;

	public ManagedObjectService_CreateAndFetch()
	{		
		super();
		// Only the exact class allocates. A subclass sizes its own array and must call initFields
		// itself.
		if (this.getClass().equals(ManagedObjectService_CreateAndFetch.class))
		{
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	/**
	 * Local fields are numbered after the inherited ones.
	 */
	private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;

	// Local slots follow Command's names. With 5 inherited names "dto" is 5, "fetchSpec" is 6, and
	// the array holds 7.
	public static final int FIELD_dto = FIRST_FIELD_INDEX + 0;

	// The offset +1 must match the position of "fetchSpec" in LOCAL_FIELD_NAMES.
	public static final int FIELD_fetchSpec = FIRST_FIELD_INDEX + 1;

	// The order here defines the name-to-slot mapping. Swapping the two names would attach each
	// name to the other field's value.
	private static final String[] LOCAL_FIELD_NAMES = { "dto", "fetchSpec" };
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

	// Entries follow the same order as LOCAL_FIELD_NAMES, so after the merge each metadata index
	// matches its field number.
	private static final ComposedFieldMetadata[] LOCAL_METADATA = {
 		new ComposedFieldMetadata(FIELD_dto, false, false),
 		new ComposedFieldMetadata(FIELD_fetchSpec, false, false)
    };
	// This depends on LOCAL_METADATA already being assigned, so it must stay below it.
	protected static final ComposedFieldMetadata[] FIELD_METADATA = ArrayUtils.merge(Command.FIELD_METADATA,LOCAL_METADATA);

	@Override
	public ComposedFieldMetadata[] getFieldMetadatas() {
		return FIELD_METADATA;
	}

	@Override
	public ComposedFieldMetadata getFieldMetadata(int fldNo) {
		// fldNo shares numbering with the FIELD_ constants. An index past the merged length throws
		// ArrayIndexOutOfBoundsException.
		return FIELD_METADATA[fldNo];
	}

	public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
		return FIELD_METADATA[fldNo];
	}

	/**
	 * Initializes the fields in the DTO.
	 */
	@Override
	protected void initFields(Field[] fields)
	{
		// Both local slots are filled before the parent fills the inherited ones. Every index is
		// within the array sized from FIELD_NAMES.
		fields[FIELD_dto] = new ObjectField();
		fields[FIELD_fetchSpec] = new ObjectField();
		super.initFields(fields);
	}

	@XmlElement(name="dto")
	@JsonProperty("dto")
	public ManagedObject getDto()
	{
		// The cast throws ClassCastException if the slot holds something other than a
		// ManagedObject.
		return (ManagedObject)this.getField(FIELD_dto).get();
	}

	/**
	 * Get the Field Object for the given field
	 * @return Field
	 */
	public Field getDtoField()
	{
		return this.getField(FIELD_dto);
	}

	/**
	  * Sets the value of the field.
	  **/
	public void setDto(ManagedObject value)
	{
		this.getField(FIELD_dto).set(value);
	}
	/**
	 * Loads the value of the field.
	 **/
	public void loadDto(ManagedObject value)
	{
		this.getField(FIELD_dto).load(value);
	}

	

	/**
	 * A flag if set indicates that this field is to be set when in the resulting xml or json.
	 */
	public Boolean isDirtyDto() {
		return this.getField(FIELD_dto).isDirtyForXml();
	}

	/**
	 * A flag if set indicates that this field is to be set when in the resulting xml or json.
	 * @param yesNo the flag
	 */
	public void setDirtyDto(Boolean yesNo) {
		this.getField(FIELD_dto).setDirtyForXml(yesNo);
	}

	@XmlElement(name="fetchSpec")
	@JsonProperty("fetchSpec")
	public ManagedObjectFetchSpec getFetchSpec()
	{
		// This slot is separate from "dto". It throws ClassCastException unless it holds a
		// ManagedObjectFetchSpec or null.
		return (ManagedObjectFetchSpec)this.getField(FIELD_fetchSpec).get();
	}

	/**
	 * Get the Field Object for the given field
	 * @return Field
	 */
	public Field getFetchSpecField()
	{
		return this.getField(FIELD_fetchSpec);
	}

	/**
	  * Sets the value of the field.
	  **/
	public void setFetchSpec(ManagedObjectFetchSpec value)
	{
		this.getField(FIELD_fetchSpec).set(value);
	}
	/**
	 * Loads the value of the field.
	 **/
	public void loadFetchSpec(ManagedObjectFetchSpec value)
	{
		this.getField(FIELD_fetchSpec).load(value);
	}

	

	/**
	 * A flag if set indicates that this field is to be set when in the resulting xml or json.
	 */
	public Boolean isDirtyFetchSpec() {
		return this.getField(FIELD_fetchSpec).isDirtyForXml();
	}

	/**
	 * A flag if set indicates that this field is to be set when in the resulting xml or json.
	 * @param yesNo the flag
	 */
	public void setDirtyFetchSpec(Boolean yesNo) {
		this.getField(FIELD_fetchSpec).setDirtyForXml(yesNo);
	}

	// Neither local field is streamed here. Both methods defer to Command, keeping read and write
	// in step.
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
