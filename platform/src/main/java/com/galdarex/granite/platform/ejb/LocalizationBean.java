/*
 * Session bean that serves localized messages for the caller's active application from
 * LocalizedMessageCache. Every method brackets its work with transactionSetup and a
 * transactionCleanUp in finally, so cleanup runs even when the cache call or permission check
 * throws.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.localization.LocalizedMessageCache;
import com.galdarex.granite.platform.session.UserSession;

public class LocalizationBean extends AbstractPlatformSessionBean implements LocalizationBusiness {


	private static final long serialVersionUID = 1L;


	public LocalizationBean() {
        super(LocalizationBean.class);
    }

    public LocalizedMessage getLocalizedMessage(UserSession userSession, String locale, String messageKey, Object[] params) throws PlatformException {
    	transactionSetup(userSession);
    	try {
    		// The cache takes the message key before the locale, the reverse of this method's
    		// parameter order.
    		return LocalizedMessageCache.getLocalizedMessage(userSession.getActiveApplicationName(), messageKey, locale, params);
    	} finally {
    		transactionCleanUp(userSession);
    	}
    }
    
    public String getLocalizedMessageString(UserSession userSession, String locale, String messageKey, Object[] params) throws PlatformException {
    	transactionSetup(userSession);
    	try {
    		LocalizedMessage msg = LocalizedMessageCache.getLocalizedMessage(userSession.getActiveApplicationName(), messageKey, locale, params);
    		// A missing message gives null rather than an exception.
    		if (msg == null) return null;
    		return msg.getFormattedValue();
    	} finally {
    		transactionCleanUp(userSession);
    	}
    }
    
    public LocalizedMessage[] getLocalizedMessages(UserSession userSession) throws PlatformException {
    	transactionSetup(userSession);
    	try {
    		return LocalizedMessageCache.getLocalizedMessages(userSession.getActiveApplicationName());
    	} finally {
    		transactionCleanUp(userSession);
    	}
    }

    public void clearApplicationMessages(UserSession userSession) throws PlatformException {
    	transactionSetup(userSession);
    	try {
    		// Clearing needs the MessageUpdate permission; the check sits inside try, so a refusal
    		// still reaches transactionCleanUp.
    		checkPermission(userSession, "MessageUpdate");
            LocalizedMessageCache.clearApplicationMessages(userSession.getActiveApplicationName());
    	} finally {
    		transactionCleanUp(userSession);
    	}
    }
    
}
