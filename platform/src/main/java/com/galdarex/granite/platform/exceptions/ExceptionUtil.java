package com.galdarex.granite.platform.exceptions;

import java.util.Collection;

/**
 * Utility class for working with <code>Throwable</code>s
 */
public class ExceptionUtil {

	/**
	 * Limit in characters for each message in the chain. A longer message keeps its first 400
	 * characters followed by TRIMMED_INDICATOR, so one segment is at most 409 characters.
	 */
	public static final int MAX_MESSAGE_LENGTH = 400;

	public static final String TRIMMED_INDICATOR = "[trimmed]";

	/**
	 * Recursively concatenates messages of a <code>Throwable</code> and its
	 * causes into a <code>String</code>. This method does not generate a stack
	 * trace, it is meant to be used for generating error messages for
	 * end-users. Inner causes are indicated by "Caused By: " string. If a
	 * <code>Throwable</code> does not contain any messages (including all
	 * causes) the <code>toString</code> method is called on the top level
	 * <code>Throwable</code>.
	 * 
	 * @param e
	 *            The <code>Throwable</code> to get messages for
	 * @return The <code>String</code> of concatenated messages
	 */
	public static String getMessages(Throwable e) {
		if (e == null) {
			return "";
		}

		StringBuilder builder = new StringBuilder();
		boolean firstException = true;
		for (Throwable curException = e; curException != null; curException = curException
				.getCause()) {
			// A cause with a null or empty message is skipped and adds no separator, so the chain
			// A("x") -> B(null) -> C("y") gives "x\nCaused By: y".
			if (curException.getMessage() == null
					|| curException.getMessage().equals("")) {
				continue;
			}
			if (firstException) {
				firstException = false;
			} else {
				builder.append("\nCaused By: ");
			}
			if (curException.getMessage().length() > MAX_MESSAGE_LENGTH) {
				builder.append(
						curException.getMessage().substring(0,
								MAX_MESSAGE_LENGTH)).append(TRIMMED_INDICATOR);
			} else {
				builder.append(curException.getMessage());
			}
		}
		// This fallback is used only when every message in the chain was null or empty. For a
		// plain Throwable, toString gives at least the class name.
		if (builder.toString().equals("")) {
			builder.append(e.toString());
		}
		return builder.toString();
	}

	/**
	 * Concatenates messages of a collection of <code>Throwable</code>s
	 * Exceptions are separated by \n<code>separator</code>\n
	 * 
	 * @param exceptions
	 *            The collection of Throwable's
	 * @param separator
	 *            The <code>String</code> to separate messages by
	 * @return The <code>String</code> of concatenated messages
	 */
	public static String getMessages(Collection<Throwable> exceptions,
			String separator) {
		if (exceptions == null) {
			return "";
		}
		StringBuilder builder = new StringBuilder();
		boolean isFirst = true;
		for (Throwable exception : exceptions) {
			String curMessage = getMessages(exception);
			// Throwables whose combined text is empty are left out with no separator. Null
			// elements give "" from the null check above, so they are left out too.
			if (curMessage.length() > 0) {
				if (isFirst) {
					isFirst = false;
				} else {
					builder.append('\n').append(separator).append('\n');
				}
				builder.append(curMessage);
			}
		}
		return builder.toString();
	}

	/**
	 * Throws <code>t</code>, casting it to its proper type.
	 * 
	 * @param t
	 *            the Throwable to rethrow
	 * @throws Exception
	 */
	public static void rethrowThrowable(Throwable t)
			throws Exception {
		// The cast is what lets an unchecked Error escape a method declared to throw only
		// Exception; Errors are rethrown unchanged.
		if (t instanceof Exception) {
			throw (Exception) t;
		} else {
			throw (Error) t;
		}
	}
}
