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
 * Only the annotated getter is bound, so "dto" is the sole element in XML and JSON.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(propOrder = { "dto" }, name = "create", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@XmlRootElement(name = "create", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName(value = "null/create")
public class ManagedObjectService_Create extends Command implements Externalizable
{
	public static final long serialVersionUID = 1L;
	private LongKey instanceKey = null;

	public ManagedObjectService_Create()
	{		
		super();
		// This check keeps a subclass from having a too-short array allocated for it. The subclass
		// allocates and initializes its own.
		if (this.getClass().equals(ManagedObjectService_Create.class))
		{
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	/**
	 * Local fields are numbered after the inherited ones.
	 */
	private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;

	// Slot numbers start after Command's names. With 5 inherited names "dto" is 5 and the array
	// holds 6.
	public static final int FIELD_dto = FIRST_FIELD_INDEX + 0;

	private static final String[] LOCAL_FIELD_NAMES = { "dto" };
	// The merge reads LOCAL_FIELD_NAMES, so it must stay below it in declaration order.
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

	private static final ComposedFieldMetadata[] LOCAL_METADATA = {
 		new ComposedFieldMetadata(FIELD_dto, false, false)
    };
	// Inherited metadata comes first, keeping the metadata index equal to the field number.
	protected static final ComposedFieldMetadata[] FIELD_METADATA = ArrayUtils.merge(Command.FIELD_METADATA,LOCAL_METADATA);

	@Override
	public ComposedFieldMetadata[] getFieldMetadatas() {
		return FIELD_METADATA;
	}

	@Override
	public ComposedFieldMetadata getFieldMetadata(int fldNo) {
		// An index outside the merged array throws ArrayIndexOutOfBoundsException.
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
		// The local slot is filled here and the inherited slots by the parent. Both write into the
		// one array sized from FIELD_NAMES.
		fields[FIELD_dto] = new ObjectField();
		super.initFields(fields);
	}

	@XmlElement(name="dto")
	@JsonProperty("dto")
	public ManagedObject getDto()
	{
		// The cast throws ClassCastException if the stored value is not a ManagedObject.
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

	// Serialization is left entirely to Command, so adding a field here does not change the
	// stream.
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
