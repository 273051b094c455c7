/*
 * Describes a query command that carries an example ManagedObject and a fetch spec, each kept in a
 * numbered slot of the Field array that the Command base class holds. Slot numbers start where
 * Command's own field names end. The name and metadata tables are Command's tables with the two
 * local entries appended. The constructor allocates and fills the array, after which the typed
 * accessors, the XML and JSON bindings and externalization all work through the same slots.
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
 * propOrder puts example before fetchSpec in the XML, and only the two annotated getters are
 * bound.
 */
@XmlAccessorType(value = XmlAccessType.NONE)
@XmlType(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", name = "queryByExample", propOrder = {
		"example", "fetchSpec" })
@XmlRootElement(namespace = "urn:com:ericsson:schema:xml:granite:sdk:service:core:ManagedObjectService:command", name = "queryByExample")
@JsonTypeName("null/querybyexample")
public class ManagedObjectService_QueryByExample extends Command implements Externalizable {

	public static final long serialVersionUID = 1L;

	private LongKey instanceKey = null;

	public ManagedObjectService_QueryByExample() {
		super();
		// A subclass instance skips this allocation, so the subclass's own constructor can size
		// the array to its longer name list instead of this one.
		if (this.getClass().equals(ManagedObjectService_QueryByExample.class))
			initFields(new Field[ManagedObjectService_QueryByExample.FIELD_NAMES.length]);
	}

	// Computed at class initialization from a method call, so it must come before FIELD_example
	// and FIELD_fetchSpec; with 5 inherited names, the slots are 5 and 6.
	private static final int FIRST_FIELD_INDEX = Command.getFIELD_NAMES().length;
	public static final int FIELD_example = FIRST_FIELD_INDEX + 0;
	public static final int FIELD_fetchSpec = FIRST_FIELD_INDEX + 1;

	// The order must match the offsets, with example at 0 and fetchSpec at 1.
	private static final String[] LOCAL_FIELD_NAMES = { "example", "fetchSpec" };

	private static final String[] FIELD_NAMES = StringUtils.merge(Command.getFIELD_NAMES(),
			ManagedObjectService_QueryByExample.LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES() {
		return ManagedObjectService_QueryByExample.FIELD_NAMES;
	}

	@Override
	public String[] getFieldNames() {
		return ManagedObjectService_QueryByExample.FIELD_NAMES;
	}

	// The entries follow the same slot order as the names, one per local field, and use the slot
	// numbers initialized above.
	private static final ComposedFieldMetadata[] LOCAL_METADATA = { new ComposedFieldMetadata(
			ManagedObjectService_QueryByExample.FIELD_example, false, false), new ComposedFieldMetadata(
			ManagedObjectService_QueryByExample.FIELD_fetchSpec, false, false) };

	protected static final ComposedFieldMetadata[] FIELD_METADATA = (ComposedFieldMetadata[]) ArrayUtils.merge(
			Command.FIELD_METADATA, ManagedObjectService_QueryByExample.LOCAL_METADATA);

	@Override
	public ComposedFieldMetadata[] getFieldMetadatas() {
		return ManagedObjectService_QueryByExample.FIELD_METADATA;
	}

	@Override
	public ComposedFieldMetadata getFieldMetadata(final int fldNo) {
		return ManagedObjectService_QueryByExample.FIELD_METADATA[fldNo];
	}

	// Returned as a comparator because ComposedFieldMetadata implements Comparator of
	// ComposedObject; the same index limits as getFieldMetadata apply.
	public static Comparator<ComposedObject> getFieldComparator(final int fldNo) {
		return ManagedObjectService_QueryByExample.FIELD_METADATA[fldNo];
	}

	@Override
	protected void initFields(final Field[] fields) {
		// Both local slots get an ObjectField before super fills the inherited ones, so both are
		// set before the constructor returns.
		fields[ManagedObjectService_QueryByExample.FIELD_example] = new ObjectField();
		fields[ManagedObjectService_QueryByExample.FIELD_fetchSpec] = new ObjectField();
		super.initFields(fields);
	}

	@XmlElement(name = "example")
	@JsonProperty("example")
	public ManagedObject getExample() {
		// Casts the stored value, so anything other than a ManagedObject placed through
		// getExampleField throws ClassCastException here.
		return (ManagedObject) getField(ManagedObjectService_QueryByExample.FIELD_example).get();
	}

	public Field getExampleField() {
		return getField(ManagedObjectService_QueryByExample.FIELD_example);
	}

	public void setExample(final ManagedObject value) {
		getField(ManagedObjectService_QueryByExample.FIELD_example).set(value);
	}

	public void loadExample(final ManagedObject value) {
		getField(ManagedObjectService_QueryByExample.FIELD_example).load(value);
	}

	public Boolean isDirtyExample() {
		return getField(ManagedObjectService_QueryByExample.FIELD_example).isDirtyForXml();
	}

	public void setDirtyExample(final Boolean yesNo) {
		getField(ManagedObjectService_QueryByExample.FIELD_example).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "fetchSpec")
	@JsonProperty("fetchSpec")
	public ManagedObjectFetchSpec getFetchSpec() {
		return (ManagedObjectFetchSpec) getField(ManagedObjectService_QueryByExample.FIELD_fetchSpec).get();
	}

	public Field getFetchSpecField() {
		return getField(ManagedObjectService_QueryByExample.FIELD_fetchSpec);
	}

	public void setFetchSpec(final ManagedObjectFetchSpec value) {
		getField(ManagedObjectService_QueryByExample.FIELD_fetchSpec).set(value);
	}

	public void loadFetchSpec(final ManagedObjectFetchSpec value) {
		getField(ManagedObjectService_QueryByExample.FIELD_fetchSpec).load(value);
	}

	public Boolean isDirtyFetchSpec() {
		return getField(ManagedObjectService_QueryByExample.FIELD_fetchSpec).isDirtyForXml();
	}

	public void setDirtyFetchSpec(final Boolean yesNo) {
		getField(ManagedObjectService_QueryByExample.FIELD_fetchSpec).setDirtyForXml(yesNo);
	}

	// There is no local stream data, since both directions delegate to Command; the pair stays
	// symmetric as long as neither gains its own reads or writes.
	@Override
	public void readExternal(final ObjectInput in) throws IOException, ClassNotFoundException {
		super.readExternal(in);
	}

	@Override
	public void writeExternal(final ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}

}
