package com.galdarex.granite.platform.plugin.password;

import javax.ejb.EJBObject;

/**
 * Remote interface for password plugin. 
 * 
 */
public interface PasswordPluginRemote extends EJBObject, PasswordPlugin {

}
