/*
 * Records whether a large-object field is binary or character data, along with a class name and a
 * field number, and streams those three values. Every read and write path uses the same order: a
 * boolean, then the name as an object, then an int. The public no-argument constructor lets the
 * object be recreated before readExternal fills it.
 */
package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * LobReference .. a remote handle to the content of a blob or clob field.
 * 
 * 
 * @tpublic
 */
public class LobReference implements Externalizable {

    public boolean isBlob;

    public String daoClassName;

    public int fieldNo;

    public LobReference() {
    }

    public LobReference(boolean isBlob, String daoClassName, int fieldNo) {
        this.isBlob = isBlob;
        this.daoClassName = daoClassName;
        this.fieldNo = fieldNo;
    }

    public static LobReference readExternalLobReference(ObjectInput in)
            throws IOException, ClassNotFoundException {
        LobReference val = new LobReference();
        val.isBlob = in.readBoolean();
        val.daoClassName = (java.lang.String) in.readObject();
        val.fieldNo = in.readInt();
        return val;
    }

    public static void writeExternalLobReference(LobReference obj, ObjectOutput out)
            throws IOException {
        out.writeBoolean(obj.isBlob);
        // Written with writeObject rather than writeUTF, so a null name comes back as null.
        out.writeObject(obj.daoClassName); // String
        out.writeInt(obj.fieldNo);
    }

    @Override
    public void writeExternal(ObjectOutput out) throws IOException { 
        writeExternalLobReference(this, out);
    }

    /**
     * Repeats the read order of readExternalLobReference in place, because that method builds a
     * new object; change both together.
     */
    @Override
    public void readExternal(ObjectInput in)  
            throws IOException, ClassNotFoundException {
        this.isBlob = in.readBoolean();
        this.daoClassName = (java.lang.String) in.readObject();
        this.fieldNo = in.readInt();
    }

}
