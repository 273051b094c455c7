/*
 * Describes a command request that carries a revision group key and a managed object fetch spec.
 * It stores both in numbered slots of a Field array held by the Command base class rather than in
 * Java fields. Static tables extend the parent's field names and metadata so that each local slot
 * number continues after the inherited ones, and the accessors read and write those slots by
 * number. The constructor builds the slot array and initFields fills it, and XML, JSON and Java
 * externalization all see the same two properties, "key" and "fetchSpec".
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
import com.galdarex.granite.sdk.object.dto.ManagedObjectFetchSpec;
import com.galdarex.granite.sdk.object.dto.RevisionGroupKey;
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
 * With access type NONE only the annotated getters are bound, and propOrder fixes the XML element
 * order to key before fetchSpec.
 */
@XmlAccessorType(value = XmlAccessType.NONE)
@XmlType(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", name = "fetchRevisionGroupByRevisionGroupKey", propOrder = {
		"key", "fetchSpec" })
@XmlRootElement(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", name = "fetchRevisionGroupByRevisionGroupKey")
@JsonTypeName("null/fetchrevisiongroupbyrevisiongroupkey")
public class ManagedObjectService_FetchRevisionGroupByRevisionGroupKey extends Command implements Externalizable {

	public static final long serialVersionUID = 1L;

	private LongKey instanceKey = null;

	// Externalizable needs a public no-argument constructor to rebuild the object before
	// readExternal runs.
	public ManagedObjectService_FetchRevisionGroupByRevisionGroupKey() {
		super();
		// A subclass instance fails this exact-class test and skips the allocation, so a subclass
		// built on the same pattern can size the array to its own, longer name list instead of
		// this one.
		if (this.getClass().equals(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.class))
			initFields(new Field[ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_NAMES.length]);
	}

	// Static initializers run in text order, and this value comes from a method call rather than a
	// constant, so it must stay above the FIELD_ numbers that add to it; if Command lists 3 names,
	// key gets slot 3 and fetchSpec gets slot 4.
	private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;
	public static final int FIELD_key = FIRST_FIELD_INDEX + 0;
	public static final int FIELD_fetchSpec = FIRST_FIELD_INDEX + 1;

	// The order here has to match the offsets 0 and 1 used by FIELD_key and FIELD_fetchSpec.
	private static final String[] LOCAL_FIELD_NAMES = { "key", "fetchSpec" };

	private static final String[] FIELD_NAMES = StringUtils.merge(Command.getFIELD_NAMES(),
			ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES() {
		return ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames() {
		return ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_NAMES;
	}

	// There is one metadata entry per local slot, built from the slot numbers above, so this
	// initializer must stay below them.
	private static final ComposedFieldMetadata[] LOCAL_METADATA = { new ComposedFieldMetadata(
			ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_key, false, false), new ComposedFieldMetadata(
			ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_fetchSpec, false, false) };

	protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(
			Command.FIELD_METADATA, ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.LOCAL_METADATA);

	@Override
	public ComposedFieldMetadata[] getFieldMetadatas() {
		return ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_METADATA;
	}

	@Override
	public ComposedFieldMetadata getFieldMetadata(final int fldNo) {
		// The number indexes the merged array directly, so a number at or past its length throws
		// ArrayIndexOutOfBoundsException instead of returning null.
		return ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_METADATA[fldNo];
	}

	// Returns the metadata entry itself, typed as a comparator, so sorting composed objects by a
	// field uses the same table as getFieldMetadata.
	public static Comparator<ComposedObject> getFieldComparator(final int fldNo) {
		return ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_METADATA[fldNo];
	}

	@Override
	protected void initFields(final Field[] fields) {
		// The local slots are filled before the superclass call, which fills the inherited slots
		// of the same array.
		fields[ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_key] = new ObjectField();
		fields[ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_fetchSpec] = new ObjectField();
		super.initFields(fields);
	}

	@XmlElement(name = "key")
	@JsonProperty("key")
	public RevisionGroupKey getKey() {
		// The slot holds an untyped value, so anything other than a RevisionGroupKey stored
		// through getKeyField makes this cast throw ClassCastException.
		return (RevisionGroupKey) getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_key).get();
	}

	public Field getKeyField() {
		return getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_key);
	}

	public void setKey(final RevisionGroupKey value) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_key).set(value);
	}

	public void loadKey(final RevisionGroupKey value) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_key).load(value);
	}

	public Boolean isDirtyKey() {
		return getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_key).isDirtyForXml();
	}

	public void setDirtyKey(final Boolean yesNo) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_key).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "fetchSpec")
	@JsonProperty("fetchSpec")
	public ManagedObjectFetchSpec getFetchSpec() {
		return (ManagedObjectFetchSpec) getField(
				ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_fetchSpec).get();
	}

	public Field getFetchSpecField() {
		return getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_fetchSpec);
	}

	public void setFetchSpec(final ManagedObjectFetchSpec value) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_fetchSpec).set(value);
	}

	public void loadFetchSpec(final ManagedObjectFetchSpec value) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_fetchSpec).load(value);
	}

	public Boolean isDirtyFetchSpec() {
		return getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_fetchSpec).isDirtyForXml();
	}

	public void setDirtyFetchSpec(final Boolean yesNo) {
		getField(ManagedObjectService_FetchRevisionGroupByRevisionGroupKey.FIELD_fetchSpec).setDirtyForXml(yesNo);
	}

	// Reads only what the superclass reads, because this class adds no stream data of its own;
	// readExternal and writeExternal must change together if it ever does.
	@Override
	public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
	}

	@Override
	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}

}
