/*
 * Base record with three slots: ID as Long, label as String and cost as Double, each stored as a
 * Field object in an index-addressed array. EdgeDTO reuses these three Field objects in its own
 * array and appends its slots after index 2. The record's key is derived from the ID slot, and
 * serialization is delegated to DTO.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.DTO;
import com.galdarex.granite.platform.persistence.dto.DoubleField;
import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongField;
import com.galdarex.granite.platform.persistence.dto.StringField;
import com.galdarex.granite.platform.persistence.key.Key;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class ElementDTO extends DTO implements Externalizable {

    public static final long serialVersionUID = 1L;

    public static final String daoClassName = "com.galdarex.granite.platform.dao.ElementDAO";


    /**
     * Runs initFields only when the object is exactly an ElementDTO. For EdgeDTO the subclass
     * fields array is still unassigned at this point, so EdgeDTO makes the call itself.
     */
    public ElementDTO() {
        if (this.getClass().equals(ElementDTO.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }


    public static final int FIELD_ID = 0;
    public static final int FIELD_Label = 1;
    public static final int FIELD_Cost = 2;

    private static String[] LOCAL_FIELD_NAMES = new String[]{
            "ID",
            "label",
            "cost"
    };
    /**
     * Subclasses pass this array to merge as their first argument, so its names form the start of
     * theirs.
     */
    private final static String[] FIELD_NAMES = StringUtils
            .merge(DTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames() {
        return FIELD_NAMES;
    }


    /**
     * Assigned before the constructor body runs, so initFields sees it when this class is built
     * directly; subclasses read these entries through super.fields.
     */
    protected Field[] fields = new Field[]{
            new LongField(),
            new StringField(),
            new DoubleField()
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
     * Returns the primary key field(s) for this DTO
     */
    public Key getKey() {
        // Wraps the current ID in a new LongKey on each call. EdgeDTO inherits this, so an edge's
        // key is its ID, not its sides.
        return new LongKey(getID());
    }

    /**
     * Gets the value of the ID field
     */
    public Long getID() {
        return (Long) fields[FIELD_ID].get();
    }

    /**
     * Sets the ID field to the given value
     */
    public void setID(Long value
    ) {
        fields[FIELD_ID].set(value);
    }

    public boolean isDirtyID() {
        return fields[FIELD_ID].isDirty();
    }

    /**
     * Gets the value of the Label field
     */
    public String getLabel() {
        return (String) fields[FIELD_Label].get();
    }

    /**
     * Sets the Label field to the given value
     */
    public void setLabel(String value
    ) {
        fields[FIELD_Label].set(value);
    }

    public boolean isDirtyLabel() {
        return fields[FIELD_Label].isDirty();
    }

    /**
     * Gets the value of the Cost field
     */
    public Double getCost() {
        return (Double) fields[FIELD_Cost].get();
    }

    /**
     * Sets the Cost field to the given value
     */
    public void setCost(Double value
    ) {
        fields[FIELD_Cost].set(value);
    }

    public boolean isDirtyCost() {
        return fields[FIELD_Cost].isDirty();
    }


    public void readExternal(ObjectInput in
    ) throws IOException, ClassNotFoundException {
        super.readExternal(in);
    }

    public void writeExternal(ObjectOutput out
    ) throws IOException {
        super.writeExternal(out);
    }
}
