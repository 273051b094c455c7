package com.galdarex.granite.platform.persistence.dto;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.io.Serializable;

/**
 * An Audited Field
 * <p>
 * T is the type of variable in the Field.  T must be serializable and have a natural ordering (comparable)
 */
public abstract class AuditedField<T extends Serializable & Comparable<T>> extends Field<T> implements Externalizable {
    private static final long serialVersionUID = 1L;
    /**
     * Value held before the first change since auditing was last enabled; transient because
     * writeExternal writes it by hand after the base data.
     */
    private transient T oldValue;

    //true once a change has been recorded, even when the old value was null
    private transient boolean changed;

    //start with auditing enabled
    private transient boolean enableAudit = true;

    /**
     * Find out if this is currently being audited
     *
     * @return checks the field to see if it is audited
     */
    public boolean isAudited() {
        return this.enableAudit;
    }

    /**
     * Method used to enable/disable auditing
     *
     * @param yesNo if true then audit
     */
    public void setAudited(boolean yesNo) {
        this.enableAudit = yesNo;
        // Turning auditing off forgets the old value, so isChanged then reports false.
        if (!this.enableAudit) {
            this.oldValue = null;
            this.changed = false;
        }
    }

    /**
     * Just to indicate that this field has been modified
     *
     * @return True means that this field has changed. False otherwise
     */
    public boolean isChanged() {
        // A recorded change or a non-null old value counts as a change.
        return this.changed || this.oldValue != null;
    }

    /**
     * Get the old value of this Field
     *
     * @return the oldValue
     */
    public T getOldValue() {
        return this.oldValue;
    }

    /**
     * Set the value of this Field
     *
     * @param newValue - the new value in the Field
     */
    @Override
    public void set(T newValue) {
        if (this.enableAudit) {
            boolean isDiff = false;
            T myVal = get();
            if (myVal == null) {
                if (newValue != null) {
                    isDiff = true;
                }
            } else {
                // The current value's equals decides; an equal value returns early without calling
                // super.set.
                isDiff = !myVal.equals(newValue);
            }
            // Setting the original value back still leaves oldValue set.
            if (isDiff) {
                if (!isChanged()) {
                    // keep the first value seen before any change
                    this.oldValue = myVal;
                    this.changed = true;
                }
            } else {
                //no change so leave right now
                return;
            }
        }

        super.set(newValue);
    }

    /**
     * Helper method to read the object
     *
     * @param inStream - ObjectInput
     * @throws IOException            - if I/O
     * @throws ClassNotFoundException - if class not found
     */
    @SuppressWarnings("unchecked")
    @Override
    public void readExternal(ObjectInput inStream) throws IOException, ClassNotFoundException {
        // Read order mirrors writeExternal: base data, a boolean flag, then the old value only
        // when the flag is true.
        super.readExternal(inStream);
        boolean isOld = inStream.readBoolean();
        if (isOld) {
            this.oldValue = readExternalValue(inStream);
        }
    }

    /**
     * Helper method to write the object
     *
     * @param outStream - ObjectOutput
     * @throws IOException - if I/O
     */
    @Override
    public void writeExternal(ObjectOutput outStream) throws IOException {
        super.writeExternal(outStream);
        if (this.oldValue == null) {
            outStream.writeBoolean(false);
        } else {
            outStream.writeBoolean(true);
            writeExternalValue(this.oldValue, outStream);
        }
    }
}
