/*
 * A session bean that implements the authentication plugin contract but takes part in nothing. It
 * never claims a request, returns no authentication response, and ignores the login and logout
 * notifications. Its container lifecycle callbacks hold no state, so any instance behaves the same
 * at any point in its life.
 */
package com.galdarex.granite.platform.plugin.authentication.noopt;

import com.galdarex.granite.platform.authentication.AuthenticationRequest;
import com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * A no-option AuthenticationPlugin session bean.
 * It does nothing: it never authenticates anyone and
 * ignores login and logout notifications.
 * 
 */
public class NoOptAuthenticationPluginBean implements SessionBean, AuthenticationPlugin {

	/**
	 * Lifecycle callbacks need no work because the bean keeps no fields, resources or session
	 * context to set up, save or release.
	 */
	public void ejbActivate() throws EJBException {
		// Do nothing.
	}

	public void ejbCreate() throws CreateException {
		// Do nothing.
	}

	public void ejbPassivate() throws EJBException {
		// Do nothing.
	}

	public void ejbRemove() throws EJBException {
		// Do nothing.
	}

	public void setSessionContext(SessionContext sessionContext) throws EJBException {
		// Do nothing.
	}

	/* (non-Javadoc)
	 * @see com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin#authenticate(com.galdarex.granite.platform.authentication.AuthenticationRequest)
	 */
	public com.galdarex.granite.platform.authentication.AuthenticationResponse authenticate(AuthenticationRequest authenticationRequest) throws javax.ejb.EJBException, com.galdarex.granite.platform.exceptions.AuthenticationException {
		// Yields no response object, so code that calls authenticate on this bean directly must
		// cope with a null result rather than a status.
		return null;
	}

	/* (non-Javadoc)
	 * @see com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin#canAuthenticate(com.galdarex.granite.platform.authentication.AuthenticationRequest)
	 */
	public boolean canAuthenticate(AuthenticationRequest authenticationRequest) throws javax.ejb.EJBException {
		// The request is never read, so every request, even a null one, is declined.
		return false;
	}

	/* (non-Javadoc)
	 * @see com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin#loginCompleted(com.galdarex.granite.platform.authentication.AuthenticationRequest, boolean)
	 */
	public void loginCompleted(AuthenticationRequest authenticationRequest, boolean permitted) throws javax.ejb.EJBException {
	}

	/* (non-Javadoc)
	 * @see com.galdarex.granite.platform.plugin.authentication.AuthenticationPlugin#logout(com.galdarex.granite.platform.authentication.AuthenticationRequest)
	 */
	public void logout(AuthenticationRequest authRequest) throws javax.ejb.EJBException {
	}

}
