/*
 * Holds an association name together with the fetch spec to apply to objects reached through that
 * association. Its two values live in Field slots placed after the slots TransferObject already
 * defines, so every accessor goes through getField with an index offset by the parent's field
 * count. The constructor sizes and fills the slot array before any accessor is used. Java
 * externalization is handed entirely to the superclass.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.dto.Field;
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

@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "dynamicAssociationFetchRule",
        propOrder = {"associationName", "associatedObjectFetchSpec"})
@SuppressWarnings("unused")
public class DynamicAssociationFetchRule extends TransferObject implements Externalizable {

    /**
     * Serialization identification
     */
    public static final long serialVersionUID = 1L;

    private LongKey instanceKey = null;

    // Externalizable interface implementation
    public DynamicAssociationFetchRule() {
        // Only an exact instance allocates the slots here; for a subclass the guard skips this,
        // leaving a subclass with a longer name list to size the array itself.
        if (this.getClass().equals(DynamicAssociationFetchRule.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }

    // Local slots start right after the parent's: if TransferObject defines three field names,
    // associationName gets index 3 and associatedObjectFetchSpec gets index 4.
    private static final int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;

    /** Field number for field associationName */
    public static final int FIELD_associationName = FIRST_FIELD_INDEX + 0;
    /** Field number for field associatedObjectFetchSpec */
    public static final int FIELD_associatedObjectFetchSpec = FIRST_FIELD_INDEX + 1;

    private static final String[] LOCAL_FIELD_NAMES =
            new String[] {"associationName", "associatedObjectFetchSpec"};

    // Combined parent-plus-local name list; its length sizes the slot array in the constructor, so
    // it must cover every index that initFields writes.
    private static final String[] FIELD_NAMES =
            StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    // Fills this class's two slots, then lets the superclass fill its own; the array passed in
    // must be at least FIELD_NAMES.length long or the indexed stores fail.
    protected void initFields(Field[] fields) {
        fields[FIELD_associationName] = (Field) new StringField();
        fields[FIELD_associatedObjectFetchSpec] = (Field) new ObjectField();

        super.initFields(fields);
    }

    @XmlElement(name = "associationName")
    public String getAssociationName() {
        // The cast relies on the slot being filled only through the typed setter or loader.
        return (String) getField(FIELD_associationName).get();
    }

    public Field getAssociationNameField() {
        return getField(FIELD_associationName);
    }

    public void setAssociationName(String value) {
        getField(FIELD_associationName).set(value);
    }

    public void loadAssociationName(String value) {
        getField(FIELD_associationName).load(value);
    }

    public boolean isDirtyAssociationName() {
        return getField(FIELD_associationName).isDirty();
    }

    public void setDirtyAssociationName(boolean yesNo) {
        getField(FIELD_associationName).setDirty(yesNo);
    }
    // associationName ------------------------------------------

    @XmlElement(name = "associatedObjectFetchSpec")
    public ManagedObjectFetchSpec getAssociatedObjectFetchSpec() {
        // A value of another type put into this slot through the untyped Field would make this
        // cast throw ClassCastException.
        return (ManagedObjectFetchSpec) getField(FIELD_associatedObjectFetchSpec).get();
    }

    public Field getAssociatedObjectFetchSpecField() {
        return getField(FIELD_associatedObjectFetchSpec);
    }

    public void setAssociatedObjectFetchSpec(ManagedObjectFetchSpec value) {
        getField(FIELD_associatedObjectFetchSpec).set(value);
    }

    public void loadAssociatedObjectFetchSpec(ManagedObjectFetchSpec value) {
        getField(FIELD_associatedObjectFetchSpec).load(value);
    }

    public boolean isDirtyAssociatedObjectFetchSpec() {
        return getField(FIELD_associatedObjectFetchSpec).isDirty();
    }

    public void setDirtyAssociatedObjectFetchSpec(boolean yesNo) {
        getField(FIELD_associatedObjectFetchSpec).setDirty(yesNo);
    }
    // associatedObjectFetchSpec ------------------------------------------

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Delegates wholly to TransferObject; nothing specific to this class is read or written
        // here.
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }

}
