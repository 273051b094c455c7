package com.galdarex.granite.sdk.exceptions;

import com.galdarex.granite.sdk.session.GraniteSession;
import com.galdarex.granite.sdk.session.RequestContext;

/**
 * 
 * <code>ValidationWarningsControlImpl</code> implements <code>ValidationWarningsControl</code> interface to provide
 * information indicating whether a validation warning (with a given error id), specified in input parameter, has been
 * confirmed or not within a session context.
 * Confirmation is read from the global confirmAllWarnings flag of the <code>GraniteSession</code>; the warning ID
 * itself is not considered.
 * 
 * 
 */
public class ValidationWarningsControlImpl implements ValidationWarningsControl {

	@Override
	public boolean isWarningConfirmed(String warningId) {
		// A missing request context, a missing session or an unset flag all mean not confirmed.
		// warningId is ignored, so the session flag confirms every warning.
		final RequestContext requestContext = RequestContext.getRequestContext();
		if (requestContext == null) {
			return false;
		}

		final GraniteSession graniteSession = requestContext.getGraniteSession();
		if (graniteSession == null) {
			return false;
		}

		final Boolean confirmAllWarnings = graniteSession.getConfirmAllWarnings();
		if (confirmAllWarnings == null) {
			return false;
		}

		// Unboxing cannot throw here, because a null flag already returned false.
		return confirmAllWarnings;
	}
}
