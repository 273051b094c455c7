package com.galdarex.granite.platform.util;

import javax.ejb.SessionContext;

public class SessionContextUtils {

	private static final LoggerFactory.Logger log = LoggerFactory.getLogger(SessionContextUtils.class);
	
	
    /**
     * Marks the current transaction for rollback. Any exception raised while
     * doing so, including one caused by a null SessionContext, is logged and
     * ignored.
     * 
     */
    public static void safeSetRollbackOnly(SessionContext sessionContext) {
    	try {
			sessionContext.setRollbackOnly();
		} catch (Exception e) {
			// Swallowed after a debug-level log entry, so the caller gets no signal that the
			// transaction was not marked.
			log.debug("Ignoring exception in sessionContext.setRollbackOnly()", e);
		}
    }

}
