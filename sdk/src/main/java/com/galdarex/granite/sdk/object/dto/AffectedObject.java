/*
 * Describes one object touched by a change: the object data, its key and the operation applied,
 * held in three Field slots addressed by the FIELD_ constants. Unlike the other transfer objects
 * here, it builds its own fixed field array at construction and serves it through getFields and
 * getField, instead of filling an array passed to initFields. Typed getters cast the slot
 * contents, setters store through Field.set, and the isDirty methods report each slot's flag. Only
 * the three @XmlElement getters take part in XML, in the order dto, key, operation.
 */
package com.galdarex.granite.sdk.object.dto;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.dto.ObjectField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.dto.TransferObject;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

@XmlRootElement
@XmlType(propOrder = { "dto", "key", "operation" })
@XmlAccessorType(XmlAccessType.NONE)
public class AffectedObject extends TransferObject implements Externalizable {

    // The operation kinds a change can carry; getOperation casts the operation slot to this type.
    public static enum Operation {
        create,
        update,
        delete
    }
    
    private static final long serialVersionUID = 20140917L;

    // These index both fields and fieldNames, so each constant, name and Field must stay at the
    // same position in both arrays.
    public final static int FIELD_dto = 0;
    public final static int FIELD_key = 1;
    public final static int FIELD_operation = 2;
    
    protected static final String[] fieldNames = {
        "dto", // This name must match the name of get/set Dto() methods.
        "key", // This name must match the name of get/set Key() methods.
        "operation" // This name must match the name of get/set Operation() methods.
    };
    
    @Override
    public String[] getFieldNames() {
        return fieldNames;
    }

    //-----------------------------------------------------------------------
    // Field declarations.
    //-----------------------------------------------------------------------
    protected final Field[] fields = {
        new ObjectField(), // New changes to be made.
        new LongKeyField(), // Current object key.
        new StringField() // Operation (create,update,delete).
    };

    @Override
    public Field[] getFields() {
        return fields;
    }

    // There is no bounds check: a number outside 0 to 2 throws ArrayIndexOutOfBoundsException.
    @Override
    public Field getField(int fieldNo) {
        return fields[fieldNo];
    }

    @XmlElement
    public ManagedObject getDto() {
        return (ManagedObject) fields[FIELD_dto].get();
    }

    public void setDto(ManagedObject value) {
        fields[FIELD_dto].set(value);
    }

    public boolean isDirtyDto() {
        return fields[FIELD_dto].isDirty();
    }

    @XmlElement
    public ManagedObjectKey getKey() {
        return (ManagedObjectKey) fields[FIELD_key].get();
    }

    public void setKey(ManagedObjectKey value) {
        fields[FIELD_key].set(value);
    }

    public boolean isDirtyKey() {
        return fields[FIELD_key].isDirty();
    }

    @XmlElement
    public Operation getOperation() {
        return (Operation) fields[FIELD_operation].get();
    }

    public void setOperation(Operation value) {
        fields[FIELD_operation].set(value);
    }

    public boolean isDirtyOperation() {
        return fields[FIELD_operation].isDirty();
    }

	// Both externalization methods only delegate to TransferObject, so the stream format is
	// defined there.
	@Override
	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        super.readExternal(in);
	}

	@Override
	public void writeExternal(ObjectOutput out) throws IOException {
        super.writeExternal(out);
	}
}
