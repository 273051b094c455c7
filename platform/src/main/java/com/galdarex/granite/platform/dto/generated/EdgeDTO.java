/*
 * Holds an EdgeDTO record as an index-addressed array of Field slots. Slots 0 to 2 are the ID,
 * label and cost Field objects taken from ElementDTO's array. Slots 3 to 5 are two LongKey sides
 * and a collection of EdgePropertyDTO entries. Every getter, setter and dirty check goes through
 * fields[index], so the index constants, LOCAL_FIELD_NAMES and the array order must stay aligned.
 * Serialization is left entirely to the parent chain.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.CollectionField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.dto.ManagedList;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.List;

public class EdgeDTO extends ElementDTO implements Externalizable {

    public static final long serialVersionUID = 1L;

    public static final String daoClassName = "com.galdarex.granite.platform.dao.EdgeDAO";


    /**
     * The exact-class test keeps initFields to a single call by the class actually built; while a
     * subclass is being constructed, this body runs before the subclass's own fields array is
     * assigned.
     */
    public EdgeDTO() {
        if (this.getClass().equals(EdgeDTO.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }


    /**
     * These are indices into fields; 3 comes right after the three slots reused from ElementDTO,
     * so a new parent slot would shift all three constants.
     */
    public static final int FIELD_InSide = 3;
    public static final int FIELD_OutSide = 4;
    public static final int FIELD_Properties = 5;

    private static String[] LOCAL_FIELD_NAMES = new String[]{
            "inSide",
            "outSide",
            "properties"
    };
    private final static String[] FIELD_NAMES = StringUtils
            .merge(ElementDTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames() {
        return FIELD_NAMES;
    }


    /**
     * Shadows ElementDTO's fields. The first three entries are the very Field objects from the
     * parent's array, read through super.fields after the parent constructor has finished, so a
     * value set through either array shows in both.
     */
    protected Field[] fields = new Field[]{
            super.fields[FIELD_ID],
            super.fields[FIELD_Label],
            super.fields[FIELD_Cost],
            new LongKeyField(),
            new LongKeyField(),
            new CollectionField<com.galdarex.granite.platform.dto.EdgePropertyDTO>()
    };

    public Field[] getFields() {
        return fields;
    }

    public Field getField(int fieldNo
    ) {
        return fields[fieldNo];
    }

    public String getDaoClassName() {
        return daoClassName;
    }

    /**
     * Gets the value of the InSide field
     */
    public LongKey getInSide() {
        return (LongKey) fields[FIELD_InSide].get();
    }

    /**
     * Sets the InSide field to the given value
     */
    public void setInSide(LongKey value
    ) {
        fields[FIELD_InSide].set(value);
    }

    public boolean isDirtyInSide() {
        return fields[FIELD_InSide].isDirty();
    }

    /**
     * Gets the value of the OutSide field
     */
    public LongKey getOutSide() {
        return (LongKey) fields[FIELD_OutSide].get();
    }

    /**
     * Sets the OutSide field to the given value
     */
    public void setOutSide(LongKey value
    ) {
        fields[FIELD_OutSide].set(value);
    }

    public boolean isDirtyOutSide() {
        return fields[FIELD_OutSide].isDirty();
    }

    /**
     * Gets the value of the Properties field
     */
    public ManagedList<com.galdarex.granite.platform.dto.EdgePropertyDTO> getProperties() {
        return (ManagedList<com.galdarex.granite.platform.dto.EdgePropertyDTO>) fields[FIELD_Properties].get();
    }

    /**
     * Sets the Properties field to the given value
     */
    public void setProperties(List<com.galdarex.granite.platform.dto.EdgePropertyDTO> value) {
        fields[FIELD_Properties].set(value);
    }


    /**
     * Adds nothing to the stream, so whatever the parent chain reads and writes is the whole
     * serialized form of an edge.
     */
    public void readExternal(ObjectInput in
    ) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out
    ) throws IOException {
        super.writeExternal(out);
    }
}
