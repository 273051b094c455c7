/*
 * Business methods shared by the remote Localization interface and LocalizationBean; each takes
 * the caller's UserSession and declares RemoteException for the remote view.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.localization.LocalizedMessage;
import com.galdarex.granite.platform.session.UserSession;

import java.rmi.RemoteException;

public interface LocalizationBusiness {
    /**
     * LocalizationBean returns the message's formatted value here, or null when no message is
     * found.
     */
    public String getLocalizedMessageString(UserSession session, String locale, String messageKey, Object[] params) throws RemoteException, PlatformException;
    public LocalizedMessage getLocalizedMessage(UserSession session, String locale, String messageKey, Object[] params) throws RemoteException, PlatformException;
    public LocalizedMessage[] getLocalizedMessages(UserSession session) throws RemoteException, PlatformException;
    public void clearApplicationMessages(UserSession session) throws RemoteException, PlatformException;
}
