/*
 * Wraps a list of ValidationItem objects in a single ListField slot placed after the inherited
 * TransferObject slots. The getter hands back whatever list the slot holds. The setter either
 * installs a caller's ListField as the slot itself or passes an ordinary list to the existing
 * field's set. In XML each entry appears as a repeated validationItem element, while JSON names
 * the property validationItemList.
 */
package com.galdarex.granite.sdk.dto;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeName;
import com.galdarex.granite.platform.composition.ComposedFieldMetadata;
import com.galdarex.granite.platform.composition.ComposedObject;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ListField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Comparator;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * This object is used to exchange validation responses as a list of validation items.
 */
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "validationResponse", propOrder = {"validationItemList"})
@XmlRootElement(name = "validationResponse")
@JsonTypeName("gs/validationresponse")
public class ValidationResponse extends TransferObject
	implements Externalizable
{
	public static final long	serialVersionUID	= 1L;

	private LongKey				instanceKey	= null;
	/**
	 * Default constructor.
	 * Externalizable objects must have a public no-arg constructor.
	 */
	public ValidationResponse() {
		// Only an exact ValidationResponse allocates the array, sized to the inherited names plus
		// this one; a subclass sizes and fills its own.
		if (getClass().equals(ValidationResponse.class)) {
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
	// This is the sole local slot, so with N inherited names it is slot N. LOCAL_FIELD_NAMES,
	// LOCAL_METADATA and initFields each hold the matching single entry.
	public static final int FIELD_validationItemList = FIRST_FIELD_INDEX + 0;
	private static final String[] LOCAL_FIELD_NAMES = {
		"validationItemList"
	};
	private static final String[] FIELD_NAMES = StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);
	protected static String[] getFIELD_NAMES() { return FIELD_NAMES; }
	public String[] getFieldNames() { return FIELD_NAMES; }

	//---------------------------------------------------------//
	//                   Comparators                           //
	//---------------------------------------------------------//
	private static final ComposedFieldMetadata[] LOCAL_METADATA = {
		new ComposedFieldMetadata(FIELD_validationItemList, false, false),
	};
	// With only one local entry, getFieldMetadata and getFieldComparator accept fldNo 0 and throw
	// ArrayIndexOutOfBoundsException for any other value.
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
		return FIELD_METADATA[fldNo];
	}
	//---------------------------------------------------------//
	//                                                         //
	//                 Field Accessor Methods                  //
	//                                                         //
	//---------------------------------------------------------//
	@Override
	protected void initFields(Field[] fields) {
		// Making the slot a ListField lets the getter return the field's value as a List and lets
		// the setter recognise a replacement ListField.
		fields[FIELD_validationItemList] = new ListField();
		super.initFields(fields);
	}

	@XmlElement(name = "validationItem")
	@JsonProperty("validationItemList")
	public List<ValidationItem> getValidationItemList() {
		// The cast is unchecked, so elements are not verified to be ValidationItem; a wrong
		// element type only surfaces when a caller reads it.
		return (List<ValidationItem>) getField(FIELD_validationItemList).get();
	}

	/**
	 * A ListField value replaces the stored field and is marked dirty;
	 * any other list is copied into the existing field.
	 */
	public void setValidationItemList(final List<ValidationItem> value) {
		// This path assigns into the field array instead of calling Field.set, so the dirty flag
		// is raised by hand on the new field.
		if (value instanceof ListField) {
			getFields()[FIELD_validationItemList] = (ListField) value;
			getFields()[FIELD_validationItemList].setDirty(true);
		} else {
			// Any other list, including null, goes to the existing ListField's set.
			getField(FIELD_validationItemList).set(value);
		}
	}
	//---------------------------------------------------------//
	//                                                         //
	//                    Object Accessor Methods              //
	//                                                         //
	//---------------------------------------------------------//

	@Override
	public void readExternal(ObjectInput in) throws IOException,
			ClassNotFoundException {

		// Serialization is left entirely to TransferObject, and this class writes nothing of its
		// own; if it ever does, both methods must change together.
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {

		super.writeExternal(out);
	}


}
