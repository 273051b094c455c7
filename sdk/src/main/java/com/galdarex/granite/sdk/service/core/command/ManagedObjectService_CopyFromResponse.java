/*
 * Response DTO that carries a single ManagedObject under the name "return", stored as one extra
 * slot after the fields inherited from CommandResponse. The field index, the name array and the
 * metadata array are each built by appending local entries to the parent's arrays, so one index
 * addresses the matching name, metadata and Field. Every accessor reaches the value through
 * getField(FIELD_return). The annotated getter drives XML and JSON output, while Java
 * externalization is left entirely to the superclass.
 */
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

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(propOrder = { "return" }, name = "copyFromResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@XmlRootElement(name = "copyFromResponse", namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command")
@JsonTypeName(value = "null/copyfromresponse")
public class ManagedObjectService_CopyFromResponse extends CommandResponse implements Externalizable
{
	public static final long serialVersionUID = 1L;
	private LongKey instanceKey = null;

	public ManagedObjectService_CopyFromResponse()
	{		
		super();
		// Only an exact instance allocates here, so a subclass can allocate an array sized for its
		// own, longer FIELD_NAMES instead.
		if (this.getClass().equals(ManagedObjectService_CopyFromResponse.class))
		{
			// The array holds inherited plus local slots; with N inherited names it has N + 1
			// entries, and FIELD_return is the last one.
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	/**
	 * Local fields are numbered after the inherited ones.
	 */
	private static final int FIRST_FIELD_INDEX = CommandResponse.getFIELD_NAMES().length;

	// Numbering continues from the parent's count, so with 3 inherited fields this index is 3.
	public static final int FIELD_return = FIRST_FIELD_INDEX + 0;

	private static final String[] LOCAL_FIELD_NAMES = { "return" };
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

	// Static initializers run in textual order, so this array must stay below FIELD_return or it
	// would read that index as 0.
	private static final ComposedFieldMetadata[] LOCAL_METADATA = {
 		new ComposedFieldMetadata(FIELD_return, false, false)
    };
	// Merging in the same order as the names keeps FIELD_METADATA[i] describing field i.
	protected static final ComposedFieldMetadata[] FIELD_METADATA = ArrayUtils.merge(CommandResponse.FIELD_METADATA,LOCAL_METADATA);

	@Override
	public ComposedFieldMetadata[] getFieldMetadatas() {
		return FIELD_METADATA;
	}

	@Override
	public ComposedFieldMetadata getFieldMetadata(int fldNo) {
		return FIELD_METADATA[fldNo];
	}

	public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
		// The metadata entry itself serves as the comparator; an index outside the merged array
		// throws ArrayIndexOutOfBoundsException.
		return FIELD_METADATA[fldNo];
	}

	/**
	 * Initializes the fields in the DTO.
	 */
	@Override
	protected void initFields(Field[] fields)
	{
		// The local slot is filled first, then the parent fills its own slots in the same array.
		fields[FIELD_return] = new ObjectField();
		super.initFields(fields);
	}

	@XmlElement(name="return")
	@JsonProperty("return")
	public ManagedObject getReturn()
	{
		// The Field stores an Object; the cast holds because setReturn and loadReturn only accept
		// ManagedObject.
		return (ManagedObject)this.getField(FIELD_return).get();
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
	public void setReturn(ManagedObject value)
	{
		this.getField(FIELD_return).set(value);
	}
	/**
	 * Loads the value of the field.
	 **/
	public void loadReturn(ManagedObject value)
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

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
	{
		// No local state is read or written beyond what CommandResponse handles, which keeps both
		// directions symmetric.
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}

}
