/*
 * Remote EJB home interface that clients call to obtain DynamicAttributes bean instances.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface DynamicAttributesHome extends EJBHome {
    /**
     * Container reports creation failures as CreateException and communication failures as
     * RemoteException.
     */
    public DynamicAttributes create() throws CreateException, RemoteException;
}
