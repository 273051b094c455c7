/*
 * Holds the result of executeCommand as a field named return, for XML through JAXB, JSON through
 * Jackson and Java externalization. Values sit in a Field array indexed by position: the
 * CommandResponse fields come first, then this class's one field. FIELD_NAMES and FIELD_METADATA
 * are merged in the same parent-then-local order, so a field number picks both its name and its
 * metadata. Every accessor goes through that number.
 */
package com.galdarex.granite.sdk.service.commandexecution.command;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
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
 * Response wrapper class for executeCommand operation on the CommandExecutionService service
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "executeCommandResponse",
		namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:command:CommandExecutionService:command",
		propOrder = { "return" })
@XmlRootElement(name = "executeCommandResponse",
		namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:command:CommandExecutionService:command")
@JsonTypeName("null/executecommandresponse")
public class CommandExecutionService_ExecuteCommandResponse extends CommandResponse implements
		Externalizable {

	// Version number for Java serialization of this class.
	public static final long serialVersionUID = 1L;

	// Construction methods

	public CommandExecutionService_ExecuteCommandResponse() {
		// The array is only allocated when the object is exactly this class, and its length counts
		// the parent names plus one.
		if (this.getClass().equals(CommandExecutionService_ExecuteCommandResponse.class)) {
			this.initFields(new Field[FIELD_NAMES.length]);
		}
	}

	// Field names

	/**
	 * The index of the first local field in the list of field names for this class
	 */
	private static final int FIRST_FIELD_INDEX =
			CommandResponse.getFIELD_NAMES().length;

	// The local field is placed just after the parent's fields. For example, if CommandResponse
	// has 3 field names, FIELD_return is 3 and the array has 4 slots.
	public static final int FIELD_return = FIRST_FIELD_INDEX+0;
	// The order of these names must match the offsets added to FIRST_FIELD_INDEX.
	private static final String[] LOCAL_FIELD_NAMES = {
		"return"
	};

	/**
	 * All field names for this class including those of the parent class
	 */
	private static final String[] FIELD_NAMES =
			StringUtils.merge(
					CommandResponse.getFIELD_NAMES(),
					LOCAL_FIELD_NAMES);

	/**
	 * Get all field names for this class including those of the parent class
	 */
	protected static String[] getFIELD_NAMES() {
		// Static, so that a subclass can base its own first index on this array's length.
		return FIELD_NAMES;
	}

	/**
	 * Get all field names for this class including those of the parent class
	 */
	@Override
	public String[] getFieldNames() {
		// Returns the shared static array itself, so changing it changes the names for every
		// instance.
		return FIELD_NAMES;
	}

	/** Field metadata array */
	private static final ComposedFieldMetadata[] LOCAL_METADATA = {
		new ComposedFieldMetadata(FIELD_return, false, false)
	};

	// Parent metadata comes before local metadata, keeping index fldNo in line with FIELD_NAMES.
	protected static final ComposedFieldMetadata[] FIELD_METADATA =
			(ComposedFieldMetadata[]) ArrayUtils.merge(
					CommandResponse.FIELD_METADATA,
					LOCAL_METADATA);

	@Override
	public ComposedFieldMetadata[] getFieldMetadatas() {
		// The shared merged array is returned, not a copy.
		return FIELD_METADATA;
	}

	@Override
	public ComposedFieldMetadata getFieldMetadata(int fldNo) {
		// A number outside the merged range throws ArrayIndexOutOfBoundsException.
		return FIELD_METADATA[fldNo];
	}

	public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
		// Each metadata entry also serves as the comparator for its field.
		return FIELD_METADATA[fldNo];
	}

	/**
	 * Field instance key
	 */
	private LongKey instanceKey = null;

	// Field initialization

	/** {@inheritDoc} */
	@Override
	protected void initFields(Field[] fields) {
		// This class's slot is filled first, and then the parent fills its own slots in the same
		// array.
		fields[FIELD_return] = new ObjectField();
		super.initFields(fields);
	}

	// Bean property accessors

	@XmlElement(name = "return")
	@JsonProperty("return")
	public CommandResponse getReturn() {
		// The cast fails if the slot holds something other than a CommandResponse.
		return ((CommandResponse) getField(FIELD_return).get());
	}

	// Gives the caller the Field object itself.
	public Field getReturnField() {
		return(getField(FIELD_return));
	}

	// Goes through the Field instead of storing the value directly.
	public void setReturn(CommandResponse value) {
		getField(FIELD_return).set(value);
	}

	// Also goes through the Field, but with load instead of set.
	public void loadReturn(CommandResponse value) {
		getField(FIELD_return).load(value);
	}

	// Reports the Field's dirty-for-XML flag.
	public Boolean isDirtyReturn() {
		return(getField(FIELD_return).isDirtyForXml());
	}

	// Sets the Field's dirty-for-XML flag directly.
	public void setDirtyReturn(Boolean yesNo) {
		getField(FIELD_return).setDirtyForXml(yesNo);
	}

	// Externalizable implementation

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// Adds nothing to the parent's stream format.
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		// Writes exactly what the parent writes.
		super.writeExternal(out);
	}

}
