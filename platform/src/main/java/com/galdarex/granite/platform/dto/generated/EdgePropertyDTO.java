/*
 * Extends the PropertyDTO record with one more slot, owner, holding a LongKey. Slots 0 to 9 are
 * PropertyDTO's own Field objects reused in place, and slot 10 is new. FIELD_Owner is correct only
 * while the parent has exactly ten slots.
 */
package com.galdarex.granite.platform.dto.generated;

import com.galdarex.granite.platform.persistence.dto.Field;
import com.galdarex.granite.platform.persistence.dto.LongKeyField;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.util.StringUtils;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

public class EdgePropertyDTO extends PropertyDTO implements Externalizable {

    public static final long serialVersionUID = 1L;

    public static final String daoClassName = "com.galdarex.granite.platform.dao.EdgePropertyDAO";


    /**
     * Same single-call guard as the parents: initFields runs here only for an exact
     * EdgePropertyDTO, after this class's fields array has been assigned.
     */
    public EdgePropertyDTO() {
        if (this.getClass().equals(EdgePropertyDTO.class)) {
            initFields(new Field[FIELD_NAMES.length]);
        }
    }


    public static final int FIELD_Owner = 10;

    private static String[] LOCAL_FIELD_NAMES = new String[]{
            "owner"
    };
    private final static String[] FIELD_NAMES = StringUtils
            .merge(PropertyDTO.getFIELD_NAMES(), LOCAL_FIELD_NAMES);

    protected static String[] getFIELD_NAMES() {
        return FIELD_NAMES;
    }

    public String[] getFieldNames() {
        return FIELD_NAMES;
    }


    /**
     * Copies the parent's ten Field references by literal index rather than by named constants, so
     * the parent's slot order decides what each of entries 0 to 9 means here.
     */
    protected Field[] fields = new Field[]{
            super.fields[0],
            super.fields[1],
            super.fields[2],
            super.fields[3],
            super.fields[4],
            super.fields[5],
            super.fields[6],
            super.fields[7],
            super.fields[8],
            super.fields[9],
            new LongKeyField()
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
     * Gets the value of the Owner field
     */
    public LongKey getOwner() {
        return (LongKey) fields[FIELD_Owner].get();
    }

    /**
     * Sets the Owner field to the given value
     */
    public void setOwner(LongKey value
    ) {
        fields[FIELD_Owner].set(value);
    }

    public boolean isDirtyOwner() {
        return fields[FIELD_Owner].isDirty();
    }


    /**
     * Adds nothing to the stream, so the owner slot is written only if the parent chain writes it.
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
