package com.galdarex.granite.platform.exceptions;

/**
 * Thrown in preliminary modules when a subclass must implement a method. It as
 * an idea about what the system will have functionality-wise. This
 * functionality typically spans an inheritance tree.
 */
public class NotImplementedException extends PlatformException
{
	/**
	 * Constructor for NotImplementedException.
	 */
	public NotImplementedException()
	{
		// No error code is given, so toString and getMessage return just this text, without a
		// "code-severity: " prefix.
		super("This operation is not implemented", null);
	}

}
