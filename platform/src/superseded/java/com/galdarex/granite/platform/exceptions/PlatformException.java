/*
 * Base checked exception holding a display string, an error code, an optional secondary code and
 * string, a one-letter severity and a parent exception. toString builds "code-severity: string"
 * from whichever parts are set, and getMessage returns that same text, so callers never see the
 * raw message passed to super. The parent is kept in its own field and is also linked as the
 * standard cause, either by the constructor or by setParent. The printStackTrace overloads print
 * the parent after this exception's trace.
 */
package com.galdarex.granite.platform.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * All exceptions thrown by the platform objects and the underlying database
 * related objects are thrown as subclasses of PlatformException.
 * PlatformException contains usefull information regarding the source of
 * the error and a String representation of the error for display purposes.
 *
 */
public class PlatformException extends java.lang.Exception implements Serializable {

	private static final long serialVersionUID = 4930704867342194335L;
	
	protected Exception parent = null;
    protected String errorString = null;
    protected String errorCode = null;
    protected String secondaryErrorCode = null;
    protected String secondaryErrorString = null;
    protected char severity = SEVERITY_ERROR;

    public static final char SEVERITY_INFO = 'I';
    public static final char SEVERITY_WARN = 'W';
    public static final char SEVERITY_ERROR = 'E';
    public static final char SEVERITY_FATAL = 'F';

    public PlatformException() {
    }

    /**
     * The message goes both to Throwable and to errorString, but only errorString reaches
     * getMessage.
     */
    public PlatformException(String msg, String code) {
        super(msg);
        this.errorString = msg;
        this.errorCode = code;
    }

    public PlatformException(String msg, String code, char severity) {
        this(msg, code);
        this.severity = severity;
    }

    public PlatformException(String msg, String code, Exception p) {
        super(msg, p);
        this.errorString = msg;
        this.errorCode = code;
        parent = p;
    }

    public PlatformException(String msg, String code, Exception p, char severity) {
        this(msg, code, p);
        this.severity = severity;
    }

    public String getErrorCode() {
        return this.errorCode;
    }
    
    public void setErrorCode(String code) {
        this.errorCode = code;
    }

    public String getSecondaryErrorCode() {
        return this.secondaryErrorCode;
    }
    
    public void setSecondaryErrorCode(String code) {
        this.secondaryErrorCode = code;
    }

    public Exception getParent() {
        return parent;
    }

    /**
     * initCause may run only once, so this throws IllegalStateException after a cause-taking
     * constructor or an earlier setParent. It also throws if given this exception itself.
     */
    public void setParent(Exception ex) {
        parent = ex;
        super.initCause(ex);
    }

    public String getErrorString() {
        return this.errorString;
    }

    public void setErrorString(String str) {
        this.errorString = str;
    }

    public String getSecondaryErrorString() {
        return this.secondaryErrorString;
    }
    
    public void setSecondaryErrorString(String secondaryErrorString) {
        this.secondaryErrorString = secondaryErrorString;
    }

    public char getSeverity() {
        return severity;
    }

    public void setSeverity(char severity) {
        this.severity = severity;
    }

    @Override
    public void printStackTrace() {
        super.printStackTrace();
        // The parent's trace is printed separately, even though the normal trace may already list
        // it as the cause.
        if (parent != null){
            parent.printStackTrace();
        }
    }

    @Override
    public void printStackTrace(PrintStream stream) {
        super.printStackTrace(stream);
        if (parent != null) {
            parent.printStackTrace(stream);
        }
    }

    @Override
    public void printStackTrace(PrintWriter writer) {
        super.printStackTrace(writer);

        if (parent != null){
            parent.printStackTrace(writer);
        }
    }

    @Override
    public String toString() {
        // Example: code "DB01", severity 'E' and string "fail" give "DB01-E: fail". With no code
        // the result is just "fail", and with neither it is an empty string.
        String msg = "";
        if (errorCode != null) {
            msg += errorCode + "-" + severity + ": ";
        }
        if (errorString != null) {
            msg += errorString;
        }
        return msg;
    }

    /**
     * Helper method to retrieve secondary error messages.
     * Method will return actual secondary error msg (if available)
     * or the primary error message.
     * @return the secondary error message
     */
    public String getSecondaryMessage(){
        // Code and string fall back separately. A secondary code "S1" with only a primary string
        // gives "S1-E: primary text", and the shared severity is used in every case.
        String msg = "";
        if (secondaryErrorCode != null) {
            msg += secondaryErrorCode + "-" + severity + ": ";
        }
        else if (errorCode != null) {
            msg += errorCode + "-" + severity + ": ";
        }
        if (secondaryErrorString != null) {
            msg += secondaryErrorString;
        }
        else if (errorString != null) {
            msg += errorString;
        }
        return msg;
    }

    @Override
    public String getMessage() {
        // Routes through toString, so the code and severity are included and the constructor
        // message is ignored.
        return toString();
    }

}
