/*
 * Describes the reply to the fetch-by-revision-group-key command, holding one RevisionGroup result
 * in a slot named "return" of the Field array kept by CommandResponse. The slot number equals the
 * count of inherited field names, and the name and metadata tables are the parent's tables with
 * this one entry appended. Construction allocates the array and initFields fills the slot. The
 * getters and setters then read and write that slot for XML, JSON and Java externalization alike.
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
 * The XML type and root element names pair this reply with its command, and getReturn is the only
 * member this class binds.
 */
@XmlAccessorType(value = XmlAccessType.NONE)
@XmlType(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", name = "fetchRevisionGroupByRevisionGroupKeyResponse", propOrder = { "return" })
@XmlRootElement(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", name = "fetchRevisionGroupByRevisionGroupKeyResponse")
@JsonTypeName("null/fetchrevisiongroupbyrevisiongroupkeyresponse")
public class ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse extends CommandResponse implements
		Externalizable {

	public static final long serialVersionUID = 1L;

	private LongKey instanceKey = null;

	public ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse() {
		super();
		// Only the exact class allocates here, so a subclass built on the same pattern can size
		// the array for its own names; the length here is the inherited count plus one.
		if (this.getClass().equals(ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.class))
			initFields(new Field[ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_NAMES.length]);
	}

	// This field must be initialized before FIELD_return and LOCAL_METADATA, because static fields
	// initialize in source order; with, say, 4 inherited names, the return slot is 4.
	private static final int FIRST_FIELD_INDEX = CommandResponse.getFIELD_NAMES().length;
	public static final int FIELD_return = FIRST_FIELD_INDEX + 0;

	private static final String[] LOCAL_FIELD_NAMES = { "return" };

	// "return" is a Java keyword, so it can appear only as a string name here and as the Return
	// suffix on the accessors.
	private static final String[] FIELD_NAMES = StringUtils.merge(CommandResponse.getFIELD_NAMES(),
			ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES() {
		return ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames() {
		return ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_NAMES;
	}

	private static final ComposedFieldMetadata[] LOCAL_METADATA = { new ComposedFieldMetadata(
			ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_return, false, false) };

	protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(
			CommandResponse.FIELD_METADATA, ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.LOCAL_METADATA);

	@Override
	public ComposedFieldMetadata[] getFieldMetadatas() {
		return ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_METADATA;
	}

	@Override
	public ComposedFieldMetadata getFieldMetadata(final int fldNo) {
		// Indexes the merged metadata array directly, so an out-of-range number throws rather than
		// returning null.
		return ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_METADATA[fldNo];
	}

	public static Comparator<ComposedObject> getFieldComparator(final int fldNo) {
		return ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_METADATA[fldNo];
	}

	@Override
	protected void initFields(final Field[] fields) {
		// This slot is set first, then the superclass fills its own slots in the same array.
		fields[ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_return] = new ObjectField();
		super.initFields(fields);
	}

	@XmlElement(name = "return")
	@JsonProperty("return")
	public RevisionGroup getReturn() {
		// The cast throws ClassCastException if the slot was given a value of another type through
		// getReturnField.
		return (RevisionGroup) getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_return)
				.get();
	}

	public Field getReturnField() {
		return getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_return);
	}

	public void setReturn(final RevisionGroup value) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_return).set(value);
	}

	public void loadReturn(final RevisionGroup value) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_return).load(value);
	}

	public Boolean isDirtyReturn() {
		return getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_return).isDirtyForXml();
	}

	public void setDirtyReturn(final Boolean yesNo) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKeyResponse.FIELD_return).setDirtyForXml(
				yesNo);
	}

	// Delegates wholly to CommandResponse, so the result travels in the stream only in whatever
	// form the superclass writes it.
	@Override
	public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
	}

	@Override
	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}

}
