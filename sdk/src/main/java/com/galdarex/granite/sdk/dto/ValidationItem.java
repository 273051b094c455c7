/*
 * Holds one validation result (a message code, its text, a severity and an object key) in the
 * TransferObject field-slot scheme. Its four slots follow the inherited ones, with each FIELD_
 * constant equal to the parent's name count plus an offset. initFields fills these slots before
 * passing the array up. Each property is reached through getField with its constant and offers a
 * getter, a set, a load and XML dirty accessors. Severity and key sit in untyped ObjectField
 * slots, and their getters cast them back.
 */
package com.galdarex.granite.sdk.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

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
 * A single item of a validation response.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "validationItem", propOrder = {"messageCode","messageText","severity","objectKey"})
@XmlRootElement(name = "validationItem")
@JsonTypeName("gs/validationitem")
public class ValidationItem extends TransferObject implements Externalizable {

	public static final long	serialVersionUID	= 1L;

    private LongKey             instanceKey         = null;

	/**
	 * Default constructor.
	 * Externalizable objects must have a public no-arg constructor.
	 */
	public ValidationItem() {
		// An exact ValidationItem allocates an array for all inherited names plus the four local
		// ones; a subclass skips this and sizes the array for its own extra slots.
		if (getClass().equals(ValidationItem.class)) {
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
	// Absolute slot numbers: with N inherited names, messageCode is slot N and objectKey is N+3.
	// Keep this order in LOCAL_FIELD_NAMES, LOCAL_METADATA and initFields.
	public static final int FIELD_messageCode = FIRST_FIELD_INDEX + 0;
	public static final int FIELD_messageText = FIRST_FIELD_INDEX + 1;
	public static final int FIELD_severity = FIRST_FIELD_INDEX + 2;
	public static final int FIELD_objectKey = FIRST_FIELD_INDEX + 3;
	private static final String[] LOCAL_FIELD_NAMES = {
		"messageCode",
		"messageText",
		"severity",
		"objectKey"
	};
	// The constants assume the inherited names lead this merged array, and its length sizes the
	// array the constructor allocates.
	private static final String[] FIELD_NAMES = StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
	// Static and protected so a subclass can place its slots after these four, as this class does
	// with TransferObject's count.
	protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }
	public String[] getFieldNames() { return FIELD_NAMES; }

	//---------------------------------------------------------//
	//                   Comparators                           //
	//---------------------------------------------------------//
	private static final ComposedFieldMetadata[] LOCAL_METADATA = {
		new ComposedFieldMetadata(FIELD_messageCode, false, false),
		new ComposedFieldMetadata(FIELD_messageText, false, false),
		new ComposedFieldMetadata(FIELD_severity, false, false),
		new ComposedFieldMetadata(FIELD_objectKey, false, false),
	};
	// Holds only the four local entries, so the lookups below accept fldNo 0 to 3 and throw
	// ArrayIndexOutOfBoundsException otherwise.
	protected static final ComposedFieldMetadata[] FIELD_METADATA = LOCAL_METADATA;
	public ComposedFieldMetadata[] getFieldMetadatas()
	{
		return FIELD_METADATA;
	}
	public ComposedFieldMetadata getFieldMetadata(int fldNo)
	{
		return FIELD_METADATA[fldNo];
	}
	public static Comparator<ComposedObject> getFieldComparator(int fldNo)
	{
		// The metadata entry itself is the comparator for that field.
		return FIELD_METADATA[fldNo];
	}
	//---------------------------------------------------------//
	//                                                         //
	//                 Field Accessor Methods                  //
	//                                                         //
	//---------------------------------------------------------//
	@Override
	protected void initFields(Field[] fields) {
		fields[FIELD_messageCode] = new StringField();
		fields[FIELD_messageText] = new StringField();
		// The ObjectField slots are created without a type. Only the typed setters and the getter
		// casts tie severity to ValidationSeverity and objectKey to Key.
		fields[FIELD_severity] = new ObjectField();
		fields[FIELD_objectKey] = new ObjectField();
		super.initFields(fields);
	}

	@XmlElement(name = "messageCode")
	@JsonProperty("messageCode")
	public String getMessageCode() {
		return (String) getField(FIELD_messageCode).get();
	}

	public Field getMessageCodeField() { return getField(FIELD_messageCode); }

	public void setMessageCode(final String value) {
		getField(FIELD_messageCode).set(value);
	}

	public void loadMessageCode(final String value) {
		// Uses Field.load rather than Field.set, as every load method here does; the difference
		// lies in how Field treats the two.
		getField(FIELD_messageCode).load(value);
	}

	public Boolean isDirtyMessageCode() {
		// Reads the slot's XML dirty flag. The other three properties repeat this six-method
		// pattern on their own slots.
		return getField(FIELD_messageCode).isDirtyForXml();
	}

	public void setDirtyMessageCode(Boolean yesNo) {
		getField(FIELD_messageCode).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "messageText")
	@JsonProperty("messageText")
	public String getMessageText() {
		return (String) getField(FIELD_messageText).get();
	}

	public Field getMessageTextField() { return getField(FIELD_messageText); }

	public void setMessageText(final String value) {
		getField(FIELD_messageText).set(value);
	}

	public void loadMessageText(final String value) {
		getField(FIELD_messageText).load(value);
	}

	public Boolean isDirtyMessageText() {
		return getField(FIELD_messageText).isDirtyForXml();
	}

	public void setDirtyMessageText(Boolean yesNo) {
		getField(FIELD_messageText).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "severity")
	@JsonProperty("severity")
	public ValidationSeverity getSeverity() {
		// If a value other than a ValidationSeverity reaches this slot through the generic Field
		// instead of setSeverity, this cast throws ClassCastException.
		return (ValidationSeverity) getField(FIELD_severity).get();
	}
	
	public Field getSeverityField() { return getField(FIELD_severity); }

	public void setSeverity(final ValidationSeverity value) {
		getField(FIELD_severity).set(value);
	}

	public void loadSeverity(final ValidationSeverity value) {
		getField(FIELD_severity).load(value);
	}

	public Boolean isDirtySeverity() {
		return getField(FIELD_severity).isDirtyForXml();
	}

	public void setDirtySeverity(Boolean yesNo) {
		getField(FIELD_severity).setDirtyForXml(yesNo);
	}

	@XmlElement(name = "objectKey")
	@JsonProperty("objectKey")
	public Key getObjectKey() {
		// Returned as the general Key type; a caller that needs a narrower key type must check it
		// itself.
		return (Key) getField(FIELD_objectKey).get();
	}

	public Field getObjectKeyField() { return getField(FIELD_objectKey); }

	public void setObjectKey(final Key value) {
		getField(FIELD_objectKey).set(value);
	}

	public void loadObjectKey(final Key value) {
		getField(FIELD_objectKey).load(value);
	}

	public Boolean isDirtyObjectKey() {
		return getField(FIELD_objectKey).isDirtyForXml();
	}

	public void setDirtyObjectKey(Boolean yesNo) {
		getField(FIELD_objectKey).setDirtyForXml(yesNo);
	}

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {

		// Both directions delegate to TransferObject and write nothing of their own. If either
		// side is extended, reads and writes must stay in matching order.
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		super.writeExternal(out);
	}

}
