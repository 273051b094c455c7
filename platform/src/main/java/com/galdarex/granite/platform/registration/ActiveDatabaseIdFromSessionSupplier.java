package com.galdarex.granite.platform.registration;

import com.google.common.base.Supplier;
import com.galdarex.granite.platform.request.PlatformRequestContext;
import com.galdarex.granite.platform.util.Constants;

/**
 * This class can be used to create a supplier for a session's activeDbId. It is
 * preferable to using a constant supplier to the active database id for a
 * session since the active database can change and/or the session can be null.
 */
public class ActiveDatabaseIdFromSessionSupplier implements Supplier<Long> {
	/**
	 * This method returns the active database ID retrieved from the user session
	 * associated with the thread request context making this call. If there is
	 * no request context, or the active database is the core platform database,
	 * then null is returned.
	 * 
	 * @return The active database ID retrieved from the user session associated
	 *         with the request or null if there is no request.
	 */
	@Override
	public Long get() {
		PlatformRequestContext requestContext = PlatformRequestContext
				.tryGetRequestContext();
		// Without a request context on this thread there is no session to read, so null is
		// returned instead of failing.
		if (requestContext == null) {
			return null;
		}

		Long activeDbId = requestContext.getUserSession().getActiveDbId();
		// The constant is the receiver, so a null id from the session is not dereferenced. A null
		// id falls through and is returned as null.
		if (Constants.CORE_PLATFORM_DATABASE_ID.equals(activeDbId)) {
			return null;
		}

		return activeDbId;
	}
}
