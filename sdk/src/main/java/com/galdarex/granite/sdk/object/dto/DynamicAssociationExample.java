/*
 * Holds a name, a source and one associated managed object as three Field slots appended after
 * those TransferObject defines. The exact class allocates an array sized to the merged names in
 * its constructor, and initFields creates a StringField and two ObjectFields before handing the
 * array to the base class to fill its own slots. Name and source have get, load, set and dirty
 * accessors; the associated object only has get and set. XML output covers the three annotated
 * getters in the order name, source, associatedObject.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "dynamicAssociationExample", propOrder = {
	"name",
	"source",
	"associatedObject"
	})
public class DynamicAssociationExample extends TransferObject implements Externalizable {

	public DynamicAssociationExample() {
		// Subclasses are left to allocate a larger array and call initFields, so their extra slots
		// fit.
		if (getClass().equals(DynamicAssociationExample.class)) {
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	private final static int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;
	// With 3 base names these resolve to 3, 4 and 5, and FIELD_NAMES then has 6 entries.
	public final static int FIELD_Name = FIRST_FIELD_INDEX + 0;
	public final static int FIELD_source = FIRST_FIELD_INDEX + 1;
    public final static int FIELD_associatedObject = FIRST_FIELD_INDEX + 2;

    private final static String[] LOCAL_FIELD_NAMES = {
        "name",               // This name must match the name of get/set Name() methods.
        "source",             // This name must match the name of get/set Source() methods.
        "associatedObject",   // This name must match the name of get/set AssociatedObject() methods.
	};

    private final static String[] FIELD_NAMES = StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

	protected static String[] getFIELD_NAMES() {
		return (FIELD_NAMES);
	}

	@Override
	public String[] getFieldNames() {
		return (FIELD_NAMES);
	}

	@Override
	protected void initFields(Field[] fields) {
		fields[FIELD_Name] = new StringField();
		fields[FIELD_source] = new ObjectField();
		fields[FIELD_associatedObject] = new ObjectField();
		// Called last, after the local slots are set, so the base class receives the complete
		// array.
		super.initFields(fields);
	}

	@XmlElement()
	public String getName() {
		return (String) getField(FIELD_Name).get();
	}

	public Field getNameField() {
		return getField(FIELD_Name);
	}

	public void setName(String value) {
		getField(FIELD_Name).set(value);
	}

	public void loadName(String value) {
		getField(FIELD_Name).load(value);
	}

	public boolean isDirtyName() {
		return (getField(FIELD_Name).isDirty());
	}

	public void setDirtyName(boolean yesNo) {
		getField(FIELD_Name).setDirty(yesNo);
	}

	@XmlElement(name = "source")
	public DynamicAssociationSource getSource() {
		return (DynamicAssociationSource) getField(FIELD_source).get();
	}

	public Field getSourceField() {
		return getField(FIELD_source);
	}

	public void setSource(DynamicAssociationSource value) {
		getField(FIELD_source).set(value);
	}

	public void loadSource(DynamicAssociationSource value) {
		getField(FIELD_source).load(value);
	}

	public boolean isDirtySource() {
		return (getField(FIELD_source).isDirty());
	}

	public void setDirtySource(boolean yesNo) {
		getField(FIELD_source).setDirty(yesNo);
	}

	@XmlElement
	public ManagedObject getAssociatedObject() {
		return (ManagedObject) getField(FIELD_associatedObject).get();
	}

	public void setAssociatedObject(ManagedObject value) {
		getField(FIELD_associatedObject).set(value);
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
