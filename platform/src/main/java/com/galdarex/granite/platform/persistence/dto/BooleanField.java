package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * BooleanField is used to encapsulate a single boolean column and possesses accessors used to read from and write to
 * the database. The string value "Y" maps to true, any other non-null string to false. This is a settable column.
 */
public class BooleanField extends Field<Boolean> implements Externalizable {

    private static final long serialVersionUID = 1L;

    @Override
    public Class<Boolean> getValueClass() {
        return Boolean.class;
    }

    /**
     * Set a new value for this field in the DTO.
     * <p>
     * Used for changing the value of this field. This method will be used mainly by DTO templates. This is a settable
     * column.
     * 
     * @param flag
     *            the new value.
     */
    public void set(String flag) {
        // A null flag stays null rather than becoming FALSE. Only the exact, case-sensitive "Y"
        // maps to TRUE, so "y" or "YES" give FALSE.
        if (flag == null) {
            super.set(null);
        } else {
            if ("Y".equals(flag)) {
                super.set(Boolean.TRUE);
            } else {
                super.set(Boolean.FALSE);
            }
        }
    }

    /**
     * Load the initial value for this field in DTO.
     * <p>
     * This method should not be used by any application. Unsettable column will always be set with this method when
     * creating DTO and the value will be loaded from the table before hand.
     * 
     * @param flag
     *            the value
     */
    public void load(String flag) {
        // Same mapping as set(String), but through load, so the result is taken as the loaded
        // value rather than a change.
        if (flag == null) {
            super.load(null);
        } else {
            if ("Y".equals(flag)) {
                super.load(Boolean.TRUE);
            } else {
                super.load(Boolean.FALSE);
            }
        }
    }

    /**
     * Utility method: read primitive boolean from ObjectInput.
     * 
     * @param in
     *            wherein
     * @return result
     * @throws IOException
     *             in trouble
     * @throws ClassNotFoundException
     *             in really big trouble
     */
    public static Boolean readExternalBoolean(ObjectInput in) throws IOException, ClassNotFoundException {
        // Always reads exactly one boolean. The format has no null marker.
        return (in.readBoolean() ? Boolean.TRUE : Boolean.FALSE);
    }

    /** {@inheritDoc} */
    @Override
    public Boolean readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
        return readExternalBoolean(in);
    }

    /**
     * Utility method: write primitive boolean to ObjectOutput.
     * 
     * @param obj
     *            object to write
     * @param out
     *            ObjectOutput to write to
     * @throws IOException
     *             when writeBoolean() does
     */
    public static void writeExternalBoolean(Boolean obj, ObjectOutput out) throws IOException {
        // obj is unboxed here, so it must not be null. Exactly one boolean is always written.
        out.writeBoolean(obj);
    }

    /** {@inheritDoc} */
    @Override
    public void writeExternalValue(Boolean obj, ObjectOutput out) throws IOException {
        writeExternalBoolean(obj, out);
    }
}
