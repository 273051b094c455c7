package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBHome;

/**
* Home interface for the MessageLog session bean.
*/
public interface MessageLogHome
    extends EJBHome
{
    /**
     *  Creates the EJB.
     *  @throws CreateException if the bean cannot be created.
     */
    public MessageLog create()
        throws javax.ejb.CreateException, RemoteException;

}
