package com.galdarex.granite.platform.exceptions;

import java.io.Serializable;

/**
 * Exception raised in the event of login failures
 */
public class LoginException extends PlatformException implements Serializable
{

	// ----------
	// Fields
	// ----------
	private Serializable	additonalObject;

	// ----------
	// Construction
	// ----------

	/**
	 * Creates a new LoginException object.
	 */
	public LoginException()
	{
	}

	/**
	 * Creates a new LoginException object with a caller provided exception
	 * string and an error code.
	 * 
	 * 
	 * @param msg
	 *            error string (human-readable)
	 * @param code
	 *            associated universally-unique code for this exception
	 */
	public LoginException(String msg, String code)
	{
		// Only text and code are set; the severity stays at its default, SEVERITY_ERROR.
		super(msg, code);
	}

	/**
	 * Creates a new LoginException object with a caller provided exception
	 * string and an error code and the parent exception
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
	public LoginException(String msg, String code, Exception parent)
	{
		super(msg, code, parent);
	}

	/**
	 * The severity is stored without checking; the expected values are SEVERITY_INFO,
	 * SEVERITY_WARN, SEVERITY_ERROR or SEVERITY_FATAL.
	 */
	public LoginException(String msg, String code, char severity)
	{
		super(msg, code, severity);
	}

	/**
	 * @return Returns the additonalObject.
	 */
	public Serializable getAdditonalObject()
	{
		return additonalObject;
	}

	/**
	 * @param additonalObject
	 *            The additonalObject to set.
	 */
	public void setAdditonalObject(Serializable additonalObject)
	{
		// The payload is typed Serializable so that the exception, which is itself Serializable,
		// can still be serialized with it attached.
		this.additonalObject = additonalObject;
	}
}
