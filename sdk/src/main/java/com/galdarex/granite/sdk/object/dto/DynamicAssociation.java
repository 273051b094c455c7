/*
 * Carries a named, role-tagged association: a source, a set of dynamic attributes and a collection
 * of associated transfer objects, stored as Field slots after those TransferObject defines.
 * Construction follows the shared pattern: the exact class allocates an array sized to the merged
 * names, and initFields fills the five local slots before passing the array to the base class.
 * Each simple property offers get, load, set and dirty accessors over its Field, while the objects
 * slot is a CollectionField that setObjects may replace outright. Dynamic attributes are created
 * on first read, so callers never see null there.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "dynamicAssociation", propOrder = {
	"name",
	"role",
	"source",
	"dynamicAttributes",
	"objects"
	})
public class DynamicAssociation extends TransferObject implements Externalizable {

	public static final long serialVersionUID = 1L;
	private LongKey instanceKey = null;
	
	public DynamicAssociation() {
		// Only this exact class allocates here; a subclass must size the array for its own extra
		// names and call initFields itself.
		if (getClass().equals(DynamicAssociation.class)) {
			initFields(new Field[FIELD_NAMES.length]);
		}
	}

	private final static int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;
	// Each index is offset past TransferObject's names; with 3 base names, Name is 3 and objects
	// is 7.
	public final static int FIELD_Name = FIRST_FIELD_INDEX + 0;
	public final static int FIELD_Role = FIRST_FIELD_INDEX + 1;
	public final static int FIELD_source = FIRST_FIELD_INDEX + 2;
	public final static int FIELD_dynamicAttributes = FIRST_FIELD_INDEX + 3;
    public final static int FIELD_objects = FIRST_FIELD_INDEX + 4;

    private final static String[] LOCAL_FIELD_NAMES = {
		"name", // This name must match the name of get/set Name() methods.
		"role", // This name must match the name of get/set Role() methods.
		"source", // This name must match the name of get/set Source() methods.
		"dynamicAttributes", // This name must match the name of get/set DynamicAttributes() methods.
        "objects", // This name must match the name of get/setObjects() methods.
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
		fields[FIELD_Role] = new StringField();
		fields[FIELD_source] = new ObjectField();
		fields[FIELD_dynamicAttributes] = new ObjectField();
        // The objects slot is a CollectionField with serializeAllLists switched on before it is
        // placed in the array.
        CollectionField<TransferObject> collectionField = new CollectionField<TransferObject>();
        collectionField.serializeAllLists(true);
        fields[FIELD_objects] = collectionField;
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

	// loadName goes through Field.load and setName through Field.set, so the Field decides how
	// each affects the dirty flag; setDirtyName changes that flag directly.
	public void loadName(String value) {
		getField(FIELD_Name).load(value);
	}

	public boolean isDirtyName() {
		return (getField(FIELD_Name).isDirty());
	}

	public void setDirtyName(boolean yesNo) {
		getField(FIELD_Name).setDirty(yesNo);
	}


	@XmlElement()
	public String getRole() {
		return (String) getField(FIELD_Role).get();
	}

	public Field getRoleField() {
		return getField(FIELD_Role);
	}

	public void setRole(String value) {
		getField(FIELD_Role).set(value);
	}

	public void loadRole(String value) {
		getField(FIELD_Role).load(value);
	}

	public boolean isDirtyRole() {
		return (getField(FIELD_Role).isDirty());
	}

	public void setDirtyRole(boolean yesNo) {
		getField(FIELD_Role).setDirty(yesNo);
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

    // Converted for XML by CollectionField's adapter rather than written as a plain list.
    @XmlElement(name = "objects")
    @XmlJavaTypeAdapter(CollectionField.CollectionFieldXmlAdapter.class)
    public ManagedList<TransferObject> getObjects() {
        return (ManagedList<TransferObject>) getField(FIELD_objects).get();
    }

    // A CollectionField argument becomes the slot itself, replacing the Field created in
    // initFields; any other ManagedList is stored through the existing field's set.
    public void setObjects(ManagedList<TransferObject> value) {
        if (value instanceof CollectionField<?>) {
            getFields()[FIELD_objects] = (CollectionField<TransferObject>) value;
        }
        else {
            getField(FIELD_objects).set(value);
        }
    }

    @XmlElement
	public DynamicAttributes getDynamicAttributes() {
		// On first read, an empty DynamicAttributes is loaded into the slot, so later reads and
		// getNewDynamicAttribute work on the same instance.
		DynamicAttributes result = (DynamicAttributes)getField(FIELD_dynamicAttributes).get();
		if (result == null) {
			result = new DynamicAttributes();
			getField(FIELD_dynamicAttributes).load(result);
		}
		return result;
	}

	public void setDynamicAttributes(DynamicAttributes dynamicAttributes) {
		getField(FIELD_dynamicAttributes).set(dynamicAttributes);
	}

    // Looks up the attribute by group and attribute name in the attributes container, which
    // getDynamicAttributes creates if absent.
    public DynamicAttribute getNewDynamicAttribute(String groupName, String attributeName) {
        DynamicAttributes dynamicAttributes = getDynamicAttributes();
        return dynamicAttributes.getDynamicAttribute(groupName, attributeName);
    }

	// Both externalization methods delegate straight to TransferObject.
	@Override
	public void readExternal(ObjectInput in) throws IOException,ClassNotFoundException {
		super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
		super.writeExternal(out);
	}
}
