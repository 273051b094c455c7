package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Audited String Field
 */
public class AuditedStringField extends AuditedField<String> implements Externalizable {
    private static final long serialVersionUID = 1L;

    /**
     * Get the Class of the type represented by this Field
     *
     * @return - Class
     */
    @Override
    public Class<String> getValueClass() {
        return String.class;
    }

    /**
     * Helper method to read the object
     *
     * @param inStream - ObjectInput
     * @return String
     * @throws IOException            - if I/O
     * @throws ClassNotFoundException - if class not found
     */
    @Override
    public String readExternalValue(ObjectInput inStream) throws IOException, ClassNotFoundException {
        // Uses the same static helper as StringField, so plain and audited strings share one
        // encoding, including the old value AuditedField writes.
        return StringField.readExternalString(inStream);
    }

    /**
     * Helper method to write the object
     *
     * @param s         - String
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    @Override
    public void writeExternalValue(String s, ObjectOutput outStream) throws IOException {
        // Must stay paired with readExternalValue above or the stream falls out of step.
        StringField.writeExternalString(s, outStream);
    }
}
