package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Audited Double Field
 */
public class AuditedDoubleField extends AuditedField<Double> implements Externalizable {
    private static final long serialVersionUID = 1L;

    /**
     * Get the Class of the type represented by this Field
     *
     * @return - Class
     */
    @Override
    public Class<Double> getValueClass() {
        return Double.class;
    }

    /**
     * Helper method to read the object
     *
     * @param inStream - ObjectInput
     * @return Double
     * @throws IOException            - if I/O
     * @throws ClassNotFoundException - if class not found
     */
    @Override
    public Double readExternalValue(ObjectInput inStream) throws IOException, ClassNotFoundException {
        // Uses the same static helper as DoubleField, so plain and audited doubles share one
        // encoding, including the old value AuditedField writes.
        return DoubleField.readExternalDouble(inStream);
    }

    /**
     * Helper method to write the object
     *
     * @param d         - Double
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    @Override
    public void writeExternalValue(Double d, ObjectOutput outStream) throws IOException {
        // Must stay paired with readExternalValue above or the stream falls out of step.
        DoubleField.writeExternalDouble(d, outStream);
    }
}
