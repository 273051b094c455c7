package com.galdarex.granite.platform.persistence.dto;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Field is the abstract class for all field types. It provides the
 * readExternal and writeExternal methods used by its Externalizable
 * subclasses.
 * 
 * @tpublic
 */
@XmlAccessorType(XmlAccessType.NONE)
public abstract class Field<T> {

    private static final long serialVersionUID = 2L;

    /**
     * The flags are distinct bits (1, 2, 4), so they combine in the single byte held in flags.
     */
    private final static byte DIRTY_FLAG = 1;

    /**
     * NULL_FLAG appears only on the stream. writeExternal adds it to the written byte without
     * storing it, and readExternal clears it after reading.
     */
    private final static byte NULL_FLAG = 2;

    private final static byte LOADED_FLAG = 4;

    private byte flags;

    /**
     * A Field stores property information.
     */
    protected transient T value;

    /**
     * Instantiates a new wrapper object with no value by default.
     */
    public Field() {
    }

    /**
     * Instantiates a new wrapper object with a distinct value.
     * 
     * @param value
     * 			the typed instance
     */
    public Field(T value) {
        this.value = value;
    }

    /**
     * Honor request to audit field changes.
     * 
     * Default is false.
     * 
     * @return OK
     */
    public boolean isAudited() {
        return false;
    }

    /**
     * @return true if the field has been set since it was loaded.
     */
    public boolean isDirty() {
        return (flags & DIRTY_FLAG) == DIRTY_FLAG;
    }

    /**
     * @param trueFalse
     * 			new dirty state.
     */
    public void setDirty(boolean trueFalse) {
        if (trueFalse) {
            flags |= DIRTY_FLAG;
        } else {
            flags &= ~DIRTY_FLAG;
        }
    }

    /**
     * @return true if the field has been loaded.
     */
    public boolean isLoaded() {
        return (flags & LOADED_FLAG) == LOADED_FLAG;
    }

    /**
     * @param trueFalse
     * 			new loaded state.
     */
    public void setLoaded(boolean trueFalse) {
        if (trueFalse) {
            flags |= LOADED_FLAG;
        } else {
            flags &= ~LOADED_FLAG;
        }
    }

    /**
     * Returns the class for the underlying field for inspect use. It does not
     * provide access to the value.
     * @return Class.
     */
    public abstract Class getValueClass();

    /**
     * Returns the value of the field.
     * 
     * @return the typed instance, or null if the field is neither dirty nor loaded.
     */
    public T get() {
        // DIRTY_FLAG + LOADED_FLAG is 5, the same as OR-ing the two distinct bits. A value passed
        // only to the constructor stays hidden: get returns null until set or load is called.
        if ((flags & (DIRTY_FLAG + LOADED_FLAG)) != 0) {
            return (value);
        } else {
            return null;
        }
    }

    /**
     * Stores the value and marks the field dirty.
     * 
     * @param newValue
     * 			the typed instance to set into the field
     */
    public void set(T newValue) {
        this.value = newValue;
        // The loaded bit is left as it was.
        flags |= DIRTY_FLAG;
    }

    /**
     * Sets the value, clears the dirty state and marks the field loaded.
     * @param newValue OK
     */
    public void load(T newValue) {
        this.value = newValue;
        // A freshly loaded value does not count as a change.
        flags &= ~DIRTY_FLAG;
        flags |= LOADED_FLAG;
    }

    /**
     * Returns a string representation of the field.
     * 
     * @return the string representation of the value, or "null".
     */
    public String toString() {
        // Reads value directly, so it shows a value even when get would return null.
        if (value == null) {
            return ("null");
        } else {
            return (value.toString());
        }
    }

    /**
     * Reads the flags and, unless the null flag is set, the value.
     * 
     * @param in
     *  the stream to read from.
     * @throws IOException
     *             IOE
     * @throws ClassNotFoundException
     *             cannot find class
     */
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // The byte from the writer replaces the local dirty and loaded state entirely.
        flags = in.readByte();
        if ((flags & NULL_FLAG) == NULL_FLAG) {
            // Cleared so the null bit never stays in memory.
            flags &= ~NULL_FLAG;
            value = null;
        } else {
            value = readExternalValue(in);
        }
    }

    /**
     * Writes the flags, with the null flag set for a null value, followed
     * by the value if it is not null.
     * 
     * @param out
     * 			the externalized version
     * @throws IOException
     *             writing error.
     */
    public void writeExternal(ObjectOutput out) throws IOException {
        if (value == null) {
            // The OR yields an int, and writeByte keeps its low 8 bits. Example: a loaded field
            // with a null value has flags 4 and is written as 6.
            out.writeByte(flags | NULL_FLAG);
        } else {
            out.writeByte(flags);
            // The value follows the flag byte only when it is non-null, so writeExternalValue
            // never receives null from here.
            writeExternalValue(value, out);
        }
    }

    /**
     * Reads a value of type T from the stream.
     * 
     * @param in
     *  .
     * @return value
     * @throws IOException
     *             IOE
     * @throws ClassNotFoundException
     *             missing class
     */
    public abstract T readExternalValue(ObjectInput in)
            throws IOException, ClassNotFoundException;

    /**
     * Writes a value of type T to the stream.
     * 
     * @param value
     * 			field value
     * 
     * @param out
     *  .
     * @throws IOException
     *             IOE
     */
    public abstract void writeExternalValue(T value, ObjectOutput out) throws IOException;

}
