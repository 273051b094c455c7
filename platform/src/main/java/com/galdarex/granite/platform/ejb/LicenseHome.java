/*
 * Remote home for the license bean, whose create returns a License.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface LicenseHome extends EJBHome {
    License create() throws CreateException, RemoteException;
}
