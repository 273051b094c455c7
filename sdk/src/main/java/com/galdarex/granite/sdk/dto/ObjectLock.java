/*
 * Holds one lock record (ids, client session, user name, time stamp and database id) as a
 * TransferObject whose values live in an array of Field slots rather than in Java fields. The
 * eight local slots sit after the inherited ones. Each FIELD_ constant is the parent's name count
 * plus a fixed offset. initFields fills those slots with typed Field objects before handing the
 * array to the parent. Every property goes through getField with its constant, giving a getter, a
 * set, a load and an XML dirty flag. With XmlAccessType.NONE, JAXB binds only the annotated
 * getters, and Java serialization is left to TransferObject.
 */
package com.galdarex.granite.sdk.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.CalendarField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Calendar;
import java.util.Comparator;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This object describes a lock of either a particular object or an Instance of a Object.
 * A lock object encapsulates the user name, timestamp of lock and what object or instance was locked.
 * 
 * The lock can be either a lock on a particular instance shared by all applications or can be client specific.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "objectLock", propOrder = {
    "lockId",
    "applicationId",
    "objectRegistryId",
    "objectInstId",
    "clientSessionId",
    "userName",
    "timeStamp",
    "databaseId"
	})
@XmlRootElement(name = "objectLock")
@JsonTypeName("gs/objectlock")
public class ObjectLock extends TransferObject
	implements Externalizable
{
	// Checked when a stream is read back; changing it makes streams written with the old value
	// fail with InvalidClassException.
	public static final long	serialVersionUID	= 1L;

	private LongKey				instanceKey	= null;
	/**
	 * Default constructor.
	 * Externalizable objects must have a public no-arg constructor.
	 */
	public ObjectLock() {
		// Only an exact ObjectLock allocates the array, sized to every inherited and local name. A
		// subclass needs more slots, so this check leaves allocation to the subclass constructor,
		// which runs after this one.
		if (getClass().equals(ObjectLock.class)) {
			// Create fields array
			initFields(new Field[FIELD_NAMES.length]);
		} else {
			// else subclass will initialze the fields
		}
	}

	//---------------------------------------------------------//
	//                                                         //
	//               Field Accessor Constants                  //
	//                                                         //
	//---------------------------------------------------------//
	private static final int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;
	// These are absolute positions in the field array, not local offsets. If TransferObject
	// declares 3 names, lockId is slot 3 and databaseId is slot 10. The order must match
	// LOCAL_FIELD_NAMES, LOCAL_METADATA and initFields.
	public static final int FIELD_lockId = FIRST_FIELD_INDEX + 0;
	public static final int FIELD_applicationId = FIRST_FIELD_INDEX + 1;
	public static final int FIELD_objectRegistryId = FIRST_FIELD_INDEX + 2;
	public static final int FIELD_objectInstId = FIRST_FIELD_INDEX + 3;
	public static final int FIELD_clientSessionId = FIRST_FIELD_INDEX + 4;
	public static final int FIELD_userName = FIRST_FIELD_INDEX + 5;
	public static final int FIELD_timeStamp = FIRST_FIELD_INDEX + 6;
	public static final int FIELD_databaseId = FIRST_FIELD_INDEX + 7;
	// Listed in the same order as the FIELD_ constants; reordering one without the other attaches
	// names to the wrong slots.
	private static final String[] LOCAL_FIELD_NAMES = {
		"lockId",
		"applicationId",
		"objectRegistryId",
		"objectInstId",
		"clientSessionId",
		"userName",
		"timeStamp",
		"databaseId"
	};
	// The FIELD_ constants assume the inherited names come first in this merged array, and its
	// length sizes the array the constructor allocates.
	private static final String[] FIELD_NAMES = StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
	// Static, so it hides rather than overrides TransferObject's version. A subclass reads
	// ObjectLock.getFIELD_NAMES() to place its own slots after these eight, just as this class
	// does with TransferObject's count.
	protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }
	// Instance form of the merged names, so code holding only an object reference gets this
	// class's full list.
	public String[] getFieldNames() { return FIELD_NAMES; }

	//---------------------------------------------------------//
	//                   Comparators                           //
	//---------------------------------------------------------//
	private static final ComposedFieldMetadata[] LOCAL_METADATA = {
		new ComposedFieldMetadata(FIELD_lockId, false, false),
		new ComposedFieldMetadata(FIELD_applicationId, false, false),
		new ComposedFieldMetadata(FIELD_objectRegistryId, false, false),
		new ComposedFieldMetadata(FIELD_objectInstId, false, false),
		new ComposedFieldMetadata(FIELD_clientSessionId, false, false),
		new ComposedFieldMetadata(FIELD_userName, false, false),
		new ComposedFieldMetadata(FIELD_timeStamp, false, false),
		new ComposedFieldMetadata(FIELD_databaseId, false, false),
	};
	// Holds only the eight local entries, with position 0 for lockId; no inherited metadata is
	// merged in.
	protected static final ComposedFieldMetadata[] FIELD_METADATA = LOCAL_METADATA;
	public ComposedFieldMetadata[] getFieldMetadatas()
	{
		return FIELD_METADATA;
	}
	public ComposedFieldMetadata getFieldMetadata(int fldNo)
	{
		// Indexes the array by position, so valid fldNo runs from 0 to 7, and anything else throws
		// ArrayIndexOutOfBoundsException.
		return FIELD_METADATA[fldNo];
	}
	public static Comparator<ComposedObject> getFieldComparator(int fldNo)
	{
		// Each ComposedFieldMetadata also serves as the Comparator for its field, with the same
		// lookup and bounds as getFieldMetadata.
		return FIELD_METADATA[fldNo];
	}
	//---------------------------------------------------------//
	//                                                         //
	//                 Field Accessor Methods                  //
	//                                                         //
	//---------------------------------------------------------//
	@Override
	protected void initFields(Field[] fields) {
		// The Field kind fixes what the getters cast back to: LongField for the ids, StringField
		// for session and user, CalendarField for the time. The local slots are filled first, then
		// the parent fills its own slots in the same array.
		fields[FIELD_lockId] = new LongField();
		fields[FIELD_applicationId] = new LongField();
		fields[FIELD_objectRegistryId] = new LongField();
		fields[FIELD_objectInstId] = new LongField();
		fields[FIELD_clientSessionId] = new StringField();
		fields[FIELD_userName] = new StringField();
		fields[FIELD_timeStamp] = new CalendarField();
		fields[FIELD_databaseId] = new LongField();
		super.initFields(fields);
	}

	@XmlElement(name = "lockId")
	@JsonProperty("lockId")
	public Long getLockId() {
		// Returns the slot's value cast to Long; a null value passes through the cast unchanged.
		return (Long) getField(FIELD_lockId).get();
	}

	public Field getLockIdField() { return getField(FIELD_lockId); }

	public void setLockId(final Long value) {
		getField(FIELD_lockId).set(value);
	}

	// Uses Field.load where setLockId uses Field.set, so the two can differ in what the field
	// records; every load method in this class follows the same split.
	public void loadLockId(final Long value) {
		getField(FIELD_lockId).load(value);
	}

	public Boolean isDirtyLockId() {
		// Reads the slot's XML dirty flag. The other seven properties repeat this same six-method
		// pattern on their own slots.
		return getField(FIELD_lockId).isDirtyForXml();
	}

	public void setDirtyLockId(Boolean yesNo) {
		getField(FIELD_lockId).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "applicationId")
	@JsonProperty("applicationId")
	public Long getApplicationId() {
		return (Long) getField(FIELD_applicationId).get();
	}

	public Field getApplicationIdField() { return getField(FIELD_applicationId); }

	public void setApplicationId(final Long value) {
		getField(FIELD_applicationId).set(value);
	}

	public void loadApplicationId(final Long value) {
		getField(FIELD_applicationId).load(value);
	}

	public Boolean isDirtyApplicationId() {
		return getField(FIELD_applicationId).isDirtyForXml();
	}

	public void setDirtyApplicationId(Boolean yesNo) {
		getField(FIELD_applicationId).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "objectRegistryId")
	@JsonProperty("objectRegistryId")
	public Long getObjectRegistryId() {
		return (Long) getField(FIELD_objectRegistryId).get();
	}

	public Field getObjectRegistryIdField() { return getField(FIELD_objectRegistryId); }

	public void setObjectRegistryId(final Long value) {
		getField(FIELD_objectRegistryId).set(value);
	}

	public void loadObjectRegistryId(final Long value) {
		getField(FIELD_objectRegistryId).load(value);
	}

	public Boolean isDirtyObjectRegistryId() {
		return getField(FIELD_objectRegistryId).isDirtyForXml();
	}

	public void setDirtyObjectRegistryId(Boolean yesNo) {
		getField(FIELD_objectRegistryId).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "objectInstId")
	@JsonProperty("objectInstId")
	public Long getObjectInstId() {
		return (Long) getField(FIELD_objectInstId).get();
	}

	public Field getObjectInstIdField() { return getField(FIELD_objectInstId); }

	public void setObjectInstId(final Long value) {
		getField(FIELD_objectInstId).set(value);
	}

	public void loadObjectInstId(final Long value) {
		getField(FIELD_objectInstId).load(value);
	}

	public Boolean isDirtyObjectInstId() {
		return getField(FIELD_objectInstId).isDirtyForXml();
	}

	public void setDirtyObjectInstId(Boolean yesNo) {
		getField(FIELD_objectInstId).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "clientSessionId")
	@JsonProperty("clientSessionId")
	public String getClientSessionId() {
		return (String) getField(FIELD_clientSessionId).get();
	}

	public Field getClientSessionIdField() { return getField(FIELD_clientSessionId); }

	public void setClientSessionId(final String value) {
		getField(FIELD_clientSessionId).set(value);
	}

	public void loadClientSessionId(final String value) {
		getField(FIELD_clientSessionId).load(value);
	}

	public Boolean isDirtyClientSessionId() {
		return getField(FIELD_clientSessionId).isDirtyForXml();
	}

	public void setDirtyClientSessionId(Boolean yesNo) {
		getField(FIELD_clientSessionId).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "userName")
	@JsonProperty("userName")
	public String getUserName() {
		return (String) getField(FIELD_userName).get();
	}

	public Field getUserNameField() { return getField(FIELD_userName); }

	public void setUserName(final String value) {
		getField(FIELD_userName).set(value);
	}

	public void loadUserName(final String value) {
		getField(FIELD_userName).load(value);
	}

	public Boolean isDirtyUserName() {
		return getField(FIELD_userName).isDirtyForXml();
	}

	public void setDirtyUserName(Boolean yesNo) {
		getField(FIELD_userName).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "timeStamp")
	@JsonProperty("timeStamp")
	public Calendar getTimeStamp() {
		return (Calendar) getField(FIELD_timeStamp).get();
	}

	public Field getTimeStampField() { return getField(FIELD_timeStamp); }

	public void setTimeStamp(final Calendar value) {
		getField(FIELD_timeStamp).set(value);
	}

	public void loadTimeStamp(final Calendar value) {
		getField(FIELD_timeStamp).load(value);
	}

	public Boolean isDirtyTimeStamp() {
		return getField(FIELD_timeStamp).isDirtyForXml();
	}

	public void setDirtyTimeStamp(Boolean yesNo) {
		getField(FIELD_timeStamp).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "databaseId")
	@JsonProperty("databaseId")
	public Long getDatabaseId() {
		return (Long) getField(FIELD_databaseId).get();
	}

	public Field getDatabaseIdField() { return getField(FIELD_databaseId); }

	public void setDatabaseId(final Long value) {
		getField(FIELD_databaseId).set(value);
	}

	public void loadDatabaseId(final Long value) {
		getField(FIELD_databaseId).load(value);
	}

	public Boolean isDirtyDatabaseId() {
		return getField(FIELD_databaseId).isDirtyForXml();
	}

	public void setDirtyDatabaseId(Boolean yesNo) {
		getField(FIELD_databaseId).setDirtyForXml(yesNo);
	}

	//---------------------------------------------------------//
	//                                                         //
	//                    Object Accessor Methods              //
	//                                                         //
	//---------------------------------------------------------//

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {

		// Adds nothing to the stream beyond the parent's handling. If either this method or
		// writeExternal starts writing local data, the other must handle it in the same order, or
		// the stream falls out of step.
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		super.writeExternal(out);
	}


}
