package com.galdarex.granite.platform.exceptions;

import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.persistence.key.Key;

import java.io.Serializable;

/**
 * This object represents each error in a list of errors that may occur
 * during some platform service call
 *
 */
public class ErrorItem implements Serializable {
    private String errorKey = null;
    private String errorStr = null;
    /**
     * Set only through setSecondaryKey; every constructor leaves it null.
     */
    private Key secondaryKey = null;
    /**
     * Defaults to error severity, as PlatformException does; only the char constructors and
     * setSeverity change it.
     */
    protected char severity = PlatformException.SEVERITY_ERROR;

    public ErrorItem() {
    }

    /**
     * constructor from a localized message
     * @param msg the localized message
     */
    public ErrorItem(LocalizedMessage msg) {
        // Key and formatted text are read once, here, and a null msg throws NullPointerException.
        this.errorKey = msg.getMessageKey();
        this.errorStr = msg.getFormattedValue();
    }

    /**
     * constructor from a localized message and its severity
     * @param msg the localized message
     * @param severity the severity of the error
     */
    public ErrorItem(LocalizedMessage msg, char severity) {
        // Chains to the message constructor first so the severity assigned afterwards replaces the
        // default.
        this(msg);
        this.severity = severity;
    }

    public ErrorItem(String errorKey, String errorStr) {
        this.errorKey = errorKey;
        this.errorStr = errorStr;
    }

    public ErrorItem(String errorKey, String errorStr, char severity) {
        this(errorKey, errorStr);
        this.severity = severity;
    }

    public String getErrorKey() {
        return errorKey;
    }

    public void setErrorKey(String errorKey) {
        this.errorKey = errorKey;
    }

    public String getErrorStr() {
        return errorStr;
    }

    public void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public Key getSecondaryKey() {
        return secondaryKey;
    }

    public void setSecondaryKey(Key secondaryKey) {
        this.secondaryKey = secondaryKey;
    }

    public char getSeverity() {
        return severity;
    }

    public void setSeverity(char severity) {
        this.severity = severity;
    }

}
