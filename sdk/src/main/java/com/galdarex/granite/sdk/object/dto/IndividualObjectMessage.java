/*
 * Transfer object describing one operation on one object: who changed it, a Long changedAt value,
 * the database host and name, the operation name and the affected object. Each property lives in a
 * slot of the Field array held by TransferObject, at an index that continues after the parent's
 * slots. The getters and setters read and write those slots, and the isDirty methods report each
 * slot's dirty flag. Externalization is left entirely to the parent.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Transfer Object that describes an operation performed on an individual object.
 */

@XmlRootElement
@XmlAccessorType(XmlAccessType.NONE)
@XmlType(name = "individualObjectMessage", propOrder = { "changedBy", "changedAt", "databaseHost", "databaseName", "operationName", "affectedObject" })
public class IndividualObjectMessage extends TransferObject {
    private static final long serialVersionUID = 20130911L;

    // Local slots start right after the parent's. If TransferObject has N field names, changedBy
    // is at N and affectedObject is at N+5.
    private static final int FIRST_FIELD_INDEX = TransferObject.getFIELD_NAMES().length;

    public static final int FIELD_changedBy = FIRST_FIELD_INDEX + 0;
    public static final int FIELD_changedAt = FIRST_FIELD_INDEX + 1;
    public static final int FIELD_databaseHost = FIRST_FIELD_INDEX + 2;
    public static final int FIELD_databaseName = FIRST_FIELD_INDEX + 3;
    public static final int FIELD_operationName = FIRST_FIELD_INDEX + 4;
    public static final int FIELD_affectedObject = FIRST_FIELD_INDEX + 5;

    // Must list the names in the same order as the FIELD_ offsets 0 to 5 above.
    private static final String[] LOCAL_FIELD_NAMES = { "changedBy", "changedAt", "databaseHost", "databaseName","operationName", "affectedObject" };
    private static final String[] FIELD_NAMES = StringUtils.merge(TransferObject.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    public IndividualObjectMessage() {
        // When a subclass is constructed, this allocates nothing, so the subclass has to create an
        // array sized to its own getFieldNames and pass it to initFields.
        if (this.getClass().equals(IndividualObjectMessage.class)) {
            initFields(new Field[getFieldNames().length]);
        }
    }

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames() {
        return FIELD_NAMES;
    }

    // Fills this class's slots, then hands the same array to the parent to fill the lower ones.
    // The array must be at least as long as FIELD_NAMES, or these assignments throw
    // ArrayIndexOutOfBoundsException.
    protected void initFields(Field[] fields) {
        fields[FIELD_changedBy] = new StringField();
        fields[FIELD_changedAt] = new LongField();
        fields[FIELD_databaseHost] = new StringField();
        fields[FIELD_databaseName] = new StringField();
        fields[FIELD_operationName] = new StringField();
        // The slot is a generic ObjectField, so getAffectedObject casts its value and throws
        // ClassCastException if anything other than an AffectedObject was stored there.
        fields[FIELD_affectedObject] = new ObjectField();
        super.initFields(fields);
    }

    @XmlElement(name = "affectedObject")
    public AffectedObject getAffectedObject() {
        return (AffectedObject) getField(FIELD_affectedObject).get();
    }

    public void setAffectedObject(AffectedObject affectedObject) {
        getField(FIELD_affectedObject).set(affectedObject);
    }

    @XmlElement
    public String getChangedBy() {
        return (String) getField(FIELD_changedBy).get();
    }

    public void setChangedBy(String value) {
        getField(FIELD_changedBy).set(value);
    }

    // Reports the dirty flag of the changedBy slot.
    public boolean isDirtyChanged() {
        return getField(FIELD_changedBy).isDirty();
    }

    @XmlElement
    public Long getChangedAt() {
        return (Long) getField(FIELD_changedAt).get();
    }

    public void setChangedAt(Long value) {
        getField(FIELD_changedAt).set(value);
    }

    public boolean isDirtyChangedAt() {
        return getField(FIELD_changedAt).isDirty();
    }

    @XmlElement
    public String getDatabaseHost() {
        return (String) getField(FIELD_databaseHost).get();
    }

    public void setDatabaseHost(String value) {
        getField(FIELD_databaseHost).set(value);
    }

    public boolean isDirtyDatabaseHost() {
        return getField(FIELD_databaseHost).isDirty();
    }

    @XmlElement
    public String getDatabaseName() {
        return (String) getField(FIELD_databaseName).get();
    }

    public void setDatabaseName(String value) {
        getField(FIELD_databaseName).set(value);
    }

    public boolean isDirtyDatabaseName() {
        return getField(FIELD_databaseName).isDirty();
    }

    @XmlElement
    public String getOperationName() {
        return (String) getField(FIELD_operationName).get();
    }

    public void setOperationName(String value) {
        getField(FIELD_operationName).set(value);
    }

    public boolean isDirtyOperationName() {
        return getField(FIELD_operationName).isDirty();
    }

    // Adds nothing to the parent's externalization, so these slots are written and read only to
    // the extent TransferObject handles the field array.
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
    }
}
