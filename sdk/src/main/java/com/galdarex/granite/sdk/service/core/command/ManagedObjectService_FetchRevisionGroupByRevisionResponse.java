/*
 * Describes the reply to a fetch-by-revision command, carrying one RevisionGroup in a "return"
 * slot placed after the slots CommandResponse defines. The names and metadata are the parent
 * arrays merged with one local entry, and the slot number FIELD_return is the parent's name count.
 * The constructor sizes and fills the Field array. Every accessor reaches the value through
 * getField with that slot number.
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
import com.galdarex.granite.sdk.object.dto.RevisionGroup;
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
 * Only getReturn is annotated, so under access type NONE it is the one element this class adds to
 * the XML form.
 */
@XmlAccessorType(value = XmlAccessType.NONE)
@XmlType(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", name = "fetchRevisionGroupByRevisionResponse", propOrder = { "return" })
@XmlRootElement(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", name = "fetchRevisionGroupByRevisionResponse")
@JsonTypeName("null/fetchrevisiongroupbyrevisionresponse")
public class ManagedObjectService_FetchRevisionGroupByRevisionResponse extends CommandResponse implements Externalizable {

	public static final long serialVersionUID = 1L;

	private LongKey instanceKey = null;

	public ManagedObjectService_FetchRevisionGroupByRevisionResponse() {
		super();
		// A subclass instance skips this line, which leaves a subclass built on the same pattern
		// free to allocate an array that also covers its own names.
		if (this.getClass().equals(ManagedObjectService_FetchRevisionGroupByRevisionResponse.class))
			initFields(new Field[ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_NAMES.length]);
	}

	// The count is read at class initialization, so adding a field to CommandResponse shifts
	// FIELD_return with no change here; callers should use the constant, never a literal number.
	private static final int FIRST_FIELD_INDEX = CommandResponse.getFIELD_NAMES().length;
	public static final int FIELD_return = FIRST_FIELD_INDEX + 0;

	// Names must be listed in the same order as the offsets after FIRST_FIELD_INDEX; here the
	// single name sits at offset 0.
	private static final String[] LOCAL_FIELD_NAMES = { "return" };

	private static final String[] FIELD_NAMES = StringUtils.merge(CommandResponse.getFIELD_NAMES(),
			ManagedObjectService_FetchRevisionGroupByRevisionResponse.LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES() {
		return ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames() {
		return ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_NAMES;
	}

	// Relies on FIELD_return already being set, which source order guarantees since it is declared
	// above.
	private static final ComposedFieldMetadata[] LOCAL_METADATA = { new ComposedFieldMetadata(
			ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_return, false, false) };

	protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(
			CommandResponse.FIELD_METADATA, ManagedObjectService_FetchRevisionGroupByRevisionResponse.LOCAL_METADATA);

	@Override
	public ComposedFieldMetadata[] getFieldMetadatas() {
		return ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_METADATA;
	}

	@Override
	public ComposedFieldMetadata getFieldMetadata(final int fldNo) {
		// Uses direct array access, so a number at or beyond the merged length throws
		// ArrayIndexOutOfBoundsException.
		return ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_METADATA[fldNo];
	}

	// ComposedFieldMetadata is itself a Comparator of composed objects, so the entry is returned
	// unchanged.
	public static Comparator<ComposedObject> getFieldComparator(final int fldNo) {
		return ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_METADATA[fldNo];
	}

	@Override
	protected void initFields(final Field[] fields) {
		// Filling the local slot before calling super means both the local and the inherited parts
		// of the array are set before the constructor returns.
		fields[ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_return] = new ObjectField();
		super.initFields(fields);
	}

	@XmlElement(name = "return")
	@JsonProperty("return")
	public RevisionGroup getReturn() {
		// This is an unchecked cast of the stored value, so a value that is not a RevisionGroup
		// throws ClassCastException.
		return (RevisionGroup) getField(ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_return).get();
	}

	public Field getReturnField() {
		return getField(ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_return);
	}

	public void setReturn(final RevisionGroup value) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_return).set(value);
	}

	public void loadReturn(final RevisionGroup value) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_return).load(value);
	}

	public Boolean isDirtyReturn() {
		return getField(ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_return).isDirtyForXml();
	}

	public void setDirtyReturn(final Boolean yesNo) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionResponse.FIELD_return).setDirtyForXml(yesNo);
	}

	@Override
	public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
	}

	// Writes nothing beyond the superclass output, which keeps it matched with readExternal above.
	@Override
	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}

}
