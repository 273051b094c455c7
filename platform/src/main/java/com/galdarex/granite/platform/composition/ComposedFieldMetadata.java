/*
 * Describes one field of a composed object by its position, a large-object serialization flag and
 * a binding-field flag, and also serves as a comparator that orders composed objects by the value
 * of that field.
 */
package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dto.Field;

import java.util.Comparator;

public class ComposedFieldMetadata implements Comparator<ComposedObject> {

    private int fieldNo;
    private boolean useLargeObjectSerialization;
    private boolean isBindingField;

    public ComposedFieldMetadata(int fieldNo, boolean useLargeObjectSerialization,
            boolean isBindingField) {

        this.fieldNo = fieldNo;
        this.useLargeObjectSerialization = useLargeObjectSerialization;
        this.isBindingField = isBindingField;
    }

    /**
     * The two-argument form always marks the field as not a binding field.
     */
    public ComposedFieldMetadata(int fieldNo, boolean useLargeObjectSerialization) {

        this.fieldNo = fieldNo;
        this.useLargeObjectSerialization = useLargeObjectSerialization;
        isBindingField = false;
    }

    public int getFieldNo() {
        return fieldNo;
    }

    public boolean useLargeObjectSerialization() {
        return useLargeObjectSerialization;
    }

    public boolean isBindingField() {
        return isBindingField;
    }

    /**
     * Fetches the field at fieldNo from each object and leaves the ordering to Field.compareTo, so
     * both objects must expose a field at that index.
     */
    @Override
    public int compare(ComposedObject dto1, ComposedObject dto2) {

        Field<ComposedObject> field1 = dto1.getField(fieldNo);
        Field<ComposedObject> field2 = dto2.getField(fieldNo);

        return( field1.compareTo(field2));

    }

}
