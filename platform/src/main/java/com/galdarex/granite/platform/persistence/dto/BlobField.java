package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.sql.Blob;

/**
 * Field class based on the "Blob" type
 */
public class BlobField extends Field<Blob> implements Externalizable {
    private static final long serialVersionUID = 1L;

    /**
     * Get the Class of the type represented by this Field
     *
     * @return - Class
     */
    public Class<Blob> getValueClass() {
        return Blob.class;
    }

    /**
     * Helper method for (Externalizable) read; blob values are not read from the stream.
     *
     * @param inStream - ObjectInput
     * @return Blob - always null
     * @throws IOException            - if I/O errors
     * @throws ClassNotFoundException - class not found
     */
    public Blob readExternalValue(ObjectInput inStream) throws IOException, ClassNotFoundException {
        // Nothing is read, so after a round trip the value is null; writeExternalValue writes
        // nothing, and the two must stay in step to keep the stream aligned.
        return null;
    }

    /**
     * Helper method for (Externalizable) write; blob values are not written to the stream.
     *
     * @param blob      - Blob
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    public void writeExternalValue(Blob blob, ObjectOutput outStream) throws IOException {
    }
}
