package com.galdarex.granite.platform.exceptions;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Serializable;

/**
 * All exceptions must follow this contract
 */
public interface IPlatformException extends Serializable
{

	// ------------
	// Public Fields
	// ------------

	/**
	 * Severity info identifier
	 */
	public static final char	SEVERITY_INFO	= 'I';

	/**
	 * Severity warn identifier
	 */
	public static final char	SEVERITY_WARN	= 'W';

	/**
	 * Severity error identifier
	 */
	public static final char	SEVERITY_ERROR	= 'E';

	/**
	 * Severity fatal identifier
	 */
	public static final char	SEVERITY_FATAL	= 'F';

	// ------------
	// Exception
	// ------------

	/**
	 * Return the error code.
	 * 
	 * @return the error code
	 */
	public abstract String getErrorCode();

	/**
	 * Set the error code.
	 * 
	 * @param code
	 *            the error code
	 */
	public abstract void setErrorCode(String code);

	/**
	 * Return the secondary error code.
	 * 
	 * @return the error code
	 */
	public abstract String getSecondaryErrorCode();

	/**
	 * Set the secondary error code.
	 * 
	 * @param code
	 *            the error code
	 */
	public abstract void setSecondaryErrorCode(String code);

	/**
	 * Return the parent error, if any.
	 * 
	 * @return the parent error, if any or null.
	 */
	public abstract Exception getParent();

	/**
	 * Set the parent error, optional.
	 * 
	 * @param ex
	 *            the parent error
	 */
	public abstract void setParent(Exception ex);

	/**
	 * Get the primary error description.
	 * 
	 * @return the error description
	 */
	public abstract String getErrorString();

	/**
	 * Set the primary error description.
	 * 
	 * @param str
	 *            the error description
	 */
	public abstract void setErrorString(String str);

	/**
	 * Get the secondary error description.
	 * 
	 * @return the error description
	 */
	public abstract String getSecondaryErrorString();

	/**
	 * Set the secondary error description.
	 * 
	 * @param secondaryErrorString
	 *            the error description
	 */
	public abstract void setSecondaryErrorString(String secondaryErrorString);

	/**
	 * Get the error severity (I|W|E|F) for info, warning, error and fatal.
	 * 
	 * @return the severity
	 */
	public abstract char getSeverity();

	/**
	 * Set the error severity (I|W|E|F) for info, warning, error and fatal.
	 * 
	 * @param severity
	 *            the severity
	 */
	public abstract void setSeverity(char severity);

	/**
	 * Print the stack trace to error stream.
	 */
	public abstract void printStackTrace();

	/**
	 * Print the stack trace.
	 * 
	 * @param stream
	 *            the stream to print to
	 */
	public abstract void printStackTrace(PrintStream stream);

	/**
	 * Print the stack trace.
	 * 
	 * @param writer
	 *            the writer to use
	 */
	public abstract void printStackTrace(PrintWriter writer);

	// -------------------
	// Object Overloading
	// -------------------

	/**
	 * Return a string in the format 'errorCode-severity: errorString'
	 * 
	 * @return the string representation
	 */
	public abstract String toString();

	/**
	 * Returns the "Secondary Error Message", a string organized in the format
	 * 'errorCode-severity: errorString' that would be considered as the
	 * secondary error "thrown" to the UI. Usually this is a more
	 * "user-friendly" message.
	 * 
	 * @return the string representation
	 */
	public String getSecondaryMessage();

	/**
	 * Returns true if the exception needs special handling (GUI specific)
	 * 
	 * @return flag identifying if the exception is intended for UI display
	 */
	public abstract boolean getUiPresentable();

	/**
	 * Set exception flag indicating it should be handled specially by UI
	 * components
	 * 
	 * @param uiPresentable
	 *            Flag identifying if the exception is intended for UI display
	 */
	public abstract void setUiPresentable(boolean uiPresentable);

	/**
	 * Get the cause - for compatibility - same as parent
	 * 
	 * @return the cause
	 */
	public Throwable getCause();
}
