/*
 * Base class for application service session beans, giving them empty create and remove callbacks
 * and a receive method that ignores every event and returns false.
 */
package com.galdarex.granite.platform.application;

import java.io.Serializable;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;

public abstract class AbstractApplicationServiceBean implements
		ApplicationService, SessionBean {

	public void ejbCreate() throws CreateException {
	}

	public void ejbRemove() throws EJBException {
	}

	public boolean receive(String event, Serializable message)
			throws java.rmi.RemoteException {

		return false;

	}
}
