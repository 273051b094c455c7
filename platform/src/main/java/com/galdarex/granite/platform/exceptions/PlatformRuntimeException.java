package com.galdarex.granite.platform.exceptions;

import com.galdarex.granite.platform.localization.LocalizedMessage;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * All runtime exceptions must follow this contract. The design prevents direct
 * inheritance issues. Java limitations are in play but essential functions are
 * proxied using delegation.
 */
public class PlatformRuntimeException extends RuntimeException implements
		IPlatformException
{

	// ------------
	// Fields
	// ------------

	private PlatformException	platformException;

	// ------------
	// Construction
	// ------------

	/**
	 * Creates a new PlatformRuntimeException object.
	 */
	public PlatformRuntimeException()
	{
		// All state lives in the wrapped PlatformException; this object's own Throwable message
		// and cause are never set. That is why every accessor below must forward to the wrapped
		// object.
		platformException = new PlatformException();
	}

	/**
	 * Creates a new PlatformRuntimeException object.
	 * 
	 * 
	 * @param msg
	 *            error string (human-readable)
	 * @param code
	 *            associated universally-unique code for this exception
	 */
	public PlatformRuntimeException(String msg, String code)
	{
		platformException = new PlatformException(msg, code);
	}

	/**
	 * Creates a new PlatformRuntimeException object with a caller provided
	 * exception string and an error code
	 * 
	 * 
	 * @param msg
	 *            error string (human-readable)
	 * @param code
	 *            associated universally-unique code for this exception
	 * @param severity
	 *            the severity (I|W|E|F)
	 */
	public PlatformRuntimeException(String msg, String code, char severity)
	{
		platformException = new PlatformException(msg, code, severity);
	}

	/**
	 * Creates a new PlatformRuntimeException object with a caller provided
	 * exception string and an error code and the parent exception
	 * 
	 * 
	 * @param msg
	 *            error string (human-readable)
	 * @param code
	 *            associated universally-unique code for this exception
	 * @param parent
	 *            If this exception occurs as a result of another exception, set
	 *            the parent to that exception. If not, use null.
	 */
	public PlatformRuntimeException(String msg, String code, Exception parent)
	{
		// The parent becomes the cause of the wrapped exception, not of this object. getCause
		// below forwards to the wrapped object, so callers still see it.
		platformException = new PlatformException(msg, code, parent);
	}

	/**
	 * Creates a new PlatformRuntimeException object with a caller provided
	 * exception string and an error code and the parent exception
	 * 
	 * 
	 * @param msg
	 *            error string (human-readable)
	 * @param code
	 *            associated universally-unique code for this exception
	 * @param parent
	 *            If this exception occurs as a result of another exception, set
	 *            the parent to that exception. If not, use null.
	 * @param severity
	 *            the severity (I|W|E|F)
	 */
	public PlatformRuntimeException(String msg, String code, Exception parent,
			char severity)
	{
		platformException = new PlatformException(msg, code, parent, severity);
	}

	/**
	 * Creates a new PlatformRuntimeException object using platform messaging
	 * 
	 * 
	 * @param localizedMessage
	 *            the locale specific message
	 */
	public PlatformRuntimeException(LocalizedMessage localizedMessage)
	{
		// localizedMessage must be non-null. Its key becomes the error code, as in
		// PlatformException.
		this(localizedMessage.getFormattedValue(), localizedMessage
				.getMessageKey());
	}

	/**
	 * Creates a new PlatformRuntimeException object using platform messaging
	 * 
	 * 
	 * @param localizedMessage
	 *            the locale specific message
	 * @param cause
	 *            If this exception occurs as a result of another exception, set
	 *            the parent to that exception. If not, use null.
	 */
	public PlatformRuntimeException(LocalizedMessage localizedMessage,
			Exception cause)
	{
		this(localizedMessage.getFormattedValue(), localizedMessage
				.getMessageKey(), cause);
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
		return platformException.getErrorCode();
	}

	/**
	 * Set the error code.
	 * 
	 * @param code
	 *            the error code
	 */
	public void setErrorCode(String code)
	{
		platformException.setErrorCode(code);
	}

	/**
	 * Return the secondary error code.
	 * 
	 * @return the error code
	 */
	public String getSecondaryErrorCode()
	{
		return platformException.getSecondaryErrorCode();
	}

	/**
	 * Set the secondary error code.
	 * 
	 * @param code
	 *            the error code
	 */
	public void setSecondaryErrorCode(String code)
	{
		platformException.setSecondaryErrorCode(code);
	}

	/**
	 * Return the parent error, if any.
	 * 
	 * @return the parent error, if any or null.
	 */
	public Exception getParent()
	{
		return platformException.getParent();
	}

	/**
	 * Set the parent error, optional.
	 * 
	 * @param ex
	 *            the parent error
	 */
	public void setParent(Exception ex)
	{
		// The same once-only rule applies as in PlatformException.setParent: this fails if a
		// parent was passed at construction or was already set.
		platformException.setParent(ex);
	}

	/**
	 * Get the primary error description.
	 * 
	 * @return the error description
	 */
	public String getErrorString()
	{
		return platformException.getErrorString();
	}

	/**
	 * Set the primary error description.
	 * 
	 * @param str
	 *            the error description
	 */
	public void setErrorString(String str)
	{
		platformException.setErrorString(str);
	}

	/**
	 * Get the secondary error description.
	 * 
	 * @return the error description
	 */
	public String getSecondaryErrorString()
	{
		return platformException.getSecondaryErrorString();
	}

	/**
	 * Set the secondary error description.
	 * 
	 * @param secondaryErrorString
	 *            the error description
	 */
	public void setSecondaryErrorString(String secondaryErrorString)
	{
		platformException.setSecondaryErrorString(secondaryErrorString);
	}

	/**
	 * Get the error severity (I|W|E|F) for info, warning, error and fatal.
	 * 
	 * @return the severity
	 */
	public char getSeverity()
	{
		return platformException.getSeverity();
	}

	/**
	 * Set the error severity (I|W|E|F) for info, warning, error and fatal.
	 * 
	 * @param severity
	 *            the severity
	 */
	public void setSeverity(char severity)
	{
		platformException.setSeverity(severity);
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
		return platformException.getSecondaryMessage();
	}

	/**
	 * Return the flag indicating this exception needs special handling by UI
	 * components
	 * 
	 * @return the uiPresentable
	 */
	public boolean getUiPresentable()
	{
		return platformException.getUiPresentable();
	}

	/**
	 * Set the flag for special handling of exception by UI components
	 * 
	 * @param uiPresentable
	 *            the uiPresentable to set
	 */
	public void setUiPresentable(boolean uiPresentable)
	{
		platformException.setUiPresentable(uiPresentable);
	}

	/**
	 * Get the message
	 * 
	 * @return the message - same as toString
	 */
	public String getMessage()
	{
		// This returns the wrapped toString, so chain walkers such as ExceptionUtil.getMessages
		// see the "code-severity: text" form.
		return platformException.getMessage();
	}

	// -------------------
	// Object Overloading
	// -------------------

	/**
	 * Return a string in the format 'errorCode-severity: errorString'
	 * 
	 * @return the string representation
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Forwarding avoids Throwable's class-name prefix, so the format matches PlatformException
		// exactly.
		return platformException.toString();
	}

	/**
	 * Print the stack trace.
	 * 
	 * @param stream
	 *            the stream to print to
	 * @see java.lang.Throwable#printStackTrace(java.io.PrintStream)
	 */
	public void printStackTrace(PrintStream stream)
	{
		// The printed frames and header belong to the wrapped object, which was created inside
		// this constructor. The header is its toString, so the runtime class name of this
		// exception does not appear.
		platformException.printStackTrace(stream);
	}

	/**
	 * Print the stack trace.
	 * 
	 * @param writer
	 *            the writer to use
	 * @see java.lang.Throwable#printStackTrace(java.io.PrintWriter)
	 */
	public void printStackTrace(PrintWriter writer)
	{
		platformException.printStackTrace(writer);
	}

	/**
	 * Print the stack trace to error stream.
	 * 
	 * @see java.lang.Throwable#printStackTrace()
	 */
	public void printStackTrace()
	{
		platformException.printStackTrace();
	}

	/**
	 * Get the cause - for compatibility - same as parent
	 * 
	 * @return the cause
	 */
	public Throwable getCause()
	{
		// RuntimeException's own cause is never set, so the cause must come from the wrapped
		// object for anything that walks getCause.
		return platformException.getCause();
	}
}
