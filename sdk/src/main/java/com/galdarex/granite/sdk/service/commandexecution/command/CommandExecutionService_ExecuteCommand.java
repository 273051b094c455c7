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
 * Wrapper class for executeCommand operation on the CommandExecutionService service
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "executeCommand",
		namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:command:CommandExecutionService:command",
		propOrder = { "command" })
@XmlRootElement(name = "executeCommand",
		namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:command:CommandExecutionService:command")
@JsonTypeName("null/executecommand")
public class CommandExecutionService_ExecuteCommand extends Command implements
		Externalizable {

	public static final long serialVersionUID = 1L;

	// Construction methods

	public CommandExecutionService_ExecuteCommand() {
		// Fields are created only when the object is exactly this class. A subclass skips this
		// step, so it can size the array from its own longer field list.
		if (this.getClass().equals(CommandExecutionService_ExecuteCommand.class)) {
			this.initFields(new Field[FIELD_NAMES.length]);
		}
	}

	// Field names

	/**
	 * The index of the first local field in the list of field names for this class
	 */
	private static final int FIRST_FIELD_INDEX =
			Command.getFIELD_NAMES().length;

	// Local indices follow the parent's fields. For example, if Command has 3 field names,
	// FIELD_command is 3 and FIELD_NAMES has 4 entries. This must stay below FIRST_FIELD_INDEX,
	// because static fields are initialised in textual order.
	public static final int FIELD_command = FIRST_FIELD_INDEX+0;
	private static final String[] LOCAL_FIELD_NAMES = {
		"command"
	};

	/**
	 * All field names for this class including those of the parent class
	 */
	private static final String[] FIELD_NAMES =
			StringUtils.merge(
					Command.getFIELD_NAMES(),
					LOCAL_FIELD_NAMES);

	/**
	 * Get all field names for this class including those of the parent class
	 */
	protected static String[] getFIELD_NAMES() {
		return FIELD_NAMES;
	}

	/**
	 * Get all field names for this class including those of the parent class
	 */
	@Override
	public String[] getFieldNames() {
		return FIELD_NAMES;
	}

	/** Field metadata array */
	private static final ComposedFieldMetadata[] LOCAL_METADATA = {
		new ComposedFieldMetadata(FIELD_command, false, false)
	};

	// Indexed by the same absolute field number as FIELD_NAMES, with parent entries first. The
	// order of LOCAL_METADATA must follow LOCAL_FIELD_NAMES.
	protected static final ComposedFieldMetadata[] FIELD_METADATA =
			(ComposedFieldMetadata[]) ArrayUtils.merge(
					Command.FIELD_METADATA,
					LOCAL_METADATA);

	@Override
	public ComposedFieldMetadata[] getFieldMetadatas() {
		return FIELD_METADATA;
	}

	@Override
	public ComposedFieldMetadata getFieldMetadata(int fldNo) {
		// fldNo is an absolute index that counts the parent's fields. A value outside the array
		// throws ArrayIndexOutOfBoundsException.
		return FIELD_METADATA[fldNo];
	}

	public static Comparator<ComposedObject> getFieldComparator(int fldNo) {
		// The metadata object for the field is itself the comparator.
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
		// Fills only the local slot, then lets the parent fill its own slots in the same array.
		fields[FIELD_command] = new ObjectField();
		super.initFields(fields);
	}

	// Bean property accessors

	@XmlElement(name = "command")
	@JsonProperty("command")
	public Command getCommand() {
		return ((Command) getField(FIELD_command).get());
	}

	public Field getCommandField() {
		return(getField(FIELD_command));
	}

	public void setCommand(Command value) {
		getField(FIELD_command).set(value);
	}

	public void loadCommand(Command value) {
		getField(FIELD_command).load(value);
	}

	public Boolean isDirtyCommand() {
		return(getField(FIELD_command).isDirtyForXml());
	}

	public void setDirtyCommand(Boolean yesNo) {
		getField(FIELD_command).setDirtyForXml(yesNo);
	}

	// Externalizable implementation

	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
		// This class adds no local state to the stream, so reading and writing both delegate only
		// to the parent and stay symmetric.
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}

}
