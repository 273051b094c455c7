package com.galdarex.granite.platform.persistence.dto;

import com.galdarex.granite.platform.util.blob.BlobItem;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * BlobItemField holds a {@link BlobItem} value. Its value is not carried through external serialization.
 */
public class BlobItemField extends Field<BlobItem> implements Externalizable {

    @Override
    public Class getValueClass() {
        return BlobItem.class;
    }

    @Override
    public BlobItem readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException {
        // TODO: implement BlobItem serializability.
        return null;
    }

    /**
     * Writes no bytes, and readExternalValue consumes none, so the values after this one stay
     * aligned in the stream.
     */
    @Override
    public void writeExternalValue(BlobItem obj, ObjectOutput out) throws IOException {
        // TODO: implement BlobItem serializability.
    }
}
