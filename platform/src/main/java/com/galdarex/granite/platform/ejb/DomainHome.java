/*
 * Index 2 of the Domain home skeleton dispatches to this create method.
 */
package com.galdarex.granite.platform.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * Home interface for Domain.
 */
public interface DomainHome extends EJBHome
{
	Domain create()
			throws CreateException, RemoteException;
}
