package com.galdarex.granite.sdk.service.core.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.ArrayUtils;
import com.galdarex.granite.platform.util.StringUtils;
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
 * Only annotated members are bound. The response carries a single "return" element holding a
 * number.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(propOrder = { "return" }, name = "countResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@XmlRootElement(name = "countResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName(value = "null/countresponse")
public class ManagedObjectService_CountResponse extends CommandResponse implements Externalizable
{
	public static final long serialVersionUID = 1L;
	private LongKey instanceKey = null;

	public ManagedObjectService_CountResponse()
	{		
		super();
		// Allocation is limited to the exact class, so a subclass allocates once, sized to its own
		// name list.
		if (this.getClass().equals(ManagedObjectService_CountResponse.class))
		{
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	/**
	 * Local fields are numbered after the inherited ones.
	 */
	private static final int FIRST_FIELD_INDEX = CommandResponse.getFIELD_NAMES().length;

	// The index follows CommandResponse's names. If there were 3 of them, "return" would be slot 3
	// of 4.
	public static final int FIELD_return = FIRST_FIELD_INDEX + 0;

	private static final String[] LOCAL_FIELD_NAMES = { "return" };
	// This must be declared after LOCAL_FIELD_NAMES, or the merge would read it before it is
	// assigned.
	private static final String[] FIELD_NAMES = StringUtils.merge(CommandResponse.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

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
 		new ComposedFieldMetadata(FIELD_return, false, false)
    };
	// The merged array keeps the inherited metadata first, so each index here equals the field
	// number it describes.
	protected static final ComposedFieldMetadata[] FIELD_METADATA = ArrayUtils.merge(CommandResponse.FIELD_METADATA,LOCAL_METADATA);

	@Override
	public ComposedFieldMetadata[] getFieldMetadatas() {
		return FIELD_METADATA;
	}

	@Override
	public ComposedFieldMetadata getFieldMetadata(int fldNo) {
		return FIELD_METADATA[fldNo];
	}

	// An index past the merged length throws ArrayIndexOutOfBoundsException rather than returning
	// null.
	public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
		return FIELD_METADATA[fldNo];
	}

	/**
	 * Initializes the fields in the DTO.
	 */
	@Override
	protected void initFields(Field[] fields)
	{
		// A LongField holds the count. Unlike the ObjectField slots elsewhere, it is typed for
		// Long values.
		fields[FIELD_return] = new LongField();
		super.initFields(fields);
	}

	@XmlElement(name="return")
	@JsonProperty("return")
	public Long getReturn()
	{
		// This returns a boxed Long. A caller unboxing it while the field holds null gets a
		// NullPointerException.
		return (Long)this.getField(FIELD_return).get();
	}

	/**
	 * Get the Field Object for the given field
	 * @return Field
	 */
	public Field getReturnField()
	{
		return this.getField(FIELD_return);
	}

	/**
	  * Sets the value of the field.
	  **/
	public void setReturn(Long value)
	{
		this.getField(FIELD_return).set(value);
	}
	/**
	 * Loads the value of the field.
	 **/
	public void loadReturn(Long value)
	{
		this.getField(FIELD_return).load(value);
	}

	

	/**
	 * A flag if set indicates that this field is to be set when in the resulting xml or json.
	 */
	public Boolean isDirtyReturn() {
		return this.getField(FIELD_return).isDirtyForXml();
	}

	/**
	 * A flag if set indicates that this field is to be set when in the resulting xml or json.
	 * @param yesNo the flag
	 */
	public void setDirtyReturn(Boolean yesNo) {
		this.getField(FIELD_return).setDirtyForXml(yesNo);
	}

	// No local data is streamed. Reading and writing stay symmetric only because both just call
	// the parent.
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
