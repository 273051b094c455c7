package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Audited Long Field
 */
public class AuditedLongField extends AuditedField<Long> implements Externalizable {
    private static final long serialVersionUID = 1L;

    /**
     * Get the Class of the type represented by this Field
     *
     * @return - Class
     */
    @Override
    public Class<Long> getValueClass() {
        return Long.class;
    }

    /**
     * Helper method to read the object
     *
     * @param inStream - ObjectInput
     * @return Long
     * @throws IOException            - if I/O
     * @throws ClassNotFoundException - if class not found
     */
    @Override
    public Long readExternalValue(ObjectInput inStream) throws IOException, ClassNotFoundException {
        // Uses the same static helper as LongField, so plain and audited longs share one encoding,
        // including the old value AuditedField writes.
        return LongField.readExternalLong(inStream);
    }

    /**
     * Helper method to write the object
     *
     * @param l         - Long
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    @Override
    public void writeExternalValue(Long l, ObjectOutput outStream) throws IOException {
        // Must stay paired with readExternalValue above or the stream falls out of step.
        LongField.writeExternalLong(l, outStream);
    }
}
