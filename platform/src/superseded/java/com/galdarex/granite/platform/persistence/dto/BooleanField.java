package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Field class based on the Boolean type
 */
public class BooleanField extends Field<Boolean> implements Externalizable {
    private static final long serialVersionUID = 1L;

    /**
     * Get the Class of the type represented by this Field
     *
     * @return - Class
     */
    public Class<Boolean> getValueClass() {
        return Boolean.class;
    }

    /**
     * Setter for boolean as Y or N
     *
     * @param ynFlag - boolean as Y or N
     */
    public void set(String ynFlag) {
        // Only the exact string "Y" maps to true; null, "y", "N" or any other text gives false.
        if ("Y".equals(ynFlag)) {
            super.set(Boolean.TRUE);
        } else {
            super.set(Boolean.FALSE);
        }
    }

    /**
     * Loader for boolean as Y or N
     *
     * @param ynFlag - boolean as Y or N
     */
    public void load(String ynFlag) {
        // Same mapping as set(String), applied through load instead.
        if ("Y".equals(ynFlag)) {
            super.load(Boolean.TRUE);
        } else {
            super.load(Boolean.FALSE);
        }
    }

    /**
     * Helper method to read a boolean type
     *
     * @param inStream - ObjectInput
     * @return - Boolean
     * @throws IOException            - I/O
     * @throws ClassNotFoundException - If class not found
     */
    public static Boolean readExternalBoolean(ObjectInput inStream) throws IOException, ClassNotFoundException {
        // Returns the shared Boolean constants rather than new instances.
        if (inStream.readBoolean()) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Helper method to read the object
     *
     * @param inStream - ObjectInput
     * @return Boolean
     * @throws IOException            - if I/O
     * @throws ClassNotFoundException - if class not found
     */
    public Boolean readExternalValue(ObjectInput inStream) throws IOException, ClassNotFoundException {
        return readExternalBoolean(inStream);
    }

    /**
     * Helper method to write the object
     *
     * @param b         - Boolean
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    public static void writeExternalBoolean(Boolean b, ObjectOutput outStream) throws IOException {
        // The argument must be non-null; it is unboxed to write a single boolean, which
        // readExternalBoolean reads back.
        outStream.writeBoolean(b);
    }

    /**
     * Helper method to write the object
     *
     * @param b         - Boolean
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    public void writeExternalValue(Boolean b, ObjectOutput outStream) throws IOException {
        writeExternalBoolean(b, outStream);
    }
}
