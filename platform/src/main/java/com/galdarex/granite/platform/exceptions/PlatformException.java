package com.galdarex.granite.platform.exceptions;

import com.galdarex.granite.platform.localization.LocalizedMessage;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * All exceptions must follow this contract
 */
public class PlatformException extends Exception implements IPlatformException
{

	// ------------
	// Fields
	// ------------

	/**
	 * Attribute identifying the version
	 */
	private static final long	serialVersionUID		= 4930704867342194335L;

	/**
	 * the parent error
	 */
	protected Exception			parent					= null;

	/**
	 * the error description
	 */
	protected String			errorString				= null;

	/**
	 * the error code
	 */
	protected String			errorCode				= null;

	/**
	 * the secondary error code
	 */
	protected String			secondaryErrorCode		= null;

	/**
	 * the secondary error description
	 */
	protected String			secondaryErrorString	= null;

	/**
	 * the error severity (I|W|E|F)
	 */
	protected char				severity				= SEVERITY_ERROR;

	/**
	 * Attribute identifying if the exception is intended to be handled by UI
	 * components
	 */
	private boolean				uiPresentable			= false;

	// ------------
	// Construction
	// ------------

	/**
	 * Creates a new PlatformException object.
	 */
	public PlatformException()
	{
	}

	/**
	 * Creates a new PlatformException object.
	 * 
	 * 
	 * @param msg
	 *            error string (human-readable)
	 * @param code
	 *            associated universally-unique code for this exception
	 */
	public PlatformException(String msg, String code)
	{
		// Throwable's own message is set as well, although getMessage below is overridden to
		// return toString.
		super(msg);
		this.errorString = msg;
		this.errorCode = code;
	}

	/**
	 * Creates a new PlatformException object.
	 * 
	 * 
	 * @param msg
	 *            error string (human-readable)
	 * @param code
	 *            associated universally-unique code for this exception
	 * @param severity
	 *            the severity (I|W|E|F)
	 */
	public PlatformException(String msg, String code, char severity)
	{
		this(msg, code);
		this.severity = severity;
	}

	/**
	 * Creates a new PlatformException object with a caller provided exception
	 * string and an error code and the parent exception
	 * 
	 * 
	 * @param msg
	 *            error string (human-readable)
	 * @param code
	 *            associated universally-unique code for this exception
	 * @param cause
	 *            If this exception occurs as a result of another exception, set
	 *            the cause to that exception. If not, use null.
	 */
	public PlatformException(String msg, String code, Exception cause)
	{
		// The cause is fixed here by the Throwable constructor. Throwable accepts a cause only
		// once, so a later setParent on this instance fails in initCause.
		super(msg, cause);
		errorString = msg;
		errorCode = code;
		parent = cause;
	}

	/**
	 * Creates a new PlatformException object with a caller provided exception
	 * string and an error code and the parent exception
	 * 
	 * 
	 * @param msg
	 *            error string (human-readable)
	 * @param code
	 *            associated universally-unique code for this exception
	 * @param cause
	 *            If this exception occurs as a result of another exception, set
	 *            the cause to that exception. If not, use null.
	 * @param severity
	 *            the severity (I|W|E|F)
	 */
	public PlatformException(String msg, String code, Exception cause,
			char severity)
	{
		this(msg, code, cause);
		this.severity = severity;
	}

	/**
	 * Creates a new PlatformException object using platform messaging
	 * 
	 * 
	 * @param localizedMessage
	 *            the locale specific message
	 */
	public PlatformException(LocalizedMessage localizedMessage)
	{
		// localizedMessage must be non-null. Its formatted value becomes the error string and its
		// message key becomes the error code.
		this(localizedMessage.getFormattedValue(), localizedMessage
				.getMessageKey());
	}

	/**
	 * Creates a new PlatformException object using platform messaging
	 * 
	 * 
	 * @param localizedMessage
	 *            the locale specific message
	 * @param cause
	 *            If this exception occurs as a result of another exception, set
	 *            the cause to that exception. If not, use null.
	 */
	public PlatformException(LocalizedMessage localizedMessage, Exception cause)
	{
		this(localizedMessage.getFormattedValue(), localizedMessage
				.getMessageKey(), cause);
	}

	/**
	 * @param cause
	 *            the cause
	 */
	public PlatformException(Exception cause)
	{
		// No message or code is set, so toString and getMessage return "" unless setters are
		// called later.
		setParent(cause);
	}

	// ------------
	// Exception
	// ------------

	/**
	 * Return the error code.
	 * 
	 * @return the error code
	 */
	public String getErrorCode()
	{
		return errorCode;
	}

	/**
	 * Set the error code.
	 * 
	 * @param code
	 *            the error code
	 */
	public void setErrorCode(String code)
	{
		errorCode = code;
	}

	/**
	 * Return the secondary error code.
	 * 
	 * @return the error code
	 */
	public String getSecondaryErrorCode()
	{
		return secondaryErrorCode;
	}

