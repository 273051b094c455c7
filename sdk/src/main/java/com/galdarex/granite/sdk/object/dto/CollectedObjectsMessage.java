/*
 * Groups a batch of AffectedObject entries with who changed them, when, on which database host and
 * database, and under which operation name. Its six local fields sit in the shared Field array
 * after the slots TransferObject defines, so every FIELD_ index is offset by the base name count.
 * The constructor fills the array only for this exact class; initFields stores the local Field
 * objects and then hands the array to TransferObject to fill its own slots. Accessors read and
 * write through getField, and only the annotated getters appear in XML.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ListField;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "collectedObjectMessage", propOrder = {
    "changedBy",
    "changedAt",
    "databaseHost",
    "databaseName",
    "operationName",
    "affectedObjectList"
})
    public class CollectedObjectsMessage extends TransferObject {

	private static final long serialVersionUID = 20130911L;

	// Subclasses skip this block so they can allocate a larger array covering their own names and
	// call initFields themselves; an array sized here would have no room for their extra slots.
	public CollectedObjectsMessage() {
		if (getClass().equals(CollectedObjectsMessage.class)) {
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	// Example: if TransferObject defines 3 names, changedBy is index 3, affectedObjectList is 8,
	// and the merged list of 9 names sizes the array.
	private final static int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;
	public final static int FIELD_changedBy = FIRST_FIELD_INDEX + 0;
	public final static int FIELD_changedAt = FIRST_FIELD_INDEX + 1;
	public final static int FIELD_databaseHost = FIRST_FIELD_INDEX + 2;
	public final static int FIELD_databaseName = FIRST_FIELD_INDEX + 3;
	public final static int FIELD_operationName = FIRST_FIELD_INDEX + 4;
	public final static int FIELD_affectedObjectList = FIRST_FIELD_INDEX + 5;

	private final static String[] LOCAL_FIELD_NAMES = {
			"changedBy", 
			"changedAt",
			"databaseHost", 
			"databaseName", 
			"operationName",
			"affectedObjectList"
			};

	private final static String[] FIELD_NAMES = StringUtils.merge(TransferObject
			.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES() {
		return (FIELD_NAMES);
	}

	/* [SDK:includeProperties] */
	@Override
	public String[] getFieldNames() {
		return (FIELD_NAMES);
	}

	protected void initFields(Field[] fields) {
		fields[FIELD_changedBy] = new StringField();
		fields[FIELD_changedAt] = new LongField();
		fields[FIELD_databaseHost] = new StringField();
		fields[FIELD_databaseName] = new StringField();
		fields[FIELD_operationName] = new StringField();
		fields[FIELD_affectedObjectList] = new ListField();
		// Loading an empty list up front means getAffectedObjectList returns an empty list, not
		// null, before any setter runs.
		fields[FIELD_affectedObjectList].load(
				new ArrayList<AffectedObject>());
		super.initFields(fields);
	}

	// With no wrapper annotation, JAXB writes one affectedObject element per list entry.
	@XmlElement(name="affectedObject")
	public List<AffectedObject> getAffectedObjectList() {

		return (List<AffectedObject>) getField(FIELD_affectedObjectList).get();
	}

	public void setAffectedObjectList(
			List<AffectedObject> orderList) {
		// Copies the caller's list, so later changes to it do not reach this message; a null
		// argument throws NullPointerException from the ArrayList constructor.
		getField(FIELD_affectedObjectList).load(new ArrayList<AffectedObject>(
				orderList));
	}

	@XmlElement()
	public String getChangedBy() {
		return (String) getField(FIELD_changedBy).get();
	}

	public void setChangedBy(String value) {
		getField(FIELD_changedBy).set(value);
	}

	// Reports the dirty flag of the changedBy field.
	public boolean isDirtyChanged() {
		return (getField(FIELD_changedBy).isDirty());
	}

	@XmlElement()
	public Long getChangedAt() {
		return (Long) getField(FIELD_changedAt).get();
	}

	public void setChangedAt(Long value) {
		getField(FIELD_changedAt).set(value);
	}

	public boolean isDirtyChangedAt() {
		return (getField(FIELD_changedAt).isDirty());
	}

	@XmlElement()
	public String getDatabaseHost() {
		return (String) getField(FIELD_databaseHost).get();
	}

	public void setDatabaseHost(String value) {
		getField(FIELD_databaseHost).set(value);
	}

	public boolean isDirtyDatabaseHost() {
		return (getField(FIELD_databaseHost).isDirty());
	}

	@XmlElement()
	public String getDatabaseName() {
		return (String) getField(FIELD_databaseName).get();
	}

	public void setDatabaseName(String value) {
		getField(FIELD_databaseName).set(value);
	}

	public boolean isDirtyDatabaseName() {
		return (getField(FIELD_databaseName).isDirty());
	}

	@XmlElement()
	public String getOperationName() {
		return (String) getField(FIELD_operationName).get();
	}

	public void setOperationName(String value) {
		getField(FIELD_operationName).set(value);
	}

	public boolean isDirtyOperationName() {
		return (getField(FIELD_operationName).isDirty());
	}

    // Both externalization methods delegate straight to TransferObject.
    @Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}
}
