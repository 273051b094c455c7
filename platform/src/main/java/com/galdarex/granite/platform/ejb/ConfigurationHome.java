/*
 * Remote home whose single create method returns a Configuration reference.
 */
package com.galdarex.granite.platform.ejb;

public interface ConfigurationHome extends javax.ejb.EJBHome {

    public com.galdarex.granite.platform.ejb.Configuration create() throws javax.ejb.CreateException,
            java.rmi.RemoteException;

}
