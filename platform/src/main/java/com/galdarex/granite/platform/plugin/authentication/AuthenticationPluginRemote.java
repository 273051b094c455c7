package com.galdarex.granite.platform.plugin.authentication;

import javax.ejb.EJBObject;

/**
 * AuthenticationPluginRemote
 * 
 *
 */
public interface AuthenticationPluginRemote extends EJBObject, AuthenticationPlugin {
	
}
