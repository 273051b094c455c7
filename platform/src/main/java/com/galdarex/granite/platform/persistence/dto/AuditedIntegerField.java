package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Audited Integer Field
 */
public class AuditedIntegerField extends AuditedField<Integer> implements Externalizable {
    private static final long serialVersionUID = 1L;

    /**
     * Get the Class of the type represented by this Field
     *
     * @return - Class
     */
    @Override
    public Class<Integer> getValueClass() {
        return Integer.class;
    }

    /**
     * Helper method to read the object
     *
     * @param inStream - ObjectInput
     * @return Integer
     * @throws IOException            - if I/O
     * @throws ClassNotFoundException - if class not found
     */
    @Override
    public Integer readExternalValue(ObjectInput inStream) throws IOException, ClassNotFoundException {
        // Uses the same static helper as IntegerField, so plain and audited integers share one
        // encoding, including the old value AuditedField writes.
        return IntegerField.readExternalInteger(inStream);
    }

    /**
     * Helper method to write the object
     *
     * @param i         - Integer
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    @Override
    public void writeExternalValue(Integer i, ObjectOutput outStream) throws IOException {
        // Must stay paired with readExternalValue above or the stream falls out of step.
        IntegerField.writeExternalInteger(i, outStream);
    }
}
