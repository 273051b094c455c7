package com.galdarex.granite.platform.persistence.dto;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * Abstract class that encapsulates a requested field from a DTO while maintaining
 * (though flags) metadata about the field (dirty, loaded, etc.).
 *
 * @param <T> the type of object stored by this class.
 */
// XXX: A byte is used to represent the flags variable since the top 5 bits are currently unused.
// XXX: If new binds are added, convert this to a short or int as necessary.
@XmlAccessorType(XmlAccessType.NONE)
public abstract class Field<T> {

    private static final long serialVersionUID = 0x02L;
    
    /**
     * NULL_FLAG is used only in the stream. readExternal strips it, so it is never left in flags.
     */
    private static final byte DIRTY_FLAG  = 0x01;
    private static final byte NULL_FLAG   = 0x02;
    private static final byte LOADED_FLAG = 0x04;

    private byte flags = 0;
    
    /**
     * The value of this IPC field.
     */
    protected transient T value;
    
    public Field() { }
    
    public Field(T value) {
        this.value = value;
    }
    
    /**
     * Indicates if a field should be audited. A true value here is only effective if auditing is
     * enabled for the DTO containing the field at hand
     *
     * @return always false, as no sub-class is audited by default. Subclasses to override as needed.
     * @see #isDirty()
     */
    public boolean isAudited()
    {
        return false;
    }
    
    /**
     * Return whether the value in this Field object has been changed (dirtied)
     * by the invoking code.
     */
    public boolean isDirty()
    {
        return (flags & DIRTY_FLAG) == DIRTY_FLAG;
    }
    
    /**
     * Return whether this Field is dirty for XML purposes: TRUE if dirty, FALSE if
     * not dirty but holding a value, and null otherwise.
     */
    public Boolean isDirtyForXml()
    {
        // get() returns non-null only when the field is loaded or dirty and holds a value, so
        // FALSE means a clean, loaded, non-null value.
        if (isDirty()) return Boolean.TRUE;
        if (get() != null) return Boolean.FALSE;
        return null;
    }
    
    /**
     * Sets the dirty flag for this Field object to the specified value.
     */
    public void setDirty(boolean trueFalse)
    {
        if (trueFalse)
        {
            flags |= DIRTY_FLAG;
        }
        else
        {
            flags &= ~DIRTY_FLAG;
        }
    }
    
    /**
     * Return whether this Field has had its value loaded.
     */
    public boolean isLoaded()
    {
        return (flags & LOADED_FLAG) == LOADED_FLAG;
    }
    
    /**
     * Sets the loaded flag for this Field object to the specified value. 
     */
    public void setLoaded(boolean trueFalse)
    {
        if (trueFalse)
        {
            flags |= LOADED_FLAG;
        }
        else
        {
            flags &= ~LOADED_FLAG;
        }
    }
    
    /**
     * Set whether this Field is dirty for XML purposes. When cleared and the field holds
     * no value, the field is marked as loaded.
     * 
     * @param trueFalse
     */
    public void setDirtyForXml(boolean trueFalse)
    {
        if (trueFalse)
        {
            setDirty(true);
        }
        else
        {
            setDirty(false);
            // A clean field with no value is marked loaded, which records null as its real value
            // rather than as not yet fetched.
            if (get() == null) setLoaded(true);
        }
    }
    
    public abstract Class getValueClass();
    
    /**
     * @return the value of this IPC field.
     */
    public T get()
    {
        // The value stays hidden until it has been loaded or set. An unloaded field reads as null
        // even when value holds something.
        if ((flags & (LOADED_FLAG | DIRTY_FLAG)) != 0)
        {
            return value;
        }
        return null;
    }
    
    /**
     * Sets the value of the object while maintaining metadata.
     * 
     * @param value the value on which to set this field
     */
    public void set(T value)
    {
        this.value = value;
        // set() marks the field dirty but not loaded. get() still returns the value because the
        // dirty flag alone is enough.
        flags |= DIRTY_FLAG;
    }
    
    /**
     * Sets the initial value of the object during persistent population while maintaining metadata.
     * 
     * @param value the value on which to set this field
     */
    public void load(T value)
    {
        this.value = value;
        // A value that comes from population counts as unchanged, so dirty is cleared.
        flags &= ~DIRTY_FLAG;
        flags |= LOADED_FLAG;
    }
    
    public String toString()
    {
        // Unlike get(), this reads the raw value and ignores the loaded and dirty flags.
        if (value == null)
        {
            return "null";
        }
        return value.toString();
    }
    
    public int compareTo(Field<T> otherField)
    {
        // The other field is read through get(), so an unloaded other field counts as null. Nulls
        // sort first, and a value that is not Comparable throws IllegalStateException.
        T otherValue = otherField.get();
        if (this.value == null && otherValue == null) return 0;
        if (this.value == null) return -1;
        if (otherValue == null) return 1;        
        if(value instanceof Comparable)
        {
            return ((Comparable)this.value).compareTo(otherValue);
        } 
        else
        {
            throw new IllegalStateException(getClass().getName() + " cannot be compared");
        }
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException
    {
        // The flag byte comes before the value. A null value has no payload, so readExternalValue
        // is never called for it.
        flags = in.readByte();
        if ((flags & NULL_FLAG) == NULL_FLAG)
        {
            flags &= ~NULL_FLAG;
            value = null;
        }
        else
        {
            value = readExternalValue(in);
        }
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        if (value == null)
        {
            // A null value is written as a flag bit with no payload, so writeExternalValue only
            // ever receives non-null values.
            out.writeByte(flags | NULL_FLAG);
        }
        else
        {
            out.writeByte(flags);
            writeExternalValue(value, out);
        }
    }

    public abstract T readExternalValue(ObjectInput in) throws IOException, ClassNotFoundException;

    public abstract void writeExternalValue(T value, ObjectOutput out) throws IOException;
}
