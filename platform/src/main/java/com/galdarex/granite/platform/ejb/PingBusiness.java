package com.galdarex.granite.platform.ejb;

import com.galdarex.granite.platform.exceptions.PlatformException;

import java.rmi.RemoteException;
import java.util.UUID;

/**
 * Simple bean to maintain the current state of clients who connect to
 * the middle tier.  Every open client session sends periodic messages to
 * this bean.  A client who fails to check in within the timeout
 * period is considered to have timed out.
 *
 */
public interface PingBusiness {

	/**
	 * Shared by the remote Ping interface, so every method declares RemoteException.
	 */
	public long getDatabaseTime() throws RemoteException;

	/**
	 * In PingBean this returns 0 for unknown or null clients, errors and the cancel command.
	 */
	public long getLastPing(UUID clientId) throws RemoteException, PlatformException;

	public long getServerSequence() throws RemoteException;

	public void update(UUID clientId) throws RemoteException;

}
