package com.galdarex.granite.platform.composition;

import com.galdarex.granite.platform.persistence.dto.TransferObject;
import com.galdarex.granite.platform.persistence.key.LongKey;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

/**
 * JAXB maps only annotated members, here the key.
 */
@XmlAccessorType(XmlAccessType.NONE)
public abstract class ComposedObject extends TransferObject implements Externalizable {

    private static final long serialVersionUID = 1L;

    /**
     * Override this variable as a constant whenever possible, otherwise perform dynamic mapping
     */
    public static final String componentMapClassName = null;

    /**
     * A static field cannot be overridden, so subclasses must override this method to report their
     * own map class; by default it returns null.
     */
    public String getComponentMapClassName() { // unfortunately the static is not static in lower
                                               // classes
        return componentMapClassName;
    }

    @XmlElement
    public abstract LongKey getKey();

    public abstract void setKey(LongKey key);

    // The key is serialized ahead of the superclass state
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        setKey((LongKey) in.readObject());
        super.readExternal(in);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // Must stay in step with readExternal; a null key is written as null and read back as
        // null.
        out.writeObject(getKey());
        super.writeExternal(out);
    }

}
