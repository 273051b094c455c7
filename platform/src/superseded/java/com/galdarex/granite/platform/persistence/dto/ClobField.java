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

    // writeUTF takes at most 65535 encoded bytes and a char encodes to at most 3, so the text is
    // written in chunks of 65535 / 3 chars
    private static final int MAX_UTF_CHARS = 21845;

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
        // Reads the chunk count, then the writeUTF chunks that writeExternalValue produces.
        int chunks = inStream.readInt();
        StringBuilder sb = new StringBuilder();
        while (chunks-- > 0) {
            sb.append(inStream.readUTF());
        }
        return sb.toString();
    }

    /**
     * Helper method for (Externalizable) write
     *
     * @param obj       - String
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    public void writeExternalValue(String obj, ObjectOutput outStream) throws IOException {
        // writeUTF writes a two-byte length and modified UTF-8, at most 65535 bytes, so the value
        // (non-null) goes as a chunk count and chunks of MAX_UTF_CHARS chars.
        int length = obj.length();
        outStream.writeInt((length + MAX_UTF_CHARS - 1) / MAX_UTF_CHARS);
        for (int current = 0; current < length; current += MAX_UTF_CHARS) {
            outStream.writeUTF(obj.substring(current, Math.min(length, current + MAX_UTF_CHARS)));
        }
    }
}
