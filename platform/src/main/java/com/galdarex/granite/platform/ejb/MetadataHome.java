/*
 * Home interface whose create() hands clients a new Metadata remote object.
 */
package com.galdarex.granite.platform.ejb;

public interface MetadataHome extends javax.ejb.EJBHome {

    public Metadata create() throws javax.ejb.CreateException,
            java.rmi.RemoteException;

}
