package com.galdarex.granite.sdk.exceptions;

/**
 * <code>ValidationWarningsControl</code> is responsible to provide information indicating whether a validation warning
 * (with a given error id), specified in input parameter, has been confirmed or not within a session context.
 * 
 * 
 */
public interface ValidationWarningsControl {

	/**
	 * Checks if a specific warning has been confirmed or not.
	 * 
	 * @param warningId
	 *            : the warning to check.
	 * @return <code>true</code> if the the warning has been confirmed, <code>false</code> independently it has been not
	 *         confirmed or the information is not available.
	 */
	boolean isWarningConfirmed(String warningId);
}