	/**
	 * Set the secondary error code.
	 * 
	 * @param code
	 *            the error code
	 */
	public void setSecondaryErrorCode(String code)
	{
		secondaryErrorCode = code;
	}

	/**
	 * Return the parent error, if any.
	 * 
	 * @return the parent error, if any or null.
	 */
	public Exception getParent()
	{
		return parent;
	}

	/**
	 * Set the parent error, optional.
	 * 
	 * @param ex
	 *            the parent error
	 */
	public void setParent(Exception ex)
	{
		parent = ex;
		// initCause allows one cause per Throwable. A second setParent call, or a call after a
		// constructor that took a cause, throws IllegalStateException, and passing this exception
		// itself throws IllegalArgumentException.
		super.initCause(ex);
	}

	/**
	 * Get the primary error description.
	 * 
	 * @return the error description
	 */
	public String getErrorString()
	{
		return errorString;
	}

	/**
	 * Set the primary error description.
	 * 
	 * @param str
	 *            the error description
	 */
	public void setErrorString(String str)
	{
		errorString = str;
	}

	/**
	 * Get the secondary error description.
	 * 
	 * @return the error description
	 */
	public String getSecondaryErrorString()
	{
		return secondaryErrorString;
	}

	/**
	 * Set the secondary error description.
	 * 
	 * @param secondaryErrorString
	 *            the error description
	 */
	public void setSecondaryErrorString(String secondaryErrorString)
	{
		this.secondaryErrorString = secondaryErrorString;
	}

	/**
	 * Get the error severity (I|W|E|F) for info, warning, error and fatal.
	 * 
	 * @return the severity
	 */
	public char getSeverity()
	{
		return severity;
	}

	/**
	 * Set the error severity (I|W|E|F) for info, warning, error and fatal.
	 * 
	 * @param severity
	 *            the severity
	 */
	public void setSeverity(char severity)
	{
		this.severity = severity;
	}

	/**
	 * Print the stack trace to error stream.
	 */
	public void printStackTrace()
	{
		// The standard trace already lists the cause chain; after it, the parent is printed again
		// in full.
		super.printStackTrace();
		if (parent != null)
		{
			parent.printStackTrace();
		}
	}

	/**
	 * Print the stack trace.
	 * 
	 * @param stream
	 *            the stream to print to
	 */
	public void printStackTrace(PrintStream stream)
	{
		super.printStackTrace(stream);
		if (parent != null)
		{
			parent.printStackTrace(stream);
		}
	}

	/**
	 * Print the stack trace.
	 * 
	 * @param writer
	 *            the writer to use
	 */
	public void printStackTrace(PrintWriter writer)
	{
		super.printStackTrace(writer);
		if (parent != null)
		{
			parent.printStackTrace(writer);
		}
	}

	// -------------------
	// Object Overloading
	// -------------------

	/**
	 * Return a string in the format 'errorCode-severity: errorString'
	 * 
	 * @return the string representation
	 */
	public String toString()
	{
		// Example: code "E100", severity 'E', text "Bad input" gives "E100-E: Bad input". A null
		// code gives just the text, and both null gives "".
		String msg = "";

		if (errorCode != null)
		{
			msg += errorCode + "-" + severity + ": ";
		}
		if (errorString != null)
		{
			msg += errorString;
		}
		return msg;
	}

	/**
	 * Returns the "Secondary Error Message", a string organized in the format
	 * 'errorCode-severity: errorString' that would be considered as the
	 * secondary error "thrown" to the UI. Usually this is a more
	 * "user-friendly" message.
	 * 
	 * @return the string representation
	 */
	public String getSecondaryMessage()
	{
		String msg = "";

		// Code and text each fall back on their own, so a secondary code can be paired with the
		// primary text. Both messages share the same severity.
		if (secondaryErrorCode != null)
		{
			msg += secondaryErrorCode + "-" + severity + ": ";
		}
		else if (errorCode != null)
		{
			msg += errorCode + "-" + severity + ": ";
		}

		if (secondaryErrorString != null)
		{
			msg += secondaryErrorString;
		}
		else if (errorString != null)
		{
			msg += errorString;
		}
		return msg;
	}

	/**
	 * Return the flag indicating this exception needs special handling by UI
	 * components
	 * 
	 * @return the uiPresentable
	 */
	public boolean getUiPresentable()
	{
		return uiPresentable;
	}

	/**
	 * Set the flag for special handling of exception by UI components
	 * 
	 * @param uiPresentable
	 *            the uiPresentable to set
	 */
	public void setUiPresentable(boolean uiPresentable)
	{
		this.uiPresentable = uiPresentable;
	}

	/**
	 * Get the message
	 * 
	 * @return the message - same as toString
	 */
	public String getMessage()
	{
		// Because getMessage equals toString, ExceptionUtil.getMessages sees "code-severity: text"
		// for each PlatformException in a chain. An exception with neither code nor text counts as
		// having no message.
		return toString();
	}

}
