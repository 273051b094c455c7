/*
 * EJB home interface whose single create method hands clients a remote PicklistDefinition
 * reference.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

public interface PicklistDefinitionHome extends EJBHome {
    /**
     * Returns the remote PicklistDefinition.
     */
    public PicklistDefinition create() throws CreateException, RemoteException;
}
