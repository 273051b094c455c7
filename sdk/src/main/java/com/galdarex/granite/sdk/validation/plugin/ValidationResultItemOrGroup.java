/*
 * Holds what every validation result carries: a severity, a validation name, a localized failure
 * message, and the validation set and extension point it came from. A result is either a single
 * item or a group, and subclasses supply cloneItem. validate() checks the four fields that
 * toString(), describe() and the response's grouping read. Callers should therefore fill those
 * fields before handing the result on. Severity is transient and is written as its ordinal by the
 * custom serialization hooks, so reordering the enum constants changes how stored data is read
 * back.
 */
package com.galdarex.granite.sdk.validation.plugin;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.base.Predicate;
import com.galdarex.granite.platform.localization.LocalizedMessage;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public abstract class ValidationResultItemOrGroup implements Serializable {
    public ValidationResultItemOrGroup() {}

    private static final long serialVersionUID = 1L;


    /**
     * Matches by identity: a result passes only when its severity is the very constant the filter
     * holds, so a result with null severity matches neither shared filter.
     */
    protected static class SeverityFilter implements Predicate<ValidationResultItemOrGroup> {
        Severity sev;

        public SeverityFilter(Severity sev) {
            this.sev = sev;
        }

        @Override
        public boolean apply(ValidationResultItemOrGroup input) {
            return sev == input.severity;
        }
    }

    public enum Severity {
        ERROR, WARNING;
        /**
         * Built once per enum and shared; getFilter returns errorFilter for ERROR and
         * warningFilter for every other constant.
         */
        private static SeverityFilter errorFilter = new SeverityFilter(ERROR);
        private static SeverityFilter warningFilter = new SeverityFilter(WARNING);

        public SeverityFilter getFilter() {
            return this == ERROR ? errorFilter : warningFilter;
        }
    }

    /**
     * Cached copy of values(), which builds a new array on each call; readObject indexes it to
     * turn a stored ordinal back into a constant.
     */
    private static Severity[] severities = Severity.values();
    String validationSet;
    String extensionPoint; // validation set extension point

    /**
     * Copies severity, name and message but leaves validationSet and extensionPoint null, so
     * validate() fails on the copy until both are set again.
     */
    ValidationResultItemOrGroup(ValidationResultItemOrGroup orig) {
        severity = orig.severity;
        validationName = orig.validationName;
        message = orig.message;
    }

    // serialized by ordinal in writeObject/readObject
    protected transient Severity severity;

    public abstract ValidationResultItemOrGroup cloneItem();

    // the logical name (key) identifying the validation or validation set
    protected String validationName;

    // the failure message
    protected LocalizedMessage message;

    /**
     * Fields are checked in this order and only the first null one is reported; validationName is
     * not checked, so it may stay null.
     */
    public void validate() throws IllegalStateException {
        if (validationSet == null) throw new IllegalStateException("ValidationResultItem: null validationSet");
        if (extensionPoint == null) throw new IllegalStateException("ValidationResultItem: null extensionPoint");
        if (severity == null) throw new IllegalStateException("ValidationResultItem: null severity");
        if (message == null) throw new IllegalStateException("ValidationResultItem: null message");
    }

    protected MoreObjects.ToStringHelper toStringHelper() {
        MoreObjects.ToStringHelper t = MoreObjects.toStringHelper(this);
        t.add("validationName", validationName)
                .add("msg", message.getFormattedValue())
                .add("validationSet", validationSet)
                .add("extensionPoint", extensionPoint);
        // ERROR is left out of the text and any other severity is shown, e.g. a WARNING item gains
        // "severity=WARNING"; the line above reads the message, so toString throws
        // NullPointerException while message is null.
        if (severity != Severity.ERROR) t.add("severity", severity);
        return t;
    }

    @Override
    public String toString() {
        return toStringHelper().toString();
    }

    public String describe() {
        return message.getFormattedValue();
    }

    public String getValidationSet() {
        return validationSet;
    }

    public void setValidationSet(String validationSet) {
        this.validationSet = validationSet;
    }

    public String getExtensionPoint() {
        return extensionPoint;
    }

    public void setExtensionPoint(String extensionPoint) {
        this.extensionPoint = extensionPoint;
    }

    public LocalizedMessage getMessage() {
        return message;
    }

    public Severity getSeverity() {
        return severity;
    }

    public String getValidationName() {
        return validationName;
    }

    public void setMessage(LocalizedMessage msg) {
        message = msg;
    }

    public void setSeverity(Severity severity) {
        this.severity = severity;
    }

    public void setValidationName(String validationName) {
        this.validationName = validationName;
    }

    /**
     * True as soon as any given key equals the message's key, with two nulls counting as equal;
     * with no keys it returns false, and it needs a non-null message.
     */
    public boolean hasMessageKey(String... keys) {
        for (String key : keys)
            if (Objects.equal(key, getMessage().getMessageKey())) return true;
        return false;

    }

    /**
     * Severity is written after the default fields, and readObject must read it back in that same
     * order; a null severity makes this throw NullPointerException.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeInt(severity.ordinal());
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        // The stored int indexes the cached constants, 0 giving ERROR and 1 WARNING; any other
        // value throws ArrayIndexOutOfBoundsException.
        severity = severities[in.readInt()];
    }


}
