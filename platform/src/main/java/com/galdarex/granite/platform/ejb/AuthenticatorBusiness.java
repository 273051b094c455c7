/*
 * Business contract of the authenticator: two platform login forms that produce a session, two
 * application login forms, and logout. Remote callers may also receive RemoteException.
 */
package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;
import com.galdarex.granite.platform.persistence.key.LongKey;
import com.galdarex.granite.platform.session.UserSession;

import java.io.Serializable;
import java.rmi.RemoteException;

public interface AuthenticatorBusiness {

	public UserSession platformLogin(String platformUserName,
																	 String platformUserPassword,
																	 String platformDbServerName,
																	 String platformDbName)
		throws RemoteException, PlatformException;

	public UserSession platformLogin(Serializable credentials ,
																	 String platformDbServerName,
																	 String platformDbName)
		throws RemoteException, PlatformException;

	public UserSession applicationLogin(UserSession userSession,
																			LongKey applicationDTOKey,
																			String applicationDbServerName,
																			String applicationDbName)
		throws RemoteException, PlatformException;

	/**
	 * The bean resolves the name through the registration cache and fails with a localized error
	 * when no application is registered under it.
	 */
	public UserSession applicationLogin(
			UserSession userSession, String applicationName,
			String applicationDbServerName, String applicationDbName)
		throws RemoteException, PlatformException;

	public void logout(UserSession userSession) throws RemoteException,
			PlatformException;
}
