package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Field class based on "Clob"
 */
public class ClobField extends Field<String> implements Externalizable {
    private static final long serialVersionUID = 1L;

    /**
     * Get the Class of the type represented by this Field
     *
     * @return - Class
     */
    public Class<String> getValueClass() {
        return String.class;
    }

    /**
     * Helper method for (Externalizable) read
     *
     * @param inStream - ObjectInput
     * @return String
     * @throws IOException            - if I/O
     * @throws ClassNotFoundException - class not found
     */
    public String readExternalValue(ObjectInput inStream) throws IOException, ClassNotFoundException {
        // Reads the writeUTF form that writeExternalValue produces.
        return inStream.readUTF();
    }

    /**
     * Helper method for (Externalizable) write
     *
     * @param obj       - String
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    public void writeExternalValue(String obj, ObjectOutput outStream) throws IOException {
        // writeUTF writes a two-byte length and modified UTF-8, so the value must be non-null and
        // encode to at most 65535 bytes, or it throws.
        outStream.writeUTF(obj);
    }
}
